/*
 * Shows a goods listing that loads pages from GoodsNetService using a SearchGoodsCondition built
 * from intent extras. The list can switch between a two-column grid and a single-column list, be
 * sorted by price, sales or comments, and be filtered by price in a right-side drawer. init reads
 * views that bindViews finds, so bindViews has to have run first; init then builds the condition,
 * sets up the drawer controls and sends the first request. Every load goes through getGoodsList,
 * which shares currPage and searchCondition with the sort, filter and pull-up handlers.
 */
package com.melratix.shopping.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melratix.customview.bean.SearchGoodsCondition;
import com.melratix.shopping.R;
import com.melratix.shopping.net.GoodsNetService;
import com.melratix.shopping.net.bean.GoodsList;
import com.melratix.shopping.net.listener.GoodslistlListener;
import com.melratix.shopping.ui.adapter.GoodsGridAdapter;
import com.melratix.shopping.ui.adapter.GoodsListAdapter;
import com.melratix.shopping.ui.adapter.IGoodsListAdapter;
import com.melratix.shopping.ui.view.GridCentenDecoration;
import com.melratix.shopping.ui.view.TitleSearchBarView;
import com.melratix.shopping.utils.DelayedAsyncTask;
import com.melratix.ui.dialog.LoadingDialog;
import com.melratix.ui.pullrefresh.PullToRefreshBase;
import com.melratix.ui.pullrefresh.PullToRefreshRecyclerView;
import com.melratix.ui.view.LoaddingPageView;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.WindownUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表界面
 */
public class GoodsListActivity extends BaseActivity {
    private static final String TAG = "DetailsActivity";
    private PullToRefreshRecyclerView pullToRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private TitleSearchBarView titleSearchBarView;
    private PopupWindow popupWindow;
    private TextView tv_classification_details_cost;
    private TextView tv_classification_details_sale;
    private TextView tv_classification_details_comment;

    int mwidth;//屏幕的宽
    int mheight;//屏幕的高
    int statusBarHeight;//状态栏的高度
    LoaddingPageView loaddingPageView;//加载框
    private GoodsGridAdapter mGridAdapter;//网格展示器
    private GoodsListAdapter mListAdapter;//列表展示器
    private LoadingDialog loadingDialog;//加载框
    /**
     * Kept equal to the adapter currently attached to mRecyclerView, so result handling and style
     * switches read and write through this one reference whichever style is showing.
     */
    private IGoodsListAdapter mCurrAdapter;//当前使用的适配器

    public static final int SHOW_STYLE_GRID = 1;//网格展示样式
    public static final int SHOW_STYLE_LIST = 2;//列表展示样式

    private GridLayoutManager gridLayoutManager;//网格展示时使用的布局管理器
    private LinearLayoutManager linearLayoutManager;//列表展示时使用的布局管理器
    private GridCentenDecoration mDecoration;//网格间距
    private DrawerLayout layout;
    /**
     * Starts as grid because bindViews attaches the grid layout manager and grid adapter by
     * default; the right title icon toggles it.
     */
    private int currShowStyle = SHOW_STYLE_GRID;//当前展示样式
    SearchGoodsCondition searchCondition;//保存筛选条件
    /**
     * Number of the next page to request; it is reset to 1 for a fresh query and advanced after
     * each non-null result.
     */
    private int currPage = 1;
    private int page = 1;
    String lowPriceStr, highPriceStr;//用于保存筛选中最低价，最高价

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_classification_details;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        //初始化 自定义view
        layout = (DrawerLayout) findViewById(R.id.dl_layout);
        loaddingPageView = (LoaddingPageView) findViewById(R.id.ladd_page_view);
        pullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.pull_recycler_goods_list);
        titleSearchBarView = (TitleSearchBarView) findViewById(R.id.tv_goods_title_classification_details);
        titleSearchBarView.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleSearchBarView.setSearchViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到搜索界面
                ActivityUtil.openActivity(SearchActivity.class, false);
            }
        });

        //右上角 的展示区域 样式切换
        titleSearchBarView.setRightIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In both branches the new adapter is filled from mCurrAdapter before mCurrAdapter
                // is reassigned, so the items already loaded carry over to the new style instead
                // of being fetched again.
                if (currShowStyle == SHOW_STYLE_LIST) {
                    //切换样式到网格
                    currShowStyle = SHOW_STYLE_GRID;
                    titleSearchBarView.setRightIcon(R.mipmap.ic_goods_grid);
                    mRecyclerView.setLayoutManager(gridLayoutManager);
                    // The decoration is added back here because the list branch removes it;
                    // without this the grid would lose its spacing after a round trip through list
                    // mode.
                    mRecyclerView.addItemDecoration(mDecoration);
                    mRecyclerView.setAdapter(mGridAdapter);
                    mGridAdapter.resetData(mCurrAdapter.getData());
                    mCurrAdapter = mGridAdapter;
                } else {//切换样式到列表
                    titleSearchBarView.setRightIcon(R.mipmap.ic_goods_list);
                    currShowStyle = SHOW_STYLE_LIST;
                    // The list layout manager and list adapter are created only on the first
                    // switch to list mode and then reused, so later toggles do not rebuild them.
                    if (linearLayoutManager == null) {
                        linearLayoutManager = new LinearLayoutManager(GoodsListActivity.this);
                    }
                    // The grid decoration is removed before the linear manager is set, so grid
                    // spacing is not applied to the single-column rows.
                    mRecyclerView.removeItemDecoration(mDecoration);
                    mRecyclerView.setLayoutManager(linearLayoutManager);
                    if (mListAdapter == null) {
                        mListAdapter = new GoodsListAdapter(GoodsListActivity.this, null);
                    }
                    LogUtil.d(TAG, "========" + mCurrAdapter.getData());
                    mListAdapter.resetData(mCurrAdapter.getData());
                    mRecyclerView.setAdapter(mListAdapter);
                    mCurrAdapter = mListAdapter;
                }
                // Registers this same listener on the right icon again after its image has been
                // changed, so the next tap toggles back.
                titleSearchBarView.setRightIconClickListener(this);
                // The scroll to the top is done in onPostExecute of a DelayedAsyncTask, created
                // with 50, rather than immediately after setAdapter.
                new DelayedAsyncTask(50) {
                    @Override
                    protected void onPostExecute(Object o) {
                        super.onPostExecute(o);
                        mRecyclerView.scrollToPosition(0);
                    }
                }.execute();
            }
        });
        //价格 销量 评论排序
        tv_classification_details_cost = (TextView) findViewById(R.id.tv_classification_details_cost);
        tv_classification_details_sale = (TextView) findViewById(R.id.tv_classification_details_sale);
        tv_classification_details_comment = (TextView) findViewById(R.id.tv_classification_details_comment);

        //初始化商品列表的展示
        mRecyclerView = pullToRefreshRecyclerView.getRefreshableView();
        // Two columns; this manager is kept in a field so the list-to-grid switch can reattach the
        // same instance.
        gridLayoutManager = new GridLayoutManager(this, 2);//默认先以网格展示
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mDecoration = new GridCentenDecoration(10);
        mRecyclerView.addItemDecoration(mDecoration);
        mGridAdapter = new GoodsGridAdapter(this, null);
        mRecyclerView.setAdapter(mGridAdapter);
        // From here on mCurrAdapter starts as the grid adapter, matching the default
        // currShowStyle.
        mCurrAdapter = mGridAdapter;

        // Only pulling from the end is enabled, which is why onPullDownToRefresh below is empty
        // and pull-up is the one way to page.
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        //重新加载点击事件
        loaddingPageView.setOnClickReloadListener(new LoaddingPageView.OnClickReloadListener() {
            @Override
            public void onClickReload() {
                // Reload shows the loading state and restarts from page 1 with true, so a failed
                // first load is retried from scratch.
                loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOADDING);
                getGoodsList(true);//获取商品列表
            }
        });
    }

    @Override
    public void init() {
        searchCondition = new SearchGoodsCondition();
        mwidth = WindownUtils.getScreenWidth(this);
        mheight = WindownUtils.getScreenHeight(this);
        statusBarHeight = WindownUtils.getStatusHeight(this);
        loadingDialog = new LoadingDialog(this);
        // Extras are applied in order: a whole "condition" object first, then any single key
        // overwrites its field. For example, a condition with brandId 5 plus a brandId extra of 7
        // ends with brandId 7.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            //使用筛选条件对象 进行筛选， 优先级第一
            if (extras.containsKey("condition")) {
                searchCondition = (SearchGoodsCondition) extras.getSerializable("condition");
            }
            //单独传入的条件覆盖筛选条件对象中的对应值
            if (extras.containsKey("brandId")) {
                searchCondition.setBrandId(extras.getInt("brandId"));
            }
            if (extras.containsKey("keyword")) {
                searchCondition.setKeyword(extras.getString("keyword"));
            }
            if (extras.containsKey("classId")) {
                searchCondition.setClassId(extras.getInt("classId"));
            }
            if (extras.containsKey("coId")) {
                searchCondition.setCoId(extras.getInt("coId"));
            }
            if (extras.containsKey("extend")) {
                searchCondition.setExtend(extras.getString("extend"));
            }
        }
        LogUtil.d(TAG, "searchCondition = " + searchCondition);
        //初始化筛选中的控件
        popbindViews();
        loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOADDING);
        // The first load passes false because the list is still empty and currPage is already 1,
        // so appending and replacing give the same result.
        getGoodsList(false);//获取商品列表
        //上拉加载更多事件的监听
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                getGoodsList(false);//获取商品列表
            }
        });
    }

    /**
     * 获取商品列表
     *
     * @param isClearOldData 是否清楚旧的数据 true 清除  false 不清除
     */
    private void getGoodsList(final boolean isClearOldData) {
        // A fresh query restarts paging; appending loads keep the page that the last successful
        // result advanced to.
        if (isClearOldData) {
            currPage = 1;
        }
        // Both callbacks end the pull-to-refresh animation and dismiss loadingDialog, so any of
        // the loading indicators started by the sort methods is cleared whether the call succeeds
        // or fails.
        GoodsNetService.getInstance(this).getGoodsList(searchCondition, currPage, new GoodslistlListener() {
            @Override
            public void onSuccess(GoodsList goods) {
                pullToRefreshRecyclerView.onRefreshComplete();
                loadingDialog.dismiss();
                LogUtil.d(TAG, "GoodsList = " + goods);
                if (goods != null) {
                    // The page advances only on a non-null result, so after an empty answer the
                    // next pull-up asks for the same page again.
                    currPage++;//页数+1
                }
                // The branch depends on whether items are already on screen. If they are, feedback
                // is given by a toast or a list change. If not, it is given through
                // loaddingPageView states, which cover the whole page.
                if (mCurrAdapter.getItemCount() > 0) {//列表有数据
                    if (goods == null) {//没有商品数据
                        // A null result on an append means the end of the data. On a fresh query
                        // it means the new condition matched nothing, so the old items are cleared
                        // rather than kept under a different sort or filter.
                        if (!isClearOldData) {//加载更多
                            showToast("没有更多数据");
                        } else {//点击排序
                            mCurrAdapter.resetData(new ArrayList<Object>());
                            showToast("暂无复合条件数据");
                        }
                    } else {//有商品数据
                        if (isClearOldData) {
                            // A fresh query builds one list with the goods first and the suits
                            // after them, then replaces all adapter data; an append hands the
                            // whole GoodsList to addDataToBottom instead.
                            List<Object> obj = new ArrayList<Object>();
                            obj.addAll(goods.getGoods());
                            obj.addAll(goods.getSuits());
                            mCurrAdapter.resetData(obj);
                        } else {
                            mCurrAdapter.addDataToBottom(goods);
                        }
                    }
                } else {//页面没有加载数据
                    if (goods == null) {//商品数据为空
                        // Nothing was shown and nothing came back, so the page shows its empty
                        // state instead of a blank list.
                        loaddingPageView.setLoadingState(LoaddingPageView.STATE_DATA_ISEMPTY);
                    } else {
                        if (isClearOldData) {
                            List<Object> obj = new ArrayList<Object>();
                            obj.addAll(goods.getGoods());
                            obj.addAll(goods.getSuits());
                            mCurrAdapter.resetData(obj);
                            mCurrAdapter.resetData(obj);
                        } else {
                            mCurrAdapter.addDataToBottom(goods);
                        }
                        // The page view is switched to done only after data reaches the adapter,
                        // so the list becomes visible with items in it.
                        loaddingPageView.setLoadingState(LoaddingPageView.STATE_DONE);
                    }
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {
                loadingDialog.dismiss();
                pullToRefreshRecyclerView.onRefreshComplete();
                LogUtil.d(TAG, "goods" + msg);
                // With items already shown, a failure only shows msg as a toast and leaves the
                // existing list in place.
                if (mCurrAdapter.getItemCount() > 0) {
                    showToast(msg);
                } else {
                    switch (resultCode) {
                        // With nothing shown, result code 3000 gives the not-connected page state
                        // and every other code gives the generic load-error state; both let the
                        // user tap reload.
                        case 3000://没有数据
                            loaddingPageView.setLoadingState(LoaddingPageView.STATE_NOT_NET_CONNECT);
                            break;
                        default:
                            loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOAD_ERROR);
                            break;
                    }
                }
            }
        });
    }

    private CheckBox mPopu_screen_all_ck,//全部
            mPopu_screen_bond_ck,//保税
            mPopu_screen_overseas_ck,//海外直邮
            mPopu_screen_duty_paid_ck,//跨境贸易
            mPopu_screen_duty_paid_bond_ck;//跨境贸易保税
    EditText mPopu_screen_low_edt, //最低价 输入框
            mPopu_screen_high_edt;//最高价 输入框
    private TextView mPopo_screen_reset,//重置按钮
            mPopo_screen_ensure;//确定按钮

    /**
     * One shared listener handles every checkbox and both drawer buttons, branching on the clicked
     * view's id.
     */
    CheckedChangeListener mCheckedChangeListener;


    /**
     * 控件初始化
     */
    private void popbindViews() {
        mCheckedChangeListener = new CheckedChangeListener();
        mPopu_screen_all_ck = (CheckBox) findViewById(R.id.popu_screen_all_ck);
        mPopu_screen_bond_ck = (CheckBox) findViewById(R.id.popu_screen_bond_ck);
        mPopu_screen_duty_paid_ck = (CheckBox) findViewById(R.id.popu_screen_duty_paid_ck);
        mPopu_screen_duty_paid_bond_ck = (CheckBox) findViewById(R.id.popu_screen_duty_paid_bond_ck);
        mPopu_screen_overseas_ck = (CheckBox) findViewById(R.id.popu_screen_overseas_ck);

        mPopu_screen_low_edt = (EditText) findViewById(R.id.popu_screen_low_price);//最低价
        mPopu_screen_high_edt = (EditText) findViewById(R.id.popu_screen_high_price);//最高价

        mPopo_screen_reset = (TextView) findViewById(R.id.popu_screen_reset);
        mPopo_screen_ensure = (TextView) findViewById(R.id.popu_screen_ensure);
        //添加监听
        mPopu_screen_all_ck.setOnClickListener(mCheckedChangeListener);//“全部”监听
        mPopu_screen_bond_ck.setOnClickListener(mCheckedChangeListener);
        mPopu_screen_duty_paid_ck.setOnClickListener(mCheckedChangeListener);
        mPopu_screen_duty_paid_bond_ck.setOnClickListener(mCheckedChangeListener);
        mPopu_screen_overseas_ck.setOnClickListener(mCheckedChangeListener);

        mPopo_screen_reset.setOnClickListener(mCheckedChangeListener);//重置 监听
        mPopo_screen_ensure.setOnClickListener(mCheckedChangeListener);//确定 监听
        // Once after the first layout, moves the low-price cursor to the end of any text, then
        // removes itself so it does not run again on every later layout pass.
        mPopu_screen_low_edt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mPopu_screen_low_edt.setSelection(mPopu_screen_low_edt.getText().toString().length());
                mPopu_screen_low_edt.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });//光标移动到末尾
    }

    /**
     * 筛选里面点击事件的监听
     */
    class CheckedChangeListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Keeps the "all" box consistent with the four type boxes in both directions: toggling
            // "all" sets all four to its state, and toggling any one sets "all" to whether all
            // four are now checked.
            boolean isAllCheck = false;
            switch (v.getId()) {
                case R.id.popu_screen_all_ck://全部
                    // This repeats the case label's test, so inside this case it is always true.
                    if (v.getId() == R.id.popu_screen_all_ck) {
                        if (mPopu_screen_all_ck.isChecked()) {//全部
                            mPopu_screen_bond_ck.setChecked(true);
                            mPopu_screen_overseas_ck.setChecked(true);
                            mPopu_screen_duty_paid_ck.setChecked(true);
                            mPopu_screen_duty_paid_bond_ck.setChecked(true);
                        } else {
                            mPopu_screen_bond_ck.setChecked(false);
                            mPopu_screen_overseas_ck.setChecked(false);
                            mPopu_screen_duty_paid_ck.setChecked(false);
                            mPopu_screen_duty_paid_bond_ck.setChecked(false);
                        }
                    }
                    break;
                case R.id.popu_screen_bond_ck://保税
                case R.id.popu_screen_duty_paid_bond_ck:
                case R.id.popu_screen_duty_paid_ck:
                case R.id.popu_screen_overseas_ck:
                    // For example, with three boxes already checked, checking the fourth sets
                    // "all" to checked; then unchecking any one clears "all" again.
                    if (mPopu_screen_duty_paid_bond_ck.isChecked() &&
                            mPopu_screen_duty_paid_ck.isChecked() &&
                            mPopu_screen_bond_ck.isChecked() &&
                            mPopu_screen_overseas_ck.isChecked()) {
                        isAllCheck = true;
                    } else {
                        isAllCheck = false;
                    }
                    LogUtil.d(TAG, "isAllCheck=" + isAllCheck);
                    mPopu_screen_all_ck.setChecked(isAllCheck);
                    break;
                case R.id.popu_screen_reset://重置
                    // Reset clears every checkbox and both price fields but does not change
                    // searchCondition or reload; the cleared values take effect only when the
                    // confirm button is pressed.
                    mPopo_screen_reset.setBackgroundColor(getResources().getColor(R.color.red));
                    mPopo_screen_ensure.setBackgroundColor(getResources().getColor(R.color.pink));
                    mPopu_screen_all_ck.setChecked(false);
                    mPopu_screen_bond_ck.setChecked(false);
                    mPopu_screen_overseas_ck.setChecked(false);
                    mPopu_screen_duty_paid_ck.setChecked(false);
                    mPopu_screen_duty_paid_bond_ck.setChecked(false);
                    mPopu_screen_high_edt.setText("");
                    mPopu_screen_low_edt.setText("");
                    break;
                case R.id.popu_screen_ensure://确定
                    mPopo_screen_ensure.setBackgroundColor(getResources().getColor(R.color.pink));
                    mPopo_screen_reset.setBackgroundColor(getResources().getColor(R.color.red));
                    // The condition is read and the reload started before the drawer closes, so
                    // the new request is already pending when the list comes back into view.
                    getFiltrateCondition();//获取过滤条件
                    layout.closeDrawer(Gravity.RIGHT);//获取到筛选条件时时关闭  滑动窗口
                    break;
            }
        }
    }

    /**
     * 获取筛选条件
     */
    private void getFiltrateCondition() {
        // Reads only the two price fields; the checkbox states are not copied into searchCondition
        // here.
        lowPriceStr = mPopu_screen_low_edt.getText().toString();//获取最低价
        highPriceStr = mPopu_screen_high_edt.getText().toString();//获取最高价
        //价格过滤，-1表示不过滤这个值
        if (TextUtils.isEmpty(lowPriceStr)) {
            searchCondition.setLowPrice(-1);
        }
        if (TextUtils.isEmpty(highPriceStr)) {
            searchCondition.setHighPrice(-1);
        }
        try {
            // For example, "20" sets a low price of 20, while "abc" or an empty field falls into
            // the catch and gives -1.
            searchCondition.setLowPrice(Integer.parseInt(lowPriceStr));
        } catch (Exception e) { //当最低价格输入为非法字符时，不做过滤
            searchCondition.setLowPrice(-1);
        }
        try {
            searchCondition.setHighPrice(Integer.parseInt(highPriceStr));
        } catch (Exception e) {//当最大价格输入为非法字符时，不做过滤
            searchCondition.setHighPrice(-1);
        }
        // Starts a fresh query from page 1, so the filtered results replace the current list
        // instead of being appended to it.
        currPage = 1;
        getGoodsList(true);
    }

    /**
     * 打开筛选条件poup
     *
     * @param view
     */
    public void openFiltrateConditionPopupWindow(View view) {
        // Toggles the right-side drawer: it opens if closed and closes if open, animated in both
        // cases.
        if (!layout.isDrawerOpen(Gravity.RIGHT)) {
            layout.openDrawer(Gravity.RIGHT, true);
        } else {
            layout.closeDrawer(Gravity.RIGHT, true);
        }

    }


    /**
     * 价格排序
     *
     * @param view
     */
    public void sortGoodsFromPrice(View view) {
        // Highlights the price label and resets the other two sort icons, so only one sort column
        // appears active at a time.
        tv_classification_details_cost.setTextColor(getResources().getColor(R.color.txt_red));
        tv_classification_details_sale.setTextColor(getResources().getColor(R.color.txt_gray));
        tv_classification_details_comment.setTextColor(getResources().getColor(R.color.txt_gray));
        findViewById(R.id.im_classification_details_comment).setBackgroundResource(R.mipmap.ic_not_sort);
        findViewById(R.id.im_classification_details_sale).setBackgroundResource(R.mipmap.ic_not_sort);
        // Cycles the price sort: from any other sort, or from descending, it goes to ascending;
        // from ascending it goes to descending. The cost icon is set to match each time.
        String sortType = searchCondition.getSortType();
        if (!"shop_price-asc".equals(sortType) && !"shop_price-asc".equals(sortType)) {
            findViewById(R.id.im_classification_details_cost).setBackgroundResource(R.mipmap.turn_down);
            searchCondition.setSortType("shop_price-asc");
        } else if ("shop_price-desc".equals(sortType)) {
            findViewById(R.id.im_classification_details_cost).setBackgroundResource(R.mipmap.turn_down);
            searchCondition.setSortType("shop_price-asc");
        } else if ("shop_price-asc".equals(sortType)) {
            findViewById(R.id.im_classification_details_cost).setBackgroundResource(R.mipmap.turn_on);
            searchCondition.setSortType("shop_price-desc");
        }

        // If the full-page loader is still visible, nothing has been listed yet, so its loading
        // state is used; otherwise the dialog is shown over the list. Both are cleared by
        // getGoodsList's callbacks.
        if (loaddingPageView.getVisibility() == View.VISIBLE) {
            loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOADDING);
        } else {
            loadingDialog.show();
        }
        // Passing true restarts at page 1 and replaces the list, so the new order is not mixed
        // with pages loaded under the old sort.
        getGoodsList(true);
    }

    /**
     * 销量排序
     *
     * @param view
     */
    public void sortGoodsFromSales(View view) {
        findViewById(R.id.im_classification_details_cost).setBackgroundResource(R.mipmap.ic_not_sort);
        findViewById(R.id.im_classification_details_comment).setBackgroundResource(R.mipmap.ic_not_sort);
        tv_classification_details_cost.setTextColor(getResources().getColor(R.color.txt_gray));
        tv_classification_details_sale.setTextColor(getResources().getColor(R.color.txt_red));
        tv_classification_details_comment.setTextColor(getResources().getColor(R.color.txt_gray));
        // Same cycle as the price sort, on praise_rate: from any other sort or from descending it
        // goes to ascending, and from ascending it goes to descending.
        String sortType = searchCondition.getSortType();
        if (!"praise_rate-desc".equals(sortType) && !"praise_rate-asc".equals(sortType)) {
            findViewById(R.id.im_classification_details_sale).setBackgroundResource(R.mipmap.turn_down);
            searchCondition.setSortType("praise_rate-asc");
        } else if ("praise_rate-desc".equals(sortType)) {
            findViewById(R.id.im_classification_details_sale).setBackgroundResource(R.mipmap.turn_down);
            searchCondition.setSortType("praise_rate-asc");
        } else if ("praise_rate-asc".equals(sortType)) {
            findViewById(R.id.im_classification_details_sale).setBackgroundResource(R.mipmap.turn_on);
            searchCondition.setSortType("praise_rate-desc");
        }

        // Chooses the page loader or the dialog as in sortGoodsFromPrice, then reloads from page
        // 1.
        if (loaddingPageView.getVisibility() == View.VISIBLE) {
            loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOADDING);
        } else {
            loadingDialog.show();
        }
        getGoodsList(true);
    }

    /**
     * 评论排序
     *
     * @param view
     */
    public void sortGoodsFromComment(View view) {
        tv_classification_details_cost.setTextColor(getResources().getColor(R.color.txt_gray));
        tv_classification_details_sale.setTextColor(getResources().getColor(R.color.txt_gray));
        findViewById(R.id.im_classification_details_cost).setBackgroundResource(R.mipmap.ic_not_sort);
        findViewById(R.id.im_classification_details_sale).setBackgroundResource(R.mipmap.ic_not_sort);
        tv_classification_details_comment.setTextColor(getResources().getColor(R.color.txt_red));
        // Same cycle on comment_num: from any other sort or from descending it goes to ascending,
        // and from ascending it goes to descending, with the comment icon set to match.
        String sortType = searchCondition.getSortType();
        if (!"comment_num-desc".equals(sortType) && !"comment_num-asc".equals(sortType)) {
            findViewById(R.id.im_classification_details_comment).setBackgroundResource(R.mipmap.turn_down);
            searchCondition.setSortType("comment_num-asc");
        } else if ("comment_num-desc".equals(sortType)) {
            findViewById(R.id.im_classification_details_comment).setBackgroundResource(R.mipmap.turn_down);
            searchCondition.setSortType("comment_num-asc");
        } else if ("comment_num-asc".equals(sortType)) {
            findViewById(R.id.im_classification_details_comment).setBackgroundResource(R.mipmap.turn_on);
            searchCondition.setSortType("comment_num-desc");
        }

        // Chooses the page loader or the dialog as the other sort methods do, before the fresh
        // reload replaces the list.
        if (loaddingPageView.getVisibility() == View.VISIBLE) {
            loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOADDING);
        } else {
            loadingDialog.show();
        }
        getGoodsList(true);
    }
}

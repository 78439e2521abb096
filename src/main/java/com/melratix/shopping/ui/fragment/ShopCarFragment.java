/*
 * Shows the logged-in user's shopping cart and lets them select items, change quantities, pick
 * exchange items, delete and order. A cart response from ShopingCarService is routed either to an
 * empty view with a recommendation grid or to a data view; each view comes from a ViewStub that is
 * inflated once. The data view is rebuilt row by row for promotion groups, suits and plain goods.
 * Each row's checkbox and quantity selector write a selected count (num) into the shared cart
 * beans in shoppingCartInfo. Totals, the order list and the delete list are all derived from those
 * counts plus the exchange picks in convertGoodss.
 */
package com.melratix.shopping.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melratix.network.base.EmptyResultListener;
import com.melratix.network.base.NetResponse;
import com.melratix.network.base.StringResultListener;
import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.R;
import com.melratix.shopping.eventbus.UpdateShopcar;
import com.melratix.shopping.net.GoodsNetService;
import com.melratix.shopping.net.ShopingCarService;
import com.melratix.shopping.net.bean.ActivityResult;
import com.melratix.shopping.net.bean.FareChangeGoods;
import com.melratix.shopping.net.bean.MyShoppingCartInfo;
import com.melratix.shopping.net.bean.PostDelted;
import com.melratix.shopping.net.bean.PostGoodsBean;
import com.melratix.shopping.net.bean.RandDataList;
import com.melratix.shopping.net.bean.ShopCarGiftBean;
import com.melratix.shopping.net.bean.ShopCarSingleInfo;
import com.melratix.shopping.net.listener.FareChangeGoodsListener;
import com.melratix.shopping.net.listener.GetShopCarSingleInfoListener;
import com.melratix.shopping.net.listener.MyShoppingCartInfoListener;
import com.melratix.shopping.net.listener.RandDataListListener;
import com.melratix.shopping.ui.activity.FillingOrderActivity;
import com.melratix.shopping.ui.activity.GoodsDetailsActivity;
import com.melratix.shopping.ui.activity.LoginQQActivity;
import com.melratix.shopping.ui.activity.MainActivity;
import com.melratix.shopping.ui.activity.ShopStoryDetailseActivity;
import com.melratix.shopping.ui.activity.SuitDetailsActivity;
import com.melratix.shopping.ui.adapter.ConvertGoodsAdapter;
import com.melratix.shopping.ui.adapter.ShopCarLikeGoodsAdapter;
import com.melratix.shopping.ui.view.BottomPopupWindon;
import com.melratix.shopping.ui.view.GoodsTitleView;
import com.melratix.shopping.ui.view.GridCentenDecoration;
import com.melratix.shopping.ui.view.NumberSelectorView;
import com.melratix.shopping.ui.view.TitleBar;
import com.melratix.shopping.utils.ImageLoaderHepler;
import com.melratix.shopping.utils.MessageHandlerUtil;
import com.melratix.shopping.utils.StringUtils;
import com.melratix.ui.dialog.LoadingDialog;
import com.melratix.ui.view.LoaddingPageView;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.ToastUtils;
import com.melratix.util.WindownUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShopCarFragment extends Fragment {
    private static final String TAG = "ShopCarFragment";
    private View mView;
    private LayoutInflater mInflater;
    private Context mContext;
    Bundle bundle;
    private TitleBar tbBar;
    LinearLayout llParent;
    /**
     * One entry per goods row built by getGoodsView (activity goods, suits and plain goods, but
     * not exchange rows). Select-all and checkAllChecked walk it to reach each row's ck_shop_car;
     * it is created in bindShopcarView and cleared on every rebuild.
     */
    List<View> layoutView;

    //空的购物车视图
    private View emptyShopcarView;

    CheckBox cb_all_checked, ck_deteled_shop;
    TextView tv_shop_allprice, tv_shop_newprice;

    private LinearLayout llShopcarData;
    LinearLayout llAllCheck;//全选

    private TextView tvCommit;//立即下单

    RelativeLayout rlOrderDetails, rlDelete;//订单详情

    private TextView tvDelete;//删除
    BottomPopupWindon convertGoodsPop;
    private LoadingDialog loadingDialog;
    private RecyclerView mLikeRecycler;
    private ShopCarLikeGoodsAdapter likeGoodsAdapter;
    private LoaddingPageView loaddingPageView;
    private boolean chechenable = true;
    /**
     * Switches the bottom bar between ordering (rlOrderDetails, master box cb_all_checked) and
     * deleting (rlDelete, master box ck_deteled_shop); showShopCarData puts it back to normal on
     * every load.
     */
    private int editType = EDIT_TYPE_NORMAL;//编辑类型
    private static final int EDIT_TYPE_NORMAL = 0;//默认状态
    private static final int EDIT_TYPE_EDIT = 1;//编辑状态
    /**
     * Read from the hosting activity's intent extras; 1 gives a back arrow that finishes that
     * activity. It is only overwritten when the key is present, so a value once set persists
     * across reloads.
     */
    int shopType = 0;
    /**
     * Page number passed to the recommendation request; nothing here changes it from 1.
     */
    int page = 1;

    /**
     * Registration happens at construction and onDestroy unregisters, so UpdateShopcar events
     * reach this fragment from creation until it is destroyed.
     */
    public ShopCarFragment() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(UpdateShopcar updateShopcar) {
        myShoppingCartInfo();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        mView = inflater.inflate(R.layout.fragment_shopcar, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs before onActivityCreated, so initView's first cart load starts before
        // mContext and loadingDialog are assigned; onResume then loads the cart again.
        initView();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the cart after returning from order filling, details
        // or login; on first display this is the second request after the one from initView.
        myShoppingCartInfo();
    }

    /**
     * Fetches the cart for the logged-in user and hands the response to the empty or data view. It
     * also reconfigures the title bar from shopType on every call, and without user info shows the
     * error page instead of sending a request.
     */
    public void myShoppingCartInfo() {
        bundle = getActivity().getIntent().getExtras();

        if (bundle != null) {
            if (bundle.containsKey("shopType")) {
                shopType = bundle.getInt("shopType");
            }
        }
        if (shopType == 1) {
            tbBar.setRightIconEnable(true);
            tbBar.setLeftIconEnable(true);
            tbBar.setLeftIconClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });

        } else {
            tbBar.setLeftIcon(0);
            tbBar.setRightIconEnable(true);
            tbBar.setLeftIconEnable(false);
        }
        // With no user info the reload button on the error page opens the login screen (see
        // initView).
        if (BSZXApplication.getUserInfo() == null) {
            ToastUtils.show(getActivity(), "请先登录");
            loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOAD_ERROR, "未登录");
        } else {
            loaddingPageView.setVisibility(View.GONE);

            ShopingCarService.getInstance(getActivity()).myShoppingCartInfo(BSZXApplication.getLoginUserId(), new MyShoppingCartInfoListener
                    () {
                @Override
                public void onSuccess(MyShoppingCartInfo orderInfoBean) {
                    // Exchange picks belong to the previous layout, so they are dropped before the
                    // new response is rendered; keeping them would make the order button post
                    // items whose rows no longer exist.
                    if (convertGoodss != null) {
                        convertGoodss.clear();
                    }
                    shoppingCartInfo = orderInfoBean;

                    // A null response clears the old rows and switches to the empty view, leaving
                    // shoppingCartInfo null.
                    if (orderInfoBean == null) {
                        if (llShopcarData != null) {
                            llShopcarData.removeAllViews();
                            LogUtil.d(TAG, "llShopcarData = " + llShopcarData.getChildCount());

                        }
                        showEmptyShopCar();
                    } else {
                        LogUtil.d(TAG, "orderInfoBean>>>>>>>>" + orderInfoBean.toString());
                        showShopCarData(orderInfoBean);
                    }
                    loaddingPageView.setLoadingState(LoaddingPageView.STATE_DONE);
                }

                @Override
                public void onFail(int resultCode, String msg) {
                    // Failures are logged, passed to MessageHandlerUtil together with the loading
                    // page, and shown as a toast; the views already on screen are left as they
                    // were.
                    LogUtil.d(TAG, msg);
                    MessageHandlerUtil.handlerMessage(mContext, loaddingPageView, resultCode, msg);
                    ToastUtils.show(getActivity(), msg);
                }
            });
        }
    }

    private void initView() {

        loaddingPageView = (LoaddingPageView) mView.findViewById(R.id.load_page_view);
        tbBar = (TitleBar) mView.findViewById(R.id.tb_bar);
        // Flips between normal and edit mode, swapping the bottom bars and the right text. It then
        // re-derives the master checkbox of the new mode from the rows, because each mode has its
        // own box.
        tbBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rlDelete and rlOrderDetails are assigned in bindShopcarView, so they exist only
                // after the cart layout has been inflated.
                if (editType == EDIT_TYPE_NORMAL) {
                    tbBar.setRightText("完成");
                    editType = EDIT_TYPE_EDIT;
                    rlDelete.setVisibility(View.VISIBLE);
                    rlOrderDetails.setVisibility(View.GONE);
                } else {
                    tbBar.setRightText("编辑");
                    editType = EDIT_TYPE_NORMAL;
                    rlDelete.setVisibility(View.GONE);
                    rlOrderDetails.setVisibility(View.VISIBLE);
                }
                checkAllChecked();

            }
        });

        // The loading state stays until a response arrives; myShoppingCartInfo hides this view for
        // a logged-in user and sets STATE_DONE on success.
        loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOADDING);
        loaddingPageView.setOnClickReloadListener(new LoaddingPageView.OnClickReloadListener() {
            @Override
            public void onClickReload() {
                // Without a login the reload button opens the login screen; otherwise it hides the
                // error page and fetches again.
                if (BSZXApplication.getUserInfo() == null) {
                    ActivityUtil.openActivity(LoginQQActivity.class);
                } else {
                    loaddingPageView.setVisibility(View.GONE);
                    myShoppingCartInfo();

                }

            }
        });
        myShoppingCartInfo();
    }

    /**
     * 显示购物车为空的视图
     */
    private void showEmptyShopCar() {
        // The first call inflates the stub. ViewStub.inflate invokes the listener before
        // returning, so emptyShopcarView is set and initEmptyShopcar runs within this call. Later
        // calls reuse the inflated view.
        if (emptyShopcarView == null) {
            ViewStub emptyViewStub = (ViewStub) mView.findViewById(R.id.vs_empty);//空的购物车
            emptyViewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    emptyShopcarView = inflated;
                    TextView toGoupon = (TextView) inflated.findViewById(R.id.btn_to_groupon);
                    toGoupon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Inside MainActivity the tab is switched in place instead of starting
                            // a new activity.
                            if (getActivity() instanceof MainActivity) {
                                ((MainActivity) getActivity()).selectTab("classification");
                            } else {
                                // ShopCarActivity: MainActivity opens on the classification tab
                                Bundle bundle = new Bundle();
                                bundle.putString("fragment_tag", "classification");
                                ActivityUtil.openActivity(MainActivity.class, bundle, true);
                            }
                        }
                    });

                    initEmptyShopcar();
                }
            });
            emptyViewStub.inflate();
        } else {
            initEmptyShopcar();
        }


    }

    private void initEmptyShopcar() {
        // Hides the data view if it was ever inflated and removes the edit toggle from the title
        // bar. It then rebuilds the recommendation grid and fetches it again, so every switch to
        // the empty cart sends a new request.
        if (shopcarView != null) {
            LogUtil.d(TAG, "shopcarView" + shopcarView.toString());
            shopcarView.setVisibility(View.GONE);
        }
        tbBar.setRightIconEnable(false);
        emptyShopcarView.setVisibility(View.VISIBLE);
        // Clearing the right text hides the edit toggle, since an empty cart has no rows to
        // select.
        tbBar.setRightText(null);


        initLikeRecyclerView(emptyShopcarView);
        getLikeGoodsList();
    }

    private void initLikeRecyclerView(View emptyShopcarView) {
        // A fresh adapter with no data is attached on each call; getLikeGoodsList fills it through
        // resetData when the request succeeds.
        likeGoodsAdapter = new ShopCarLikeGoodsAdapter(mContext, null);
        mLikeRecycler = (RecyclerView) emptyShopcarView.findViewById(R.id.rcl_recycler_like);
        mLikeRecycler.setLayoutManager(new GridLayoutManager(mContext, 2));
        mLikeRecycler.setAdapter(likeGoodsAdapter);

    }

    private void getLikeGoodsList() {
        loadingDialog.show();

        GoodsNetService.getInstance(getActivity()).getRandDataList(page, new RandDataListListener() {
            @Override
            public void onSuccess(List<RandDataList> mRandDataList) {
                loadingDialog.dismiss();
                // A null list, like a failure, only dismisses the dialog and leaves the grid
                // empty.
                if (mRandDataList != null) {
                    LogUtil.d(TAG, mRandDataList.toString());
                    showLikeGoods(mRandDataList);
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {
                loadingDialog.dismiss();
            }
        });
    }

    private void showLikeGoods(List<RandDataList> likeGoodsList) {
        likeGoodsAdapter.resetData(likeGoodsList);
    }

    /**
     * Data view inflated from vs_shop_car. It is null until the first non-null cart response and
     * serves as the marker that the stub has already been inflated.
     */
    private View shopcarView;//购物车数据视图

    private void showShopCarData(final MyShoppingCartInfo obj) {
        LogUtil.d(TAG, "obj----" + obj.toString());
        // As with the empty view, the stub inflates only once and its listener runs inside
        // inflate(), so bindShopcarView has assigned rlDelete, cb_all_checked and the price views
        // before the reset below uses them.
        if (shopcarView == null) {
            ViewStub viewStub = (ViewStub) mView.findViewById(R.id.vs_shop_car);
            viewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    if (emptyShopcarView != null) {
                        emptyShopcarView.setVisibility(View.GONE);

                    }
                    shopcarView = inflated;
                    bindShopcarView(inflated);
                    inflaterShopcarData(obj);
                }
            });
            viewStub.inflate();
        } else {
            inflaterShopcarData(obj);
            if (emptyShopcarView != null) {
                emptyShopcarView.setVisibility(View.GONE);
            }
            shopcarView.setVisibility(View.VISIBLE);
        }
        // Each load returns to normal mode, clears the master box and shows zero totals;
        // getCountPrice recomputes the totals only when a row's checkbox, quantity or exchange
        // pick changes.
        editType = EDIT_TYPE_NORMAL;
        tbBar.setRightText("编辑");
        rlDelete.setVisibility(View.GONE);
        rlOrderDetails.setVisibility(View.VISIBLE);
        cb_all_checked.setChecked(false);

        tv_shop_allprice.setText(String.format("合计：￥%s", 0));
        tv_shop_newprice.setText(String.format("总额：￥%s  立减:￥%s", 0, 0));
        LogUtil.d(TAG, "shopcarView   = " + shopcarView);

    }

    private void bindShopcarView(View shopcarView) {
        // Looks up the bottom-bar views and wires the order, delete and select-all handlers once,
        // when the data stub inflates; later loads reuse these views.
        layoutView = new ArrayList<>();
        llShopcarData = (LinearLayout) shopcarView.findViewById(R.id.ll_shop_data);
        rlDelete = (RelativeLayout) shopcarView.findViewById(R.id.rl_delete);
        llAllCheck = (LinearLayout) shopcarView.findViewById(R.id.ll_all_check);
        tv_shop_allprice = (TextView) shopcarView.findViewById(R.id.tv_shop_allprice);
        cb_all_checked = (CheckBox) shopcarView.findViewById(R.id.cb_all_checked);
        tv_shop_newprice = (TextView) shopcarView.findViewById(R.id.tv_shop_newprice);
        rlOrderDetails = (RelativeLayout) shopcarView.findViewById(R.id.rl_order_details);
        tvCommit = (TextView) shopcarView.findViewById(R.id.tv_commit);
        tvDelete = (TextView) shopcarView.findViewById(R.id.tv_delete);
        ck_deteled_shop = (CheckBox) shopcarView.findViewById(R.id.ck_deteled_shop);

        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order is built from beans whose num is above zero, and the row checkboxes
                // maintain num. Plain goods, then activity goods, then suits are each inserted at
                // index 0, so the list runs suits, then activity goods, then plain goods, each
                // group in reverse.
                ArrayList<PostGoodsBean> postGoods = new ArrayList<>();
                getShopList(postGoods);
                getActShopList(postGoods);
                getSuits(postGoods);
                if (postGoods == null || postGoods.isEmpty()) {
                    ToastUtils.show(getActivity(), "没有选择商品");
                    return;
                }

                // Exchange picks are appended last, one per activity, with quantity 1 and type
                // code 1. The whole list goes to FillingOrderActivity as a parcelable list under
                // goodsList.
                if (convertGoodss != null && !convertGoodss.isEmpty()) {
                    Set<Map.Entry<Integer, FareChangeGoods>> entrySet = convertGoodss.entrySet();
                    for (Iterator<Map.Entry<Integer, FareChangeGoods>> it = entrySet.iterator(); it.hasNext(); ) {
                        Map.Entry<Integer, FareChangeGoods> entry = it.next();
                        FareChangeGoods value = entry.getValue();
                        PostGoodsBean postGoodsBean = new PostGoodsBean(value.getId(), 1, 1);

                        postGoods.add(postGoodsBean);
                    }
                }


                Bundle bundle = new Bundle();
                bundle.putInt("type", FillingOrderActivity.ORDER_TYPE_GOODS);
                bundle.putParcelableArrayList("goodsList", postGoods);
                ActivityUtil.openActivity(FillingOrderActivity.class, bundle);

            }

        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the edit-mode master box checked the whole cart is cleared on the server;
                // otherwise only the checked rows are deleted. checkAllChecked also checks that
                // box when every row is checked, so checking all rows leads to a full clear.
                if (ck_deteled_shop.isChecked()) {
                    clearShopCar();
                } else {
                    deleteGoods();
                }
            }
        });
        setAllCheckListener();
    }

    private void getSuits(ArrayList<PostGoodsBean> postGoods) {
        // Suits with num above zero are inserted at the front with type code 2, the same code the
        // quantity handler sends for suits.
        List<MyShoppingCartInfo.SuitsGoodsBean> suits = shoppingCartInfo.getSuitsGoodsBean();
        if (suits != null && !suits.isEmpty()) {
            for (int i = 0; i < suits.size(); i++) {
                if (suits.get(i).getNum() > 0) {
                    postGoods.add(0, new PostGoodsBean(suits.get(i).getId(), suits.get(i).getNum(), 2));
                }
            }

        }
    }

    private void clearShopCar() {
        // Both outcomes show a toast; only success reloads the cart, which then shows the empty
        // view if the server returns no cart.
        ShopingCarService.getInstance(getActivity()).clearShopCar(BSZXApplication.getLoginUserId(), new StringResultListener() {
            @Override
            public void onSuccess(String result) {
                Toast.makeText(getActivity(), "清空购物车成功！", Toast.LENGTH_LONG).show();
                myShoppingCartInfo();
            }

            @Override
            public void onFail(int resultCode, String msg) {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();

            }
        });
    }

    private void deleteGoods() {
        // Collects checked items like the order button but in a different order: activity goods,
        // then plain goods, then suits, each inserted at the front. Converting to PostDelted
        // inserts at index 0 again, so the final list is in cart order: activity goods, plain
        // goods, suits. Exchange picks are not included.
        ArrayList<PostGoodsBean> goods = new ArrayList<>();
        getActShopList(goods);
        getShopList(goods);
        getSuits(goods);
        ArrayList<PostDelted> bean = new ArrayList<>();
        for (int i = 0; i < goods.size(); i++) {
            bean.add(0, new PostDelted(goods.get(i).getGoodsId(), goods.get(i).getType()));
        }
        ShopingCarService.getInstance(getActivity()).deletedShopCar(bean, BSZXApplication.getLoginUserId(), new EmptyResultListener() {
            @Override
            public void onSuccess() {
                myShoppingCartInfo();
                Toast.makeText(getActivity(), "成功删除", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onFail(int resultCode, String desc) {
                Toast.makeText(getActivity(), desc, Toast.LENGTH_LONG).show();

            }
        });


    }


    /**
     * 绑定购物车数据
     */
    private void inflaterShopcarData(MyShoppingCartInfo shopcarData) {
        // Rebuilds the list from scratch; old rows and layoutView entries are dropped first so
        // that select-all only sees current rows. Each activity and each suit is followed by a
        // 10px separator, while among plain goods the last one gets none.
        LogUtil.d(TAG, "shopcarData-----" + shopcarData.toString());
        shopcarView.setVisibility(View.VISIBLE);
        if (llShopcarData != null) {
            llShopcarData.removeAllViews();
            layoutView.clear();

        }
        tbBar.setRightText("编辑");

        List<MyShoppingCartInfo.ActiveBean> actList = shopcarData.getActive();
        if (actList != null && !actList.isEmpty()) {
            for (int i = 0; i < actList.size(); i++) {
                llShopcarData.addView(getActivityView(actList.get(i)));
                View lineView = new View(mContext);
                lineView.setBackgroundColor(getResources().getColor(R.color.default_page_color2));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10);
                llShopcarData.addView(lineView, layoutParams);
            }
        }
        List<MyShoppingCartInfo.SuitsGoodsBean> suitsGoodsBeen = shopcarData.getSuitsGoodsBean();
        if (suitsGoodsBeen != null && !suitsGoodsBeen.isEmpty()) {
            for (int i = 0; i < suitsGoodsBeen.size(); i++) {
                LogUtil.d(TAG, "view=" + layoutView.toString());

                llShopcarData.addView(getGoodsView(suitsGoodsBeen.get(i), null));
                View lineView = new View(mContext);
                lineView.setBackgroundColor(getResources().getColor(R.color.default_page_color2));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10);
                llShopcarData.addView(lineView, layoutParams);
            }
        }

        List<MyShoppingCartInfo.GoodsBean> goodsList = shopcarData.getGoods();
        if (goodsList != null && !goodsList.isEmpty()) {
            for (int i = 0; i < goodsList.size(); i++) {
                llShopcarData.addView(getGoodsView(goodsList.get(i), null));
                if (i != goodsList.size() - 1) {
                    View lineView = new View(mContext);
                    lineView.setBackgroundColor(getResources().getColor(R.color.default_page_color2));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10);
                    llShopcarData.addView(lineView, layoutParams);

                }
            }
        }

    }


    /**
     * 获取活动视图
     */
    private View getActivityView(final MyShoppingCartInfo.ActiveBean activity) {
        LogUtil.d(TAG, "activity-------" + activity.toString());
        // Builds one promotion block: a header with a type tag and description, then one row per
        // goods item in ll_goods_list. Only exchange (JJHG) activities get a working tv_to_convert
        // and an adapter for picking an exchange item; the other listed types hide that button.
        ViewGroup llParent = (LinearLayout) mInflater.inflate(R.layout.shop_car_activity_item, null);
        final LinearLayout llGoodsListView = (LinearLayout) llParent.findViewById(R.id.ll_goods_list);//购物车商品视图
        TextView tvToConvert = (TextView) llParent.findViewById(R.id.tv_to_convert);
        TextView tv_tag = (TextView) llParent.findViewById(R.id.tv_tag);
        TextView tv_shop_car_act = (TextView) llParent.findViewById(R.id.tv_shop_car_act);


        if (activity.getPr_type() == ActivityResult.ACTIVITY_TYPE_JJHG) {
            LogUtil.d(TAG, "llGoodsListView = " + llGoodsListView);

            // The adapter is shared by this block's pick button and by the reselect button of its
            // exchange row, so each exchange activity keeps its own adapter.
            final ConvertGoodsAdapter convertGoodsAdapter = new ConvertGoodsAdapter(getActivity(), null);
            convertGoodsAdapter.setOnItemClickListener(new ConvertGoodsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(FareChangeGoods goods) {
                    // A new pick replaces any earlier choice for this activity: the old row tagged
                    // convert is removed and the map entry keyed by activity id is overwritten. At
                    // most one exchange item per activity is therefore kept and priced.
                    if (convertGoodsPop != null) {
                        convertGoodsPop.dismiss();
                    }
                    View itemView = llGoodsListView.findViewWithTag("convert");
                    if (itemView != null) {
                        llGoodsListView.removeView(itemView);
                    }
                    LogUtil.d(TAG, "FareChangeGoods = " + goods);
                    if (convertGoodss == null) {
                        convertGoodss = new HashMap<Integer, FareChangeGoods>();
                    }
                    convertGoodss.remove(activity.getId());
                    convertGoodss.put(activity.getId(), goods);

                    LogUtil.d(TAG, "llGoodsListView == " + llGoodsListView);

                    llGoodsListView.addView(getConverGoodsItemView(activity.getId(), goods, convertGoodsAdapter));
                    getCountPrice();
                }
            });
            tvToConvert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list opens only when the activity's checked subtotal reaches
                    // achieve_price; for example, with achieve_price 200 and checked items worth
                    // 150 the user gets a toast instead.
                    float actCountPrice = getActivityPrice(activity);
                    if (actCountPrice < activity.getAchieve_price()) {
                        ToastUtils.show(getActivity(), "没有达到换购条件");
                    } else {
                        getFareChangeGoods(activity.getId(), convertGoodsAdapter);

                    }
                }
            });
        }
        if (activity != null) {
            switch (activity.getPr_type()) {
                case ActivityResult.ACTIVITY_TYPE_XSMJ:
                    tv_tag.setText("满减");
                    tvToConvert.setVisibility(View.GONE);
                    tv_shop_car_act.setText("满" + activity.getAchieve_price() + "减" + activity.getReduce_price() + "元");
                    break;
                case ActivityResult.ACTIVITY_TYPE_XSMS:
                    tv_tag.setText("秒杀");
                    tvToConvert.setVisibility(View.GONE);
                    tv_shop_car_act.setText(activity.getPromotion_name());
                    break;
                case ActivityResult.ACTIVITY_TYPE_XSZK:
                    tv_tag.setText("折扣");
                    tvToConvert.setVisibility(View.GONE);
                    tv_shop_car_act.setText(activity.getPromotion_name());
                    break;
                case ActivityResult.ACTIVITY_TYPE_DEXG:
                    tv_tag.setText("选购");
                    tvToConvert.setVisibility(View.GONE);
                    tv_shop_car_act.setText(activity.getPromotion_name());
                    break;
                case ActivityResult.ACTIVITY_TYPE_JJHG:
                    tv_tag.setText("换购");
                    tv_shop_car_act.setText(activity.getPromotion_name());
                    // The second setText wins, so exchange activities show the spend threshold
                    // formatted by StringUtils.formatPrice instead of the promotion name.
                    tv_shop_car_act.setText("购满" + StringUtils.formatPrice(activity.getAchieve_price()) + "元可换购部分商品");
                    break;
                case ActivityResult.ACTIVITY_TYPE_DBJF:
                    tv_tag.setText("积分");
                    tvToConvert.setVisibility(View.GONE);
                    tv_shop_car_act.setText(activity.getPromotion_name());
                    break;
                case ActivityResult.ACTIVITY_TYPE_XSYG:
                    tv_tag.setText("预购");
                    tvToConvert.setVisibility(View.GONE);
                    tv_shop_car_act.setText(activity.getPromotion_name());
                    break;
                case ActivityResult.ACTIVITY_TYPE_DMDH:
                    tv_tag.setText("多惠");
                    tvToConvert.setVisibility(View.GONE);
                    tv_shop_car_act.setText(activity.getPromotion_name());
                    break;
                default:

            }

            List<MyShoppingCartInfo.ActiveBean.GoodsListBean> goodsList = activity.getGoodsList();

            if (goodsList != null && !goodsList.isEmpty()) {
                for (int i = 0; i < goodsList.size(); i++) {
                    // Rows are built with their activity, so their quantity and check handlers can
                    // test this activity's threshold and remove its exchange row.
                    llGoodsListView.addView(getGoodsView(goodsList.get(i), activity));

                }
            }

            LogUtil.d(TAG, "view=" + layoutView.toString());
        }
        return llParent;
    }

    /**
     * 获取商品视图
     *
     * @param goodsObj 商品实体类
     * @param activity 活动实体类
     * @return 购物车商品视图
     */

    private View getGoodsView(Object goodsObj, MyShoppingCartInfo.ActiveBean activity) {

        // Every row is registered in layoutView here, activity goods and suits included, which is
        // how select-all and checkAllChecked reach them.
        LinearLayout llGoodsView = (LinearLayout) mInflater.inflate(R.layout.shop_car_goods_item, null);
        layoutView.add(llGoodsView);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llGoodsView.setLayoutParams(lp);

        String goods_title = null;
        String specAttribute = null;
        float shop_price = 0;
        String default_img = null;
        int number = 1;
        int giftSize = 0;

        // Each bean type is read into the same locals so that goodsItem can bind one layout. An
        // object of any other type keeps the defaults (no title, price 0, quantity 1) and gets no
        // click handler.
        if (goodsObj instanceof MyShoppingCartInfo.GoodsBean) {
            final MyShoppingCartInfo.GoodsBean bean = (MyShoppingCartInfo.GoodsBean) goodsObj;
            goods_title = bean.getGoods_title();
            specAttribute = bean.getSpecAttribute();
            shop_price = bean.getShop_price();
            default_img = bean.getDefault_img();
            number = bean.getGoods_number();
            if (bean.getGift() != null && !bean.getGift().isEmpty()) {
                giftSize = bean.getGift().size();
            }
            llGoodsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();

                    bundle.putInt("goodsId", bean.getId());
                    ActivityUtil.openActivity(GoodsDetailsActivity.class, bundle);

                }
            });

        } else if (goodsObj instanceof MyShoppingCartInfo.ActiveBean.GoodsListBean) {
            final MyShoppingCartInfo.ActiveBean.GoodsListBean actBean = (MyShoppingCartInfo.ActiveBean.GoodsListBean) goodsObj;
            goods_title = actBean.getGoods_title();
            specAttribute = actBean.getSpecAttribute();
            shop_price = actBean.getShop_price();
            default_img = actBean.getDefault_img();
            number = actBean.getGoods_number();
            if (actBean.getGift() != null && !actBean.getGift().isEmpty()) {
                giftSize = actBean.getGift().size();
            }
            llGoodsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();

                    bundle.putInt("goodsId", actBean.getId());
                    ActivityUtil.openActivity(GoodsDetailsActivity.class, bundle);

                }
            });
        } else if (goodsObj instanceof MyShoppingCartInfo.SuitsGoodsBean) {
            final MyShoppingCartInfo.SuitsGoodsBean suitBean = (MyShoppingCartInfo.SuitsGoodsBean) goodsObj;
            // For suits the gift count goes into specAttribute, but goodsItem shows the suit's
            // piece count for suits instead.
            goods_title = suitBean.getSuit_name();
            if (suitBean.getGift() != null && !suitBean.getGift().isEmpty()) {
                specAttribute = String.valueOf(suitBean.getGift().size());
            }
            shop_price = suitBean.getSuit_price();
            default_img = suitBean.getSuits_img();
            number = suitBean.getGoods_number();
            if (suitBean.getGift() != null && !suitBean.getGift().isEmpty()) {
                giftSize = suitBean.getGift().size();
            }
            llGoodsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();

                    bundle.putInt("suitId", suitBean.getId());
                    ActivityUtil.openActivity(SuitDetailsActivity.class, bundle);

                }
            });


        }

        goodsItem(activity, llGoodsView, goodsObj, goods_title, specAttribute, shop_price, default_img, number, giftSize);
        return llGoodsView;

    }

    /**
     * Builds the row for a picked exchange item. The convert tag is what the pick, quantity and
     * check handlers search for when removing it; the delete button here also drops the map entry
     * and recomputes totals.
     */
    private View getConverGoodsItemView(final int activityId, FareChangeGoods goods, final ConvertGoodsAdapter convertGoodsAdapter) {
        LinearLayout llGoodsView = (LinearLayout) mInflater.inflate(R.layout.shop_car_convert_goods_item, null);
        llGoodsView.setTag("convert");

        llGoodsView.findViewById(R.id.fl_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) llGoodsView.getParent()).removeView(llGoodsView);
                convertGoodss.remove(activityId);
                getCountPrice();

            }
        });

        GoodsTitleView goodsTitleView = (GoodsTitleView) llGoodsView.findViewById(R.id.gtl_goods_title);
        goodsTitleView.setTagAndTitle(null, goods.getGoods_title());

        ImageView ivGoodsImg = (ImageView) llGoodsView.findViewById(R.id.iv_goods_img);
        ImageLoaderHepler.displayImage(getActivity(), goods.getDefault_img(), ivGoodsImg);

        TextView tvSepc = (TextView) llGoodsView.findViewById(R.id.tv_sepc);
        tvSepc.setText(String.format("规格:%s", " "));

        TextView tvOldPrice = (TextView) llGoodsView.findViewById(R.id.tv_old_goods_price);
        // The market price is struck through beside the exchange price; only the exchange price
        // enters the totals.
        tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvOldPrice.setText(String.format("￥%s", StringUtils.formatPrice(goods.getMarket_price())));

        TextView tvPrice = (TextView) llGoodsView.findViewById(R.id.tv_goods_price);
        tvPrice.setText(String.format("￥%s", StringUtils.formatPrice(goods.getExchange_price())));


        llGoodsView.findViewById(R.id.tv_select_convert_goods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reselecting fetches the list again with the same adapter, and a new pick then
                // replaces this row.
                getFareChangeGoods(activityId, convertGoodsAdapter);
            }
        });
        return llGoodsView;
    }

    /**
     * Binds one goods row and wires its gift link, checkbox and quantity selector. The checkbox is
     * the selection: checked stores the selector value into the bean's num, unchecked stores 0,
     * and every total, order list and delete list reads num.
     */
    private void goodsItem(final MyShoppingCartInfo.ActiveBean activity, LinearLayout llLayout, final Object data, String goods_title, String specAttribute, float shop_price, String default_img, int number, int giftSize) {
        final NumberSelectorView tv_shop_numbersel = (NumberSelectorView) llLayout.findViewById(R.id.tv_shop_numbersel);
        ImageView im_shop_car = (ImageView) llLayout.findViewById(R.id.im_shop_car);
        TextView tv_sepc = (TextView) llLayout.findViewById(R.id.tv_sepc);
        final CheckBox ck_shop_car = (CheckBox) llLayout.findViewById(R.id.ck_shop_car);
        final TextView tv_shop_car_money = (TextView) llLayout.findViewById(R.id.tv_shop_car_money);//商品价格
        GoodsTitleView goodsTitleView = (GoodsTitleView) llLayout.findViewById(R.id.gtl_goods_title);
        final TextView shop_car_send_num = (TextView) llLayout.findViewById(R.id.shop_car_send_num);//赠品数量
        final View giftItemView = llLayout.findViewById(R.id.shop_car_send);
        // With gifts, the converted list is kept as the view's tag and the click handler reads it
        // from there; the quantity handler replaces the tag when the server returns new gifts.
        if (giftSize != 0) {
            shop_car_send_num.setText("赠品 x" + giftSize);
            giftItemView.setTag(getGift(data));
        } else {
            giftItemView.setVisibility(View.GONE);
        }
        giftItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object obj = v.getTag();
                if (obj != null) {
                    @SuppressWarnings("unchecked") ArrayList<ShopCarGiftBean> gift = (ArrayList<ShopCarGiftBean>) obj;
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("gift", gift);
                    LogUtil.d(TAG, "giftgiftgiftgift---》" + gift.toString());
                    ActivityUtil.openActivity(ShopStoryDetailseActivity.ShopCarGiftActivity.class, bundle);

                }

            }
        });

        goodsTitleView.setTagAndTitle(null, goods_title);//商品名称

        tv_shop_car_money.setText("￥" + StringUtils.formatPrice(shop_price));//商品价格
        // Suits show their piece count both as spec text and as the title tag, e.g. a count of 3
        // gives 规格：3件套.
        if (data instanceof MyShoppingCartInfo.SuitsGoodsBean) {
            String suitNum = ((MyShoppingCartInfo.SuitsGoodsBean) data).getSuit_goods_number();
            tv_sepc.setText("规格：" + suitNum + "件套");
            goodsTitleView.setTagAndTitle(suitNum + "件套", goods_title);
        } else {
            tv_sepc.setText("规格：" + specAttribute);
        }

        ImageLoader.getInstance().displayImage(default_img, im_shop_car);

        // The surrounding frame toggles the checkbox, which in turn fires the check listener
        // below.
        llLayout.findViewById(R.id.fl_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ck_shop_car.setChecked(!ck_shop_car.isChecked());
            }
        });


        //商品数量
        tv_shop_numbersel.setValue(number);
        // One-element arrays let the anonymous listeners change these values: lastValue is the
        // last quantity the server accepted, and reverting marks a reset made by this code.
        final int[] lastValue = {number};
        final boolean[] reverting = {false};

        tv_shop_numbersel.setOnExceedMostValueListener(new NumberSelectorView.OnExceedMostValueListener() {
            @Override
            public void onExceedMostValue(boolean isExceedMaxValue) {
                if (isExceedMaxValue) {
                    Toast.makeText(mContext, "最大可选" + tv_shop_numbersel.getValue(), Toast.LENGTH_LONG).show();
                }
                if (!isExceedMaxValue) {
                    Toast.makeText(mContext, "最小数量为" + tv_shop_numbersel.getValue(), Toast.LENGTH_LONG).show();
                }

            }
        });
        tv_shop_numbersel.setOnValueChangerListener(new NumberSelectorView.OnValueChangerListener() {
            @Override
            public void onValueChanger(int value) {
                // Set only while onFail restores the old value, so if setValue reports that change
                // the listener returns instead of sending another request.
                if (reverting[0]) {
                    return;
                }

                // Plain and activity goods use type 0 and suits type 2; any other bean sends id 0
                // and type 0.
                int goodsId = 0;
                int goodsType = 0;
                if (data instanceof MyShoppingCartInfo.GoodsBean) {
                    goodsId = ((MyShoppingCartInfo.GoodsBean) data).getId();
                    goodsType = 0;
                } else if (data instanceof MyShoppingCartInfo.ActiveBean.GoodsListBean) {
                    goodsId = ((MyShoppingCartInfo.ActiveBean.GoodsListBean) data).getId();
                    goodsType = 0;
                } else if (data instanceof MyShoppingCartInfo.SuitsGoodsBean) {
                    goodsType = 2;
                    goodsId = ((MyShoppingCartInfo.SuitsGoodsBean) data).getId();
                }
                LogUtil.d(TAG, "setOnValueChangerListener = goodsId=" + goodsId + ",goodsType= " + goodsType);

                loadingDialog.show();
                GoodsNetService.getInstance(getActivity()).getShopCarSingleInfo(goodsId, goodsType, value, new
                        GetShopCarSingleInfoListener() {
                            @SuppressLint("DefaultLocale")
                            @Override
                            public void onSuccess(NetResponse response, ShopCarSingleInfo info) {
                                loadingDialog.dismiss();
                                // A success makes this quantity the one restored after a later
                                // failure. The returned unit price is written into the bean so the
                                // totals use the server's price.
                                lastValue[0] = value;
                                if (info != null) {
                                    tv_shop_car_money.setText("￥" + StringUtils.formatPrice(info.getShop_price()));//商品价格
                                    List<ShopCarSingleInfo.GiftBean> gift = info.getGift();
                                    if (gift != null && !gift.isEmpty()) {
                                        giftItemView.setVisibility(View.VISIBLE);
                                        shop_car_send_num.setText(String.format("赠品 x%d", gift.size()));
                                        ArrayList<ShopCarGiftBean> beanList = new ArrayList<ShopCarGiftBean>();
                                        LogUtil.d(TAG, beanList.toString());
                                        for (int i = 0; i < gift.size(); i++) {
                                            beanList.add(new ShopCarGiftBean(gift.get(i).getDefault_img(), gift.get(i).getGoods_title(), gift
                                                    .get(i).getId(), gift.get(i).getSpecAttribute()));
                                        }
                                        if (!beanList.isEmpty()) {

                                            giftItemView.setTag(beanList);
                                        }

                                    } else {
                                        giftItemView.setVisibility(View.GONE);
                                    }

                                    // num changes only for checked rows; an unchecked row keeps
                                    // num 0 and stays out of the totals even though its selector
                                    // shows the new quantity.
                                    if (data instanceof MyShoppingCartInfo.GoodsBean) {
                                        MyShoppingCartInfo.GoodsBean bean = (MyShoppingCartInfo.GoodsBean) data;
                                        bean.setShop_price(info.getShop_price());
                                        if (ck_shop_car.isChecked()) {
                                            bean.setNum(value);
                                            getCountPrice();
                                        }

                                    } else if (data instanceof MyShoppingCartInfo.ActiveBean.GoodsListBean) {
                                        MyShoppingCartInfo.ActiveBean.GoodsListBean bean = (MyShoppingCartInfo.ActiveBean.GoodsListBean) data;
                                        bean.setShop_price(info.getShop_price());
                                        if (ck_shop_car.isChecked()) {
                                            bean.setNum(value);
                                            // If the new quantity drops the activity's checked
                                            // subtotal below achieve_price, its exchange row and
                                            // map entry are removed before the totals are
                                            // recomputed. Example: threshold 200 and two units at
                                            // 120 reduced to one leaves 120, so the exchange pick
                                            // is dropped.
                                            if (activity != null && getActivityPrice(activity) < activity.getAchieve_price()) {
                                                ViewGroup actLayout = (ViewGroup) llLayout.getParent();
                                                View convertView = actLayout.findViewWithTag("convert");
                                                if (convertView != null) {
                                                    actLayout.removeView(convertView);
                                                    convertGoodss.remove(activity.getId());
                                                }
                                            }
                                            getCountPrice();
                                        }
                                    } else if (data instanceof MyShoppingCartInfo.SuitsGoodsBean) {

                                        MyShoppingCartInfo.SuitsGoodsBean bean = (MyShoppingCartInfo.SuitsGoodsBean) data;
                                        bean.setSuit_price(info.getSuit_price());
                                        if (ck_shop_car.isChecked()) {
                                            bean.setNum(value);
                                            getCountPrice();
                                        }

                                    }
                                }
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                loadingDialog.dismiss();
                                ToastUtils.show(getActivity(), msg);
                                // The selector goes back to the last accepted quantity; totals
                                // stay as they were because num was not changed.
                                reverting[0] = true;
                                tv_shop_numbersel.setValue(lastValue[0]);
                                reverting[0] = false;
                            }
                        });
            }
        });


        ck_shop_car.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking a row may complete the set, so the master box is re-evaluated.
                // Unchecking can never leave all rows checked, so both master boxes are cleared
                // directly.
                if (isChecked) {
                    checkAllChecked();
                    if (data instanceof MyShoppingCartInfo.GoodsBean) {
                        ((MyShoppingCartInfo.GoodsBean) data).setNum(tv_shop_numbersel.getValue());
                    } else if (data instanceof MyShoppingCartInfo.ActiveBean.GoodsListBean) {
                        ((MyShoppingCartInfo.ActiveBean.GoodsListBean) data).setNum(tv_shop_numbersel.getValue());
                    } else if (data instanceof MyShoppingCartInfo.SuitsGoodsBean) {
                        ((MyShoppingCartInfo.SuitsGoodsBean) data).setNum(tv_shop_numbersel.getValue());
                    }
                } else {
                    ck_deteled_shop.setChecked(false);
                    cb_all_checked.setChecked(false);
                    if (data instanceof MyShoppingCartInfo.GoodsBean) {
                        ((MyShoppingCartInfo.GoodsBean) data).setNum(0);
                    } else if (data instanceof MyShoppingCartInfo.ActiveBean.GoodsListBean) {
                        ((MyShoppingCartInfo.ActiveBean.GoodsListBean) data).setNum(0);
                    } else if (data instanceof MyShoppingCartInfo.SuitsGoodsBean) {
                        ((MyShoppingCartInfo.SuitsGoodsBean) data).setNum(0);
                    }

                }
                // Unchecking, or a checked subtotal still too small, can leave the activity below
                // its threshold; the exchange row is then removed from this row's parent, the
                // ll_goods_list where it was added.
                if (activity != null) {
                    float actCountPrice = getActivityPrice(activity);
                    if (actCountPrice < activity.getAchieve_price()) {
                        ViewGroup actLayout = (ViewGroup) llLayout.getParent();
                        View view = actLayout.findViewWithTag("convert");
                        if (view != null) {
                            actLayout.removeView(view);
                            convertGoodss.remove(activity.getId());
                        }
                    }
                }

                getCountPrice();

            }
        });
    }

    /**
     * Copies the row's gift list into ShopCarGiftBean objects for the gift screen; suit gifts use
     * details_id as the id, the others use id. goodsItem calls this only when giftSize is
     * non-zero, so the list read here is non-empty.
     */
    private ArrayList<ShopCarGiftBean> getGift(Object data) {
        ArrayList<ShopCarGiftBean> beanList = new ArrayList<ShopCarGiftBean>();
        LogUtil.d(TAG, beanList.toString());

        if (data instanceof MyShoppingCartInfo.ActiveBean.GoodsListBean) {
            //活动商品
            List<MyShoppingCartInfo.ActiveBean.GoodsListBean.GiftBean> actGiftBeanList = ((MyShoppingCartInfo.ActiveBean
                    .GoodsListBean) data).getGift();
            for (int i = 0; i < actGiftBeanList.size(); i++) {
                beanList.add(new ShopCarGiftBean(actGiftBeanList.get(i).getDefault_img(), actGiftBeanList.get(i).getGoods_title(),
                        actGiftBeanList.get(i).getId(), actGiftBeanList.get(i).getSpecAttribute()));
            }

        }
        if (data instanceof MyShoppingCartInfo.SuitsGoodsBean) {
            //套装商品
            List<MyShoppingCartInfo.SuitsGoodsBean.GiftBean> suitGiftBeanList = ((MyShoppingCartInfo.SuitsGoodsBean) data)
                    .getGift();
            for (int i = 0; i < suitGiftBeanList.size(); i++) {
                beanList.add(new ShopCarGiftBean(suitGiftBeanList.get(i).getDefault_img(),
                        suitGiftBeanList.get(i).getGoods_title(),
                        suitGiftBeanList.get(i).getDetails_id(), suitGiftBeanList.get(i).getSpecAttribute()));
            }

        }

        if (data instanceof MyShoppingCartInfo.GoodsBean) {
            List<MyShoppingCartInfo.GoodsBean.GiftBean> giftBeanList = ((MyShoppingCartInfo.GoodsBean) data).getGift();
            for (int i = 0; i < giftBeanList.size(); i++) {
                beanList.add(new ShopCarGiftBean(giftBeanList.get(i).getDefault_img(),
                        giftBeanList.get(i).getGoods_title(),
                        giftBeanList.get(i).getId(), giftBeanList.get(i).getSpecAttribute()));
            }

        }

        return beanList;
    }

    /**
     * Sums checked plain goods, priced activities, suits and every exchange pick into the payable
     * total, then shows it with the savings. getActivityCountPrice must run before the savings
     * loop because it stores each full-reduction and fixed-price activity's jianPrice. Example:
     * goods 2×30=60, a full-reduction group of 120 with threshold 100 and reduction 20 giving 100,
     * one exchange pick at 10: total 170, savings 20, gross 190.
     */
    private float getCountPrice() {
        float goodsPrice = getGoodsCountPrice();
        float actPrice = getActivityCountPrice();
        float suitsPrice = getSuitsCountPrice();
        float jianPrice = 0;
        List<MyShoppingCartInfo.ActiveBean> actBeanList = shoppingCartInfo.getActive();
        if (actBeanList != null && !actBeanList.isEmpty()) {
            for (MyShoppingCartInfo.ActiveBean actBean : actBeanList) {
                jianPrice += actBean.getJianPrice();
            }

        }

        float convertGoodsCountPrice = 0;
        if (convertGoodss != null && !convertGoodss.isEmpty()) {
            Set<Map.Entry<Integer, FareChangeGoods>> entrySet = convertGoodss.entrySet();
            for (Iterator<Map.Entry<Integer, FareChangeGoods>> it = entrySet.iterator(); it.hasNext(); ) {
                Map.Entry<Integer, FareChangeGoods> entry = it.next();
                FareChangeGoods value = entry.getValue();
                convertGoodsCountPrice += value.getExchange_price();

            }
        }
        LogUtil.d(TAG, "goodsPrice=" + goodsPrice + "---actPrice=" + actPrice + "---suitsPrice=" + suitsPrice + "---convertGoodsCountPrice=" +
                convertGoodsCountPrice);
        float countPrice = goodsPrice + actPrice + suitsPrice + convertGoodsCountPrice;
        tv_shop_allprice.setText(String.format("合计：￥%s", StringUtils.formatPrice(countPrice)));
        tv_shop_newprice.setText(String.format("总额：￥%s  立减:￥%s", StringUtils.formatPrice(countPrice + jianPrice), StringUtils.formatPrice
                (jianPrice)));
        return countPrice;
    }

    /**
     * Unchecked beans have num 0, so only checked goods count; e.g. 2 units at 25.5 add 51.
     */
    public float getGoodsCountPrice() {

        float countPrice = 0;
        List<MyShoppingCartInfo.GoodsBean> goods = shoppingCartInfo.getGoods();
        LogUtil.d(TAG, "countPrice=" + goods);
        if (goods != null && !goods.isEmpty()) {
            for (MyShoppingCartInfo.GoodsBean bean : goods) {
                countPrice += bean.getNum() * bean.getShop_price();
            }
        }
        return countPrice;
    }

    /**
     * Works like getGoodsCountPrice but multiplies by the suit price.
     */
    public float getSuitsCountPrice() {

        float countSuitsPrice = 0;
        List<MyShoppingCartInfo.SuitsGoodsBean> goods = shoppingCartInfo.getSuitsGoodsBean();
        LogUtil.d(TAG, "countPrice=" + goods);
        if (goods != null && !goods.isEmpty()) {
            for (MyShoppingCartInfo.SuitsGoodsBean bean : goods) {
                countSuitsPrice += bean.getNum() * bean.getSuit_price();
            }
        }
        return countSuitsPrice;
    }

    /**
     * Full-reduction and fixed-price activities use their own pricing; every other type, exchange
     * activities included, is charged at shop price through getActivityPrice.
     */
    private float getActivityCountPrice() {
        float countPrice = 0;
        List<MyShoppingCartInfo.ActiveBean> active = shoppingCartInfo.getActive();
        LogUtil.d(TAG, "active=" + active);
        if (active != null && !active.isEmpty()) {
            for (MyShoppingCartInfo.ActiveBean actBean : active) {
                if (actBean.getPr_type() == ActivityResult.ACTIVITY_TYPE_XSMJ) {
                    countPrice += getManJianActivityPrice(actBean);
                    continue;
                }
                if (actBean.getPr_type() == ActivityResult.ACTIVITY_TYPE_DEXG) {
                    countPrice += getDEXGActivityPrice(actBean);
                    continue;
                }

                countPrice += getActivityPrice(actBean);
            }
        }
        return countPrice;
    }

    /**
     * Checked subtotal of one activity at shop prices with no discount; it also serves as the
     * threshold figure for exchange picks and full reduction.
     */
    private float getActivityPrice(MyShoppingCartInfo.ActiveBean actBean) {
        float countPrice = 0;
        List<MyShoppingCartInfo.ActiveBean.GoodsListBean> goodsList = actBean.getGoodsList();
        if (goodsList != null && !goodsList.isEmpty()) {
            for (MyShoppingCartInfo.ActiveBean.GoodsListBean goodsBean : goodsList) {
                countPrice += goodsBean.getNum() * goodsBean.getShop_price();
            }
        }
        return countPrice;
    }


    /**
     * Prices a fixed-price bundle activity: each complete group of piece_num checked units costs
     * achieve_price, and leftover units are charged at shop price, highest ids first. Example:
     * piece_num 3, achieve_price 100, item A (id 5) at 40 ×2 and B (id 9) at 50 ×2. The 4 units
     * make one group (100) and one leftover taken from B (50), so the price is 150 against a 180
     * subtotal and jianPrice is 30.
     */
    private float getDEXGActivityPrice(MyShoppingCartInfo.ActiveBean actBean) {
        float countPrice = 0;
        List<MyShoppingCartInfo.ActiveBean.GoodsListBean> goodsList = actBean.getGoodsList();
        float actCountPrice = 0;

        if (goodsList != null && !goodsList.isEmpty()) {
            List<MyShoppingCartInfo.ActiveBean.GoodsListBean> temGoodsList = new ArrayList<MyShoppingCartInfo.ActiveBean.GoodsListBean>();
            for (MyShoppingCartInfo.ActiveBean.GoodsListBean bean : goodsList) {
                if (bean.getNum() > 0) {
                    temGoodsList.add(bean);
                }
            }
            float actPrice = actBean.getAchieve_price();//活动价
            int goodsConditionNum = actBean.getPiece_num();//定额数
            LogUtil.d(TAG, "定额条件:满" + actPrice + "选" + goodsConditionNum + "件");
            int goodsCountNum = 0;

            for (MyShoppingCartInfo.ActiveBean.GoodsListBean bean : temGoodsList) {
                goodsCountNum += bean.getNum();
                actCountPrice += bean.getNum() * bean.getShop_price();

            }
            // With piece_num 0 or nothing checked the price stays 0. The unit count is divided as
            // integers before multiplying, so 4 / 3 gives one group.
            if (goodsConditionNum != 0 && !temGoodsList.isEmpty()) {
                countPrice += goodsCountNum / goodsConditionNum * actPrice;
                int singleGoodsNum = goodsCountNum % goodsConditionNum;
                if (singleGoodsNum != 0) {
                    //没有满足定额条件的商品
                    //将商品进行排序
                    if (temGoodsList.size() > 1) {
                        // Sorting by descending id makes the leftover charge independent of the
                        // order in which the server listed the goods.
                        Collections.sort(temGoodsList, new Comparator<MyShoppingCartInfo.ActiveBean.GoodsListBean>() {
                            @Override
                            public int compare(MyShoppingCartInfo.ActiveBean.GoodsListBean o1, MyShoppingCartInfo.ActiveBean.GoodsListBean o2) {
                                return o2.getId() - o1.getId();
                            }
                        });
                    }


                    //按商品倒叙，从id高的开始取


                    for (MyShoppingCartInfo.ActiveBean.GoodsListBean bean : temGoodsList) {
                        LogUtil.d(TAG, "sortList: id= " + bean.getId() + ",price = " + bean.getShop_price() + ",goodsNum = " + bean
                                .getNum());
                    }
                    //取出排序了的商品
                    LogUtil.d(TAG, "singleGoodsNum = " + singleGoodsNum + ",temGoodsList.size() = " + temGoodsList.size());
                    // Leftovers are consumed item by item until the remainder is used up; an item
                    // with more units than needed contributes only the remainder.
                    for (int i = 0; i < temGoodsList.size(); i++) {
                        if (singleGoodsNum <= 0) {
                            break;
                        }
                        MyShoppingCartInfo.ActiveBean.GoodsListBean goods = temGoodsList.get(i);
                        if (goods.getNum() <= singleGoodsNum) {
                            countPrice += goods.getNum() * goods.getShop_price();
                            singleGoodsNum -= goods.getNum();
                        } else {
                            countPrice += singleGoodsNum * goods.getShop_price();
                            singleGoodsNum = 0;
                        }
                    }


                }
            }
        }
        LogUtil.d(TAG, "定额选购价格:" + countPrice);
        // Savings are the shop-price subtotal minus the bundle price, floored at 0 for the case
        // where the bundle costs more.
        actBean.setJianPrice(Math.max(0, actCountPrice - countPrice));
        return countPrice;
    }

    /**
     * Applies the reduction once, not once per multiple of the threshold, and stores it as
     * jianPrice for getCountPrice.
     */
    private float getManJianActivityPrice(MyShoppingCartInfo.ActiveBean actBean) {
        float countPrice = getActivityPrice(actBean);
        // The test is inclusive. With achieve_price 100 and reduce_price 20, a subtotal of
        // exactly 100 becomes 80, while 120 becomes 100 with jianPrice 20.
        if (countPrice >= actBean.getAchieve_price()) {
            countPrice -= actBean.getReduce_price();
            actBean.setJianPrice(actBean.getReduce_price());
        } else {
            actBean.setJianPrice(0);
        }

        return countPrice;
    }


    /**
     * Each call builds a new bottom popup around a two-column grid. The adapter is attached only
     * on the first layout pass, after the content has been sized to two thirds of the screen
     * height (1920 px gives 1280); the listener removes itself, so this happens once per popup.
     */
    private void showConvertGoodsPop(List<FareChangeGoods> fareChangeGoodses, ConvertGoodsAdapter mAdapter) {
        convertGoodsPop = new BottomPopupWindon((Activity) mContext);
        View inflate = mInflater.inflate(R.layout.pop_shopcar_convert, null);
        final RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.rcl_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.addItemDecoration(new GridCentenDecoration(5, Color.GRAY));

        mAdapter.resetData(fareChangeGoodses);
        convertGoodsPop.setContentView(inflate);
        inflate.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                inflate.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = WindownUtils.getScreenHeight(mContext);
                int dialogHeight = height * 2 / 3;
                ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
                layoutParams.height = dialogHeight;
                inflate.requestLayout();
                recyclerView.setAdapter(mAdapter);
            }
        });
        convertGoodsPop.show();
    }

    /**
     * Loads the exchange candidates for an activity id and shows them with the given adapter;
     * picks reach the item listener set on that adapter in getActivityView.
     */
    private void getFareChangeGoods(int id, final ConvertGoodsAdapter adapter) {
        loadingDialog.show();
        GoodsNetService.getInstance(getActivity()).getFareChangeGoods(id, new FareChangeGoodsListener() {
            @Override
            public void onSuccess(List<FareChangeGoods> fareChangeGoodses) {
                loadingDialog.dismiss();
                LogUtil.d(TAG, fareChangeGoodses.toString());

                showConvertGoodsPop(fareChangeGoodses, adapter);

            }

            @Override
            public void onFail(int resultCode, String msg) {
                loadingDialog.dismiss();

                ToastUtils.show(getActivity(), msg);

            }
        });
    }

    /**
     * One listener serves both bars. findViewById on the clicked view searches only that view's
     * subtree, so cb_all_checked must sit inside llAllCheck and ck_deteled_shop inside rlDelete.
     * Setting each row's checkbox fires its check listener whenever the state changes, and that
     * listener updates num and the totals for the row.
     */
    private void setAllCheckListener() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CheckBox checkBox;
                if (editType == EDIT_TYPE_NORMAL) {
                    checkBox = (CheckBox) v.findViewById(R.id.cb_all_checked);


                } else {
                    checkBox = (CheckBox) v.findViewById(R.id.ck_deteled_shop);

                }
                checkBox.setChecked(!checkBox.isChecked());
                boolean checked = checkBox.isChecked();
                for (int i = 0; i < layoutView.size(); i++) {
                    LogUtil.d(TAG, "布局长度=" + layoutView.size());

                    CheckBox cg = (CheckBox) layoutView.get(i).findViewById(R.id.ck_shop_car);
                    cg.setChecked(checked);
                }
            }
        };
        llAllCheck.setOnClickListener(clickListener);
        rlDelete.setOnClickListener(clickListener);
    }

    /**
     * Marks the master box of the current mode checked only when every row is checked, stopping at
     * the first unchecked row. With no rows the box is left unchanged.
     */
    public void checkAllChecked() {
        LogUtil.d(TAG, "editType=" + editType);
        CheckBox checkBox;
        if (editType == EDIT_TYPE_EDIT) {
            checkBox = ck_deteled_shop;
        } else {
            checkBox = cb_all_checked;
        }
        for (int i = 0; i < layoutView.size(); i++) {
            CheckBox checkBox1 = (CheckBox) layoutView.get(i).findViewById(R.id.ck_shop_car);
            LogUtil.d(TAG, "checkBOx12=" + checkBox1.isChecked());
            if (!checkBox1.isChecked()) {
                checkBox.setChecked(false);
                break;
            } else {
                checkBox.setChecked(true);
            }
        }
    }

    /**
     * Adds checked activity goods at index 0 with type code 0, which reverses their order.
     */
    private void getActShopList(ArrayList<PostGoodsBean> goods) {
        List<MyShoppingCartInfo.ActiveBean> active = shoppingCartInfo.getActive();

        if (active != null && !active.isEmpty()) {
            for (int i = 0; i < active.size(); i++) {
                List<MyShoppingCartInfo.ActiveBean.GoodsListBean> goodsList = active.get(i).getGoodsList();
                if (goodsList != null && !goodsList.isEmpty()) {
                    for (int k = 0; k < goodsList.size(); k++) {
                        if (goodsList.get(k).getNum() > 0) {
                            goods.add(0, new PostGoodsBean(goodsList.get(k).getId(), goodsList.get(k).getNum(), 0));
                        }

                    }

                }
            }
            LogUtil.d(TAG, "getActShopList->postGoods" + goods);


        }
    }

    /**
     * Adds checked plain goods at index 0 with type code 0, which reverses their order.
     */
    private void getShopList(ArrayList<PostGoodsBean> goodsBeen) {
        List<MyShoppingCartInfo.GoodsBean> goods = shoppingCartInfo.getGoods();
        if (goods != null && !goods.isEmpty()) {
            for (int i = 0; i < goods.size(); i++) {
                if (goods.get(i).getNum() > 0) {
                    goodsBeen.add(0, new PostGoodsBean(goods.get(i).getId(), goods.get(i).getNum(), 0));
                }
            }
            LogUtil.d(TAG, "getShopList->postGoods" + goodsBeen);
        }
    }


    /**
     * The last cart response. Its beans carry the num values set by the row handlers, and every
     * price and list builder reads it; each reload replaces it.
     */
    MyShoppingCartInfo shoppingCartInfo;
    /**
     * Exchange pick per activity id, created on the first pick and cleared on each reload; it is
     * summed into the totals and appended to orders.
     */
    private Map<Integer, FareChangeGoods> convertGoodss;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 10000 reloads the cart on RESULT_OK and otherwise shows the
        // not-logged-in error page.
        if (requestCode == 10000) {
            if (resultCode == Activity.RESULT_OK) {
                myShoppingCartInfo();

            } else {
                loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOAD_ERROR, "未登录");
            }
        }
    }

}

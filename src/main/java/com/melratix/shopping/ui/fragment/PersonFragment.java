/*
 * Builds the account page: a profile header, a grid of recommended goods loaded page by page, a
 * rotating strip of recent shipments, and a panel of shortcuts that open orders, settings, web
 * pages, sharing or a member-code popup. When the view is created, initview binds the widgets and
 * starts three requests: latest shipments, user info and ranked goods; onResume repeats the user
 * info request. Tapping a shipment sends every tracking number held in waynums to the details
 * endpoint. Each returned result becomes a page in listViews, and a ViewPager popup then opens at
 * the tapped index. Most shortcuts must first pass checkLogined, which sends logged-out users to
 * the login screen.
 */
package com.melratix.shopping.ui.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melratix.base.constant.UrlConstant;
import com.melratix.network.base.StringResultListener;
import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.R;
import com.melratix.shopping.net.BasisService;
import com.melratix.shopping.net.GoodsNetService;
import com.melratix.shopping.net.UserNetService;
import com.melratix.shopping.net.bean.ExpressinfoBean;
import com.melratix.shopping.net.bean.LogsticsBean;
import com.melratix.shopping.net.bean.RandDataList;
import com.melratix.shopping.net.bean.UserInfoBean;
import com.melratix.shopping.net.listener.ExpressinfoBeanListener;
import com.melratix.shopping.net.listener.LogsticsBeanListener;
import com.melratix.shopping.net.listener.RandDataListListener;
import com.melratix.shopping.net.listener.UserInfoBeanListener;
import com.melratix.shopping.ui.activity.AccountSecurityActuvity;
import com.melratix.shopping.ui.activity.CashierActivity;
import com.melratix.shopping.ui.activity.LoginQQActivity;
import com.melratix.shopping.ui.activity.NewGroupActivity;
import com.melratix.shopping.ui.activity.NewGroupMineActivity;
import com.melratix.shopping.ui.activity.OrderDetailsActivity;
import com.melratix.shopping.ui.activity.UnifyPayActivity;
import com.melratix.shopping.ui.activity.WebViewActivity;
import com.melratix.shopping.ui.activity.personmenu.MangerAdressActivity;
import com.melratix.shopping.ui.activity.personmenu.MyOrderActivity;
import com.melratix.shopping.ui.activity.personmenu.PersonMans;
import com.melratix.shopping.ui.activity.personmenu.PersonMemberActivity;
import com.melratix.shopping.ui.activity.personmenu.PersonPoints;
import com.melratix.shopping.ui.activity.personmenu.PersonSetActivity;
import com.melratix.shopping.ui.activity.personmenu.PersonStamps;
import com.melratix.shopping.ui.adapter.LogisticsDetailsPopwindowAdapter;
import com.melratix.shopping.ui.adapter.MyPageAdapter;
import com.melratix.shopping.ui.view.BasePopupWindon;
import com.melratix.shopping.ui.view.CircleImageView;
import com.melratix.shopping.ui.view.RecommendGoodsGridView;
import com.melratix.shopping.ui.view.SharePopupWindow;
import com.melratix.shopping.ui.view.UpView;
import com.melratix.shopping.ui.view.ZoomOutPageTransformer;
import com.melratix.shopping.utils.ImageLoaderHepler;
import com.melratix.shopping.utils.SharedUtils;
import com.melratix.ui.pullrefresh.PullToRefreshBase;
import com.melratix.ui.pullrefresh.PullToRefreshScrollView;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.ToastUtils;
import com.melratix.util.WindownUtils;
import com.melratix.zxing_library.EncodeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the single click listener for every shortcut that initview registers; onClick dispatches
 * on the view id.
 */
public class PersonFragment extends Fragment implements OnClickListener {


    CircleImageView person_icon;
    TextView tv_person_name;
    TextView person_member;
    PullToRefreshScrollView pull_person_scllow;
    RecommendGoodsGridView rankGoodsRecyclerView;

    /**
     * Screen width and height in pixels, filled from the display metrics in initview.
     */
    int mwidth;
    int mheight;

    /**
     * Created lazily by the first WeChat share action and then reused by both WeChat share paths,
     * so registerApp runs only once per fragment instance.
     */
    IWXAPI iwxapi;
    /**
     * Created lazily by the first QQ share and kept for later shares.
     */
    Tencent mTencent;
    UpView upview1;
    ViewPager pager;
    MyPageAdapter adapter;
    LogisticsDetailsPopwindowAdapter ladapter;
    /**
     * Detail pages for the popup pager. initDataSum creates this list when it is null and appends
     * to it, and both the close button and the dismiss listener set it back to null, so each popup
     * starts from a fresh list.
     */
    ArrayList<View> listViews;
    /**
     * Reassigned by every getViewWuLiu call, so after a batch is built it refers to the
     * RecyclerView of the last page created.
     */
    RecyclerView rel;
    /**
     * Index of the shipment the user tapped in the strip; logisticsDetails uses it as the first
     * pager item, which relies on the details list coming back in the same order as the numbers in
     * waynums.
     */
    int current;
    List<View> views = new ArrayList<>();
    /**
     * Comma-joined tracking numbers of the latest shipments, each followed by a comma; for numbers
     * A1 and B2 it becomes "A1,B2,".
     */
    String waynums = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment framework adds the
        // returned view to the container itself.
        View view = inflater.inflate(R.layout.fragment_person, container, false);
        initview(view);
        return view;
    }

    /**
     * Asks for the newest shipments. A null result hides the strip, and a failure leaves the strip
     * as it is.
     */
    private void initdata() {
        BasisService.getInstance(getActivity()).get_newest_express(new LogsticsBeanListener() {
            @Override
            public void onSuccess(final List<LogsticsBean> result) {
                if (result == null) {
                    upview1.setVisibility(View.GONE);
                } else {
                    // setView runs inside the network callback and touches upview1, so initview
                    // assigns upview1 before calling this method.
                    setView(result);
                }
            }
            @Override
            public void onFail(int code, String desc) {

            }
        });
    }

    /**
     * Rebuilds the shipment strip from the result list: it first rebuilds waynums, then makes one
     * page per pair of shipments, and finally hands the pages to UpView.
     */
    private void setView(final List<LogsticsBean> result) {
        LogUtil.d("LogsticsBean", "LogsticsBean=====" + result);
        for (int j = 0; j < result.size(); j++) {
            // The first entry replaces whatever waynums held before, so numbers from an earlier
            // call do not carry over. Later entries are appended, each with its trailing comma.
            if (j == 0) {
                waynums = result.get(j).getExpress_num().concat(",");
            } else {
                waynums = waynums + result.get(j).getExpress_num().concat(",");
            }
        }
        views.clear();
        // The step of 2 puts two shipments on each page. With 5 results, pages start at i = 0, 2
        // and 4, and the last page holds only one shipment.
        for (int i = 0; i < result.size(); i = i + 2) {
            // A final copy of i, so the click listeners below capture the index of this page.
            final int position = i;
            LinearLayout moreView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_wuliu_view, null);
            TextView adress = (TextView) moreView.findViewById(R.id.tv_logstics_adress);
            TextView adress1 = (TextView) moreView.findViewById(R.id.tv_logstics_adress1);
            TextView time = (TextView) moreView.findViewById(R.id.tv_logistics_time);
            TextView time1 = (TextView) moreView.findViewById(R.id.tv_logistics_time1);
            ImageView image = (ImageView) moreView.findViewById(R.id.image_logistics);
            ImageView image1 = (ImageView) moreView.findViewById(R.id.image_logistics1);
            TextView type = (TextView) moreView.findViewById(R.id.tv_logstics_type);
            TextView type1 = (TextView) moreView.findViewById(R.id.tv_logstics_type1);
            // Tapping a shipment only starts the details request; the popup itself opens later,
            // from the callback, through initDataSum.
            moreView.findViewById(R.id.rl).setOnClickListener(new OnClickListener() {//第一个View
                @Override
                public void onClick(View view) {
                    ToastUtils.show(getActivity(), result.get(position).getExpress_num());
                    initListViews();
                    // current is set right after the request is sent, and it is read only when the
                    // callback calls logisticsDetails.
                    current = position;
                    ToastUtils.show(getActivity(),result.get(position).getExpress_num());
                }
            });
            moreView.findViewById(R.id.rl2).setOnClickListener(new OnClickListener() {//第二个View
                @Override
                public void onClick(View view) {
                    // This listener can fire only when rl2 is visible, which happens only when a
                    // second shipment exists at position + 1.
                    ToastUtils.show(getActivity(), result.get(position + 1).getExpress_num());
                    initListViews();
                    current = position + 1;
                    ToastUtils.show(getActivity(),result.get(position+1).getExpress_num());
                }
            });
            LogUtil.d("LogsticsBean", "LogsticsBean=====" + waynums);
            adress.setText(result.get(position).getExpress_station());
            time.setText(result.get(position).getExpress_time());
            ImageLoader.getInstance().displayImage(result.get(position).getGoods_img(), image);
            // Maps express_state values 0 to 4 to a status label. Any other value leaves the label
            // with the text it had when inflated.
            switch (result.get(position).getExpress_state()) {
                case 0:
                    type.setText("未发货");
                    break;
                case 1:
                    type.setText("在途中");
                    break;
                case 2:
                    type.setText("已签收");
                    break;
                case 3:
                    type.setText("问题件");
                    break;
                case 4:
                    type.setText("其他");
                    break;
            }
            // Fills the second slot only when the list has another entry after i; otherwise rl2 is
            // hidden below.
            if (result.size() > i + 1) {
                // Here i + 1 and position + 1 refer to the same entry, because position is a copy
                // of i.
                adress1.setText(result.get(i + 1).getExpress_station());
                time1.setText(result.get(position + 1).getExpress_time());
                ImageLoader.getInstance().displayImage(result.get(position + 1).getGoods_img(), image1);
                switch (result.get(position + 1).getExpress_state()) {
                    case 0:
                        type1.setText("未发货");
                        break;
                    case 1:
                        type1.setText("在途中");
                        break;
                    case 2:
                        type1.setText("已签收");
                        break;
                    case 3:
                        type1.setText("问题件");
                        break;
                    case 4:
                        type1.setText("其他");
                        break;
                }
            } else {

                moreView.findViewById(R.id.rl2).setVisibility(View.GONE);
            }

            // views is a field that is cleared at the start of each call, so it holds only this
            // call's pages.
            views.add(moreView);

        }
        // With an empty result the loops add nothing, so UpView receives an empty page list.
        upview1.setViews(views);

    }


    /**
     * Shows the shipment detail pager in a popup four fifths the size of the screen. The division
     * comes before the multiplication and is done in integers: a width of 1082 gives 1082 / 5 =
     * 216, times 4 = 864.
     */
    private void logisticsDetails() {
        final BasePopupWindon basePopup = new BasePopupWindon(getActivity(),
                WindownUtils.getScreenWidth(getActivity()) / 5 * 4,
                WindownUtils.getScreenHeight(getActivity()) / 5 * 4);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_logstics_viewpager, null);
        pager = (ViewPager) view.findViewById(R.id.pager);
        view.findViewById(R.id.close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button clears the same state as the dismiss listener before
                // dismissing. Both handlers clear the RecyclerView and drop listViews, so running
                // both has no further effect.
                rel.removeAllViews();
                listViews = null;
                basePopup.dismiss();
            }
        });
        basePopup.setOnDismissListener(new BasePopupWindon.OnDismissListener() {
            @Override
            public void onDismiss(BasePopupWindon bottomPopupWindon) {
                rel.removeAllViews();
              listViews = null;
            }
        });
        // Opens the order list on the same tab as the shortcut does, and only for logged-in users.
        view.findViewById(R.id.tv_look_all).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogined()) {
                    // Same tag as the mine_get entry in onClick.
                    toOrderActivity(OrderFragment.TAG_RECEIVE_GOODS);
                }
            }
        });
        pager.setOnPageChangeListener(pageChangeListener);
        // The adapter takes listViews as built by initDataSum, so this method has to run after
        // those pages exist, as initDataSum ensures.
        adapter = new MyPageAdapter(listViews);
        pager.setAdapter(adapter);
        // Opens the pager on the page of the tapped shipment, not on the first page.
        pager.setCurrentItem(current);
        pager.setPageTransformer(true, new ZoomOutPageTransformer());
        basePopup.setContentView(view);
        basePopup.show(Gravity.CENTER);
    }

    /**
     * Requests details for every number in waynums, not only the tapped one. An empty or null
     * result, or a failure, leaves the popup closed; failures are only logged.
     */
    private void initListViews() {

        BasisService.getInstance(getActivity()).get_newest_expressinfo(waynums, new ExpressinfoBeanListener() {
            @Override
            public void onSuccess(List<ExpressinfoBean> result) {
                if (result != null && !result.isEmpty()) {
                    initDataSum(result);
                    LogUtil.d("ExpressinfoBean", "ExpressinfoBean====" + result.toString());
                }

            }

            @Override
            public void onFail(int resultCode, String msg) {
                LogUtil.d("ExpressinfoBean", msg);

            }
        });

    }

    /**
     * Turns each detail result into a pager page, appending to listViews, then opens the popup.
     * Because the list is set to null on dismiss, a later tap builds a new list instead of adding
     * to the old one.
     */
    private void initDataSum(List<ExpressinfoBean> result) {
        if (listViews == null) {
            listViews = new ArrayList<>();
        }
        for (int i = 0; i < result.size(); i++) {
            listViews.add(getViewWuLiu(result.get(i)));
        }
        logisticsDetails();

    }

    /**
     * Builds one detail page for a shipment: its status label, the goods description, the carrier
     * name with the tracking number, the goods image, and a RecyclerView listing the express_data
     * entries.
     */
    private View getViewWuLiu(final ExpressinfoBean expressinfoBean) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_logistics, null);
        // MATCH_PARENT layout params let each page fill the ViewPager, because the view was
        // inflated with a null parent and so has no params of its own.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView tv_pop_station = (TextView) view.findViewById(R.id.tv_pop_station);
        TextView tv_goods_title = (TextView) view.findViewById(R.id.tv_goods_title);
        TextView tv_logstics_num = (TextView) view.findViewById(R.id.tv_logstics_num);
        TextView tv_three = (TextView) view.findViewById(R.id.tv_three);
        ImageView image_logistics = (ImageView) view.findViewById(R.id.image_logistics);
        // Uses the same 0 to 4 state mapping as the strip; other values leave the label as
        // inflated.
        switch (expressinfoBean.getExpress_state()) {
            case 0:
                tv_pop_station.setText("未发货");
                break;
            case 1:
                tv_pop_station.setText("在途中");
                break;
            case 2:
                tv_pop_station.setText("已签收");
                break;
            case 3:
                tv_pop_station.setText("问题件");
                break;
            case 4:
                tv_pop_station.setText("其他");
                break;
        }
        tv_goods_title.setText(expressinfoBean.getGoods_desc());
        tv_logstics_num.setText(expressinfoBean.getExpress_name() + ":" + expressinfoBean.getExpress_num());
        tv_three.setText(String.format("本数据由%s提供", expressinfoBean.getExpress_name()));
        ImageLoader.getInstance().displayImage(expressinfoBean.getDefault_img(), image_logistics);
        // ladapter and rel are fields but are overwritten for each page, so they keep only the
        // last page's adapter and list.
        ladapter = new LogisticsDetailsPopwindowAdapter(getActivity(), expressinfoBean.getExpress_data());
        rel = (RecyclerView) view.findViewById(R.id.rcl_recycler);
        rel.setLayoutManager(new LinearLayoutManager(getActivity()));
        rel.setAdapter(ladapter);
        // Tapping the page header opens the order details for this shipment's order_num.
        view.findViewById(R.id.top).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("orderNum", expressinfoBean.getOrder_num());
                ActivityUtil.openActivity(OrderDetailsActivity.class, bundle);

            }
        });

        return view;
    }

    /**
     * Handed to the pager in logisticsDetails; every callback is empty, so page changes trigger no
     * work here.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };


    /**
     * Binds the widgets, registers this fragment as the click listener for every shortcut, records
     * the screen size and starts the first loads.
     */
    private void initview(View view) {
        // upview1 must be assigned before initdata, because the shipment callback reads it.
        upview1 = (UpView) view.findViewById(R.id.upview1);
        initdata();
        pull_person_scllow = (PullToRefreshScrollView) view.findViewById(R.id.pull_person_scllow);
        rankGoodsRecyclerView = (RecommendGoodsGridView) view.findViewById(R.id.rank_goods);

        tv_person_name = (TextView) view.findViewById(R.id.tv_person_name);
        person_member = (TextView) view.findViewById(R.id.person_member);
        person_icon = (CircleImageView) view.findViewById(R.id.person_icon);

        view.findViewById(R.id.person_my_points).setOnClickListener(this);
        view.findViewById(R.id.person_member).setOnClickListener(this);
        view.findViewById(R.id.person_icon).setOnClickListener(this);
        view.findViewById(R.id.person_ewm).setOnClickListener(this);
        view.findViewById(R.id.person_address).setOnClickListener(this);
        view.findViewById(R.id.person_safe).setOnClickListener(this);
        view.findViewById(R.id.person_mystamps).setOnClickListener(this);
        view.findViewById(R.id.mine_order).setOnClickListener(this);
        view.findViewById(R.id.mine_pay).setOnClickListener(this);
        view.findViewById(R.id.mine_get).setOnClickListener(this);
        view.findViewById(R.id.mine_send).setOnClickListener(this);
        view.findViewById(R.id.mine_return).setOnClickListener(this);
        view.findViewById(R.id.mine_appraise).setOnClickListener(this);
        view.findViewById(R.id.person_mores).setOnClickListener(this);
        view.findViewById(R.id.back_top).setOnClickListener(this);
        view.findViewById(R.id.person_group).setOnClickListener(this);
        view.findViewById(R.id.person_notice).setOnClickListener(this);
        view.findViewById(R.id.person_welfare).setOnClickListener(this);
        view.findViewById(R.id.person_details).setOnClickListener(this);
        view.findViewById(R.id.person_phone).setOnClickListener(this);
        view.findViewById(R.id.lin_share).setOnClickListener(this);
        view.findViewById(R.id.lin_self_shopping).setOnClickListener(this);
        view.findViewById(R.id.lin_qmf).setOnClickListener(this);
        view.findViewById(R.id.lin_group).setOnClickListener(this);


        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        mwidth = metric.widthPixels;     // 屏幕宽度（像素）
        mheight = metric.heightPixels;   // 屏幕高度（像素）
        // getUserInfo also runs from onResume, so on first display the user info is requested
        // twice.
        getUserInfo();
        getRankGoods();
        // Only pulling from the end is enabled, so onPullDownToRefresh is never triggered and a
        // pull-up loads more recommended goods.
        pull_person_scllow.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        pull_person_scllow.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getRankGoods();
            }
        });

    }

    /**
     * Requests ranked goods with the argument 1 and appends each non-null result to the grid
     * through addData rather than replacing its content. onRefreshComplete runs on both success
     * and failure, so the pull indicator always stops.
     */
    private void getRankGoods() {
        GoodsNetService.getInstance(getActivity()).getRandDataList(1, new RandDataListListener() {
            @Override
            public void onSuccess(List<RandDataList> mRandDataList) {
                pull_person_scllow.onRefreshComplete();
                if (mRandDataList != null) {
                    LogUtil.d("RandDataList", mRandDataList.toString());
                    rankGoodsRecyclerView.addData(mRandDataList);

                }
            }

            @Override
            public void onFail(int Code, String msg) {
                pull_person_scllow.onRefreshComplete();
            }
        });
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onClick(View v) {
        // Shortcuts marked with checkLogined do nothing beyond the login prompt for logged-out
        // users. back_top, person_phone, person_mores, person_ewm, person_notice and lin_share
        // skip that check.
        switch (v.getId()) {
            case R.id.lin_group:
                if (checkLogined()) {
                    ActivityUtil.openActivity(NewGroupActivity.class);
                }
                break;
            case R.id.back_top:
                // Scrolls the ScrollView inside the pull-to-refresh wrapper, which is the view
                // that holds the content, back to its top.
                pull_person_scllow.getRefreshableView().scrollTo(0, 0);
                break;
            case R.id.person_phone:
                // Asks for confirmation before dialing. The negative button dials and the neutral
                // button only closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("拨打客服电话4000000000");
                builder.setNegativeButton("拨打", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ActivityUtil.callPhone(getActivity(), "4000000000");
                    }
                });
                builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;
            case R.id.person_mores:
                ActivityUtil.openActivity(PersonSetActivity.class, false);
                break;
            // The details row and the avatar open the same profile screen.
            case R.id.person_details:
            case R.id.person_icon:
                if (checkLogined()) {
                    ActivityUtil.openActivity(PersonMans.class, false);
                }

                break;
            case R.id.person_ewm:
                getUserCode(v);
                break;
            case R.id.mine_order:
                if (checkLogined()) {
                    toOrderActivity(OrderFragment.TAG_ALL);
                }

                break;
            case R.id.mine_pay:
                if (checkLogined()) {
                    toOrderActivity(OrderFragment.TAG_NOT_PAY);
                }
                break;
            case R.id.mine_send:
                if (checkLogined()) {
                    toOrderActivity(OrderFragment.TAG_DELIVERY_GOODS);
                }
                break;
            case R.id.mine_get:
                if (checkLogined()) {
                    toOrderActivity(OrderFragment.TAG_RECEIVE_GOODS);
                }
                break;
            case R.id.mine_appraise:
                if (checkLogined()) {
                    toOrderActivity(OrderFragment.TAG_COMMENT);
                }
                break;

            case R.id.mine_return:
                if (checkLogined()) {
                    // Opens the after-sales list as a web page, passing the title and URL through
                    // the bundle.
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("title", "售后服务");
                    bundle1.putString("url", UrlConstant.AFTER_SALE_LIST);
                    ActivityUtil.openActivity(WebViewActivity.class, bundle1);
                }
                break;
            case R.id.person_group:
                if (checkLogined()) {
                    ActivityUtil.openActivity(NewGroupMineActivity.class);
                }
                break;
            case R.id.person_member:
                if (checkLogined()) {
                    ActivityUtil.openActivity(PersonMemberActivity.class);
                }
                break;
            case R.id.person_mystamps:
                if (checkLogined()) {
                    ActivityUtil.openActivity(PersonStamps.class, false);
                }
                break;
            case R.id.person_my_points:
                if (checkLogined()) {
                    ActivityUtil.openActivity(PersonPoints.class, false);
                }
                break;
            case R.id.person_welfare:
                if (checkLogined()) {
                    BSZXApplication.getUserInfo().getId();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "会员福利");
                    bundle.putString("url", UrlConstant.MEMBER_WELFARE_URL);
                    ActivityUtil.openActivity(WebViewActivity.class, bundle);
                }
                break;
            case R.id.person_address:
                if (checkLogined()) {
                    ActivityUtil.openActivity(MangerAdressActivity.class, false);
                }
                break;
            case R.id.person_safe:
                if (checkLogined()) {
                    ActivityUtil.openActivity(AccountSecurityActuvity.class, false);
                }
                break;
            case R.id.person_notice:
                Bundle bundle = new Bundle();
                bundle.putString("title", "售后须知");
                bundle.putString("url", UrlConstant.SALE_NOTICE_URL);
                ActivityUtil.openActivity(WebViewActivity.class, bundle);
                break;
            case R.id.lin_share:
                shareGetGift();
                break;
            case R.id.lin_self_shopping:
                if (checkLogined()) {
                    ActivityUtil.openActivity(CashierActivity.class);
                }
                break;
            case R.id.lin_qmf:
                if (checkLogined()) {
                    ActivityUtil.openActivity(UnifyPayActivity.class);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the share popup. Each WeChat action builds the app logo bitmap and sends the download
     * page, the QQ action passes the same page with a remote image URL, and copyLink puts the
     * download link on the clipboard.
     */
    private void shareGetGift() {
        SharePopupWindow sharePopupWindow = new SharePopupWindow(getActivity());
        sharePopupWindow.setSharedListener(new SharePopupWindow.SharedListener() {
            @Override
            public void sharedToWeiXin() {
                // The API object is created and registered only on first use and is shared with
                // sharedToPengYouQuan.
                if (iwxapi == null) {
                    iwxapi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID",
                            true);
                    iwxapi.registerApp("YOUR_WECHAT_APP_ID");
                }

                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
                SharedUtils.shardWebToWinxinSession(iwxapi, "https://www.shop.example/mobile/download/app.html",
                        "示例购物平台", getResources().getString(R.string.shareDetails), bitmap);
            }

            @Override
            public void sharedToPengYouQuan() {
                if (iwxapi == null) {
                    iwxapi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID",
                            true);
                    iwxapi.registerApp("YOUR_WECHAT_APP_ID");
                }
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
                SharedUtils.shardWebToWinxinTimeLine(iwxapi, "https://www.shop.example/mobile/download/app.html",
                        "示例购物平台", getResources().getString(R.string.shareDetails), bitmap);
            }

            @Override
            public void shardToQQ() {
                if (null == mTencent) {
                    mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity().getApplicationContext());
                }
                SharedUtils.shareToQQ(mTencent, getActivity(), "示例购物平台", getResources().getString(R.string.shareDetails),
                        "https://www.shop.example/mobile/download/app.html", "http://img.shop.example/images/2040/1507887478802472.png");
            }

            @Override
            public void copyLink() {
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText("https://www.shop.example/mobile/download/app.html");
                ToastUtils.show(getActivity(), "复制成功");
            }
        });

        sharePopupWindow.show();
    }

    /**
     * Returns true when application-level user info exists. Otherwise it starts the login screen
     * for a result with request code 10000, shows a toast and returns false, so callers skip their
     * action.
     */
    public boolean checkLogined() {
        if (BSZXApplication.getUserInfo() == null) {
            ActivityUtil.openActivityForResult(LoginQQActivity.class, 10000);
            ToastUtils.show(getActivity(), "请先登录");
            return false;
        }
        return true;
    }

    /**
     * Opens the order list with the tab selected by tag, passed under the key fragmentTag.
     */
    private void toOrderActivity(int tag) {
        Bundle bundle = new Bundle();
        bundle.putInt("fragmentTag", tag);
        Intent intent = new Intent(getActivity(), MyOrderActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the profile header each time the fragment resumes, so a login or logout done on
        // another screen shows up on return.
        getUserInfo();
    }


    /**
     * The member-code popup widgets are fields, but popCode reassigns them each time it builds a
     * popup.
     */
    TextView tvPopCode;

    ImageView imgErm;
    ImageView imgTxm;

    /**
     * Shows the member-code popup. A null QR bitmap aborts with a toast, while a null barcode only
     * leaves its image empty.
     */
    private void popCode(final Bitmap qrImage, final Bitmap cordImage, String result) {
        if (qrImage == null) {
            ToastUtils.show(getActivity(), "获取二维码失败");
            return;
        }
        final BasePopupWindon popupWindon = new BasePopupWindon(getActivity());
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popu_person_ewm, null);
        tvPopCode = (TextView) contentView.findViewById(R.id.tv_person_code);
        imgTxm = (ImageView) contentView.findViewById(R.id.im_person_txm);
        imgErm = (ImageView) contentView.findViewById(R.id.im_person_ewm);

        if (qrImage != null) {
            imgErm.setImageBitmap(qrImage);
        }
        if (cordImage != null) {
            imgTxm.setImageBitmap(cordImage);
        }
        tvPopCode.setText("会员码：" + result);
        popupWindon.setContentView(contentView);
        popupWindon.show(Gravity.CENTER);
        // Both bitmaps are created for this popup alone, so they are recycled when it is dismissed
        // and are not shown again.
        popupWindon.setOnDismissListener(new BasePopupWindon.OnDismissListener() {
            @Override
            public void onDismiss(BasePopupWindon bottomPopupWindon) {
                if (qrImage != null) {
                    qrImage.recycle();

                }
                if (cordImage != null) {
                    cordImage.recycle();

                }
            }
        });
    }

    /**
     * Fetches the member code string and renders it as a 400 by 400 QR image and a 300 by 50
     * barcode before showing the popup. On failure it shows the server message.
     */
    private void getUserCode(View v) {
        UserNetService.getInstance(getActivity()).userCode(new StringResultListener() {
            @Override
            public void onSuccess(String result) {
                Bitmap qrImage = EncodeUtil.createQRImage(result, 400, 400);
                Bitmap cordImage = EncodeUtil.createCord182Image(result, 300, 50);
                LogUtil.d("qrImage", "qrImage==" + qrImage + "cordImage==" + cordImage);
                popCode(qrImage, cordImage, result);
            }

            @Override
            public void onFail(int Code, String msg) {
                ToastUtils.show(getActivity(), msg);
            }
        });
    }

    /**
     * When logged out it fills the header with defaults and makes no request. When logged in, a
     * failed request or a null bean leaves the header as it was.
     */
    private void getUserInfo() {
        if (BSZXApplication.getUserInfo() == null) {
            setPersonData(null);
        } else {

            UserNetService.getInstance(getActivity()).getUserInfo(new UserInfoBeanListener() {
                @Override
                public void onSuccess(UserInfoBean bean) {
                    if (bean != null) {
                        LogUtil.d("UserInfoBean", "UserInfoBean=======" + bean.toString());
                        setPersonData(bean);
                    }
                }

                @Override
                public void onFail(int Code, String msg) {

                }
            });
        }
    }

    /**
     * A null bean selects the default avatar and fixed name and grade texts; otherwise it shows
     * the portrait, nickname and grade name from the bean.
     */
    private void setPersonData(UserInfoBean bean) {
        if (bean == null) {
            person_icon.setImageResource(R.mipmap.default_head);
            tv_person_name.setText("示例商城");
            person_member.setText("普通会员");
        } else {
            ImageLoaderHepler.displayHead(bean.getUser_portrait(), person_icon);
            tv_person_name.setText(bean.getUser_nickname());
            person_member.setText(bean.getGrade_name());
        }
    }


}

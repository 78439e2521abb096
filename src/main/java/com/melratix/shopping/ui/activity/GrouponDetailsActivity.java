/*
 * Shows one group-buy offer, fills it from the group service, and lets the user share it, join
 * another user's open group, view parameters, choose a quantity or specification, add to the cart
 * or go to order filling. `init` reads the group id and type from the launch extras and starts
 * `getGroupDetails`. A successful fetch stores the bean in `mGoods`, fills the views and sets
 * `detailsUrl`; every purchase action waits for that bean. Two tab bars (one inside the scroll
 * content, one pinned duplicate) switch between two WebViews through `selectedTab`, which keeps
 * both bars in step. Scroll position drives the title fade and whether the pinned bar is shown.
 */
package com.melratix.shopping.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.R;
import com.melratix.shopping.eventbus.UpdateShopcar;
import com.melratix.shopping.net.GoodsNetService;
import com.melratix.shopping.net.GroupNetService;
import com.melratix.shopping.net.ShopingCarService;
import com.melratix.shopping.net.bean.GoodsAttribute;
import com.melratix.shopping.net.bean.GoodsParameter;
import com.melratix.shopping.net.bean.GroupDetailsBean;
import com.melratix.shopping.net.bean.PostGoodsBean;
import com.melratix.shopping.net.listener.GetGoodsAttributeListener;
import com.melratix.shopping.net.listener.GroupDetailsBeanListener;
import com.melratix.shopping.net.listener.ShopingCarListener;
import com.melratix.shopping.ui.adapter.TagGoodsAdapter;
import com.melratix.shopping.ui.view.BasePopupWindon;
import com.melratix.shopping.ui.view.BottomPopupWindon;
import com.melratix.shopping.ui.view.CountDownTextView;
import com.melratix.shopping.ui.view.GoodsTitleView;
import com.melratix.shopping.ui.view.LookShopCarPopouwindow;
import com.melratix.shopping.ui.view.LoopViewPage;
import com.melratix.shopping.ui.view.MessageShareMenu;
import com.melratix.shopping.ui.view.NumberSelectorView;
import com.melratix.shopping.ui.view.RecycerViewVerticalItemDecoration;
import com.melratix.shopping.ui.view.ScrollView;
import com.melratix.shopping.ui.view.TagLayout;
import com.melratix.shopping.utils.DelayedAsyncTask;
import com.melratix.shopping.utils.ImageLoaderHepler;
import com.melratix.shopping.utils.StringUtils;
import com.melratix.ui.dialog.LoadingDialog;
import com.melratix.ui.view.LoaddingPageView;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.ToastUtils;
import com.melratix.util.WindownUtils;
import com.melratix.base.constant.UrlConstant;
import com.melratix.shopping.utils.SharedUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GrouponDetailsActivity extends BaseActivity {
    private static final String FRAGMENT_TAG_DETAILS = "details";
    private static final String FRAGMENT_TAG_SPEC = "spet";

    public static final String TAG = "GrouponDetailsActivity";
    /**
     * Vertical offset of the in-content tab bar from the top of the scroll view; 0 means not yet
     * measured, and `setTabLayout` then falls back to `tabLayout.getTop()`.
     */
    private int tabLayoutTop = 0;

    @BindView(R.id.rel_title)
    RelativeLayout relTitle;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.tab_layout_duplicate)
    TabLayout tabLayoutDuplicate;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.iv_goods_tag)
    ImageView ivGoodsTag;
    @BindView(R.id.loop_view_page)
    LoopViewPage loopViewPage;
    @BindView(R.id.goods_title)
    GoodsTitleView goodsTitle;
    @BindView(R.id.tv_goods_sub_name)
    TextView tvGoodsSubName;

    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_to_shop_car)
    TextView tvToShopCar;
    @BindView(R.id.web_details)
    WebView webDetails;
    @BindView(R.id.web_activity_spec)
    WebView webActivitySpec;
    @BindView(R.id.tv_goods_params)
    TextView tvGoodsParams;
    @BindView(R.id.ib_left_icon)
    ImageView ibLeftIcon;

    @BindView(R.id.tv_custome)
    LinearLayout tvCustome;
    @BindView(R.id.rl_bottom)
    LinearLayout rlBottom;
    @BindView(R.id.tv_center)
    TextView tvCenter;

    @BindView(R.id.msm)
    MessageShareMenu msm;
    @BindView(R.id.load_page_view)
    LoaddingPageView loadPageView;
    @BindView(R.id.to_go_mine)
    ImageView toGoMine;

    /**
     * Looked up by hand in `bindViews` rather than through the binding annotation, so it is ready
     * before `init` runs.
     */
    CountDownTextView cdtvTime;
    @BindView(R.id.tv_group_det_meet_price)
    TextView tvGroupDetMeetPrice;
    @BindView(R.id.tv_group_det_sale_price)
    TextView tvGroupDetSalePrice;
    @BindView(R.id.tv_group_det_num)
    TextView tvGroupDetNum;

    @BindView(R.id.item_group_pro)
    ProgressBar itemGroupPro;
    @BindView(R.id.tv_person_num_info)
    TextView tvPersonNumInfo;
    @BindView(R.id.lin_group_det_item)
    LinearLayout linGroupDetItem;


    public static final String GROUP_ID = "group_id";
    public static final String GROUP_TUPE = "group_type";

    int mwidth;
    int mheight;
    int group_id;
    /**
     * Value 1 selects the part-groupon order type in `buy`, the remaining-people caption and
     * direct close-time countdown in `initGoodsData`; any other value takes the open-groupon path.
     */
    int group_type;

    /**
     * Page for the group-buy description tab, built from `group_id` once in `init` and loaded at
     * most once by `selectedTab`.
     */
    String actSpaceUrl;
    String detailsUrl;
    private List<String> imagesUrl;



    @Override
    public int getContentViewLayout() {
        return R.layout.activity_groupon_details;
    }

    /**
     * Caches the screen size before `init` so the carousel can be sized as a square of the screen
     * width.
     */
    @Override
    public void bindViews() {
        super.bindViews();
        cdtvTime = (CountDownTextView) findViewById(R.id.cdtv_time);
        mheight = WindownUtils.getScreenHeight(this);
        mwidth = WindownUtils.getScreenWidth(this);
    }

    /**
     * Order matters here: the extras must be read before the fetch and URL formatting, because
     * both use `group_id`, which stays 0 when the extra is absent. The fetch returns through a
     * callback, so filling `actSpaceUrl` right after starting it still precedes any result.
     */
    @Override
    @SuppressLint("DefaultLocale")
    public void init() {
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey(GROUP_ID)) {
            group_id = bundle.getInt(GROUP_ID);
        }
        if (bundle != null && bundle.containsKey(GROUP_TUPE)) {
            group_type = bundle.getInt(GROUP_TUPE);
        }
        getGroupDetails();
        actSpaceUrl = String.format("http://www.shop.example/group-%d.html",
                group_id);

        LogUtil.d(TAG, "id===" + group_id + ",type===" + group_type);
        initTagLayout();
        initScrollView();

        // Width and height both take the screen width, giving a square carousel, e.g. 1080 by 1080
        // pixels on a 1080-wide screen.
        ViewGroup.LayoutParams params = loopViewPage.getLayoutParams();
        //横向平铺
        params.height = mwidth;
        params.width = mwidth;
        loopViewPage.setLayoutParams(params);
        loadPageView.setOnClickReloadListener(new LoaddingPageView.OnClickReloadListener() {
            @Override
            public void onClickReload() {
            }
        });

        msm.setVisibility(View.VISIBLE);
        msm.setOnClickItemListener(new MessageShareMenu.OnClickItemListener() {
            @Override
            public void onClickMessageItem() { //消息
                ActivityUtil.openActivity(MessageActivity.class);
            }

            @Override
            public void onClickSharedItem() { //分享
                // Sharing does nothing until details have loaded, because title, subtitle and
                // image all come from `mGoods`.
                if (mGoods != null) {
                    SharedUtils.sharePopWindow(GrouponDetailsActivity.this, mGoods.getGoods_title(), mGoods.getGoods_subtitle(),
                            String.format(UrlConstant.GROUPON_DETAIL_BASE_URL, group_id), mGoods.getDefault_img());
                }
            }
        });
        findViewById(R.id.to_go_mine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.openActivity(NewGroupMineActivity.class);
            }
        });
        initListener();

    }

    /**
     * Wires the listeners that depend on layout: the carousel resize, the tab-bar offset
     * measurement and the reload action of the loading page.
     */
    private void initListener() {
        // Runs once after the first layout pass and then unregisters itself, so the height is set
        // to the screen width only one time.
        loopViewPage.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int width = WindownUtils.getScreenWidth(GrouponDetailsActivity.this);
                        loopViewPage.getLayoutParams().height = width;
                        loopViewPage.requestLayout();
                        loopViewPage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
        );

        // Waits 500 ms so both views have been laid out, then takes the difference of their window
        // positions as the scroll distance at which the tab bar reaches the top, e.g. tab bar at y
        // 1400 and scroll view at y 150 gives 1250.
        new DelayedAsyncTask(500) {
            @Override
            protected void onPostExecute(Object o) {
                int[] loc = new int[2];
                int[] loc2 = new int[2];
                scrollView.getLocationInWindow(loc);
                tabLayout.getLocationInWindow(loc2);
                LogUtil.d(TAG, "loc=" + loc[0] + "," + loc[1]);
                LogUtil.d(TAG, "loc=" + loc2[0] + "," + loc2[1]);
                tabLayoutTop = loc2[1] - loc[1];
            }
        }.execute();
        // Reload repeats the detail fetch; the success path then resets the loading page to done.
        loadPageView.setOnClickReloadListener(new LoaddingPageView.OnClickReloadListener() {
            @Override
            public void onClickReload() {   //点击重新加载
                getGroupDetails();
            }
        });
    }


    /**
     * 获取拼团商品详情
     */
    private void getGroupDetails() {
        // Fetches the group detail for the current type and id. On success it hides the loading
        // state, fills the views and picks the details page URL. If the details tab is showing, it
        // reselects that tab so the page loads now that `detailsUrl` exists. On failure the
        // loading page shows the error message and offers reload.
        GroupNetService.getInstance(this).getGroupDetails(group_type, group_id, new GroupDetailsBeanListener() {
            @Override
            public void onSuccess(GroupDetailsBean goods) {
                loadPageView.setLoadingState(LoaddingPageView.STATE_DONE);
                setGroupData(goods);
                // A suit value of 2 switches the details page to the combination page for the same
                // goods id; other values use the normal goods page.
                if(goods.getGoodsIsSuit() == 2){    //判断组合套装
                    detailsUrl = String.format("http://www.shop.example/combination-%d.html",
                            goods.getGoods_id());
                }else{
                    detailsUrl = String.format("http://www.shop.example/goods-%d.html",
                            goods.getGoods_id());
                }
                // mGoods stays null until this callback succeeds. goodsParameter, toShopCar and
                // buy return early while it is null; selectSpecification reads it without a check.
                mGoods = goods;
                // The delayed first selection in `initTagLayout` can run before this callback,
                // while `detailsUrl` is still empty and nothing is loaded; this call makes up for
                // it.
                if (tabLayout.getSelectedTabPosition() == 0) {
                    selectedTab(FRAGMENT_TAG_DETAILS);
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {
                LogUtil.d(TAG, "getGroupDetails" + msg);
                loadPageView.setLoadingState(LoaddingPageView.STATE_LOAD_ERROR, msg);
            }
        });
    }

    /**
     * Fills the header: copies the image list, places the corner tag image, builds the carousel
     * from the comma-separated image string, writes prices and timers, and shows the other users'
     * open groups only when there are any.
     */
    private void setGroupData(GroupDetailsBean goods) {
        imagesUrl = new ArrayList<>();
        imagesUrl.addAll(goods.getImgs());
        // The tag image is a square half the screen width, aligned right, e.g. 540 by 540 on a
        // 1080-wide screen; it loads only when a tag URL is present.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.width = WindownUtils.getScreenWidth(this) / 2;
        params.height = WindownUtils.getScreenWidth(this) / 2;
        params.gravity = Gravity.RIGHT;
        ivGoodsTag.setLayoutParams(params);
        if (!TextUtils.isEmpty(goods.getImg_tag())) {
            ImageLoaderHepler.displayImageOnFailGone(goods.getImg_tag(), ivGoodsTag);
        }
        initLoopViewPage(goods.getImg());
        initGoodsData(goods);
        // A null or empty list hides both the rows container and its heading, so the section never
        // appears empty.
        if (goods.getOtherUser() == null || goods.getOtherUser().isEmpty()) {
            linGroupDetItem.setVisibility(View.GONE);
            findViewById(R.id.tv_group_look).setVisibility(View.GONE);
        }else{
            initItem(goods.getOtherUser());
            findViewById(R.id.tv_group_look).setVisibility(View.VISIBLE);
        }

    }


    /**
     * Inflates one row per open group and appends it to `linGroupDetItem`, in list order. Each row
     * shows the owner's portrait and name, how many people are still missing, and its own
     * countdown.
     */
    private void initItem(List<GroupDetailsBean.OtherUserBean> otherUser) {
        for (GroupDetailsBean.OtherUserBean goods : otherUser) {
            // Inflated with no parent, so the row's root layout parameters from XML are not
            // applied until it is added below.
            final View linItem = LayoutInflater.from(this).inflate(R.layout.group_details_item, null);
            TextView itemGroupPartNum = (TextView) linItem.findViewById(R.id.item_group_part_num);
            TextView itemGroupTitle = (TextView) linItem.findViewById(R.id.item_group_title);
            final CountDownTextView itemCdtvTime = (CountDownTextView) linItem.findViewById(R.id.item_cdtv_time);
            ImageView itemGroupImgIcon = (ImageView) linItem.findViewById(R.id.item_group_img_icon);
            TextView tvGroupJoinGroup = (TextView) linItem.findViewById(R.id.tv_group_join_group);

            ImageLoader.getInstance().displayImage(goods.getUser_portrait(), itemGroupImgIcon);
            // The missing count is formatted with `%s`, so it is written as its string form, e.g.
            // a lack of 3 gives a caption saying only 3 more people are needed.
            itemGroupPartNum.setText(String.format("仅差%s人成团",goods.getLack_num()));
            itemGroupTitle.setText(goods.getUser_name());
            itemCdtvTime.setTextTemplete("剩余%day%天%hour%时%minute%分%second%秒");
            itemCdtvTime.setOnTimeFinishListener(new CountDownTextView.OnTimeFinishListener() {
                @Override
                public void onTimeFinish() {
                    itemCdtvTime.setText("活动已结束");
                }
            });
            // This row countdown uses `setCountTime`, while the header timer uses
            // `setCountMillsTime`. When a row finishes, the listener replaces its text with the
            // ended message.
            itemCdtvTime.setCountTime(goods.getClose_time());
            itemCdtvTime.start();
            // Joining opens the join screen with the id of that row's group, not the id of the
            // group shown on this screen.
            tvGroupJoinGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(GROUP_ID, goods.getId());
                    ActivityUtil.openActivity(NewJoinGroupActivity.class, bundle);
                }
            });
            linGroupDetItem.addView(linItem);
        }

    }

    /**
     * 商品详情数据
     *
     * @param goods
     */
    private void initGoodsData(GroupDetailsBean goods) {
        // An empty tag is passed so the title view shows only the goods title.
        goodsTitle.setTagAndTitle("", goods.getGoods_title());
        if (goods.getGoods_subtitle() != null && !TextUtils.isEmpty(goods.getGoods_subtitle().trim())) {
            tvGoodsSubName.setText(goods.getGoods_subtitle());
            tvGoodsSubName.setVisibility(View.VISIBLE);
        } else {
            tvGoodsSubName.setVisibility(View.GONE);
        }

        // Group price and market price share the same formatter. The market price is struck
        // through so it reads as the original price.
        tvGroupDetMeetPrice.setText("¥" + StringUtils.formatPrice(goods.getGr_price()));
        tvGroupDetSalePrice.setText("¥" + StringUtils.formatPrice(goods.getMarket_price()));
        tvGroupDetSalePrice.getPaint().setFlags(tvGroupDetSalePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中滑线
        tvGroupDetNum.setText(String.format("已抢%s件",goods.getRob_num()));
        cdtvTime.setTextTemplete("距结束：%day%天%hour%时%minute%分%second%秒");
        cdtvTime.setOnTimeFinishListener(new CountDownTextView.OnTimeFinishListener() {
            @Override
            public void onTimeFinish() {
                cdtvTime.setText("活动已结束");
            }
        });
        // For type 1 the close time goes to the timer as-is, and the buy button says how many
        // people are missing. For example, 5 required minus 3 joined gives 2. Other types get the
        // remaining time as end time minus the current clock, and the button shows the group size
        // instead.
        if (group_type ==1) {
            cdtvTime.setCountMillsTime(goods.getClose_time());
            tvBuy.setText("¥" + StringUtils.formatPrice(goods.getGr_price()) + "\n仅差" + (goods.getTuxedo_num() - goods.getPart_num()) + "人" + "成团");
        }else{
            cdtvTime.setCountMillsTime(goods.getEnd_time() - System.currentTimeMillis());
            tvBuy.setText("¥" + StringUtils.formatPrice(goods.getGr_price()) + "\n" + goods.getTuxedo_num() + "人" + "团");
        }
        cdtvTime.start();

        // The progress bar runs 0–100, and `getAbsolutely` is treated as a ratio, e.g. 0.37 gives
        // 37.
        itemGroupPro.setMax(100);
        int pro = (int) (goods.getAbsolutely() *100);
        // A nonzero share under 10 shows as 8 so it stays visible, e.g. 0.03 gives 3, which is
        // drawn as 8; exactly 0 stays empty.
        if(pro < 10 && pro != 0){
            itemGroupPro.setProgress(8);
        }else{
            itemGroupPro.setProgress(pro);
        }

        // The cart button shows the market price, because that path buys the goods alone at normal
        // price.
        tvToShopCar.setText("¥" + StringUtils.formatPrice(goods.getMarket_price()) + "\n" + "单独购买");
    }

    private void initScrollView() {
        // Each scroll event both updates the pinned tab bar and fades in the title bar's
        // background and center text together, using the same alpha.
        scrollView.setOnScrollListener(new ScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                setTabLayout(scrollY);
                // The float ratio is multiplied by 255 before truncation, so the alpha fades
                // gradually. For example, scrollY 5 gives 0.5 * 255 = 127, while scrollY 20 gives
                // 2 * 255 = 510, which is clamped to 255 (opaque).
                int alph = (int) ((scrollY * 1f / 1000f) * 100 * 255);
                if (alph > 255) {
                    alph = 255;
                }
                tvCenter.setAlpha(alph / 255f);
                relTitle.setBackgroundColor(Color.argb(alph, 0xef, 0xef, 0xef));
            }
        });
    }

    /**
     * 初始化TagLayout
     */
    private void initTagLayout() {
        // Both bars get the same two tabs with the same tags, so a position or tag means the same
        // page in either bar.
        TabLayout.Tab detailsTab = tabLayout.newTab().setText("图文详情").setTag(FRAGMENT_TAG_DETAILS);
        TabLayout.Tab commendTab = tabLayout.newTab().setText("团购说明").setTag(FRAGMENT_TAG_SPEC);
        TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogUtil.d(TAG, "tabLayout = " + tab.getTag());
                selectedTab(tab.getTag().toString());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };

        // The listener is added after the tabs, so adding tabs does not trigger page selection
        // here; the first selection is the delayed call below.
        tabLayout.addTab(detailsTab);
        tabLayout.addTab(commendTab);
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);


        // The duplicate bar reacts only while it is visible, so selecting its tab from code while
        // it is hidden does not switch pages a second time.
        TabLayout.OnTabSelectedListener onTabMulSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogUtil.d(TAG, "tabLayoutDuplicate = " + tab.getTag());
                // Re-entry from `selectedTab` stops on its own: selecting a tab that is already
                // selected fires the reselect callback, and that callback is empty in both
                // listeners.
                if (tabLayoutDuplicate.getVisibility() == View.VISIBLE) {
                    selectedTab(tab.getTag().toString());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };

        TabLayout.Tab duplicateDetailsTab = tabLayoutDuplicate.newTab().setText("图文详情").setTag(FRAGMENT_TAG_DETAILS);
        TabLayout.Tab duplicateCommendTab = tabLayoutDuplicate.newTab().setText("团购说明").setTag(FRAGMENT_TAG_SPEC);
        tabLayoutDuplicate.addTab(duplicateDetailsTab);
        tabLayoutDuplicate.addTab(duplicateCommendTab);
        tabLayoutDuplicate.addOnTabSelectedListener(onTabMulSelectedListener);

        // The first page selection waits 500 ms, so the tab bars and WebViews are laid out before
        // the pinned bar's visibility is checked.
        new DelayedAsyncTask(500) {
            @Override
            protected void onPostExecute(Object o) {
                selectedTab(FRAGMENT_TAG_DETAILS);
            }
        }.execute();
    }

    /**
     * Shows one of the two WebViews, selects the matching tab in both bars, and loads that page's
     * URL once. Unknown tags change nothing but still schedule the pinned-bar recheck.
     */
    private void selectedTab(String tag) {
        // The order here is duplicate bar, then page visibility, then main bar, while the details
        // branch selects both bars first. Either way, both bars end on the same position.
        if (FRAGMENT_TAG_SPEC.equals(tag)) {
            tabLayoutDuplicate.getTabAt(1).select();
            webActivitySpec.setVisibility(View.VISIBLE);
            webDetails.setVisibility(View.GONE);
            tabLayout.getTabAt(1).select();
            // A WebView is tagged "loaded" after its first `loadUrl`, so switching tabs back and
            // forth does not reload the page. An empty URL leaves the tag unset, so a later call
            // can still load it.
            if (!TextUtils.isEmpty(actSpaceUrl)) {
                if (!"loaded".equals(webActivitySpec.getTag())) {
                    webActivitySpec.loadUrl(actSpaceUrl);
                    webActivitySpec.setTag("loaded");
                }
            }
        } else if (FRAGMENT_TAG_DETAILS.equals(tag)) {
            tabLayoutDuplicate.getTabAt(0).select();
            tabLayout.getTabAt(0).select();
            webActivitySpec.setVisibility(View.GONE);
            webDetails.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(detailsUrl)) {
                if (!"loaded".equals(webDetails.getTag())) {
                    webDetails.loadUrl(detailsUrl);
                    webDetails.setTag("loaded");
                }
            }
        }
        // Waits 20 ms off the main thread, then rechecks the pinned bar against the current
        // scroll. Swapping WebViews changes the content height, and that can move the scroll
        // position.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }


                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                setTabLayout(scrollView.getScrollY());
            }
        }.execute();


    }

    /**
     * Shows the pinned duplicate bar once the scroll reaches the in-content bar's offset, and
     * hides it otherwise. For example, with an offset of 1250, a scroll of 1250 shows it and 1249
     * hides it.
     */
    private void setTabLayout(int scrollViewScrollY) {
        // Fallback used only while the delayed window measurement in `initListener` has not yet
        // run or produced 0.
        if (tabLayoutTop == 0) {
            tabLayoutTop = tabLayout.getTop();
        }
        // Visibility changes only when the state actually differs, so repeated scroll events do
        // not trigger a layout change each time.
        if (scrollViewScrollY >= tabLayoutTop) {
            if (tabLayoutDuplicate.getVisibility() != View.VISIBLE) {
                tabLayoutDuplicate.setVisibility(View.VISIBLE);
            }
        } else {
            if (tabLayoutDuplicate.getVisibility() != View.GONE) {
                tabLayoutDuplicate.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化轮转图
     */
    private void initLoopViewPage(String imagesUrlStr) {
        // A null string becomes empty. Splitting it still yields one empty entry, so the carousel
        // gets a single page with an empty URL and no pointer.
        if (imagesUrlStr == null) {
            imagesUrlStr = "";
        }
        // Splitting on commas gives one page per entry, e.g. "a.jpg,b.jpg" gives two pages and
        // shows the pointer.
        String[] imagesUrl = imagesUrlStr.split(",");

        List<View> views = new ArrayList<>();
        for (final String url : imagesUrl) {
            final ImageView iv = new ImageView(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            iv.setLayoutParams(params);
            views.add(iv);
            // Each image is requested only after its view first lays out, so it has a size, and
            // the listener removes itself after that one load.
            iv.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            ImageLoaderHepler.displayImage(url, iv);
                            iv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
            );

        }

        // The pointer appears only with more than one image; auto looping is always on.
        loopViewPage.getConfiger().setShowPointer(imagesUrl.length > 1)
                .setAutoLoop(true)
                .setViews(views);
        loopViewPage.start();

    }

    private List<GoodsParameter.OnlyAttributeBean> only_attribute;
    RecyclerView mRecyclerView;
    private ParameterAdapter mParameterAdapter;
    /**
     * Holds the specification popup while it is open. Its dismiss listener resets it to null, and
     * `selectSpecificationPopWindow` uses that to decide between rebuilding the popup and updating
     * its price.
     */
    BottomPopupWindon parameterPop;


    /**
     * Builds three parameter rows (brand, identification, specification) from the loaded goods and
     * shows them in a bottom popup. Nothing happens before details load.
     */
    public void goodsParameter(View view) {
        if (mGoods == null) {
            return;
        }
        only_attribute = null;
        if (only_attribute == null) {
            only_attribute = new ArrayList<GoodsParameter.OnlyAttributeBean>();
        }
        GoodsParameter.OnlyAttributeBean bean = new GoodsParameter.OnlyAttributeBean("品牌", mGoods.getBr_name());
        GoodsParameter.OnlyAttributeBean bean1 = new GoodsParameter.OnlyAttributeBean("标识", mGoods.getIdentification());
        GoodsParameter.OnlyAttributeBean bean2 = new GoodsParameter.OnlyAttributeBean("规格", mGoods.getGoodsSpec());
        // Each row is inserted at index 0, which reverses the order. The list ends as
        // specification, identification, brand.
        only_attribute.add(0, bean);
        only_attribute.add(0, bean1);
        only_attribute.add(0, bean2);
        getGoodsParameter(only_attribute);
    }

    /**
     * Each call creates a new popup, inflates its content, and wires a vertical list with light
     * gray dividers between rows.
     */
    private void getGoodsParameter(List<GoodsParameter.OnlyAttributeBean> beanList) {
        final BottomPopupWindon parameterPop = new BottomPopupWindon(this);
        final View inflate = LayoutInflater.from(this).inflate(R.layout.pop_goods_parameter, null);
        parameterPop.setContentView(inflate);

        mRecyclerView = (RecyclerView) inflate.findViewById(R.id.rec_parameter);
        mRecyclerView.addItemDecoration(new RecycerViewVerticalItemDecoration(this, Color.LTGRAY, 1));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(GrouponDetailsActivity.this));
        mParameterAdapter = new ParameterAdapter(GrouponDetailsActivity.this, beanList);
        // On first layout the popup is set to two thirds of the screen height, e.g. 1280 on a
        // 1920-high screen. The adapter is attached at the same moment, and the listener then
        // removes itself.
        inflate.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int popHeight = WindownUtils.getScreenHeight(GrouponDetailsActivity.this) * 2 / 3;
                ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
                layoutParams.height = popHeight;
                inflate.setLayoutParams(layoutParams);
                mRecyclerView.setAdapter(mParameterAdapter);
                inflate.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // The OK button only dismisses this popup, the one created in this call.
        inflate.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                parameterPop.dismiss();
            }
        });
        parameterPop.show();
    }

    /**
     * 参数适配器
     */
    public class ParameterAdapter extends RecyclerView.Adapter<ParameterAdapter.ViewHolder> {

        /**
         * The rows the adapter shows. `setData` never leaves it null, so `getItemCount` is safe to
         * call.
         */
        List<GoodsParameter.OnlyAttributeBean> only_attribute;
        Context mContext;

        public ParameterAdapter(Context context, List<GoodsParameter.OnlyAttributeBean> goodsParameter) {
            mContext = context;
            setData(goodsParameter);
        }

        /**
         * Replaces the rows and redraws the list; the constructor path only stores the rows,
         * without notifying.
         */
        public void resetData(List<GoodsParameter.OnlyAttributeBean> only_attribute) {
            setData(only_attribute);
            notifyDataSetChanged();
        }
        public void setData(List<GoodsParameter.OnlyAttributeBean> goodsParameter) {
            // A null list becomes an empty one, so the list shows no rows.
            if(goodsParameter == null){
                only_attribute = new ArrayList<GoodsParameter.OnlyAttributeBean>();
            } else {
                this.only_attribute = goodsParameter;
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_parameter_view, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Writes the row's attribute name and value into the two text views and logs the row.
            holder.initDta(only_attribute.get(position));
            LogUtil.d("ViewHolder", only_attribute.get(position).toString());
        }

        @Override
        public int getItemCount() {
            return only_attribute.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private TextView tv_parameter_title;
            private TextView tv_parameter_details;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_parameter_title = (TextView) itemView.findViewById(R.id.tv_parameter_title);
                tv_parameter_details = (TextView) itemView.findViewById(R.id.tv_parameter_details);
            }

            private void initDta(GoodsParameter.OnlyAttributeBean goodsParameter) {
                tv_parameter_title.setText(goodsParameter.getAttr_name());
                tv_parameter_details.setText(goodsParameter.getAttr_value());
            }
        }
    }

    /**
     * After a login check, opens the support chat. It passes the logged-in user's service id as
     * the chat id, together with a fixed display name and phone hint.
     */
    public void toCustome(View view) {
        if (isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putString("userid", String.valueOf(BSZXApplication.getUserInfo().getService()));
            bundle.putString("username", "客服中心");
            bundle.putString("phone_hint", "拨打客服电话:4000000000");
            ActivityUtil.openActivity(LabourActivity.class, bundle);
        }
    }

    /**
     * Suit goods (value 2) skip specification choice and go straight to order filling with the
     * current quantity. Other goods first fetch their specifications. Nothing happens before
     * details load.
     */
    public void toShopCar(View view) {    //去购物车
        if (mGoods == null) {
            return;
        }
        if(mGoods.getGoodsIsSuit() == 2){   //判断是否是组合套装
            toFillingOrder();

        }else {
            selectSpecification(view);
        }
    }

    /**
     * Set only by a successful detail fetch and read by every purchase, share and parameter
     * action.
     */
    GroupDetailsBean mGoods;
    /**
     * Quantity sent to order filling and the cart. It starts at 1 and is updated from the number
     * selector when it changes and when the specification popup closes.
     */
    private int goodsNum = 1;
    private TextView tv_goods_title;
    private TextView tv_price;
    private ImageView iv_img;
    int mGoodsId;
    private NumberSelectorView mNsv_num;
    /**
     * Root of the specification popup content. It also serves as the view passed when a quantity
     * change refetches attributes.
     */
    private View inflateSpecification;


    /**
     * Shows the loading dialog and fetches attributes for the goods id with a fixed second
     * argument of 1. The dialog is dismissed on every outcome. Success with a non-null result
     * opens or updates the popup; failure shows the message as a toast.
     */
    public void selectSpecification(View view) {    //点击规格选择
        LoadingDialog.show(loadingDialog);
        GoodsNetService.getInstance(this).getGoodsGttribute(mGoods.getGoods_id(), 1, new GetGoodsAttributeListener() {
            @Override
            public void onSuccess(GoodsAttribute goodsAttribute) {
                if (goodsAttribute != null) {
                    LoadingDialog.dismissDialog(loadingDialog);
                    selectSpecificationPopWindow(goodsAttribute);
                } else {
                    LoadingDialog.dismissDialog(loadingDialog);
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {
                LoadingDialog.dismissDialog(loadingDialog);
                showToast(msg);
            }
        });
    }

    /**
     * 规格弹窗
     */
    public void selectSpecificationPopWindow(GoodsAttribute goodsAttribute) {

        // If the popup is already open, as after a quantity change that triggered a refetch, only
        // the price is refreshed. The quantity and spec rows stay as they are.
        if (parameterPop != null && parameterPop.isShowing()) {
            tv_price.setText("¥" + StringUtils.formatPrice(goodsAttribute.getShop_price()));
        } else {


            // Building starts with a listener that clears `parameterPop` on dismiss, so the next
            // call builds a new popup.
            parameterPop = new BottomPopupWindon(this);
            parameterPop.setOnDismissListener(new BasePopupWindon.OnDismissListener() {
                @Override
                public void onDismiss(BasePopupWindon bottomPopupWindon) {
                    parameterPop = null;
                }
            });

            inflateSpecification = LayoutInflater.from(this).inflate(R.layout.pop_goods_specification, null);

            // The same selector view is found again below as `mNsv_num`. This final local is the
            // one the dismiss listener reads the quantity from.
            final NumberSelectorView numberSelectorView = (NumberSelectorView) inflateSpecification.findViewById(R.id.nsv_goods_num);
            final int padding = getResources().getDimensionPixelOffset(R.dimen.big_base_pading);
            final String imgUrl = goodsAttribute.getDefault_img();

            parameterPop.setContentView(inflateSpecification);
            iv_img = (ImageView) inflateSpecification.findViewById(R.id.iv_img);
            tv_goods_title = (TextView) inflateSpecification.findViewById(R.id.tv_goods_title);
            tv_price = (TextView) inflateSpecification.findViewById(R.id.tv_price);


            tv_goods_title.setText(goodsAttribute.getGoods_title());
            tv_price.setText("¥" + StringUtils.formatPrice(goodsAttribute.getShop_price()));

            mNsv_num = (NumberSelectorView) inflateSpecification.findViewById(R.id.nsv_goods_num);
            // The selector starts at the quantity returned with the attributes, not at `goodsNum`.
            mNsv_num.setValue(goodsAttribute.getNumber());
            TextView buyView = (TextView) inflateSpecification.findViewById(R.id.toBuy);
            TextView addShopCarView = (TextView) inflateSpecification.findViewById(R.id.tv_add_shop_car);
            // Each quantity change stores the new value and refetches attributes. Because the
            // popup is still showing, the result only updates the price text.
            mNsv_num.setOnValueChangerListener(new NumberSelectorView.OnValueChangerListener() {
                @Override
                public void onValueChanger(int vlaue) {
                    goodsNum = mNsv_num.getValue();
                    selectSpecification(inflateSpecification);
                }
            });

            // With no stock left, both buttons turn gray and disabled, and the buy button reads
            // sold out. Their click listeners are not set in this case.
            if (mGoods.getSurplus_num() == 0) {

                buyView.setBackgroundColor(Color.GRAY);
                addShopCarView.setBackgroundColor(Color.GRAY);
                buyView.setText("已售空");
                addShopCarView.setText("");
                buyView.setGravity(Gravity.CENTER_VERTICAL);
                buyView.setEnabled(false);
                addShopCarView.setEnabled(false);
            } else {
                // Adding to the cart uses the current `goodsNum`, and the popup closes right after
                // the request is sent, not after it completes.
                addShopCarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addToShoppingCar(v);
                        parameterPop.dismiss();
                    }
                });
                buyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mGoods != null) {
                            // Buying requires a login. Without one the user is told to log in and
                            // the login screen opens with request code 10000, and the popup stays
                            // open.
                            if (BSZXApplication.getUserInfo() == null) {
                                ToastUtils.show(GrouponDetailsActivity.this, "请先登录");
                                ActivityUtil.openActivityForResult(LoginQQActivity.class, 10000);
                            } else {
                                toFillingOrder();
                                parameterPop.dismiss();
                            }
                        }
                    }
                });
            }

            // Container for one block per specification group, filled once the content has laid
            // out.
            final LinearLayout lin1 = (LinearLayout) inflateSpecification.findViewById(R.id.pop_goods_apecification);
            // On first layout this sets the height to two thirds of the screen, loads the default
            // image, pads the container, and appends one tag block per spec group. A null or empty
            // group list adds nothing. The listener then removes itself, so blocks are added only
            // once per popup.
            inflateSpecification.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int popHeight = WindownUtils.getScreenHeight(GrouponDetailsActivity.this) * 2 / 3;
                    ViewGroup.LayoutParams layoutParams = inflateSpecification.getLayoutParams();
                    layoutParams.height = popHeight;
                    inflateSpecification.setLayoutParams(layoutParams);

                    ImageLoader.getInstance().displayImage(imgUrl, iv_img);


                    lin1.setPadding(padding, padding, padding, padding);

                    List<GoodsAttribute.SpecAttributeBean> beans = goodsAttribute.getSpec_attribute();
                    LogUtil.d(TAG, goodsAttribute.getSpec_attribute() + "SORRY");
                    if (beans != null && !beans.isEmpty()) {
                        for (int i = 0; i < beans.size(); i++)
                            lin1.addView(getParameterView(beans.get(i)));
                    }
                    inflateSpecification.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            // On dismiss, the selector's last value is kept as the quantity for later order or
            // cart actions.
            parameterPop.setOnDismissListener(new BasePopupWindon.OnDismissListener() {
                @Override
                public void onDismiss(BasePopupWindon bottomPopupWindon) {
                    goodsNum = numberSelectorView.getValue();
                }
            });
            parameterPop.show();
        }
    }

    /**
     * Sends a one-item list to order filling with the goods id, the current quantity, and a type
     * code. Suits (value 2) use code 2 and all other goods use 0.
     */
    private void toFillingOrder() {
        ArrayList<PostGoodsBean> been = new ArrayList<>();


        if(mGoods.getGoodsIsSuit() == 2){
            been.add(new PostGoodsBean(mGoods.getGoods_id(), goodsNum, 2));
        }else{
            been.add(new PostGoodsBean(mGoods.getGoods_id(), goodsNum, 0));
        }


        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("goodsList", been);
        ActivityUtil.openActivity(FillingOrderActivity.class, bundle);
    }

    /**
     * Builds one spec group block: a title and a tag row made from the group's comma-separated
     * values. For example, "red,blue" gives two tags. Tapping a tag marks it as the selected
     * position in that block's adapter.
     */
    private View getParameterView(GoodsAttribute.SpecAttributeBean specAttributeBean) {
        View view = getLayoutInflater().inflate(R.layout.pop_goods_one, null);
        TextView tvTiltle = (TextView) view.findViewById(R.id.pop_goods_apecification_title);
        LogUtil.d(TAG, specAttributeBean.getName() + "SORRY");
        tvTiltle.setText(specAttributeBean.getName());
        String[] strs = specAttributeBean.getValue().split(",");
        TagLayout tag = (TagLayout) view.findViewById(R.id.tv_goods_tag);
        final TagGoodsAdapter tagAdapter = new TagGoodsAdapter(GrouponDetailsActivity.this, strs);
        tag.setAdapter(tagAdapter);
        tag.setItemClickListener(new TagLayout.TagItemClickListener() {
            @Override
            public void itemClick(int position) {
                tagAdapter.setSelectedPosition(position);
            }
        });
        return view;
    }

    /**
     * 添加到购物车
     */
    private void addToShoppingCar(final View view) {
        LoadingDialog.show(loadingDialog);
        // Adds the goods to the cart with the current quantity, a type of 0 and the logged-in user
        // id. The loading dialog closes on both outcomes.
        ShopingCarService.getInstance(this).addShoppingCart(mGoods.getGoods_id(), goodsNum, 0, BSZXApplication.getLoginUserId(), new ShopingCarListener() {
            @Override
            public void onSuccess(String result) {
                LogUtil.d(TAG, result);
                LoadingDialog.dismissDialog(loadingDialog);
                // On success it posts an `UpdateShopcar` event so subscribed screens can refresh
                // the cart, then shows the view-cart popup.
                EventBus.getDefault().post(new UpdateShopcar());
                showSnackBar(view);
            }


            @Override
            public void onFail(int resultCode, String msg) {
                LoadingDialog.dismissDialog(loadingDialog);
                showToast(msg);
            }
        });
    }

    /**
     * Shows a popup with the goods' default image. The view passed in is not used.
     */
    private void showSnackBar(View view) {
        LookShopCarPopouwindow popouwindow = new LookShopCarPopouwindow(this, mGoods.getDefault_img());
        popouwindow.show();
    }

    /**
     * Opens order filling for the group purchase itself with a fixed quantity of 1, after details
     * have loaded and the user is logged in.
     */
    public void buy(View view) {
        if (mGoods == null) {
            return;
        }
        if (isLogin()) {
            Bundle bundle = new Bundle();
            // Type 1 sends the bean's id as "pr_id" with the part-groupon order type. Other types
            // send the same id as "gr_id" with the open-groupon order type.
            if(group_type == 1){
                bundle.putInt("type", FillingOrderActivity.ORDER_TYPE_PART_GROUPON);
                bundle.putInt("pr_id", mGoods.getId());
                bundle.putInt("number", 1);
            }else {
                bundle.putInt("type", FillingOrderActivity.ORDER_TYPE_OPEN_GROUPON);
                bundle.putInt("gr_id", mGoods.getId());
                bundle.putInt("number", 1);
            }
            ActivityUtil.openActivity(FillingOrderActivity.class, bundle);
        }
    }

    /**
     * Returns true when user info is present. Otherwise it tells the user to log in, opens the
     * login screen with request code 10000, and returns false, so callers simply stop.
     */
    public boolean isLogin() {
        boolean islogined = true;
        if (BSZXApplication.getUserInfo() == null) {
            ToastUtils.show(this, "请先登录");
            ActivityUtil.openActivityForResult(LoginQQActivity.class, 10000);
            islogined = false;
        }
        return islogined;
    }

}

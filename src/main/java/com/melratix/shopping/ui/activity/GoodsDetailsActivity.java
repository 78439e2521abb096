/*
 * Displays one product's detail screen. It reads a goods id from the launching intent, fetches the
 * product detail, and then starts follow-up requests for group-buy info, privileges (ladder price,
 * suits, promotion), the saved delivery address and an estimated arrival time. The fetched
 * GoodsDetail is kept in mGoodsDetail, and most later handlers read it, so they rely on the detail
 * request having succeeded first. Two tab strips, an inline one and a pinned duplicate, switch
 * between the detail and comment views. The scroll position decides when the duplicate shows and
 * how opaque the title bar is. Bottom popup sheets handle spec and quantity choice, parameters,
 * gifts, ladder prices, suits and address choice, and their buttons lead on to the cart, order
 * filling, login and other screens.
 */
package com.melratix.shopping.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melratix.network.base.NetResponse;
import com.melratix.network.base.StringResultListener;
import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.R;
import com.melratix.shopping.eventbus.UpdateShopcar;
import com.melratix.shopping.net.GoodsNetService;
import com.melratix.shopping.net.OrdersService;
import com.melratix.shopping.net.ShopingCarService;
import com.melratix.shopping.net.UserNetService;
import com.melratix.shopping.net.bean.DingWeBean;
import com.melratix.shopping.net.bean.GoodsAttribute;
import com.melratix.shopping.net.bean.GoodsDetail;
import com.melratix.shopping.net.bean.GoodsParameter;
import com.melratix.shopping.net.bean.GoodsPrivilegInfo;
import com.melratix.shopping.net.bean.LoginResult;
import com.melratix.shopping.net.bean.PostGoodsBean;
import com.melratix.shopping.net.bean.PostOrderBean;
import com.melratix.shopping.net.bean.SaveGoodsAdressBean;
import com.melratix.shopping.net.bean.SuitInfo;
import com.melratix.shopping.net.bean.getGroupInfoBean;
import com.melratix.shopping.net.listener.GetGoodsAttributeListener;
import com.melratix.shopping.net.listener.GetGoodsDetailsListener;
import com.melratix.shopping.net.listener.GetGoodsParameterListener;
import com.melratix.shopping.net.listener.GetGoodsPrivilegListener;
import com.melratix.shopping.net.listener.GetLadderPriceListener;
import com.melratix.shopping.net.listener.GetSuitInfoListener;
import com.melratix.shopping.net.listener.SaveGoodsAdressListener;
import com.melratix.shopping.net.listener.ShopingCarListener;
import com.melratix.shopping.net.listener.getGroupInfoBeanListener;
import com.melratix.shopping.ui.activity.personmenu.MangerAdressActivity;
import com.melratix.shopping.ui.activity.personmenu.PersonAdress;
import com.melratix.shopping.ui.adapter.AddressSelectorAdapter;
import com.melratix.shopping.ui.adapter.ParameterAdapter;
import com.melratix.shopping.ui.adapter.TagGoodsAdapter;
import com.melratix.shopping.ui.view.BasePopupWindon;
import com.melratix.shopping.ui.view.BottomPopupWindon;
import com.melratix.shopping.ui.view.CountDownTextView;
import com.melratix.shopping.ui.view.GoodsDetailsAndCommentView;
import com.melratix.shopping.ui.view.GoodsTitleView;
import com.melratix.shopping.ui.view.LookShopCarPopouwindow;
import com.melratix.shopping.ui.view.LoopViewPage;
import com.melratix.shopping.ui.view.MessageShareMenu;
import com.melratix.shopping.ui.view.NumberSelectorView;
import com.melratix.shopping.ui.view.RecycerViewVerticalItemDecoration;
import com.melratix.shopping.ui.view.ScrollView;
import com.melratix.shopping.ui.view.TagLayout;
import com.melratix.shopping.ui.view.TitleBar;
import com.melratix.shopping.utils.DelayedAsyncTask;
import com.melratix.shopping.utils.ImageLoaderHepler;
import com.melratix.shopping.utils.StringUtils;
import com.melratix.ui.dialog.LoadingDialog;
import com.melratix.ui.view.LoaddingPageView;
import com.melratix.util.ActivityUtil;
import com.melratix.util.DensityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.ResourceUtil;
import com.melratix.util.ToastUtils;
import com.melratix.util.WindownUtils;
import com.melratix.base.constant.UrlConstant;
import com.melratix.shopping.utils.SharedUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品详情页面
 */

public class GoodsDetailsActivity extends BaseActivity {
    /**
     * Intent extra key for the goods id. init reads it, and gift rows reuse it to open this same
     * screen for another product.
     */
    public static final String DATA_ID_KEY = "goodsId";
    /**
     * Parameter rows from the last successful getGoodsParameter call, with the spec and brand rows
     * inserted at the front.
     */
    private List<GoodsParameter.OnlyAttributeBean> only_attribute;
    public static final String CODE_NUMBER = "code_number";
    private static final String TAG = "GoodsDetailsActivity";
    private static final String FRAGMENT_TAG_DETAILS = "details";
    private static final String FRAGMENT_TAG_COMMENT = "comment";

    private LoaddingPageView loaddingPageView;
    private GoodsNetService mGoodsNetService;
    private TabLayout mTabLayout;
    private TabLayout mTabLayoutDuplicate;
    private LoopViewPage loopViewPage;
    private ScrollView mScrollView;
    /**
     * Vertical offset of the inline tab strip inside the scrolling content, in pixels.
     * setTabLayout compares the scroll position against it to pin the duplicate strip. It stays 0
     * until one of the measurements set up in initListener runs, so until then any scroll
     * position, including 0, pins the duplicate.
     */
    private int tabLayoutTop = 0;
    private TitleBar mTb_bar;
    private TextView mTv_activity_tag;
    private CountDownTextView mTv_end_time;
    private TextView mTv_goods_sub_name;
    private TextView mTv_old_price, tv_center;
    private TextView mTv_price;
    private TextView mTv_freight_price;
    private TextView mTv_slave_number;
    private TableLayout mTl_ladder_price;
    private TextView mTv_give_goods;
    private TextView mTv_give_grade;
    private LinearLayout mLin_give_goods;
    private TextView mTv_give_growup_value;

    private GoodsDetailsAndCommentView goodsDetailsAndCommentView;
    private GoodsTitleView mGoods_title;
    private GoodsDetail mGoodsDetail;
    private TextView mTvBuy;
    /**
     * Goods id from the intent extras. It stays at the int default of 0 when the intent carries no
     * extras at all.
     */
    private int mGoodsId;
    /**
     * Promotion type (pr_type) of the current activity. It is set only in initActivityData, and
     * only when the detail has an activity. toShopCar refuses cart adds for type 7, and the spec
     * sheet's buy button asks for confirmation for type 4.
     */
    private int actType;


    private ImageView ivGoodsTag;
    private LinearLayout llPriceAndTag;
    private List<String> imagesUrl;
    RecyclerView mRecyclerView;
    private ParameterAdapter mParameterAdapter;
    //选规格POP的view
    private View inflateSpecification;
    private ImageView iv_img;
    private TextView tv_goods_title;
    private TextView tv_price;
    private NumberSelectorView mNsv_num;
    private LayoutInflater mInflater;
    LinearLayout llLadderItem, llSuitItem;
    /**
     * Spec sheet built by selectSpecificationPopWindow. That method uses this field together with
     * isShowing to choose between refreshing an open sheet and building a new one.
     */
    BottomPopupWindon parameterPop;
    TextView tvLadderSpec;
    TextView tvSuitSpec;
    TextView tvActSpec;
    TextView tvActTag;
    LinearLayout llActItem;
    private TextView tvToShopCar;
    TextView tvDexgShopCar;
    private LinearLayout ll_give_layout;
    private LinearLayout ll_give_content;
    private RelativeLayout lin_is_show;
    private String webUrl;
    private ImageView iv_left;
    MessageShareMenu msm;

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_goods_details;
    }

    /**
     * Quantity used for cart adds, attribute requests and order filling. It starts at 1 and is
     * updated from the spec sheet's number selector, both on each change and when the sheet is
     * dismissed.
     */
    private int goodsNum = 1;

    @BindView(R.id.rel_type)
    RelativeLayout relType;
    @BindView(R.id.lin_group)
    LinearLayout linGroup;
    @BindView(R.id.tv_group_one)
    TextView tvGroupOne;
    @BindView(R.id.tv_group_two)
    TextView tvGroupTwo;
    @BindView(R.id.tv_receive_address)
    TextView tvReceiveAddress;
    @BindView(R.id.tv_fill_newadress)
    TextView tvFillNewadress;
    @BindView(R.id.tv_fill_recevice_time)
    TextView tvFillReceviceTime;

    getGroupInfoBean bean;
    RelativeLayout relTitle;

    /*获取拼团数据*/
    private void getGroupIfon() {
        // Fetches group-buy info for this goods id. On success it shows both the group promotion
        // popup and the group price row. On failure it falls back to the normal type row. The
        // success path reads mGoodsDetail inside togoGroup, and getGoodsDetails assigns that field
        // before initData starts this request.
        loadingDialog.show();
        GoodsNetService.getInstance(this).getGroupInfo(0, mGoodsId, new getGroupInfoBeanListener() {
            @Override
            public void onSuccess(getGroupInfoBean result) {
                loadingDialog.dismiss();
                togoGroup(result);
                setGroupData(result);
                LogUtil.d(TAG, "getGroupInfoBean==" + result.toString());
            }

            @Override
            public void onFail(int resultCode, String msg) {
                loadingDialog.dismiss();
                // Hiding the group row and showing rel_type is the reverse of what setGroupData
                // does, so only one of the two rows is visible at a time.
                linGroup.setVisibility(View.GONE);
                relType.setVisibility(View.VISIBLE);
                LogUtil.d(TAG, "getGroupInfoBean==" + msg);
            }
        });
    }

    /**
     * Swaps the normal row for the group row and fills it with the group price and team size.
     * Tapping the row opens the group details screen with the same group type and id keys that
     * togoGroup passes.
     */
    private void setGroupData(final getGroupInfoBean result) {
        linGroup.setVisibility(View.VISIBLE);
        relType.setVisibility(View.GONE);
        tvGroupOne.setText(String.format("￥%s", StringUtils.formatPrice(result.getGr_price())));
        // When is_directly is 0, only the team size is shown; for example, a tuxedo_num of 5 gives
        // 5人团. Any other value shows joined count over team size; for example, 3 joined of 5 gives
        // 3/5人团.
        if (result.getIs_directly() == 0) {
            tvGroupTwo.setText(String.format("%s人团", result.getTuxedo_num()));
        } else {
            tvGroupTwo.setText(String.format("%s/%s人团", result.getParticipate_num(), result.getTuxedo_num()));
        }
        linGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle boudle = new Bundle();
                boudle.putInt("group_type", result.getIs_directly());
                boudle.putInt("group_id", result.getId());
                ActivityUtil.openActivity(GrouponDetailsActivity.class, boudle);
            }
        });
    }

    /**
     * Shows a popup stating how much the group price saves compared with the shop price. One
     * button closes the popup. The other opens the group details and finishes this screen.
     */
    private void togoGroup(final getGroupInfoBean result) {
        // The saving is the shop price minus the group price. For example, 99.0 - 79.0 = 20.0,
        // which is then passed through StringUtils.formatPrice for display.
        float price = mGoodsDetail.getShop_price() - result.getGr_price();
        // Both size arguments are derived from the screen width: two thirds and one third of it.
        // Integer division runs first, so a 1080 px screen gives 720 and 360, and a 1000 px screen
        // gives 333*2 = 666 and 333.
        final BasePopupWindon basePopu = new BasePopupWindon(this, WindownUtils.getScreenWidth(this) / 3 * 2, WindownUtils.getScreenWidth(this) / 3);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_shopdetails_group, null);
        basePopu.setContentView(view);
        basePopu.show(17);
        TextView tvOne = (TextView) view.findViewById(R.id.tv_pop_one);
        TextView tvTwo = (TextView) view.findViewById(R.id.tv_pop_two);
        TextView tvThree = (TextView) view.findViewById(R.id.tv_pop_three);
        tvOne.setText(String.format("该商品正在进行%s人团，可为您节省￥：%s元", result.getTuxedo_num(), StringUtils.formatPrice(price)));
        tvTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                basePopu.dismiss();
            }
        });
        tvThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle boudle = new Bundle();
                boudle.putInt("group_type", result.getIs_directly());
                boudle.putInt("group_id", result.getId());
                ActivityUtil.openActivity(GrouponDetailsActivity.class, boudle);
                // Finishing removes this detail screen, so backing out of the group details does
                // not return to it.
                finish();
            }
        });

    }

    int mheight;
    int mwidth;

    @Override
    public void bindViews() {
        // ButterKnife has to bind before any @BindView field is used. The bound fields are only
        // read later, in init, callbacks and click handlers.
        ButterKnife.bind(this);
        // Screen height and width are captured once here. The popups below recompute screen size
        // themselves through WindownUtils.
        mheight = WindownUtils.getScreenHeight(this);
        mwidth = WindownUtils.getScreenWidth(this);
        relTitle=(RelativeLayout)findViewById(R.id.rel_title);
        msm = (MessageShareMenu)findViewById(R.id.msm);
        tv_center = (TextView)findViewById(R.id.tv_center);
        iv_left = (ImageView)findViewById(R.id.ib_left_icon);
        lin_is_show = (RelativeLayout)findViewById(R.id.lin_is_show);
        loaddingPageView = (LoaddingPageView) findViewById(R.id.ladd_page_view);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mTabLayoutDuplicate = (TabLayout) findViewById(R.id.tab_layout_duplicate);
        mScrollView = (ScrollView) findViewById(R.id.scroll_view);
        loopViewPage = (LoopViewPage) findViewById(R.id.loop_view_page);
        mTb_bar = (TitleBar) findViewById(R.id.tb_bar);
        mTv_activity_tag = (TextView) findViewById(R.id.tv_activity_tag);
        mTv_end_time = (CountDownTextView) findViewById(R.id.tv_end_time);
        mGoods_title = (GoodsTitleView) findViewById(R.id.goods_title);
        mTv_goods_sub_name = (TextView) findViewById(R.id.tv_goods_sub_name);
        mTv_old_price = (TextView) findViewById(R.id.tv_old_price);
        mTv_price = (TextView) findViewById(R.id.tv_price);
        mTv_freight_price = (TextView) findViewById(R.id.tv_freight_price);
        mTv_slave_number = (TextView) findViewById(R.id.tv_slave_number);
        mTl_ladder_price = (TableLayout) findViewById(R.id.tl_ladder_price);
        mTv_give_goods = (TextView) findViewById(R.id.tv_give_goods);
        mTv_give_grade = (TextView) findViewById(R.id.tv_give_grade);
        mLin_give_goods = (LinearLayout) findViewById(R.id.lin_give_goods);
        mTv_give_growup_value = (TextView) findViewById(R.id.tv_give_growup_value);
        goodsDetailsAndCommentView = (GoodsDetailsAndCommentView) findViewById(R.id.gdac_detail_and_comment);
        mTvBuy = (TextView) findViewById(R.id.tv_buy);

        ivGoodsTag = (ImageView) findViewById(R.id.iv_goods_tag);
        ll_give_layout = (LinearLayout) findViewById(R.id.ll_give_layout);
        ll_give_content = (LinearLayout) findViewById(R.id.ll_give_content);
        llPriceAndTag = (LinearLayout) findViewById(R.id.ll_price_and_tag);
        llLadderItem = (LinearLayout) findViewById(R.id.ll_ladder_item);
        llSuitItem = (LinearLayout) findViewById(R.id.ll_suit_item);
        llActItem = (LinearLayout) findViewById(R.id.ll_act_item);
        tvLadderSpec = (TextView) findViewById(R.id.tv_ladder_spec);
        tvSuitSpec = (TextView) findViewById(R.id.tv_suit_spec);
        tvActSpec = (TextView) findViewById(R.id.tv_activity_desc);
        tvActTag = (TextView) findViewById(R.id.tv_act_tag);
        tvToShopCar = (TextView) findViewById(R.id.tv_to_shop_car);
        tvDexgShopCar = (TextView) findViewById(R.id.tv_dexg_shop_car);

        mInflater = LayoutInflater.from(this);
        // initListener runs last because it attaches layout observers and a reload listener to
        // views looked up above.
        initListener();
    }

    @Override
    public void init() {
        super.init();
        // With no extras at all, the id check is skipped and mGoodsId stays 0. With extras that
        // lack the key, the screen shows the error state, toasts and finishes.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (!extras.containsKey(DATA_ID_KEY)) {
                ToastUtils.show(this, "加载出错");
                loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOAD_ERROR);
                finish();
                // Returning here stops the rest of init from creating the dialog, tabs and network
                // requests on an activity that is already finishing.
                return;
            }
            mGoodsId = extras.getInt(DATA_ID_KEY);
            LogUtil.d(TAG, "" + mGoodsId);
        }
        LogUtil.i(TAG, "mGoodsId=" + mGoodsId);
        // The loading dialog is created here, before getGoodsDetails and before the click handlers
        // that show it, so those later calls find it non-null.
        loadingDialog = new LoadingDialog(this);

        goodsDetailsAndCommentView.setGoodsId(mGoodsId);

        mGoodsNetService = GoodsNetService.getInstance(this);
        // The tabs must exist before selectedTab runs, because it selects tab index 0 or 1 on both
        // strips.
        initTagLayout();
        // Starting on the details tab also schedules the first pin check, through selectedTab's
        // short background delay.
        selectedTab(FRAGMENT_TAG_DETAILS);
        initScrollView();

        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsDetailsActivity.this.finish();
            }
        });

        msm.setVisibility(View.VISIBLE);
        // The message item requires a logged-in user. The share item does nothing until the detail
        // has loaded, because it needs the title, subtitle and default image.
        msm.setOnClickItemListener(new MessageShareMenu.OnClickItemListener() {
            @Override
            public void onClickMessageItem() {
                if (BSZXApplication.getUserInfo()==null){
                    ToastUtils.show(GoodsDetailsActivity.this,"您还没有登录！");
                }else {
                    ActivityUtil.openActivity(MessageActivity.class);
                }
            }

            @Override
            public void onClickSharedItem() {
                if (mGoodsDetail != null) {
                    // The share link is built by formatting UrlConstant.GOODS_DETAIL_BASE_URL with
                    // the goods id.
                    SharedUtils.sharePopWindow(GoodsDetailsActivity.this, mGoodsDetail.getGoods_title(), mGoodsDetail.getGoods_subtitle(),
                            String.format(UrlConstant.GOODS_DETAIL_BASE_URL, mGoodsId), mGoodsDetail.getDefault_img());
                }
            }
        });

        // Starts the detail request. Everything that depends on product data is set up from its
        // success callback.
        getGoodsDetails();
        // The receiver row and the new-address text both call getSaveAdressData with type 0. That
        // opens the address picker rather than filling the row directly.
        findViewById(R.id.rl_receive_person_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSaveAdressData(0);
            }
        });
        findViewById(R.id.tv_fill_newadress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSaveAdressData(0);
            }
        });
    }

    /**
     * 获取保存的收货地址
     *
     * @param type 0是 弹出pop 1是初始化地址
     */
    private void getSaveAdressData(final int type) {
        // Loads the saved receipt addresses. Type 0 opens the address picker sheet, or sends the
        // user to add an address when none exist. Any other type fills the receiver row from the
        // first saved address and requests an arrival estimate; when there are no addresses, it
        // requests one for a fixed default province and city instead. Failures only close the
        // dialog and log.
        loadingDialog.show();
        UserNetService.getInstance(this).getReceiptAdress(new SaveGoodsAdressListener() {
            @Override
            public void onSuccess(List<SaveGoodsAdressBean> goodsAdressBeen) {
                loadingDialog.dismiss();
                if (goodsAdressBeen != null && !goodsAdressBeen.isEmpty()) {
                    if (type != 0) {
                        // Only the first saved address is used for the automatic fill. The picker
                        // sheet is where the user can choose another one.
                        SaveGoodsAdressBean address = goodsAdressBeen.get(0);
                        tvReceiveAddress.setText(String.format("送至\t\t%s %s %s %s", address.getProvice_name(), address.getCity_name(), address.getCounty_name(), address.getAddress()));
                        getPredictArriveTime(address.getProvice_name(), address.getCity_name());
                    } else {
                        showReceivePersonInfo(goodsAdressBeen);
                    }
                } else {
                    if (type != 0) {
                        // With no saved addresses, the estimate still runs, using the same fixed
                        // default region that a logged-out user gets.
                        getPredictArriveTime("贵州省", "贵阳市");
                    } else {
                        ToastUtils.show(GoodsDetailsActivity.this, "没有收货地址，去新增");
                        ActivityUtil.openActivity(PersonAdress.class);
                    }
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {
                loadingDialog.dismiss();
                LogUtil.d(TAG, msg);

            }
        });
    }

    /**
     * Builds the address picker sheet. Its adapter is attached only after the first layout pass.
     * The ok button stores the checked address and refreshes the receiver row through
     * setReceiveAddressInfo. The manager link opens address management and closes the sheet.
     */
    private void showReceivePersonInfo(final List<SaveGoodsAdressBean> addressList) {
        final BottomPopupWindon poponWin = new BottomPopupWindon(this);
        final View inflate = mInflater.inflate(R.layout.pop_address_select, null);
        final ListView listView = (ListView) inflate.findViewById(R.id.lv_address);
        final AddressSelectorAdapter addressAdpater = new AddressSelectorAdapter(this, addressList);
        // The popup height is set to two thirds of the screen once, after the first layout.
        inflate.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Two thirds of the screen height; for example, 1920 px gives 1280.
                int heigth = WindownUtils.getScreenHeight(GoodsDetailsActivity.this) * 2 / 3;
                inflate.getLayoutParams().height = heigth;
                inflate.requestLayout();
                // Removing the listener makes the resize run once. requestLayout triggers another
                // layout pass, which would otherwise call this listener again.
                inflate.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The adapter is attached only after the list has been laid out once, and the
                // listener removes itself so the adapter is set a single time.
                listView.setAdapter(addressAdpater);
                listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        inflate.findViewById(R.id.tv_address_manager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.openActivity(MangerAdressActivity.class);
                loadingDialog.dismiss();
                poponWin.dismiss();
            }
        });
        inflate.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poponWin.dismiss();
                // If no address is checked, the stored value can be null. setReceiveAddressInfo
                // handles that by showing the choose-address prompt.
                selectedAddress = addressAdpater.getCheckedAddress();
                setReceiveAddressInfo();
            }
        });
        poponWin.setContentView(inflate);
        poponWin.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadingDialog.dismiss();
    }

    /**
     * Updates the receiver row from selectedAddress. A non-null address hides the new-address
     * prompt, shows province, city, county and street, and requests an estimate for that region. A
     * null address shows the prompt with choose-address text and estimates for the default region.
     */
    public void setReceiveAddressInfo() {
        if (selectedAddress != null) {
            findViewById(R.id.tv_fill_newadress).setVisibility(View.GONE);
            tvReceiveAddress.setText(String.format("送至\t\t%s %s %s %s", selectedAddress.getProvice_name(), selectedAddress.getCity_name(), selectedAddress.getCounty_name(), selectedAddress.getAddress()));
            getPredictArriveTime(selectedAddress.getProvice_name(), selectedAddress.getCity_name());
        } else {
            findViewById(R.id.tv_fill_newadress).setVisibility(View.VISIBLE);
            getPredictArriveTime("贵州省", "贵阳市");
            tvFillNewadress.setText("选择收货地址");
        }
    }

    /**
     * Address confirmed in the picker sheet. It stays null until the user confirms a choice there.
     */
    private SaveGoodsAdressBean selectedAddress;


    /**
     * Requests an estimated arrival time for one unit of this product shipped to the given
     * province and city, and shows the result under the address. It reads mGoodsDetail, so the
     * detail must have loaded before this runs.
     */
    private void getPredictArriveTime(String proice, String city) {
        ArrayList<PostOrderBean> orderBeen = new ArrayList<>();
        // A single order line is sent: goods id, quantity 1 and a 0 third field. The estimate
        // therefore does not depend on the quantity chosen in the spec sheet.
        orderBeen.add(new PostOrderBean(mGoodsDetail.getGoods_id(), 1, 0));
        loadingDialog.show();
        // The timestamp is sent as whole seconds, because integer division drops the milliseconds;
        // for example, 12345678 ms becomes 12345.
        OrdersService.getInstance(getBaseContext()).getPredictArriveTime(orderBeen, String.valueOf(System.currentTimeMillis() / 1000), proice, city, new StringResultListener() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                tvFillReceviceTime.setVisibility(View.VISIBLE);
                tvFillReceviceTime.setText(String.format("\t\t\t\t\t现在下单预计%s送达", result.toString()));
                LogUtil.d(TAG, result.toString());
            }

            @Override
            public void onFail(int resultCode, String msg) {
                loadingDialog.dismiss();
                LogUtil.d(TAG, msg.toString());
            }
        });

    }

    /**
     * Creates the same two tabs, details and comments, on both the inline strip and its pinned
     * duplicate. Each tab is tagged with the string that selectedTab switches on, so index 0 is
     * details and index 1 is comments on both strips.
     */
    private void initTagLayout() {
        TabLayout.Tab detailsTab = mTabLayout.newTab().setText("图文详情").setTag(FRAGMENT_TAG_DETAILS);
        TabLayout.Tab commendTab = mTabLayout.newTab().setText("商品评价").setTag(FRAGMENT_TAG_COMMENT);


        TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogUtil.d(TAG, "selectedTag = " + tab.getTag());
                // selectedTab re-selects the matching tab on both strips. On the strip that fired,
                // that tab is already selected, which TabLayout reports as a reselect, so this
                // listener is not re-entered.
                selectedTab((String) tab.getTag());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        mTabLayout.addTab(detailsTab);
        mTabLayout.addTab(commendTab);
        mTabLayout.addOnTabSelectedListener(onTabSelectedListener);

        //===========悬浮Tabs ============
        TabLayout.OnTabSelectedListener onTabMulSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                /*跟随类悬浮的是时候才触发*/
                LogUtil.d(TAG, "selectedTag = " + tab.getTag());
                // The duplicate drives the content only while it is visible, that is, pinned.
                // While it is hidden, selections on it come only from selectedTab mirroring the
                // inline strip, and they are ignored here.
                if (mTabLayoutDuplicate.getVisibility() == View.VISIBLE) {
                    selectedTab((String) tab.getTag());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };

        TabLayout.Tab duplicateDetailsTab = mTabLayoutDuplicate.newTab().setText("图文详情").setTag(FRAGMENT_TAG_DETAILS);
        TabLayout.Tab duplicateCommendTab = mTabLayoutDuplicate.newTab().setText("商品评价").setTag(FRAGMENT_TAG_COMMENT);
        mTabLayoutDuplicate.addTab(duplicateDetailsTab);
        mTabLayoutDuplicate.addTab(duplicateCommendTab);
        mTabLayoutDuplicate.addOnTabSelectedListener(onTabMulSelectedListener);
    }

    /**
     * Attaches layout-time work. The image pager is made square, the tab strip's offset inside the
     * scroll content is measured, and the loading page's reload action retries the detail request.
     */
    private void initListener() {
        loopViewPage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Setting the height to the screen width makes the pager square. The listener then
                // removes itself so this runs only once.
                loopViewPage.getLayoutParams().height = WindownUtils.getScreenWidth(GoodsDetailsActivity.this);
                loopViewPage.requestLayout();
                loopViewPage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // A first measurement of the tab offset runs in onPostExecute of a DelayedAsyncTask
        // created with 500, giving the screen time to lay out before positions are read.
        new DelayedAsyncTask(500) {
            @Override
            protected void onPostExecute(Object o) {
                int[] loc = new int[2];
                int[] loc2 = new int[2];

                mScrollView.getLocationInWindow(loc);
                mTabLayout.getLocationInWindow(loc2);
                LogUtil.d(TAG, "loc=" + loc[0] + "," + loc[1]);
                LogUtil.d(TAG, "loc=" + loc2[0] + "," + loc2[1]);
                // Window positions are converted to a content offset: tab y minus scroll view y
                // plus the current scroll. For example, a scroll view at y 100 with the tab at y
                // 500 after scrolling 200 gives 500 - 100 + 200 = 600, the same as a tab at y 700
                // with no scroll.
                tabLayoutTop = loc2[1] - loc[1] + mScrollView.getScrollY();
            }
        }.execute();

        // The offset is taken again after each layout pass, so content loaded later above the
        // tabs is accounted for.
        mTabLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] loc = new int[2];
                int[] loc2 = new int[2];
                mScrollView.getLocationInWindow(loc);
                mTabLayout.getLocationInWindow(loc2);
                tabLayoutTop = loc2[1] - loc[1] + mScrollView.getScrollY();
            }
        });


        // The reload action on the error page re-runs the whole detail request, including the
        // loading state change.
        loaddingPageView.setOnClickReloadListener(new LoaddingPageView.OnClickReloadListener() {
            @Override
            public void onClickReload() {
                getGoodsDetails();
            }
        });
    }

    /**
     * Builds one full-size ImageView per comma-separated URL and hands them to the loop pager.
     * Each image is loaded only after its view is first laid out, and its listener removes itself
     * after that single load.
     */
    private void initLoopViewPage(String images) {
        if (images == null)
            images = "";
        String[] imagesUrl = images.split(",");

        List<View> views = new ArrayList<>();

        for (final String url : imagesUrl) {
            final ImageView iv = new ImageView(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            iv.setLayoutParams(params);
            views.add(iv);
            iv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ImageLoaderHepler.displayImage(url, iv);
                    iv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
        // Page indicators and auto-looping are both enabled only for more than one image. For
        // example, "a,b,c" gives three views with both on, while a single URL gives neither.
        loopViewPage.getConfiger().setShowPointer(imagesUrl.length > 1).setAutoLoop(imagesUrl.length > 1).setViews(views);
        loopViewPage.start();
    }

    /**
     * Loads the product detail. A null result shows the empty state. A failure shows the
     * no-connection state for result code 3000 and the generic error state for any other code.
     * Success stores the detail, fills the page via initData, requests privileges, and then
     * handles the address: a guest gets the default-region estimate, and a logged-in user's saved
     * address is loaded.
     */
    private void getGoodsDetails() {
        loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOADDING);

        // -1 is the only id rejected before any request is made.
        if (mGoodsId == -1) {
            loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOAD_ERROR);
        } else {
            //获取商品详情
            mGoodsNetService.getGoodsDetail(mGoodsId, new GetGoodsDetailsListener() {
                @Override
                public void onSuccess(GoodsDetail goodsDetail) {
                    if (goodsDetail == null) {
                        loaddingPageView.setLoadingState(LoaddingPageView.STATE_DATA_ISEMPTY);
                    } else {
                        // mGoodsDetail has to be assigned before initData, because the group
                        // popup, getPrivilegesInfo and the arrival estimate all read it.
                        mGoodsDetail = goodsDetail;
                        initData(goodsDetail);
                        getPrivilegesInfo();
                        loaddingPageView.setLoadingState(LoaddingPageView.STATE_DONE);
                        LogUtil.d(TAG, "GoodsDetail=" + goodsDetail);
                        //只有登录的时候才去获取地址邮费

                        LoginResult loginResult = BSZXApplication.getUserInfo();
                        // Guests get an estimate for a fixed default province and city. Logged-in
                        // users go through getSaveAdressData(1), which fills the receiver row and
                        // then requests the estimate for that address.
                        if (loginResult == null) {
                            getPredictArriveTime("贵州省", "贵阳市");
                        } else {
                            getSaveAdressData(1);
                        }
                    }
                }

                @Override
                public void onFail(int resultCode, String desc) {
                    switch (resultCode) {
                        case 3000:
                            loaddingPageView.setLoadingState(LoaddingPageView.STATE_NOT_NET_CONNECT);
                            break;
                        default:
                            loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOAD_ERROR);
                            break;
                    }
                }
            });
        }
    }

    /**
     * 初始化数据
     *
     * @param goodsDetail
     */
    private void initData(GoodsDetail goodsDetail) {
        // Fills the detail sections from a loaded GoodsDetail: the group info request, sold-out
        // state, advertisement tag image, titles and prices, activity block, image pager and
        // price-tag row. getGroupIfon is started first but completes asynchronously through its
        // own callback.
        getGroupIfon();
        mGoodsDetail = goodsDetail;
        // 设置商品零售状态：2售空
        if (goodsDetail.getIs_use() == 2) {
            mTvBuy.setClickable(false);
            mTvBuy.setBackgroundColor(Color.GRAY);
            mTvBuy.setTextColor(Color.WHITE);
            mTvBuy.setText("已售空");
            mTvBuy.setGravity(Gravity.CENTER_VERTICAL);
            tvToShopCar.setBackgroundColor(Color.GRAY);
            tvToShopCar.setText("");
            tvToShopCar.setEnabled(false);
        }
        imagesUrl = new ArrayList<>();
        // imagesUrl copies the getImages list. The pager itself is built from the comma-separated
        // getImg string further down.
        imagesUrl.addAll(goodsDetail.getImages());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The advertisement tag image is a square half the screen width on each side, aligned
        // right. For example, a 1080 px screen gives 540 by 540.
        params.width = WindownUtils.getScreenWidth(this) / 2;
        params.height = WindownUtils.getScreenWidth(this) / 2;
        params.gravity = Gravity.RIGHT;
        ivGoodsTag.setLayoutParams(params);
        ImageLoaderHepler.displayImageOnFailGone(goodsDetail.getAdvertisement_photo(), ivGoodsTag);


        // The long overload fills titles, prices, freight, sales count, ladder prices and gift
        // rows, with a null activity tag. initActivityData then runs and may replace the sales
        // text with activity stock counts.
        initData(null, goodsDetail.getGoods_title(), goodsDetail.getGoods_subtitle(), goodsDetail.getMarket_price(),
                goodsDetail.getPrice(), goodsDetail.getFreight_price(), goodsDetail.getSales_volume(),
                goodsDetail.getLadder_price(), goodsDetail.getGift(), goodsDetail.getGive_integral(), goodsDetail.getGive_achievement());
        initActivityData(goodsDetail.getActivity(), goodsDetail.getInventory());
        goodsDetailsAndCommentView.showDetails();
        initLoopViewPage(goodsDetail.getImg());
        // Builds the tag row. For pr_type 2, 3 or 7, the activity price is put in front of the
        // product's own tags and the normal price gets a strike-through. Other types, or no
        // activity, leave the tags as they are.
        String tag = mGoodsDetail.getTag();
        GoodsDetail.ActivityBean activity = mGoodsDetail.getActivity();
        String price = StringUtils.formatPrice(mGoodsDetail.getPrice());
        if (activity != null) {
            StringBuffer tagSb = new StringBuffer();
            switch (activity.getPr_type()) {
                case 2://1:满减 2:秒杀 3:折扣 4:任搭优惠 5:买赠送 6：积分商品 7:预购
                    mTv_price.getPaint().setFlags(mTv_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//删除线
                    mTv_price.setText(String.format("￥%s", price));
                    // Only the flash-sale case rewrites the price text. It drops the 售价 prefix, so
                    // the struck-through price shows as ￥ plus the formatted price, beside a 秒杀价
                    // tag built from the shop price.
                    tagSb.append(String.format("秒杀价￥%s", StringUtils.formatPrice(mGoodsDetail.getShop_price())));
                    break;
                case 3:
                    mTv_price.getPaint().setFlags(mTv_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//删除线
                    tagSb.append(String.format("折扣价￥%s", StringUtils.formatPrice(mGoodsDetail.getShop_price())));
                    break;
                case 7:
                    mTv_price.getPaint().setFlags(mTv_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//删除线
                    tagSb.append(String.format("预购价￥%s", StringUtils.formatPrice(mGoodsDetail.getShop_price())));
                    break;
            }
            // For example, a 折扣价 tag plus product tags "new,hot" gives three comma-joined entries
            // with the activity tag first. With no product tags, the activity tag stands alone.
            if (tagSb.length() > 0) {
                if (!TextUtils.isEmpty(tag)) {
                    tagSb.append(",");
                    tagSb.append(tag);
                }
                tag = tagSb.toString();
            }
        }
        // Clearing removes the tag chips added by the long initData overload, so the row is
        // rebuilt instead of appended to. addTag then shows at most three tags.
        llPriceAndTag.removeAllViews();
        llPriceAndTag.addView(mTv_price);
        addTag(this, tag, 3, llPriceAndTag);
    }

    /**
     * Appends one quantity cell and one price cell per promotion tier to the two ladder table
     * rows, or hides the table when there are no tiers. The rows are not cleared first, so cells
     * already added by addLadderPrice stay in front of these.
     */
    private void addPromotionLadder(List<GoodsDetail.ActivityBean.PromotionLadderBean> bean) {
        //阶梯价格
        if (bean == null || bean.isEmpty()) {
            mTl_ladder_price.setVisibility(View.GONE);
        } else {
            TableRow tableRow1 = (TableRow) findViewById(R.id.tb_goods_num);
            TableRow tableRow2 = (TableRow) findViewById(R.id.tb_goods_money);
            int pad = getResources().getDimensionPixelSize(R.dimen.small_padding);

            for (int i = 0; i < bean.size(); i++) {
                TextView tv_num = new TextView(this);
                tv_num.setBackgroundResource(R.drawable.shape_rect_bgraw2);
                tv_num.setPadding(pad, pad, pad, pad);
                tv_num.setGravity(Gravity.CENTER);
                TextView tv_money = new TextView(this);
                tv_money.setBackgroundResource(R.drawable.shape_rect_bgraw2);
                tv_money.setPadding(pad, pad, pad, pad);
                tv_money.setGravity(Gravity.CENTER);


                // For example, tier number 10 with price 8.5 gives ">=10" in the quantity row
                // above "8.5" in the price row.
                tv_num.setText(">=" + bean.get(i).getLadder_number());
                tv_money.setText("" + bean.get(i).getLadder_price());

                tableRow1.addView(tv_num);
                tableRow2.addView(tv_money);
            }
        }
    }

    /**
     * Same table layout as addPromotionLadder, but for the product's own ladder prices. It runs
     * from the long initData overload, before initActivityData can add any promotion tiers to the
     * same rows.
     */
    private void addLadderPrice(List<GoodsDetail.LadderPriceBean> bean) {
        //阶梯价格
        if (bean == null || bean.isEmpty()) {
            mTl_ladder_price.setVisibility(View.GONE);
        } else {
            TableRow tableRow1 = (TableRow) findViewById(R.id.tb_goods_num);
            TableRow tableRow2 = (TableRow) findViewById(R.id.tb_goods_money);
            int pad = getResources().getDimensionPixelSize(R.dimen.small_padding);

            for (int i = 0; i < bean.size(); i++) {
                TextView tv_num = new TextView(this);
                tv_num.setBackgroundResource(R.drawable.shape_rect_bgraw2);
                tv_num.setPadding(pad, pad, pad, pad);
                tv_num.setGravity(Gravity.CENTER);
                TextView tv_money = new TextView(this);
                tv_money.setBackgroundResource(R.drawable.shape_rect_bgraw2);
                tv_money.setPadding(pad, pad, pad, pad);
                tv_money.setGravity(Gravity.CENTER);

                tv_num.setText(">=" + bean.get(i).getGoods_nums());
                tv_money.setText("" + bean.get(i).getGoods_price());

                tableRow1.addView(tv_num);
                tableRow2.addView(tv_money);
            }
        }
    }

    /**
     * Requests the privilege summary and shows up to three optional rows: ladder price, suit
     * membership and promotion. Each row appears only when its data is present, and it fetches its
     * detail list only when tapped. A failure just closes the dialog and leaves all three rows as
     * they were.
     */
    private void getPrivilegesInfo() {
        if(loadingDialog!=null){
            LoadingDialog.show(loadingDialog);
        }
        GoodsNetService.getInstance(this).getGoodsPriviLegesInfo(mGoodsDetail.getId(), new GetGoodsPrivilegListener() {
            @Override
            public void onSuccess(NetResponse response, GoodsPrivilegInfo info) {
                LoadingDialog.dismissDialog(loadingDialog);
                String ladder = info.getLadder();
                //阶梯价格
                if (!TextUtils.isEmpty(ladder)) {
                    llLadderItem.setVisibility(View.VISIBLE);
                    tvLadderSpec.setText(ladder);
                    llLadderItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoadingDialog.show(loadingDialog);
                            GoodsNetService.getInstance(GoodsDetailsActivity.this).getGoodsLadderList(mGoodsDetail.getId(), new GetLadderPriceListener() {
                                @Override
                                public void onSuccess(NetResponse response, List<String> result) {
                                    LoadingDialog.dismissDialog(loadingDialog);
                                    if (result != null && !result.isEmpty()) {
                                        showLadder(result);
                                    } else {
                                        ToastUtils.show(GoodsDetailsActivity.this, "没有数据");
                                    }

                                }

                                @Override
                                public void onFail(int code, String msg) {
                                    LoadingDialog.dismissDialog(loadingDialog);
                                    ToastUtils.show(GoodsDetailsActivity.this, msg);
                                }
                            });
                        }
                    });
                }

                //我属于该套装
                String suit = info.getSuit();
                // Suits follow the same pattern: a non-empty summary shows the row, and tapping it
                // fetches the suit list and opens showSuit.
                if (!TextUtils.isEmpty(suit)) {
                    llSuitItem.setVisibility(View.VISIBLE);
                    tvSuitSpec.setText(suit);
                    llSuitItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoadingDialog.show(loadingDialog);
                            LoadingDialog.show(loadingDialog);
                            GoodsNetService.getInstance(GoodsDetailsActivity.this).getGoodsBeloneSuitList(mGoodsDetail.getId(), new GetSuitInfoListener() {
                                @Override
                                public void onSuccess(NetResponse response, List<SuitInfo> result) {
                                    LoadingDialog.dismissDialog(loadingDialog);
                                    if (result != null && !result.isEmpty()) {
                                        showSuit(result);
                                    } else {
                                        ToastUtils.show(GoodsDetailsActivity.this, "没有数据");
                                    }

                                }

                                @Override
                                public void onFail(int code, String msg) {
                                    LoadingDialog.dismissDialog(loadingDialog);
                                    ToastUtils.show(GoodsDetailsActivity.this, msg);
                                }
                            });
                        }
                    });
                }
                //促销活动
                GoodsPrivilegInfo.ActivityBean activityS = info.getActivityS();
                // The row needs both the privilege activity, for its text, and the detail's own
                // activity, because the click handler reads the id and pr_type from
                // mGoodsDetail.getActivity().
                if (activityS != null && mGoodsDetail.getActivity() != null) {
                    llActItem.setVisibility(View.VISIBLE);
                    tvActSpec.setText(activityS.getPromotion_name());
                    tvActTag.setText(activityS.getType_name());
                    llActItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GoodsDetail.ActivityBean activity = mGoodsDetail.getActivity();
                            Bundle bundle = new Bundle();
                            LogUtil.d(TAG, "mGoodsDetail=" + activity.getPr_id() + "mGoodsDetail=" + activity.getPr_type());
                            bundle.putInt("activityId", activity.getId());
                            bundle.putInt("activityTypeId", activity.getPr_type());
                            ActivityUtil.openActivity(ActivityDetailsActivity.class, bundle);
                        }
                    });
                }


            }

            @Override
            public void onFail(int resultCode, String msg) {
                LoadingDialog.dismissDialog(loadingDialog);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Switches both tab strips and the content view to the tab for the given tag, then re-checks
     * whether the duplicate strip should be pinned. A tag matching neither constant changes
     * nothing, but the pin check still runs.
     */
    private void selectedTab(String tag) {
        if (FRAGMENT_TAG_COMMENT.equals(tag)) {
            mTabLayoutDuplicate.getTabAt(1).select();
            mTabLayout.getTabAt(1).select();
            goodsDetailsAndCommentView.showComment();

            int scrollViewScrollY = mScrollView.getScrollY();

        } else if (FRAGMENT_TAG_DETAILS.equals(tag)) {
            mTabLayoutDuplicate.getTabAt(0).select();
            mTabLayout.getTabAt(0).select();
            goodsDetailsAndCommentView.showDetails();
        }

        // The pin check waits about 20 ms on a background thread and then runs in onPostExecute on
        // the main thread. This gives the content switch time to change the scroll position before
        // it is read.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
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
                setTabLayout(mScrollView.getScrollY());
            }
        }.execute();
    }

    /**
     * On each scroll event, updates the pinned tab strip and fades in the title text and the title
     * bar background.
     */
    private void initScrollView() {
        mScrollView.setOnScrollListener(new ScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                setTabLayout(scrollY);
                //标题栏透明度，最大255
                int alph = (int) (scrollY * 1.0f / 1000 * 100 * 255);
                if(alph>255){
                    alph=255;
                }
                tv_center.setAlpha(alph / 255f);
                // The same alpha is applied to a light grey background. The title text uses it
                // scaled to the 0 to 1 range.
                relTitle.setBackgroundColor(Color.argb(alph,239,239,239));
            }
        });
    }

    /**
     * Shows the duplicate tab strip once the scroll reaches the inline strip's offset, and hides
     * it above that. Visibility is changed only when it differs from the target, so repeated
     * scroll events do not keep re-setting it.
     */
    private void setTabLayout(int scrollViewScrollY) {
        LogUtil.d(TAG, "scrollViewScrollY=" + scrollViewScrollY + ",tabLayoutTop=" + tabLayoutTop);
        if (scrollViewScrollY >= tabLayoutTop) {
            if (mTabLayoutDuplicate.getVisibility() != View.VISIBLE) {
                mTabLayoutDuplicate.setVisibility(View.VISIBLE);
            }
        } else {
            if (mTabLayoutDuplicate.getVisibility() != View.GONE) {
                mTabLayoutDuplicate.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens LabourActivity for a logged-in user. A guest is sent to LoginQQActivity with request
     * code 10000.
     */
    public void toCustome(View view) {
        LoginResult loginResult = BSZXApplication.getUserInfo();
        if (loginResult == null) {
            ActivityUtil.openActivityForResult(LoginQQActivity.class, 10000);
        } else {
            ActivityUtil.openActivity(LabourActivity.class);
        }
    }

    /**
     * Entry point for adding to the cart, used by the page button and the spec sheet. Checks run
     * in order: detail loaded, user logged in, not sold out (Is_use 2), and, for products with an
     * activity, actType not 7. Only when all pass does addToShoppingCar run.
     */
    public void toShopCar(View view) {
        if (mGoodsDetail != null) {
            if (BSZXApplication.getUserInfo() == null) {
                ToastUtils.show(this, "请先登录");
                ActivityUtil.openActivityForResult(LoginQQActivity.class, 10000);
            } else if (mGoodsDetail.getIs_use() == 2) {
                showToast("商品暂不能加购物车！");
            } else if (mGoodsDetail.getActivity() != null) {
                switch (actType) {
                    case 7:
                        showToast("预购商品不能加购物车！");
                        break;
                    default:
                        addToShoppingCar(view);
                        break;
                }
            } else {
                addToShoppingCar(view);
            }
        }
    }

    /**
     * Adds goodsNum units of this goods id to the logged-in user's cart. On success it posts
     * UpdateShopcar on the default EventBus so subscribers can refresh, then shows the cart popup.
     * A failure shows the server message.
     */
    private void addToShoppingCar(final View view) {
        int actType = this.actType;
        LoadingDialog.show(loadingDialog);
        ShopingCarService.getInstance(this).addShoppingCart(mGoodsId, goodsNum, 0, BSZXApplication.getLoginUserId(), new ShopingCarListener() {
            @Override
            public void onSuccess(String result) {
                LogUtil.d(TAG, result);
                LoadingDialog.dismissDialog(loadingDialog);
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
     * Buy button handler. It blocks products whose Ban_sales is 1; otherwise it fetches attributes
     * and opens the spec sheet through selectSpecification. mGoodsDetail is dereferenced without a
     * check, so this relies on the detail having loaded.
     */
    public void buy(View view) {
        if (mGoodsDetail.getBan_sales() == 1) {
            showToast("该商品暂不能购买");
        } else {
            int actType = this.actType;
            selectSpecification(view);
        }

    }

    /**
     * Fills the title, subtitle, prices, freight, sales count, ladder table and gift block. Gift
     * rows and the points line are appended to ll_give_content without clearing it first, so each
     * call adds more rows.
     */
    private void initData(String activityTag, String goodsTitle, String goodsSubTitle, float oldPrice, float price,
                          float expressPrice, int marketNum, List<GoodsDetail.LadderPriceBean> loadderPrice,
                          List<GoodsDetail.GiftBean> bean, int giveGrade, int giveGrowUpValue) {
        mGoods_title.setTagAndTitle(activityTag, goodsTitle);
        // A subtitle that is null or only whitespace hides the subtitle line.
        if (goodsSubTitle == null || TextUtils.isEmpty(goodsSubTitle.trim())) {
            mTv_goods_sub_name.setVisibility(View.GONE);
        } else {
            mTv_goods_sub_name.setText(goodsSubTitle);
            mTv_goods_sub_name.setVisibility(View.VISIBLE);
        }

        mTv_old_price.setText("市价￥" + StringUtils.formatPrice(oldPrice));
        mTv_old_price.getPaint().setFlags(mTv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//删除线
        mTv_price.setText("售价￥" + StringUtils.formatPrice(price));
        // A freight value of exactly 0 shows the free-shipping text. Any other value shows the
        // formatted price.
        if (expressPrice == 0) {
            mTv_freight_price.setText("免运费");
        } else {
            mTv_freight_price.setText("￥" + StringUtils.formatPrice(expressPrice));
        }
        // For example, 58 units sold shows 已售出58件. For products with an activity, initActivityData
        // overwrites this with stock counts.
        mTv_slave_number.setText("已售出" + marketNum + "件");

        addLadderPrice(loadderPrice);

        //处理赠送逻辑
        mLin_give_goods.setVisibility(View.GONE);
        //如果什么都没有，就隐藏掉
        if ((bean == null || bean.isEmpty()) && giveGrade <= 0 && giveGrowUpValue <= 0) {
            ll_give_layout.setVisibility(View.GONE);
        } else {
            ll_give_layout.setVisibility(View.VISIBLE);
            if (bean != null && !bean.isEmpty()) {
                for (GoodsDetail.GiftBean giftBean : bean) {
                    ll_give_content.addView(getGiveGoodsItemView(giftBean));
                }
            }

            StringBuffer sb = new StringBuffer();

            // For example, giveGrade 20 and giveGrowUpValue 5 give "积分:+20     成长值:+5". With only
            // the growth value, the separating spaces are left out.
            if (giveGrade > 0) {
                sb.append("积分:+");
                sb.append(giveGrade);
            }

            if (giveGrowUpValue > 0) {
                if (sb.length() > 0) {
                    sb.append("     ");
                }
                sb.append("成长值:+");
                sb.append(giveGrowUpValue);
            }


            if (sb.length() > 0) {
                TextView textView = new TextView(this);
                int padding = DensityUtil.sp2px(this, 5);
                textView.setPadding(padding, padding, padding, padding);
                textView.setText(sb.toString());
                textView.setTextColor(ResourceUtil.getColor(this, R.color.txt_red));
                ll_give_content.addView(textView);
            }
        }

        // The tag row built here is rebuilt again by initData(GoodsDetail) right after this method
        // returns.
        String tag = mGoodsDetail.getTag();
        llPriceAndTag.removeAllViews();
        llPriceAndTag.addView(mTv_price);
        addTag(this, tag, 3, llPriceAndTag);
    }

    /**
     * Each gift becomes a tappable text row that opens another instance of this screen for the
     * gift's goods id.
     */
    private TextView getGiveGoodsItemView(final GoodsDetail.GiftBean giftBean) {
        TextView textView = new TextView(this);
        textView.setTextColor(Color.rgb(94, 70, 213));
        int padding = DensityUtil.sp2px(this, 5);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(giftBean.getGoods_title());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt(DATA_ID_KEY,giftBean.getId());
                ActivityUtil.openActivity(GoodsDetailsActivity.class,bundle);
            }
        });
        return textView;
    }

    /**
     * Adds up to tagMaxNumber comma-separated tags to tagParent as small text chips. A null or
     * empty tag string adds nothing. For example, "a,b,c,d" with a maximum of 3 adds a, b and c,
     * and a two-tag string adds only two chips.
     */
    public static void addTag(Context context, String tag, int tagMaxNumber, ViewGroup tagParent) {

        if (!TextUtils.isEmpty(tag)) {

            int tagViewPadding = DensityUtil.sp2px(context, 2);
            int tagRightMargin = DensityUtil.sp2px(context, 10);

            String[] tags = tag.split(",");
            int textSize = 10;
            for (int i = 0; i < tagMaxNumber && i < tags.length; i++) {
                int tagBgResId = 0;
                //默认
                int textColor = ResourceUtil.getColor(context, R.color.txt_red);
                // The first chip is red-filled with white text and the second is red-outlined.
                // Later chips keep background resource 0, which means no background, and the
                // default red text.
                if (i == 0) {
                    tagBgResId = R.drawable.shape_rectr_red;
                    textColor = ResourceUtil.getColor(context, R.color.txt_white);
                } else if (i == 1) {
                    tagBgResId = R.drawable.shape_rect_b_red;
                }

                TextView textView = new TextView(context);

                // Text is 10 sp. Padding and right margin are 2 sp and 10 sp converted to pixels
                // through DensityUtil.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                textView.setBackgroundResource(tagBgResId);
                textView.setTextColor(textColor);
                textView.setPadding(tagViewPadding, tagViewPadding, tagViewPadding, tagViewPadding);

                textView.setText(tags[i]);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.rightMargin = tagRightMargin;

                tagParent.addView(textView, params);
            }
        }
    }

    /**
     * Sets up the promotion block from the detail's activity, or hides the block when there is
     * none. It stores pr_type in actType, starts the end-time countdown, replaces the sold count
     * with total and remaining stock, and writes a label that depends on the type.
     */
    private void initActivityData(GoodsDetail.ActivityBean activityBean, int num) {
        if (activityBean == null) {
            lin_is_show.setVisibility(View.GONE);
        } else {
            actType = activityBean.getPr_type();
            mTv_end_time.setTextTemplete("%day%天%hour%时%minute%分%second%秒");
            mTv_end_time.setOnTimeFinishListener(new CountDownTextView.OnTimeFinishListener() {
                @Override
                public void onTimeFinish() {
                    mTv_end_time.setText("活动结束");
                }
            });

            // Remaining time is the end time minus the current epoch milliseconds, so
            // getActive_endtime is used as milliseconds. An end time that has already passed gives
            // a negative value.
            long time = activityBean.getActive_endtime() - System.currentTimeMillis();

            mTv_end_time.setCountMillsTime(time);
            mTv_end_time.start();

            // For example, 100 units in total with 20 left shows 总100件剩余20件.
            mTv_slave_number.setText("总" + activityBean.getGoods_num() + "件剩余" + activityBean.getSurplus_num() + "件");
            LogUtil.d(TAG, "activiytType = " + activityBean.getPr_type());

            switch (actType) {

                case 1:
                    // Type 1 example: achieve price 100 and reduce price 20 give the type name
                    // followed by (满100减20), with both values passed through formatPrice.
                    mTv_activity_tag.setText(String.format(activityBean.getType_name() + "(满%s减%s)", StringUtils.formatPrice(activityBean.getAchieve_price()), StringUtils.formatPrice(activityBean.getReduce_price())));
                    break;
                case 2:
                    mTv_activity_tag.setText(activityBean.getType_name());
                    break;
                case 3:
                    mTv_activity_tag.setText(activityBean.getType_name());
                    break;
                case 4:
                    // Type 4 adds the threshold and the piece count; for example, 50 and 3 give
                    // (满50元任选3件) after the type name.
                    mTv_activity_tag.setText(String.format(activityBean.getType_name() + "(满%s元任选%d件)", StringUtils.formatPrice(activityBean.getAchieve_price()), activityBean.getPiece_num()));
                    break;
                case 5:
                    mTv_activity_tag.setText(activityBean.getType_name());
                    break;
                case 6:
                    // Type 6 appends the points after the type name; for example, 200 gives
                    // (+200积分）.
                    mTv_activity_tag.setText(activityBean.getType_name() + "(+" + activityBean.getIntegral() + "积分）");
                    break;
                case 7:
                    mTv_activity_tag.setText(activityBean.getType_name());
                    // Only type 7 adds promotion tiers to the ladder table. Types not listed in
                    // this switch leave the label text unchanged.
                    addPromotionLadder(activityBean.getPromotionLadder());
                    break;
            }

        }
    }

    /**
     * Shows the spec and quantity sheet, or, when it is already open, only refreshes its price.
     * The number selector closes the loop: each change stores goodsNum and calls
     * selectSpecification, whose response comes back here and takes the refresh branch.
     */
    public void selectSpecificationPopWindow(final GoodsAttribute goodsAttribute) {

        if (parameterPop != null && parameterPop.isShowing()) {

            tv_price.setText("￥" + StringUtils.formatPrice(goodsAttribute.getShop_price()));
        } else {

            parameterPop = new BottomPopupWindon(GoodsDetailsActivity.this);
            parameterPop.setOnDismissListener(new BasePopupWindon.OnDismissListener() {
                @Override
                public void onDismiss(BasePopupWindon bottomPopupWindon) {
                    parameterPop = null;
                }
            });
            inflateSpecification = LayoutInflater.from(GoodsDetailsActivity.this).inflate(R.layout.pop_goods_specification, null);

            final NumberSelectorView numberSelectorView = (NumberSelectorView) inflateSpecification.findViewById(R.id.nsv_goods_num);
            final int pid = getResources().getDimensionPixelOffset(R.dimen.big_base_pading);
            final String imgUrl = goodsAttribute.getDefault_img();
            parameterPop.setContentView(inflateSpecification);


            iv_img = (ImageView) inflateSpecification.findViewById(R.id.iv_img);
            tv_goods_title = (TextView) inflateSpecification.findViewById(R.id.tv_goods_title);
            tv_price = (TextView) inflateSpecification.findViewById(R.id.tv_price);
            tv_goods_title.setText(goodsAttribute.getGoods_title());
            tv_price.setText("￥" + StringUtils.formatPrice(goodsAttribute.getShop_price()));

            mNsv_num = (NumberSelectorView) inflateSpecification.findViewById(R.id.nsv_goods_num);

            // The selector starts at the number returned by the attribute request, and that
            // request was sent with the current goodsNum.
            mNsv_num.setValue(goodsAttribute.getNumber());

            TextView buyView = (TextView) inflateSpecification.findViewById(R.id.toBuy);
            TextView addShopCarView = (TextView) inflateSpecification.findViewById(R.id.tv_add_shop_car);
            mNsv_num.setOnValueChangerListener(new NumberSelectorView.OnValueChangerListener() {
                @Override
                public void onValueChanger(int value) {
                    goodsNum = mNsv_num.getValue();
                    selectSpecification(inflateSpecification);
                }
            });
            //设置零售状态
            if (mGoodsDetail.getIs_use() == 2) {
                buyView.setBackgroundColor(Color.GRAY);
                addShopCarView.setBackgroundColor(Color.GRAY);
                buyView.setText("已售空");
                addShopCarView.setText("");
                buyView.setGravity(Gravity.CENTER_VERTICAL);
                buyView.setEnabled(false);
                addShopCarView.setEnabled(false);
            } else {
                addShopCarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // toShopCar applies its own login, stock and pre-order checks before
                        // anything is added.
                        toShopCar(v);
                        parameterPop.dismiss();
                    }
                });

                buyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mGoodsDetail != null) {
                            if (BSZXApplication.getUserInfo() == null) {
                                ToastUtils.show(GoodsDetailsActivity.this, "请先登录");
                                ActivityUtil.openActivityForResult(LoginQQActivity.class, 10000);
                            } else if (actType == 4) {//任搭商品
                                if (DingWeBean.getGoodsCountSum() > 0) {

                                    AlertDialog.Builder builder = new AlertDialog.Builder(GoodsDetailsActivity.this);
                                    builder.setMessage("单买将会清空已选择的选购商品");
                                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            DingWeBean.clear();
                                            toFillingOrder();
                                        }
                                    });
                                    AlertDialog dialog = builder.create();
                                    dialog.show();
                                } else {
                                    toFillingOrder();
                                }
                            } else {
                                toFillingOrder();
                                parameterPop.dismiss();
                            }

                        }
                    }
                });
            }

            final LinearLayout lin1 = (LinearLayout) inflateSpecification.findViewById(R.id.pop_goods_apecification);
            // This work is deferred to the first layout. The sheet height is set to two thirds of
            // the screen, the image loads, and one row per spec attribute is added. The listener
            // removes itself so the spec rows are not added again on later layouts.
            inflateSpecification.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    int popHeight = WindownUtils.getScreenHeight(GoodsDetailsActivity.this) * 2 / 3;
                    ViewGroup.LayoutParams layoutParams1 = inflateSpecification.getLayoutParams();
                    layoutParams1.height = popHeight;
                    inflateSpecification.setLayoutParams(layoutParams1);
                    ImageLoader.getInstance().displayImage(imgUrl, iv_img);
                    lin1.setPadding(pid, pid, pid, pid);
                    List<GoodsAttribute.SpecAttributeBean> beans = goodsAttribute.getSpec_attribute();
                    LogUtil.d(TAG, goodsAttribute.getSpec_attribute() + "SORRY");
                    if (beans != null && !beans.isEmpty()) {
                        for (int i = 0; i < beans.size(); i++) {
                            lin1.addView(getParameterView(beans.get(i)));
                        }
                    }
                    inflateSpecification.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

            parameterPop.setOnDismissListener(new BasePopupWindon.OnDismissListener() {
                @Override
                public void onDismiss(BasePopupWindon bottomPopupWindon) {
                    // The quantity shown when the sheet closes is kept for later cart adds and
                    // orders.
                    goodsNum = numberSelectorView.getValue();
                }
            });

            parameterPop.show();
        }
    }

    /**
     * Opens order filling with a single item (this goods id, goodsNum and 0), passed as a
     * parcelable list under the key goodsList.
     */
    private void toFillingOrder() {
        ArrayList<PostGoodsBean> list = new ArrayList<>();
        list.add(new PostGoodsBean(mGoodsId, goodsNum, 0));
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("goodsList", list);
        ActivityUtil.openActivity(FillingOrderActivity.class, bundle);
    }

    /**
     * Inflates one spec row. Its title is the attribute name, and its options are the comma-split
     * value; for example, "red,blue" gives two tags. Tapping a tag marks it as selected in the
     * adapter.
     */
    private View getParameterView(GoodsAttribute.SpecAttributeBean specAttributeBean) {
        View view = getLayoutInflater().inflate(R.layout.pop_goods_one, null);
        TextView tvTiltle = (TextView) view.findViewById(R.id.pop_goods_apecification_title);
        LogUtil.d(TAG, specAttributeBean.getName() + "SORRY");
        tvTiltle.setText(specAttributeBean.getName());
        String[] strs = specAttributeBean.getValue().split(",");
        TagLayout tag = (TagLayout) view.findViewById(R.id.tv_goods_tag);
        final TagGoodsAdapter tagAdapter = new TagGoodsAdapter(this, strs);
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
     * Requests goods by spec, passing an empty spec argument. The result is only logged, and the
     * failure callback does nothing.
     */
    private void getGoodsBySpec() {
        GoodsNetService.getInstance(this).getGoodsBySpec(mGoodsId, "", new StringResultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtil.d(TAG, result);
            }

            @Override
            public void onFail(int resultCode, String msg) {

            }
        });

    }

    /**
     * Fetches attributes for the current quantity, then opens or refreshes the spec sheet. A null
     * attribute result just closes the dialog, while a failure also toasts the message.
     */
    public void selectSpecification(View view) {
        LoadingDialog.show(loadingDialog);
        GoodsNetService.getInstance(this).getGoodsGttribute(mGoodsDetail.getId(), goodsNum, new GetGoodsAttributeListener() {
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
     * Click entry for the parameter sheet. It goes through getGoodsParameter so the sheet always
     * shows freshly fetched rows.
     */
    public void goodsParameter(View view) {
        getGoodsParameter();
    }

    /**
     * Shows the parameter list in a bottom sheet two thirds of the screen tall. The adapter is
     * attached at the first layout, after the height has been set.
     */
    private void showParameterPoponWindow(List<GoodsParameter.OnlyAttributeBean> only_attribute) {
        final BottomPopupWindon parameterPop = new BottomPopupWindon(this);

        final View inflate = LayoutInflater.from(this).inflate(R.layout.pop_goods_parameter, null);
        parameterPop.setContentView(inflate);

        mRecyclerView = (RecyclerView) inflate.findViewById(R.id.rec_parameter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycerViewVerticalItemDecoration(this, Color.LTGRAY, 1));
        mParameterAdapter = new ParameterAdapter(this, only_attribute);
        inflate.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int popHeight = WindownUtils.getScreenHeight(GoodsDetailsActivity.this) * 2 / 3;
                ViewGroup.LayoutParams layoutParams1 = inflate.getLayoutParams();
                layoutParams1.height = popHeight;
                inflate.setLayoutParams(layoutParams1);
                mRecyclerView.setAdapter(mParameterAdapter);
                inflate.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });


        inflate.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parameterPop.dismiss();
            }
        });

        parameterPop.show();
    }

    /**
     * Shows the gift sheet. The points and growth lines appear only when their values are
     * non-zero, the condition line depends on Give_mode, and the gift goods rows are added after
     * the first layout.
     */
    public void goodsPresented(View view) {
        final BottomPopupWindon parameterPop = new BottomPopupWindon(this);

        final View inflate = LayoutInflater.from(this).inflate(R.layout.pop_goods_presesentd, null);
        parameterPop.setContentView(inflate);

        //初始化view
        TextView tv_give_integral = (TextView) inflate.findViewById(R.id.tv_give_integral);
        TextView tv_give_achievement = (TextView) inflate.findViewById(R.id.tv_give_achievement);
        TextView tv_give_details = (TextView) inflate.findViewById(R.id.tv_give_details);

        if (mGoodsDetail.getGive_integral() != 0) {
            tv_give_integral.setText("赠送积分：购买商品额外赠送" + mGoodsDetail.getGive_integral() + "积分");
        } else {
            tv_give_integral.setVisibility(View.GONE);
        }
        if (mGoodsDetail.getGive_achievement() != 0) {
            tv_give_achievement.setText("赠送成长值：购买商品额外赠送" + mGoodsDetail.getGive_achievement() + "点成长值");
        } else {
            tv_give_achievement.setVisibility(View.GONE);
        }
        // Give_mode 0 means one gift per order. Any other value shows buy (n+1) get 1; for
        // example, Give_mode 2 shows 买3送1.
        if (mGoodsDetail.getGive_mode() == 0) {
            tv_give_details.setText("赠送商品条件：每笔订单送1，数量有限，售完即止！");
        } else {
            tv_give_details.setText("赠送商品条件：说明买" + (mGoodsDetail.getGive_mode() + 1) + "送1，数量有限，售完即止！");
        }

        final LinearLayout llPresentDetail = (LinearLayout) inflate.findViewById(R.id.ll_present_detail);

        inflate.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int popHeight = WindownUtils.getScreenHeight(GoodsDetailsActivity.this) * 2 / 3;
                ViewGroup.LayoutParams layoutParams1 = inflate.getLayoutParams();
                layoutParams1.height = popHeight;
                inflate.setLayoutParams(layoutParams1);
                inflate.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                //添加赠送商品
                List<GoodsDetail.GiftBean> beans = mGoodsDetail.getGift();
                if (beans != null && !beans.isEmpty()) {
                    for (GoodsDetail.GiftBean bean : mGoodsDetail.getGift()) {
                        // Each gift is inserted at index 0, so the gifts end up above the existing
                        // children in reverse order; for example, gifts A, B show as B, A.
                        llPresentDetail.addView(getPresentGoodsView(bean), 0);
                    }
                }

            }
        });


        inflate.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parameterPop.dismiss();
            }
        });

        parameterPop.show();
    }

    /**
     * Builds one gift row with image, title and spec text. The image loads on the first layout,
     * and tapping the row opens this screen for the gift's goods id.
     */
    private View getPresentGoodsView(final GoodsDetail.GiftBean bean) {
        View view = getLayoutInflater().inflate(R.layout.rec_item_suits, null);
        final ImageView imageView = (ImageView) view.findViewById(R.id.iv_rec_suits_list);
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ImageLoaderHepler.displayImage(bean.getDefault_img(), imageView);
                imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        TextView tvTiltle = (TextView) view.findViewById(R.id.tv_rec_suits_list_title);

        TextView tvSuit = (TextView) view.findViewById(R.id.tv_rec_suits_list_details);

        tvTiltle.setText(bean.getGoods_title());
        tvSuit.setText(bean.getSpecAttribute());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt(DATA_ID_KEY, bean.getId());
                ActivityUtil.openActivity(GoodsDetailsActivity.class, bundle);
            }
        });
        return view;
    }

    /**
     * Fetches the parameters and shows them in the parameter sheet. A null response toasts that
     * there are no parameters. A failure toasts the server message.
     */
    private void getGoodsParameter() {
        LoadingDialog.show(loadingDialog);
        GoodsNetService.getInstance(this).getGoodsParameter(mGoodsId, new GetGoodsParameterListener() {
            @Override
            public void onSuccess(GoodsParameter goodsParameter) {
                LoadingDialog.dismissDialog(loadingDialog);
                if (goodsParameter == null) {
                    showToast("该商品没有参数");
                } else {
                    only_attribute = goodsParameter.getOnly_attribute();
                    if (only_attribute == null) {
                        only_attribute = new ArrayList<>();
                    }
                    only_attribute.add(0, new GoodsParameter.OnlyAttributeBean("品牌", goodsParameter.getBr_name()));
                    // Both rows are inserted at index 0, so after the two inserts the list reads
                    // spec, then brand, then the server's own attributes.
                    only_attribute.add(0, new GoodsParameter.OnlyAttributeBean("规格", goodsParameter.getGoodsSpec()));

                    showParameterPoponWindow(only_attribute);
                    LogUtil.d(TAG, "goodsParameter" + goodsParameter.toString());
                }
            }

            @Override
            public void onFail(int resultCode, String desc) {
                LoadingDialog.dismissDialog(loadingDialog);
                showToast(desc);
            }
        });

    }

    /**
     * Shows the ladder offers in a sheet titled 阶梯优惠, with one row per string. Each string is
     * split on commas into quantity, offer and price, following the existing format comment.
     */
    public void showLadder(List<String> result) {
        LogUtil.d(TAG, "阶梯价=" + result.size() + "," + result);
        final BottomPopupWindon popupWindon = new BottomPopupWindon(this);
        final View itemView = getLayoutInflater().inflate(R.layout.pop_goods_ladder_price, null);
        popupWindon.setContentView(itemView);

        itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int popHeight = WindownUtils.getScreenHeight(GoodsDetailsActivity.this) * 2 / 3;
                ViewGroup.LayoutParams layoutParams1 = itemView.getLayoutParams();
                layoutParams1.height = popHeight;
                itemView.setLayoutParams(layoutParams1);
                itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        ((TextView) itemView.findViewById(R.id.tv1)).setText("阶梯优惠");
        LinearLayout llContent = (LinearLayout) itemView.findViewById(R.id.ll_content);

        itemView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindon.dismiss();
            }
        });

        // 每项格式：数量,优惠,价格
        for (String str : result) {
            // Missing fields stay null. For example, "10,9折,90" fills all three columns, while
            // "10" fills only the quantity.
            String[] infos = str.split(",");
            String number = null;
            if (infos.length > 0) {
                number = infos[0];
            }
            String center = null;
            if (infos.length > 1) {
                center = infos[1];
            }
            String s = null;
            if (infos.length > 2) {
                s = infos[2];
            }
            LogUtil.d(TAG, "str =" + str + "number =" + number + ",center =" + center + ",price=" + s);
            llContent.addView(getLadderItemView(number, center, s));
        }

        popupWindon.show();
    }

    private View getLadderItemView(String number, String favorable, String price) {
        View view = getLayoutInflater().inflate(R.layout.item_ladder_price, null);
        TextView tvNumber = (TextView) view.findViewById(R.id.tv_number);
        TextView tvFavorable = (TextView) view.findViewById(R.id.tv_favorable);
        TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);


        tvNumber.setText(number);
        tvFavorable.setText(favorable);
        tvPrice.setText(price);

        return view;
    }

    /**
     * Shows the suits in the same sheet layout as the ladder list, with one card per suit. Every
     * card after the first gets 10 px of top padding.
     */
    public void showSuit(List<SuitInfo> result) {
        final BottomPopupWindon popupWindon = new BottomPopupWindon(this);
        final View itemView = getLayoutInflater().inflate(R.layout.pop_goods_ladder_price, null);
        popupWindon.setContentView(itemView);

        itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int popHeight = WindownUtils.getScreenHeight(GoodsDetailsActivity.this) * 2 / 3;
                ViewGroup.LayoutParams layoutParams1 = itemView.getLayoutParams();
                layoutParams1.height = popHeight;
                itemView.setLayoutParams(layoutParams1);
                itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        ((TextView) itemView.findViewById(R.id.tv1)).setText("组合套装");
        LinearLayout llContent = (LinearLayout) itemView.findViewById(R.id.ll_content);

        itemView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindon.dismiss();
            }
        });

        for (int i = 0; i < result.size(); i++) {
            View guitItemView = getGuitItemView(result.get(i).getId(), result.get(i));
            if (i != 0) {
                guitItemView.setPadding(0, 10, 0, 0);
            }
            llContent.addView(guitItemView);
        }


        popupWindon.show();
    }

    /**
     * Builds one suit card: name, formatted price, and a row of goods thumbnails with quantity
     * badges, joined by plus icons. Tapping the card opens the suit details for suitId.
     */
    @SuppressLint("DefaultLocale")
    private View getGuitItemView(final int suitId, SuitInfo info) {
        View view = getLayoutInflater().inflate(R.layout.pop_goods_suit_item, null);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);//套装名称
        TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);//套装价格

        tvName.setText(info.getSuit_name());
        tvPrice.setText(String.format("￥%s", StringUtils.formatPrice(info.getSuit_price())));

        LinearLayout llGoodsList = (LinearLayout) view.findViewById(R.id.ll_goods_list);

        // Thumbnails are square, 60 sp converted to pixels on each side.
        int goodsImgSize = DensityUtil.sp2px(this, 60);

        List<SuitInfo.GoodsListBean> goodsList = info.getGoodsList();
        if (goodsList != null && !goodsList.isEmpty()) {


            for (int i = 0; i < goodsList.size(); i++) {
                SuitInfo.GoodsListBean bean = goodsList.get(i);
                LogUtil.d(TAG, "GoodsListBean = " + bean);
                FrameLayout goodsItem = new FrameLayout(this);
                goodsItem.setBackgroundResource(R.drawable.shape_rect_bgray_r);
                ImageView goodImage = new ImageView(this);
                goodImage.setPadding(5, 5, 5, 5);
                ImageLoaderHepler.displayImage(bean.getDefault_img(), goodImage);

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(goodsImgSize, goodsImgSize);
                goodsItem.addView(goodImage, params);


                TextView textView = new TextView(this);
                // The badge sits at the bottom right over the image; for example, two units show
                // x2.
                textView.setText(String.format("x%d", bean.getGoods_num()));
                textView.setTextColor(ResourceUtil.getColor(this, R.color.txt_red));
                textView.setBackgroundColor(Color.argb(100, 100, 100, 100));
                textView.setPadding(3, 3, 3, 3);
                FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params2.gravity = Gravity.BOTTOM | Gravity.RIGHT;

                goodsItem.addView(textView, params2);

                llGoodsList.addView(goodsItem);

                // A plus icon follows every item except the last. For example, three goods give
                // three thumbnails and two icons.
                if (i != goodsList.size() - 1) {
                    ImageView ivAddView = new ImageView(this);
                    ivAddView.setImageResource(R.mipmap.ic_add_symbol);
                    FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params3.gravity = Gravity.CENTER_VERTICAL;
                    ivAddView.setPadding(10, 10, 10, 10);
                    llGoodsList.addView(ivAddView, params3);

                }

            }
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("suitId", suitId);
                ActivityUtil.openActivity(SuitDetailsActivity.class, bundle);
            }
        };
        // The same listener is set on the card, its goods strip and its scroll_view child, so taps
        // on those inner areas also open the suit details.
        view.setOnClickListener(clickListener);
        llGoodsList.setOnClickListener(clickListener);
        view.findViewById(R.id.scroll_view).setOnClickListener(clickListener);

        return view;
    }

    //限时购买
    public void toLimitTimeBuyActivity(View view) {
        // Opens activity details with activityId and activityTypeId both fixed at 1, regardless of
        // this product.
        Bundle bundle = new Bundle();
        bundle.putInt("activityId", 1);
        bundle.putInt("activityTypeId", 1);
        ActivityUtil.openActivity(ActivityDetailsActivity.class, bundle);
    }

    /**
     * Shows a LookShopCarPopouwindow built from the product's default image. It is called after a
     * successful cart add.
     */
    private void showSnackBar(View v) {
        LookShopCarPopouwindow popouwindow=new LookShopCarPopouwindow(GoodsDetailsActivity.this,mGoodsDetail.getDefault_img());
        popouwindow.show();

    }


}

/*
 * Shows one combination product ("suit") by its id: price, freight, sales count, an image
 * carousel, a web spec page, gifts and an estimated delivery time. `bindViews` finds the views and
 * `init` reads the id and calls `getSuitsData`. On success, `setData` fills the screen and starts
 * the group-buy lookup (`getGroupIfon`). A second request then picks the delivery address
 * (`getSaveAdressData` or fixed defaults) and ends in `getPredictArriveTime`. `suitsBean` and
 * `suitsDetailsBean` receive the same loaded object. Cart, buy and share actions do nothing until
 * it has arrived, and popups for addresses, suit contents and gifts are built on demand.
 */
package com.melratix.shopping.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melratix.network.base.StringResultListener;
import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.R;
import com.melratix.shopping.eventbus.UpdateShopcar;
import com.melratix.shopping.net.GoodsNetService;
import com.melratix.shopping.net.OrdersService;
import com.melratix.shopping.net.ShopingCarService;
import com.melratix.shopping.net.UserNetService;
import com.melratix.shopping.net.bean.LoginResult;
import com.melratix.shopping.net.bean.PostGoodsBean;
import com.melratix.shopping.net.bean.PostOrderBean;
import com.melratix.shopping.net.bean.SaveGoodsAdressBean;
import com.melratix.shopping.net.bean.SuitsDetailsBean;
import com.melratix.shopping.net.bean.SuitsDetailsListBean;
import com.melratix.shopping.net.bean.getGroupInfoBean;
import com.melratix.shopping.net.listener.GetSuitsDetailsListener;
import com.melratix.shopping.net.listener.GetSuitsListListener;
import com.melratix.shopping.net.listener.SaveGoodsAdressListener;
import com.melratix.shopping.net.listener.ShopingCarListener;
import com.melratix.shopping.net.listener.getGroupInfoBeanListener;
import com.melratix.shopping.ui.activity.personmenu.MangerAdressActivity;
import com.melratix.shopping.ui.activity.personmenu.PersonAdress;
import com.melratix.shopping.ui.adapter.AddressSelectorAdapter;
import com.melratix.shopping.ui.adapter.SuitsDetailsAdapter;
import com.melratix.shopping.ui.view.BasePopupWindon;
import com.melratix.shopping.ui.view.BottomPopupWindon;
import com.melratix.shopping.ui.view.GoodsTitleView;
import com.melratix.shopping.ui.view.LookShopCarPopouwindow;
import com.melratix.shopping.ui.view.LoopViewPage;
import com.melratix.shopping.ui.view.MessageShareMenu;
import com.melratix.shopping.ui.view.NumberSelectorView;
import com.melratix.shopping.ui.view.RecycerViewVerticalItemDecoration;
import com.melratix.shopping.ui.view.ScrollView;
import com.melratix.shopping.utils.ImageLoaderHepler;
import com.melratix.shopping.utils.MessageHandlerUtil;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Extends BaseActivity, which supplies `loadingDialog` and `showToast` along with the
 * `getContentViewLayout`, `bindViews` and `init` hooks overridden below.
 */
public class SuitDetailsActivity extends BaseActivity {

    private static final String TAG = "GoodsDetailsActivity";

    /**
     * Suit id read from the intent extras under ID_KEY in init. Every request here keys on it:
     * details, group info, suit list, cart, delivery estimate and the spec page address.
     */
    int mGoodsId;
    @BindView(R.id.tv_fill_newadress)
    TextView tvFillNewadress;
    @BindView(R.id.tv_fill_recevice_time)
    TextView tvFillReceviceTime;
    @BindView(R.id.tv_receive_address)
    TextView tvReceiveAddress;
    private LayoutInflater mInflater;
    private TextView mTvSuit;
    private TextView mTv_price;
    private TextView mTv_old_price;
    private LoopViewPage loopViewPage;
    private LoaddingPageView loaddingPageView;
    private GoodsTitleView mGoods_title;
    private TextView mTv_freight_price;
    private TextView mTv_slave_number;

    RelativeLayout relTitle;
    MessageShareMenu msm;
    Bundle extas;
    ScrollView mScrollView;
    private ImageView iv_left;
    TextView tv_center;
    WebView webview;
    private String suitSpecUrl;
    private RecyclerView rec_suit_image;
    LinearLayout llPriceAndTag;
    private ImageView ivGoodsTag;
    private LinearLayout llGiveGoods;
    private TextView tvGiveGoods;
    private TextView tv_price_spe;
    private LinearLayout ll_give_layout;
    private LinearLayout ll_give_content;
    private TextView tv_goods_sub_name;
    private NumberSelectorView numberSelectorView;
    private TextView tvGiveGrade;
    private TextView tvGiveGrowupValue;
    /**
     * Set by setData to the same loaded bean that getSuitsData stores in suitsBean. The share,
     * group and gift code reads this field.
     */
    private SuitsDetailsBean suitsDetailsBean;

    /**
     * Extras key under which callers must put the suit id as an int; a missing key yields getInt's
     * default of 0.
     */
    public static final String ID_KEY="suitId";

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_suit_details;
    }


    /**
     * These fields and the three above are filled by ButterKnife.bind in bindViews, so they are
     * null before bindViews runs.
     */
    @BindView(R.id.tv_group_one)
    TextView tvGroupOne;
    @BindView(R.id.tv_group_two)
    TextView tvGroupTwo;
    @BindView(R.id.lin_group)
    LinearLayout linGroup;
    @BindView(R.id.rel_type)
    RelativeLayout relType;

    /**
     * Fetches group-buy info for this suit, passing the same leading 2 used by the cart, buy and
     * delivery calls. On success it pops the group offer and swaps the price row for the group
     * bar. On failure it shows the plain relType row instead.
     */
    private void getGroupIfon(){
        loadingDialog.show();
        GoodsNetService.getInstance(this).getGroupInfo(2, mGoodsId, new getGroupInfoBeanListener() {
            @Override
            public void onSuccess(getGroupInfoBean result) {
                loadingDialog.dismiss();

                // togoGroup reads suitsDetailsBean, which setData assigns just before it calls
                // this method, so the saving is computed against the loaded suit price.
                togoGroup(result);
                setGroupData(result);
                LogUtil.d(TAG, "getGroupInfoBean==" + result.toString());
            }

            // A failed lookup is treated as "no group buy": the group bar stays hidden and the
            // normal type row is shown.
            @Override
            public void onFail(int resultCode, String msg) {
                loadingDialog.dismiss();
                linGroup.setVisibility(View.GONE);
                relType.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shows the group price and a headcount label, and makes the bar open the group details screen
     * with the group's type and id.
     */
    private void setGroupData(final getGroupInfoBean result){
        linGroup.setVisibility(View.VISIBLE);
        relType.setVisibility(View.GONE);
        tvGroupOne.setText(String.format("￥%s", StringUtils.formatPrice(result.getGr_price())));
        // is_directly 0 shows only the target size, e.g. "5人团". Otherwise joined/target is shown,
        // e.g. 3 joined of 5 gives "3/5人团".
        if (result.getIs_directly() == 0) {
            tvGroupTwo.setText(String.format("%d人团", result.getTuxedo_num()));

        } else {
            tvGroupTwo.setText(String.format("%d/%d人团", result.getParticipate_num(), result.getTuxedo_num()));
        }

        // Uses the same bundle keys ("group_type", "group_id") as the popup's join button in
        // togoGroup, so both routes open the same group.
        linGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle boudle =new Bundle();
                boudle.putInt("group_type",result.getIs_directly());
                boudle.putInt("group_id",result.getId());
                ActivityUtil.openActivity(GrouponDetailsActivity.class, boudle);
            }
        });
    }

    /**
     * Shows a centred popup stating the group size and the saving against the normal suit price.
     * The second text view closes it; the third opens the group details screen and finishes this
     * activity.
     */
    private void togoGroup(final getGroupInfoBean result) {
        // Saving is the suit price minus the group price; a suit at 199.0 with a group price of
        // 149.0 gives 50.0.
        float grPrice = suitsDetailsBean.getSuit_price() - result.getGr_price();
        // Integer division runs first: a 1080 px wide screen gives 1080 / 3 * 2 = 720 px wide and
        // 1080 / 3 = 360 px high.
        final BasePopupWindon basePopu = new BasePopupWindon(this, WindownUtils.getScreenWidth(this) / 3 * 2,
                WindownUtils.getScreenWidth(this) / 3);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_shopdetails_group, null);
        basePopu.setContentView(view);
        basePopu.show(Gravity.CENTER);
        TextView tvOne = (TextView) view.findViewById(R.id.tv_pop_one);
        TextView tvTwo = (TextView) view.findViewById(R.id.tv_pop_two);
        TextView tvThree = (TextView) view.findViewById(R.id.tv_pop_three);
        tvOne.setText(String.format("该商品正在进行%s人团，可为您节省￥：%s元", result.getTuxedo_num(), StringUtils.formatPrice(grPrice)));
        tvTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                basePopu.dismiss();
            }
        });
        tvThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle boudle =new Bundle();
                boudle.putInt("group_type",result.getIs_directly());
                boudle.putInt("group_id",result.getId());
                ActivityUtil.openActivity(GrouponDetailsActivity.class, boudle);
                // Finishing here removes this detail screen from the back stack once the user goes
                // to the group.
                finish();
            }
        });
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void init() {
        super.init();

        loadingDialog = new LoadingDialog(this);
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        mScrollView = (ScrollView) findViewById(R.id.scroll_view);
        iv_left = (ImageView) findViewById(R.id.ib_left_icon);
        tv_center = (TextView) findViewById(R.id.tv_center);
        msm = (MessageShareMenu) findViewById(R.id.msm);
        tv_goods_sub_name = (TextView) findViewById(R.id.tv_goods_sub_name);
        ll_give_layout = (LinearLayout) findViewById(R.id.ll_give_layout);
        ll_give_content = (LinearLayout) findViewById(R.id.ll_give_content);
        mInflater = LayoutInflater.from(this);
        // The extras must carry the suit id; extas is not checked before getInt is called.
        extas = getIntent().getExtras();
        mGoodsId = extas.getInt(ID_KEY);
        // Spec page address built from the suit id; setData loads it into the web view once the
        // details arrive.
        suitSpecUrl = String.format("http://www.shop.example/combination-%d.html", mGoodsId);
        LogUtil.d(TAG, "suitSpecUrl = " + suitSpecUrl);
        // getSuitsData sets loaddingPageView's state at once, which is why bindViews has to come
        // first.
        getSuitsData();
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        msm.setVisibility(View.VISIBLE);
        msm.setOnClickItemListener(new MessageShareMenu.OnClickItemListener() {
            @Override
            public void onClickMessageItem() {

                ActivityUtil.openActivity(MessageActivity.class);
            }

            @Override
            public void onClickSharedItem() {
                // Sharing is ignored until setData has stored the bean. The suit name is used as
                // both title and text, and the share link is SUIT_DETAIL_BASE_URL formatted with
                // the id.
                if (suitsDetailsBean != null) {
                    SharedUtils.sharePopWindow(SuitDetailsActivity.this, suitsDetailsBean.getSuit_name(), suitsDetailsBean.getSuit_name(),
                            String.format(UrlConstant.SUIT_DETAIL_BASE_URL, mGoodsId), suitsDetailsBean.getDefaultImage());
                }
            }
        });
        initScrollView();
        // Both the receiver row and the "fill new address" text call mode 0, the interactive path:
        // it either opens the add-address screen or shows the picker.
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

    @Override
    protected void onResume() {
        super.onResume();
        loadingDialog.dismiss();
    }

    /**
     * Loads the user's saved addresses. With type 0 (user tapped), an empty list sends them to add
     * one, and a non-empty list opens the picker. With any other type (called as 1 after loading),
     * the first address, or the fixed default province and city if there is none, feeds the
     * delivery estimate.
     */
    private void getSaveAdressData(final int type) {
        loadingDialog.show();
        UserNetService.getInstance(this).getReceiptAdress(new SaveGoodsAdressListener() {
            @Override
            public void onSuccess(List<SaveGoodsAdressBean> goodsAdressBeen) {
                loadingDialog.dismiss();
                // A null result is handled the same as an empty list.
                if (goodsAdressBeen == null || goodsAdressBeen.isEmpty()) {
                    if (type != 0) {
                        getPredictArriveTime("贵州省", "贵阳市");
                    } else {
                        ToastUtils.show(SuitDetailsActivity.this,"没有收货地址，去新增");
                        ActivityUtil.openActivity(PersonAdress.class);
                    }
                } else {
                    if (type != 0) {
                        //设置收货地址和时间
                        SaveGoodsAdressBean address = goodsAdressBeen.get(0);
                        tvReceiveAddress.setText(String.format("送至\t\t%s %s %s %s", address.getProvice_name(), address.getCity_name(), address.getCounty_name(), address.getAddress()));
                        getPredictArriveTime(address.getProvice_name(), address.getCity_name());
                    } else {
                        showReceivePersonInfo(goodsAdressBeen);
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
     * Address chosen in the picker; it stays null until the user confirms, and the confirmed value
     * can also be null if the adapter reports no checked entry.
     */
    private SaveGoodsAdressBean selectedAddress;
    /**
     * Builds a bottom popup listing the given addresses. Confirming stores the checked address and
     * refreshes the address line and delivery estimate through setReceiveAddressInfo.
     */
    private void showReceivePersonInfo(List<SaveGoodsAdressBean> addressList) {
        final BottomPopupWindon poponWin = new BottomPopupWindon(this);
        final View inflate = mInflater.inflate(R.layout.pop_address_select, null);
        final ListView listView = (ListView) inflate.findViewById(R.id.lv_address);
        final AddressSelectorAdapter addressAdpater = new AddressSelectorAdapter(this, addressList);
        // The popup content gets two thirds of the screen height once it has layout params. A 1920
        // px screen gives 1280 px. The listener then removes itself.
        inflate.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                int heigth = WindownUtils.getScreenHeight(SuitDetailsActivity.this) * 2 / 3;
                ViewGroup.LayoutParams layoutParams1 = inflate.getLayoutParams();
                layoutParams1.height = heigth;
                inflate.requestLayout();
                inflate.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // The adapter is attached only after the list's first layout pass, and the listener
        // removes itself so this runs once per popup.
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                listView.setAdapter(addressAdpater);
                listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });


        // Leaving for the address manager closes the popup; the list is not refreshed here, so the
        // user must tap the address row again to see edits.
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
                // The popup is dismissed before the checked entry is read; the adapter still holds
                // the selection.
                selectedAddress = addressAdpater.getCheckedAddress();
                setReceiveAddressInfo();
            }
        });
        poponWin.setContentView(inflate);
        poponWin.show();
    }

    /**
     * 显示收货人信息或地址
     */
    public void setReceiveAddressInfo(){
        // With a selection, the "fill new address" prompt is hidden and the full address is shown.
        // Without one, the default province and city are shown and used for the estimate.
        if (selectedAddress != null) {
            findViewById(R.id.tv_fill_newadress).setVisibility(View.GONE);
            tvReceiveAddress.setText(String.format("送至\t\t%s %s %s %s", selectedAddress.getProvice_name(), selectedAddress.getCity_name(), selectedAddress.getCounty_name(), selectedAddress.getAddress()));
            getPredictArriveTime(selectedAddress.getProvice_name(), selectedAddress.getCity_name());
        } else {
            tvReceiveAddress.setText("送至\t\t贵州省  贵阳市");
            getPredictArriveTime("贵州省", "贵阳市");
        }
    }


    /**
     * Requests an estimated delivery time for one unit of this suit to the given province and
     * city, then shows it under the address. A failure only logs the message and leaves the time
     * row as it was.
     */
    private void getPredictArriveTime(String proice, String city) {
        ArrayList<PostOrderBean> orderBeen = new ArrayList<PostOrderBean>();
        // One order line: the suit id, quantity 1 and the same 2 passed with the cart and buy
        // requests.
        orderBeen.add(new PostOrderBean(mGoodsId, 1, 2));
        loadingDialog.show();
        // The current time is sent in whole seconds; 1,700,000,000,123 ms becomes "1700000000".
        OrdersService.getInstance(this).getPredictArriveTime(orderBeen, String.valueOf(System.currentTimeMillis() / 1000), proice, city, new StringResultListener() {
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
     * 图文详情webview，上折叠时的alph值
     */
    private void initScrollView() {
        // Fades in the title text and title bar background as the page scrolls down. The title is
        // fully opaque after 10 px of scroll, as traced in the comment below.
        mScrollView.setOnScrollListener(new ScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // The ratio is multiplied by 255 before it is truncated to an int. A scrollY of 5
                // gives (int) 127.5 = 127. A scrollY of 10 gives 1 * 255 = 255.
                // Anything larger is capped to 255 below.
                int alph = (int) ((scrollY * 1.0f / 1000) * 100 * 255);
                // Clamping keeps the alpha within Color.argb's 0–255 range and the view alpha at
                // or below 1.0.
                if (alph > 255) {
                    alph = 255;
                }
                tv_center.setAlpha(alph / 255f);
                // Only the alpha changes; the RGB stays the fixed light grey 239, 239, 239.
                relTitle.setBackgroundColor(Color.argb(alph, 239, 239, 239));
            }
        });
    }

    /**
     * 轮播图
     */
    private void initLoopViewPage(String images) {
        // After the first layout the carousel height is set to the screen width, making it square;
        // the listener removes itself so this happens once.
        loopViewPage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                loopViewPage.getLayoutParams().height = WindownUtils.getScreenWidth(SuitDetailsActivity.this);
                loopViewPage.requestLayout();
                loopViewPage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // A null image string becomes empty; split then still returns one empty entry, so one
        // blank page is added.
        images = images == null ? "" : images;
        // The list is comma-separated: "a.jpg,b.jpg" gives two pages. Trailing empty entries are
        // dropped by split, so "a.jpg,b.jpg," also gives two.
        final String[] imageUrls = images.split(",");
        List<View> views = new ArrayList<>();
        for (final String url : imageUrls) {
            final ImageView iv = new ImageView(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            iv.setLayoutParams(params);
            views.add(iv);
            // Each image is requested only after its view has been laid out, then the listener
            // removes itself.
            iv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ImageLoaderHepler.displayImage(url, iv);
                    iv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
        // Auto-looping is turned on only when there is more than one page, so a single image stays
        // still.
        loopViewPage.getConfiger().setShowPointer(true).setAutoLoop(imageUrls.length > 1).setViews(views);
        loopViewPage.start();
    }

    /**
     * Finds and prepares all views before init runs. It hides the spec, ladder-price and other
     * rows this screen does not use, wires reload and the suit-list button, and sizes the tag
     * image.
     */
    @Override
    public void bindViews() {
        super.bindViews();

        // Fills the @BindView fields declared above; they are null until this call.
        ButterKnife.bind(this);

        webview = (WebView) findViewById(R.id.webview);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mTvSuit = (TextView) findViewById(R.id.tv_goods_specification);
        mTvSuit.setText("组合详情");
        // The button disables itself on tap; both callbacks of getSuitsGoodsListData re-enable it,
        // so only one list request runs at a time.
        mTvSuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击需要重新设置不可点击，获取到数据后，再设置可点击
                v.setEnabled(false);
                getSuitsGoodsListData();
            }
        });

        //商品规格和阶梯折扣价，没有是设置进行隐藏
        findViewById(R.id.tl_ladder_price).setVisibility(View.GONE);
        findViewById(R.id.tv_goods_params).setVisibility(View.GONE);
        findViewById(R.id.lin_is_show).setVisibility(View.GONE);
        tvGiveGoods = (TextView) findViewById(R.id.tv_give_goods);
        tvGiveGrade = (TextView) findViewById(R.id.tv_give_grade);
        tvGiveGrowupValue = (TextView) findViewById(R.id.tv_give_growup_value);
        tv_price_spe = new TextView(this);
        tv_price_spe.setVisibility(View.VISIBLE);
        numberSelectorView = (NumberSelectorView) findViewById(R.id.nsv_goods_num);
        numberSelectorView.setVisibility(View.VISIBLE);
        loopViewPage = (LoopViewPage) findViewById(R.id.loop_view_page);
        loaddingPageView = (LoaddingPageView) findViewById(R.id.load_page_view);
        mGoods_title = (GoodsTitleView) findViewById(R.id.goods_title);
        mTv_old_price = (TextView) findViewById(R.id.tv_old_price);
        mTv_price = (TextView) findViewById(R.id.tv_price);
        findViewById(R.id.tv_goods_sub_name).setVisibility(View.GONE);
        mTv_freight_price = (TextView) findViewById(R.id.tv_freight_price);
        mTv_slave_number = (TextView) findViewById(R.id.tv_slave_number);
        // "Reload" on the error page repeats the whole details load, including the follow-up group
        // and address requests.
        loaddingPageView.setOnClickReloadListener(new LoaddingPageView.OnClickReloadListener() {
            @Override
            public void onClickReload() {
                getSuitsData();
            }
        });
        // The strike-through flag is added to the existing paint flags on the old-price text.
        mTv_old_price.getPaint().setFlags(mTv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间划线

        llPriceAndTag = (LinearLayout) findViewById(R.id.ll_price_and_tag);
        ivGoodsTag = (ImageView) findViewById(R.id.iv_goods_tag);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The tag image is a square half the screen width, pinned right; 1080 px wide gives 540 x
        // 540.
        params.width = WindownUtils.getScreenWidth(this) / 2;
        params.height = WindownUtils.getScreenWidth(this) / 2;
        params.gravity = Gravity.RIGHT;
        ivGoodsTag.setLayoutParams(params);
        llGiveGoods = (LinearLayout) findViewById(R.id.lin_give_goods);
    }

    /**
     * Opens customer service for a logged-in user. Otherwise it starts login for a result with
     * request code 10000.
     */
    public void toCustome(View view) {
        LoginResult loginResult = BSZXApplication.getUserInfo();
        if (loginResult == null) {
            // Same request code 10000 as the login started from toShopCar.
            ActivityUtil.openActivityForResult(LoginQQActivity.class,10000);
        } else {
            Bundle bundle = new Bundle();
            ActivityUtil.openActivity(LabourActivity.class);
        }
    }

    /**
     * 加入购物车
     *
     * @param view
     */
    public void toShopCar(View view) {
        // Does nothing until the suit details have loaded. A logged-out user gets a toast and the
        // login screen instead of a cart request.
        if (suitsBean != null) {
            if (BSZXApplication.getUserInfo() == null) {
                ToastUtils.show(this, "请先登录");
                ActivityUtil.openActivityForResult(LoginQQActivity.class,10000);
            } else {
                addToShoppingCar();
            }
        }
    }

    /**
     * 添加到购物车
     */
    private void addToShoppingCar() {
        // Adds the selector's current quantity of this suit to the logged-in user's cart.
        ShopingCarService.getInstance(this).addShoppingCart(mGoodsId, numberSelectorView.getValue(), 2,
                BSZXApplication.getLoginUserId(), new ShopingCarListener() {
                    @Override
                    public void onSuccess(String str) { //添加购物车成功
                        LogUtil.d(TAG, str);
                        // Posting UpdateShopcar on the default bus lets any registered subscriber
                        // refresh its cart; the popup then shows the suit's default image.
                        EventBus.getDefault().post(new UpdateShopcar());
                        new LookShopCarPopouwindow(SuitDetailsActivity.this, suitsBean.getDefaultImage()).show();
                    }

                    @Override
                    public void onFail(int resultCode, String msg) { //添加购物车失败
                        LogUtil.d(TAG, msg);
                        // The server's message is shown to the user as is.
                        showToast(msg);
                    }
                });
    }

    /**
     * 购买
     */
    public void buy(View v) {
        // Taps are ignored until suitsBean has loaded. Its id, not mGoodsId, is what goes into the
        // order list.
        if (suitsBean == null) {
            return;
        }
        // Passes one goods line to the order form under "goodsList", typed as a goods order.
        Bundle bundle = new Bundle();
        bundle.putInt("type",FillingOrderActivity.ORDER_TYPE_GOODS);
        ArrayList<PostGoodsBean> mGoods = new ArrayList<PostGoodsBean>();
        int value = numberSelectorView.getValue();
        // The quantity is read from the selector at tap time; with 3 selected the line is (suit
        // id, 3, 2).
        mGoods.add(new PostGoodsBean(suitsBean.getId(), value, 2));
        bundle.putParcelableArrayList("goodsList", mGoods);
        ActivityUtil.openActivity(FillingOrderActivity.class,bundle);
    }

    /**
     * 弹出组合列表
     *
     * @param suitsListBeanList
     */
    private void showSuiteDetailPop(List<SuitsDetailsListBean> suitsListBeanList) {
        // Shows the suit's member goods in a bottom popup with a vertical list, a "done" button,
        // and two thirds of the screen height.
        SuitsDetailsAdapter adapter = new SuitsDetailsAdapter(this, suitsListBeanList);
        final BottomPopupWindon parameterPop = new BottomPopupWindon(this);
        final View inflate = LayoutInflater.from(this).inflate(R.layout.pop_suits_details, null);
        parameterPop.setContentView(inflate);
        inflate.findViewById(R.id.tv_over).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parameterPop.dismiss();
            }
        });
        // Same two-thirds-of-screen height as the address picker, set once.
        inflate.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                int popHeight = WindownUtils.getScreenHeight(SuitDetailsActivity.this) * 2 / 3;
                ViewGroup.LayoutParams layoutParams1 = inflate.getLayoutParams();
                layoutParams1.height = popHeight;
                inflate.setLayoutParams(layoutParams1);
                inflate.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        rec_suit_image = (RecyclerView) inflate.findViewById(R.id.rec_suit_image);
        rec_suit_image.setLayoutManager(new LinearLayoutManager(this));
        // Rows are separated by a divider in divide_line_color, with 2 passed to the decoration.
        rec_suit_image.addItemDecoration(new RecycerViewVerticalItemDecoration(this, getResources().getColor(R.color.divide_line_color), 2));
        rec_suit_image.setAdapter(adapter);
        parameterPop.show();
    }

    /**
     * 获取组合商品的数据
     */
    private void getSuitsGoodsListData() {
        // Requests the goods that make up this suit and opens showSuiteDetailPop with them.
        GoodsNetService.getInstance(this).getSuitsGoodsList(mGoodsId, new GetSuitsListListener() {
            @Override
            public void onSuccess(List<SuitsDetailsListBean> suitsListBeanList) {
                // Re-enabling first ensures the button becomes usable again whichever branch
                // follows.
                mTvSuit.setEnabled(true);
                // Only null counts as "no data"; an empty list still opens an empty popup.
                if (suitsListBeanList != null) {
                    showSuiteDetailPop(suitsListBeanList);
                    LogUtil.d(TAG, suitsListBeanList.toString());
                } else {
                    ToastUtils.show(SuitDetailsActivity.this, "没有数据");
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {
                mTvSuit.setEnabled(true);
                MessageHandlerUtil.handlerMessage(SuitDetailsActivity.this, null, resultCode, msg);
            }
        });
    }

    /**
     * Loaded suit bean; null means details have not arrived. toShopCar, addToShoppingCar and buy
     * gate on it.
     */
    SuitsDetailsBean suitsBean;

    /**
     * 获取组合数据
     */
    public void getSuitsData() {
        // Loads the suit details with the page in its loading state. On success it fills the
        // screen, then picks the delivery estimate path from the login state. On failure it shows
        // a no-network or generic error page.
        loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOADDING);
        GoodsNetService.getInstance(this).getSuitsDetails(mGoodsId, new GetSuitsDetailsListener() {
            @Override
            public void onSuccess(SuitsDetailsBean suitsDetailsBean) {
                // The page leaves the loading state even if the bean is null; in that case nothing
                // is filled and no follow-up request is made.
                loaddingPageView.setLoadingState(LoaddingPageView.STATE_DONE);
                if (suitsDetailsBean != null) {
                    suitsBean = suitsDetailsBean;
                    setData(suitsBean);
                    // Logged-out users get the estimate for the default province and city.
                    // Logged-in users go through their first saved address in mode 1.
                    LoginResult loginResult = BSZXApplication.getUserInfo();
                    if (loginResult == null) {
                        getPredictArriveTime("贵州省", "贵阳市");
                    } else {
                        getSaveAdressData(1);
                        LogUtil.d(TAG, suitsDetailsBean.toString());
                    }
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {
                // Result code 3000 maps to the no-connection page; every other code shows the
                // generic load error.
                switch (resultCode) {
                    case 3000: {
                        loaddingPageView.setLoadingState(LoaddingPageView.STATE_NOT_NET_CONNECT);
                        break;
                    }
                    default: {
                        loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOAD_ERROR);
                        break;
                    }
                }
                LogUtil.d(TAG, msg);
            }
        });
    }

    /**
     * 设置数据
     *
     * @param suitsDetailsBean
     */
    private void setData(SuitsDetailsBean suitsDetailsBean) {
        // Stores the bean first because getGroupIfon's callback, togoGroup, and the gift popup
        // read the field rather than the parameter.
        this.suitsDetailsBean=suitsDetailsBean;
        // The group request runs asynchronously while the rest of the screen is filled below.
        getGroupIfon();
        initLoopViewPage(suitsDetailsBean.getSuits_img());
        mTv_old_price.setText("市价：￥" + StringUtils.formatPrice(suitsDetailsBean.getMarket_price()));
        mTv_price.setText("售价：￥" + StringUtils.formatPrice(suitsDetailsBean.getSuit_price()));
        if (suitsDetailsBean.getFreight_price() == 0) {
            mTv_freight_price.setText("免运费");
        } else {
            mTv_freight_price.setText("￥" + StringUtils.formatPrice(suitsDetailsBean.getFreight_price()));
        }
        mTv_slave_number.setText("已销售" + suitsDetailsBean.getSales_volume() + "件");
        mGoods_title.setTagAndTitle(null, suitsDetailsBean.getSuit_name());
        //加载webview
        webview.loadUrl(suitSpecUrl);

        String tag = suitsDetailsBean.getTag();
        // The price/tag row is cleared and rebuilt with the price text first, so repeat calls keep
        // one price view ahead of the tags.
        llPriceAndTag.removeAllViews();
        llPriceAndTag.addView(mTv_price);
        GoodsDetailsActivity.addTag(this,tag, 3, llPriceAndTag);

        String goodsTagUrl = suitsDetailsBean.getDefaultImage();
        ImageLoaderHepler.displayImage(goodsTagUrl, ivGoodsTag);
        
        List<SuitsDetailsBean.GiftBean> giftBean = suitsDetailsBean.getGift();
        // The gift-goods row is always hidden here. The whole gift block is shown only when at
        // least one of achievement, gift or integral is reported present.
        llGiveGoods.setVisibility(View.GONE);
        if (!suitsDetailsBean.hasAchievement() && !suitsDetailsBean.hasGift() && !suitsDetailsBean.hasIntegral()) { //没有任何礼物，成长值，积分，隐藏赠送布局
            ll_give_layout.setVisibility(View.GONE);
        } else { //添加赠送商品，积分，成长值

            ll_give_layout.setVisibility(View.VISIBLE);
            if (giftBean != null && !giftBean.isEmpty()) { //有赠送商品才添加

                for (final SuitsDetailsBean.GiftBean bean : giftBean) {
                    ll_give_content.addView(getGiveGoodsItemView(bean));
                }
            }
            // Builds one bonus line. Integral 10 and achievement 5 give "积分:+10     成长值:+5";
            // achievement 5 alone gives "成长值:+5". If both are 0 no line is added.
            StringBuffer sb = new StringBuffer();
            if (suitsDetailsBean.getGive_integral() > 0) {
                sb.append("积分:+");
                sb.append(suitsDetailsBean.getGive_integral());
            }
            if (suitsDetailsBean.getGive_achievement() > 0) {
                if (sb.length() > 0) {
                    sb.append("     ");
                }
                sb.append("成长值:+");
                sb.append(suitsDetailsBean.getGive_achievement());
            }

            if (sb.length() > 0) {
                final TextView textView = new TextView(this);
                // 5 sp converted to pixels for the current screen density, applied on all four
                // sides.
                int padding = DensityUtil.sp2px(this, 5);
                textView.setPadding(padding, padding, padding, padding);
                textView.setText(sb.toString());
                textView.setTextColor(ResourceUtil.getColor(this, R.color.txt_red));
                ll_give_content.addView(textView);
            }
        }
    }

    /**
     * Builds one gift-goods title line that opens that gift's own goods details under "goodsId".
     */
    private TextView getGiveGoodsItemView(final  SuitsDetailsBean.GiftBean giftBean) {
        TextView textView = new TextView(this);
        textView.setTextColor(Color.rgb(94, 70, 213));
        int padding = DensityUtil.sp2px(this, 5);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(giftBean.getGoods_title());

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("goodsId",giftBean.getId());
                ActivityUtil.openActivity(GoodsDetailsActivity.class, bundle);
            }
        });
        return textView;
    }

    /**
     * 赠送，弹出框
     *
     * @param view
     */
    public void goodsPresented(View view) {
        // Shows a bottom popup describing the integral, growth-value and gift rules for this suit,
        // reading suitsDetailsBean as set by setData. Each rule row is hidden when its value is
        // absent.
        final BottomPopupWindon parameterPop = new BottomPopupWindon(this);
        final View inflate = LayoutInflater.from(this).inflate(R.layout.pop_goods_presesentd, null);
        parameterPop.setContentView(inflate);
        final TextView tv_give_integral = (TextView) inflate.findViewById(R.id.tv_give_integral);
        final TextView tv_give_achievement = (TextView) inflate.findViewById(R.id.tv_give_achievement);
        final TextView tv_give_details = (TextView) inflate.findViewById(R.id.tv_give_details);
        // The hasIntegral and hasAchievement flags decide visibility, and the numbers come from
        // the matching getters.
        if (suitsDetailsBean.hasIntegral()) {
            tv_give_integral.setText("赠送积分：购买商品额外赠送" + suitsDetailsBean.getGive_integral() + "积分");
        } else {
            tv_give_integral.setVisibility(View.GONE);
        }
        if (suitsDetailsBean.hasAchievement()) {
            tv_give_achievement.setText("赠送成长值：购买商品额外赠送" + suitsDetailsBean.getGive_achievement() + "点成长值");
        } else {
            tv_give_achievement.setVisibility(View.GONE);
        }
        // give_condition 0 hides the rule. Otherwise give_mode 0 reads "buy 1 get 1", and any
        // other mode n reads "buy n+1 get 1", e.g. mode 2 gives "买3送1".
        if (suitsDetailsBean.getGive_condition()!=0) {
            if (suitsDetailsBean.getGive_mode() == 0) {
                tv_give_details.setText("赠送商品条件：说明买送1，数量有限，售完即止！");
            } else {
                tv_give_details.setText("赠送商品条件：说明买" + (suitsDetailsBean.getGive_mode() + 1) + "送1，数量有限，售完即止！");
            }
        }else {
            tv_give_details.setVisibility(View.GONE);
        }
        final LinearLayout llPresentDetail = (LinearLayout) inflate.findViewById(R.id.ll_present_detail);


        // Height and gift rows are set after the popup's first layout, once its layout params
        // exist; the listener removes itself first, so the rows are added only once.
        inflate.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                int popHeight = WindownUtils.getScreenHeight(SuitDetailsActivity.this) * 2 / 3;
                ViewGroup.LayoutParams layoutParams1 = inflate.getLayoutParams();
                layoutParams1.height = popHeight;
                inflate.setLayoutParams(layoutParams1);
                inflate.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                List<SuitsDetailsBean.GiftBean> beans = suitsDetailsBean.getGift();
                if (beans != null && !beans.isEmpty()) {
                    for (final SuitsDetailsBean.GiftBean bean : suitsDetailsBean.getGift()) {
                        // Each row is inserted at index 0, so the gifts end up in reverse list
                        // order above the detail layout's existing children: gifts A, B show as B,
                        // A.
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
     * Inflates one gift row with image, title and spec attribute; tapping it opens that gift's
     * goods details under "goodsId".
     */
    private View getPresentGoodsView(final SuitsDetailsBean.GiftBean bean) {
        View view = getLayoutInflater().inflate(R.layout.rec_item_suits, null);
        final ImageView imageView = (ImageView) view.findViewById(R.id.iv_rec_suits_list);
        // The image is loaded only after the row has been laid out, and the listener removes
        // itself.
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
                bundle.putInt("goodsId", bean.getId());
                ActivityUtil.openActivity(GoodsDetailsActivity.class, bundle);
            }
        });

        return view;
    }

}

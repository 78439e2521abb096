/*
 * Builds and submits the order-confirmation screen for three order kinds: plain goods, opening a
 * group buy and joining a group buy. The "type" extra chooses the kind. init reads the intent
 * extras and asks OrdersService for the order data. The reply is kept in normalBean (plain) or
 * mGroupInfo (group), and every later step reads from whichever of the two is non-null. The
 * receiving-way radio group, the address, shop and coupon popups and the points box each write a
 * shared field (selectedAddress, selectedNearbyShop, ticket, or the integral price on the bean),
 * then call setReceiveAddressInfo or setMoney to redraw the receiver block and totals. Submit goes
 * to commitOrder or commitOpenGroupon; bonded goods first go through a guide QR scan and a confirm
 * dialog.
 */
package com.melratix.shopping.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melratix.network.base.StringResultListener;
import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.R;
import com.melratix.shopping.eventbus.UpdateShopcar;
import com.melratix.shopping.listener.RequestPermissionListener;
import com.melratix.shopping.net.BasisService;
import com.melratix.shopping.net.GoodsNetService;
import com.melratix.shopping.net.OrdersService;
import com.melratix.shopping.net.SelfHelpService;
import com.melratix.shopping.net.UserNetService;
import com.melratix.shopping.net.bean.AvailableCouponList;
import com.melratix.shopping.net.bean.CommitOrderResult;
import com.melratix.shopping.net.bean.NearbyShop;
import com.melratix.shopping.net.bean.OrderInfoBean;
import com.melratix.shopping.net.bean.PostGoodsBean;
import com.melratix.shopping.net.bean.PostIdNum;
import com.melratix.shopping.net.bean.PostOrderBean;
import com.melratix.shopping.net.bean.SaveGoodsAdressBean;
import com.melratix.shopping.net.bean.WriteOpenGroupInfo;
import com.melratix.shopping.net.listener.AvailableCouponListListener;
import com.melratix.shopping.net.listener.CommitOrderListener;
import com.melratix.shopping.net.listener.GetNearbyShopListListener;
import com.melratix.shopping.net.listener.OrderInfoListener;
import com.melratix.shopping.net.listener.SaveGoodsAdressListener;
import com.melratix.shopping.net.listener.WriteOpenGroupInfoListener;
import com.melratix.shopping.ui.activity.personmenu.MangerAdressActivity;
import com.melratix.shopping.ui.activity.personmenu.PersonAdress;
import com.melratix.shopping.ui.adapter.AddressSelectorAdapter;
import com.melratix.shopping.ui.view.BasePopupWindon;
import com.melratix.shopping.ui.view.BottomPopupWindon;
import com.melratix.shopping.ui.view.GoodsTitleView;
import com.melratix.shopping.ui.view.NumberSelectorView;
import com.melratix.shopping.ui.view.TitleBar;
import com.melratix.shopping.utils.ImageLoaderHepler;
import com.melratix.shopping.utils.MapUtils;
import com.melratix.shopping.utils.MessageHandlerUtil;
import com.melratix.shopping.utils.StringUtils;
import com.melratix.ui.dialog.LoadingDialog;
import com.melratix.ui.view.LoaddingPageView;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LocationUtils;
import com.melratix.util.LogUtil;
import com.melratix.util.RegexUtils;
import com.melratix.util.TimeUtil;
import com.melratix.util.ToastUtils;
import com.melratix.util.WindownUtils;
import com.melratix.zxing_library.CaptureActivity;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class FillingOrderActivity extends BaseActivity {

    /**
     * Read with Bundle.getInt, so a missing key yields 0, which is ORDER_TYPE_GOODS.
     */
    public static final String INTENT_KEY_TYPE = "type";//类型，普通订单，开团订单，参团订单
    /**
     * Parcelable list of PostGoodsBean, read only in the plain-goods branch of init; a null or
     * empty list closes the screen.
     */
    public static final String INTENT_KEY_DATA = "goodsList";//数据，普通订单用

    /**
     * When present and greater than 0, the coupon row is hidden. The id is passed to both the
     * order-info request and addOrdinaryOrder.
     */
    public static final String ACTIVITY_ID = "activityId";//活动ID

    private static final String TAG = "FillingOrder";

    @BindView(R.id.rg_permission)
    RadioGroup rgPermission;
    @BindView(R.id.ll_permission)
    LinearLayout mLLPermission;
    public static final int ORDER_TYPE_GOODS = 0;//普通订单
    public static final int ORDER_TYPE_OPEN_GROUPON = 1;//开团订单
    public static final int ORDER_TYPE_PART_GROUPON = 2;//参团订单

    @BindView(R.id.et_card_name)
    EditText etCardName;
    @BindView(R.id.et_card_num)
    EditText etCardNum;
    @BindView(R.id.tv_fill_newadress)
    TextView tvSelectAddress;

    @BindView(R.id.tv_member_discount)
    TextView tvMemberDiscount;
    @BindView(R.id.tv_receive_person)
    TextView tvReceivePerson;
    @BindView(R.id.tv_receive_address)
    TextView tvReceiveAddress;
    @BindView(R.id.tv_fill_recevice_time)
    TextView tvFillReceviceTime;

    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.load_page_view)
    LoaddingPageView loaddingPageView;
    @BindView(R.id.activity_clearing_order)
    RelativeLayout activityClearingOrder;
    @BindView(R.id.rb_receiv_type_express)
    RadioButton rbReceivTypeExpress;
    @BindView(R.id.rb_receiv_type_self)
    RadioButton rbReceivTypeSelf;
    @BindView(R.id.rb_permission_open)
    RadioButton rbPermissionOpen;
    @BindView(R.id.rb_permission_private)
    RadioButton rbPermissionPrivate;
    @BindView(R.id.rg_receiving_way)
    RadioGroup rgReceivingWay;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_member_give_money)
    TextView tvMemberGiveMoney;
    @BindView(R.id.tv_activity_give_money)
    TextView tvActivityGiveMoney;
    @BindView(R.id.tv_member_give_ticket)
    TextView tvMemberGiveTicket;
    @BindView(R.id.et_use_integral)
    EditText etUseIntegral;
    @BindView(R.id.tv_integral_num)
    TextView tvIntegralNum;
    @BindView(R.id.tv_goods_count_price)
    TextView tvGoodsCountPrice;
    @BindView(R.id.tv_freight_money)
    TextView tvFreightMoney;
    @BindView(R.id.tv_ticket_price)
    TextView tvTicketPrice;
    @BindView(R.id.tv_use_coupon)
    TextView tvUseCoupon;
    @BindView(R.id.et_fill_liuyan)
    EditText etFillLiuyan;
    @BindView(R.id.fl_use_coupon)
    FrameLayout flUseCoupon;
    @BindView(R.id.ll_goods)
    LinearLayout llGoods;
    @BindView(R.id.tb_bar)
    TitleBar tbBar;
    @BindView(R.id.tv_sfk)
    TextView tvSfk;
    /**
     * Created in init and used by every goods row, adapter row and popup inflation, so none of
     * those may run before init.
     */
    private LayoutInflater mInflater;

    /**
     * Set only by setOrderData for plain orders. setMoney, getRealMoney and the points watcher
     * test it for null to decide whether to read it or mGroupInfo, so in both group modes it must
     * stay null.
     */
    private OrderInfoBean normalBean;
    /**
     * Group-buy data, set by setGrouponInfo for both open and join orders. Its goods number, goods
     * total, freight and integral price are changed in place by the number selector, freight
     * request and points watcher.
     */
    WriteOpenGroupInfo mGroupInfo;
    /**
     * Express receiver: either copied from the server's default address in
     * setOrderData/setGrouponInfo or picked in the address popup. Both submit paths stop with a
     * toast while it is null.
     */
    private SaveGoodsAdressBean selectedAddress;
    /**
     * Pickup store picked in the shop popup; required by commitOrder only when the self-pickup
     * radio is checked.
     */
    private NearbyShop selectedNearbyShop;
    /**
     * Coupon chosen in the coupon popup; null means no coupon. Its code is sent with commitOrder,
     * and its price is written onto normalBean.
     */
    private AvailableCouponList.CouponBean ticket;

    private int orderType = ORDER_TYPE_GOODS;//默认普通订单
    /**
     * Stays -1 unless the ACTIVITY_ID extra is present.
     */
    private int mActivityId = -1;
    /**
     * Order lines. init first fills it from the intent list for the order-info and arrival-time
     * requests. commitOrder then rebuilds it from the server reply, and getAvailableCouponList
     * copies whatever it holds at that moment.
     */
    List<PostOrderBean> orderBeen;
    /**
     * Intent extras, reassigned by both group fetch methods; commitOpenGroupon reads "group_id"
     * from it, which is 0 when that key is absent.
     */
    Bundle bundle;
    ShopAdpater shopAdpater;
    ListView listView;
    List<PostIdNum> mStamps;
    /**
     * Guide id taken from the scanned QR lookup and sent with commitOrder; it stays null when no
     * scan happened.
     */
    String guideId;

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_filling_order;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        ButterKnife.bind(this);
        // The page view is marked done at once, because loading progress on this screen is shown
        // through loadingDialog instead.
        loaddingPageView.setLoadingState(LoaddingPageView.STATE_DONE);
        llGoods = (LinearLayout) findViewById(R.id.ll_goods);
    }

    @Override
    public void prepared() {
        super.prepared();
        // Asks for external storage read/write through Acp. A grant does nothing here, and a
        // denial only shows a toast, so the screen works the same either way.
        Acp.getInstance(this).request(
                new AcpOptions.Builder().setPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE")
                        .setDeniedMessage("正在获取手机权限，拒绝将无法使用该功能，请谨慎处理。。。")
                        .setDeniedCloseBtn("拒绝")
                        .setDeniedSettingBtn("确定")
                        .build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtils.show(FillingOrderActivity.this, "权限拒绝");
                    }
                });

    }

    /**
     * -1 when the "IS_BONDED" extra is absent, otherwise the passed value. Any value of 0 or more
     * sends submit through the guide scan and sets self_order to 1. The value 1 also hides the
     * receiver block and the arrival time.
     */
    int is_Bonded;
    @Override
    public void init() {
        // The dialog is created before any fetch below, because every request method shows it
        // first.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        mInflater = LayoutInflater.from(this);
        //获取查看类型
        bundle = getIntent().getExtras();
        orderType = bundle.getInt(INTENT_KEY_TYPE);
        LogUtil.d(TAG, "orderType===" + orderType);
        if (bundle.containsKey(ACTIVITY_ID)) {
            mActivityId = bundle.getInt(ACTIVITY_ID);
        }
        LogUtil.d("FillingOrder", "orderType =" + orderType);
        if (bundle.containsKey("IS_BONDED"))
            is_Bonded = bundle.getInt("IS_BONDED");
        else
            is_Bonded = -1;
        // Plain-goods branch: hides the public/private choice and, for bonded values 0 and 1, the
        // group section plus either the arrival time or the receiver block.
        if (orderType == ORDER_TYPE_GOODS) {
            mLLPermission.setVisibility(View.GONE);
            if (is_Bonded == 0) {
                findViewById(R.id.lin_group).setVisibility(View.GONE);
                tvFillReceviceTime.setVisibility(View.GONE);
            } else if (is_Bonded == 1) {
                findViewById(R.id.lin_group).setVisibility(View.GONE);
                findViewById(R.id.rl_receive_person_info).setVisibility(View.GONE);
            }
            List<PostGoodsBean> orderGoodsList = bundle.getParcelableArrayList(INTENT_KEY_DATA);
            // Without goods there is nothing to price, so the screen closes before any request.
            if (orderGoodsList == null || orderGoodsList.isEmpty()) {
                ToastUtils.show(this, "数据出错");
                finish();
                return;
            } else {
                tbBar.setTitle("填写订单");
                orderBeen = new ArrayList<>();
                // Each PostGoodsBean becomes a PostOrderBean (id, number, type), the shape the
                // order-info, arrival-time and coupon requests take.
                for (int i = 0; i < orderGoodsList.size(); i++) {
                    orderBeen.add(new PostOrderBean(orderGoodsList.get(i).getGoodsId(), orderGoodsList.get(i).getNumber(), orderGoodsList.get(i).getType()));
                }
                // The order data arrives asynchronously; setOrderData fills the screen only when
                // the reply comes back.
                writeOrderInfo();
                if (mActivityId > 0) {
                    findViewById(R.id.fl_use_coupon).setVisibility(View.GONE);
                }
            }
        } else if (orderType == ORDER_TYPE_PART_GROUPON) {
            tbBar.setTitle("参团参数设置");
            mLLPermission.setVisibility(View.GONE);
            getWritePartGroupInfo();
            findViewById(R.id.lin_group).setVisibility(View.GONE);
            findViewById(R.id.ll_permission).setVisibility(View.GONE);
            findViewById(R.id.fl_use_coupon).setVisibility(View.GONE);
            findViewById(R.id.rl_activity_give).setVisibility(View.GONE);
            findViewById(R.id.rl_ticket).setVisibility(View.GONE);
            LogUtil.d(TAG, "orderType===" + orderType);
        } else if (orderType == ORDER_TYPE_OPEN_GROUPON) {
            tbBar.setTitle("开团参数设置");
            findViewById(R.id.lin_group).setVisibility(View.GONE);
            mLLPermission.setVisibility(View.VISIBLE);
            getWriteOpenGroupInfo();
            findViewById(R.id.fl_use_coupon).setVisibility(View.GONE);
            findViewById(R.id.rl_activity_give).setVisibility(View.GONE);
            findViewById(R.id.rl_ticket).setVisibility(View.GONE);
            LogUtil.d(TAG, "orderType===" + orderType);
        }
        // Switching between express and self-pickup redraws the receiver block, freight row and
        // totals through setReceiveAddressInfo.
        rgReceivingWay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setReceiveAddressInfo();
            }
        });
    }

    /**
     * 获取预计到货时间
     */
    private void getPredictArriveTime(String proice, String city) {
        // Sends the current order lines, the current time in seconds (millis / 1000) and the
        // province and city names; the reply text is shown as the predicted arrival time.
        loadingDialog.show();
        OrdersService.getInstance(this).getPredictArriveTime(orderBeen, String.valueOf(System.currentTimeMillis() / 1000), proice, city, new StringResultListener() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                // Bonded value 1 keeps the arrival time hidden even after a successful reply.
                if (is_Bonded == 1)
                    tvFillReceviceTime.setVisibility(View.GONE);
                else {
                    tvFillReceviceTime.setVisibility(View.VISIBLE);
                    tvFillReceviceTime.setText(String.format("预计到货时间%s", result.toString()));
                    LogUtil.d(TAG, result.toString());
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {
                loadingDialog.dismiss();
                LogUtil.d(TAG, msg.toString());
            }
        });
    }

    /**
     * Plain orders with a bonded flag of 0 or more open the scanner with request code 10001.
     * onActivityResult then looks up the guide and asks for confirmation before commitOrder runs.
     * Group orders go straight to commitOpenGroupon.
     */
    @OnClick(R.id.tv_submit)
    public void commit() {
        if (orderType == ORDER_TYPE_GOODS) {
            if (is_Bonded >= 0) {//保税区商品
                ActivityUtil.openActivityForResult(CaptureActivity.class, 10001);
            } else
                commitOrder();
        } else {
            commitOpenGroupon();
        }
    }

    /**
     * Submits a plain order. The ID name and number are validated only when isHasNotWanShui is
     * true; otherwise both are sent as null. A missing address or shop stops with a toast before
     * any request is made.
     */
    private void commitOrder() {
        String cardName = etCardName.getText().toString();
        String idcardNum = etCardNum.getText().toString();
        if (normalBean.isHasNotWanShui()) {
            if (!RegexUtils.checkIdCardID(idcardNum)) {
                ToastUtils.show(FillingOrderActivity.this, "身份证号码不合法");
                etCardNum.requestFocus();
                return;
            }
        } else {
            cardName = null;
            idcardNum = null;
        }
        // Rebuilt from the server reply, so the submitted lines match the displayed rows. Suits
        // use type 2 with their sum, plain goods type 0 with their number, and exchange items type
        // 1 with quantity 1, in that order.
        orderBeen = new ArrayList<>();

        List<OrderInfoBean.SuitGoodsBean> suit_goods = normalBean.getSuit_goods();
        if (suit_goods != null && !suit_goods.isEmpty()) {
            for (OrderInfoBean.SuitGoodsBean bean : suit_goods) {
                orderBeen.add(new PostOrderBean(bean.getId(), bean.getSum(), 2));
            }
        }

        List<OrderInfoBean.GoodsListBean> goodsList = normalBean.getGoods_list();
        if (goodsList != null && !goodsList.isEmpty()) {
            for (OrderInfoBean.GoodsListBean bean : goodsList) {
                orderBeen.add(new PostOrderBean(bean.getId(), bean.getGoods_number(), 0));
            }
        }

        List<OrderInfoBean.Change> changeList = normalBean.getChange();
        if (changeList != null && !changeList.isEmpty()) {
            for (OrderInfoBean.Change bean : changeList) {
                orderBeen.add(new PostOrderBean(bean.getId(), 1, 1));
            }
        }

        // 1 = self-pickup, 0 = express; this value also decides which of the address fields or the
        // shopId is filled, the other staying null.
        int receiveTpe;
        if (rbReceivTypeSelf.isChecked()) {
            receiveTpe = 1;//上门自提
        } else {
            receiveTpe = 0;//快递
        }

        String address = null;
        String area = null;
        String cityId = null;
        String proviceId = null;

        String receivePersonName = null;
        String receivePersonPhone = null;

        int integral = 0;
        String shopId = null;
        // Express requires selectedAddress and sends its address, area, city, province, name and
        // phone. Pickup requires selectedNearbyShop and sends only its id.
        if (receiveTpe == 0) {
            if (selectedAddress == null) {
                ToastUtils.show(FillingOrderActivity.this, "请选择收货地址");
                return;
            }
            address = selectedAddress.getAddress();
            area = selectedAddress.getArea();
            cityId = selectedAddress.getCity();
            proviceId = selectedAddress.getProvice();
            receivePersonName = selectedAddress.getName();
            receivePersonPhone = selectedAddress.getPhone();
        } else {
            if (selectedNearbyShop == null) {
                ToastUtils.show(FillingOrderActivity.this, "请选择提货门店");
                return;
            } else {
                shopId = selectedNearbyShop.getId();
            }
        }

        String liuyan = etFillLiuyan.getText().toString().trim();
        if (TextUtils.isEmpty(liuyan)) {
            liuyan = null;
        }
        // Any parse error is swallowed, so text that is not a number leaves integral at 0 instead
        // of stopping the submit.
        try {
            String integralStr = etUseIntegral.getText().toString();
            if (!TextUtils.isEmpty(integralStr)) {
                integral = Integer.parseInt(integralStr);
            }
        } catch (Exception e) {
        }

        String ticketNum;
        if (ticket == null) {
            ticketNum = null;
        } else {
            ticketNum = ticket.getCoupon_code();
        }

        loadingDialog.show();
        // Bonded orders (flag 0 or 1) are sent with self_order = 1, all others with 0.
        int self_order;
        if (is_Bonded >= 0)
            self_order = 1;
        else
            self_order = 0;
        // On success, opens PaymentActivity with the returned order id and order_type 0, then
        // posts UpdateShopcar so EventBus subscribers can refresh the cart. On failure the server
        // message goes through MessageHandlerUtil and the screen stays open.
        OrdersService.getInstance(this).addOrdinaryOrder(self_order, guideId, address, area, cityId, proviceId,
                receivePersonName, receivePersonPhone, idcardNum, cardName, orderBeen,
                integral, receiveTpe, shopId, liuyan, ticketNum, mActivityId, new CommitOrderListener() {
                    @Override
                    public void onSuccess(CommitOrderResult result) {
                        loadingDialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putString("order_id", result.getData());
                        bundle.putInt("order_type", 0);
                        ActivityUtil.openActivity(PaymentActivity.class, bundle, true);
                        EventBus.getDefault().post(new UpdateShopcar());
                    }

                    @Override
                    public void onFail(int resultCode, String msg) {
                        loadingDialog.dismiss();
                        LogUtil.d(TAG, "提交失败=" + msg);
                        MessageHandlerUtil.handlerMessage(FillingOrderActivity.this, null, resultCode, msg);
                    }
                });
    }

    /**
     * Submits both open and join group orders. Unlike commitOrder, the ID check runs when
     * isWanShui is false. An address is always required because there is no pickup branch.
     */
    private void commitOpenGroupon() {

        String cardName = etCardName.getText().toString();
        String idcardNum = etCardNum.getText().toString();
        if (!mGroupInfo.isWanShui()) {
            if (!RegexUtils.checkIdCardID(idcardNum)) {
                ToastUtils.show(FillingOrderActivity.this, "身份证号码不合法");
                etCardNum.requestFocus();
                return;
            }
        } else {
            cardName = null;
            idcardNum = null;
        }
        if (selectedAddress == null) {
            ToastUtils.show(this, "请选择地址");
            return;
        }
        String address = selectedAddress.getAddress();
        String areaID = selectedAddress.getArea();
        String cityId = selectedAddress.getCity();
        String provinceId = selectedAddress.getProvice();


        // Purchase count as last set by the number selector, which writes it back into
        // mGroupInfo's goods.
        int goodsNum = mGroupInfo.getGoods().getNumber();
        int groupId = bundle.getInt("group_id");
        int grId;
        // Open orders send the group's gr_id; join orders send pr_id.
        if (orderType == ORDER_TYPE_OPEN_GROUPON) {
            grId = mGroupInfo.getGr_id();
        } else {
            grId = mGroupInfo.getPr_id();
        }
        LogUtil.d(TAG, "groupId" + groupId);

        String integralStr = etUseIntegral.getText().toString().trim();
        int integral = 0;
        if (!TextUtils.isEmpty(integralStr)) {
            integral = Integer.parseInt(integralStr);
        }
        // Stays -1 for join orders; for open orders it is 0 when the public radio is checked, and
        // 1 for anything else.
        int publicity = -1;//活动权限 0公开,1私密
        if (orderType == ORDER_TYPE_OPEN_GROUPON) {
            if (rgPermission.getCheckedRadioButtonId() == R.id.rb_permission_open) {//公开
                publicity = 0;
            } else {//私密
                publicity = 1;
            }
        }
        String phone = selectedAddress.getPhone();
        String receivePersonName = selectedAddress.getName();
        String liuyan = etFillLiuyan.getText().toString().trim();
        if (TextUtils.isEmpty(liuyan)) {
            liuyan = null;
        }
        loadingDialog.show();
        // On success, payment opens with order_type 1. A private open order also passes the
        // returned pr_id as data_id and the goods image URL. A failure shows the server message
        // and closes the screen.
        OrdersService.getInstance(this).openAndpartOrder(address, areaID, cityId, provinceId, goodsNum, groupId,
                grId, idcardNum, phone, cardName, receivePersonName, liuyan, integral, publicity, new CommitOrderListener() {
                    @Override
                    public void onSuccess(CommitOrderResult result) {
                        loadingDialog.dismiss();
                        if (result != null) {
                            LogUtil.d(TAG, result.toString());
                            Bundle bundle = new Bundle();
                            bundle.putString("order_id", result.getData());
                            bundle.putInt("order_type", 1);
                            if (orderType == ORDER_TYPE_OPEN_GROUPON) {//开团
                                if (rgPermission.getCheckedRadioButtonId() != R.id.rb_permission_open) {//私密
                                    LogUtil.d(TAG, "orderType===" + orderType);
                                    bundle.putInt("data_id", result.getPr_id());
                                    bundle.putString("image_url", mGroupInfo.getGoods().getDefault_img());
                                }
                            }
                            ActivityUtil.openActivity(PaymentActivity.class, bundle, true);
                            EventBus.getDefault().post(new UpdateShopcar());
                        }
                    }

                    @Override
                    public void onFail(int resultCode, String msg) {
                        loadingDialog.dismiss();
                        MessageHandlerUtil.handlerMessage(FillingOrderActivity.this, null, resultCode, msg);
                        dataFail(null);
                    }
                });
    }

    /**
     * For plain orders, setOrderData later installs its own click listener on this same view,
     * which replaces this binding. Both route express to the address list and pickup to the store
     * list.
     */
    @OnClick(R.id.tv_fill_newadress)
    public void selectorReceivePersonInfo() {
        //快递 获取收货人信息
        if (rgReceivingWay.getCheckedRadioButtonId() == R.id.rb_receiv_type_express) {
            getSaveAdressData();
        } else {//自提点
            getLocation();
        }
    }


    /**
     * 获取订单信息
     */
    private void writeOrderInfo() {
        // Sends the intent order lines, the logged-in user id and the activity id. A non-null
        // reply fills the screen through setOrderData; a null reply or a failure closes the
        // screen.
        loadingDialog.show();
        OrdersService.getInstance(this).getWriteOrderInfo(orderBeen, BSZXApplication.getLoginUserId(), mActivityId, new OrderInfoListener() {
            @Override
            public void onSuccess(OrderInfoBean orderInfoBean) {
                LoadingDialog.dismissDialog(loadingDialog);
                if (orderInfoBean != null) {
                    setOrderData(orderInfoBean);

                    LogUtil.d(TAG, normalBean.toString());
                } else {
                    ToastUtils.show(FillingOrderActivity.this, "获取信息出错");
                    finish();
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {
                LogUtil.d(TAG, msg.toString());
                loadingDialog.dismiss();
                MessageHandlerUtil.handlerMessage(FillingOrderActivity.this, null, resultCode, msg);

                finish();
            }
        });
    }

    @OnClick(R.id.tv_use_coupon)
    public void selectorTicker() {
        getAvailableCouponList();
    }

    /**
     * Stores the plain-order reply, hides the ID fields unless isHasNotWanShui, and copies the
     * server default address into selectedAddress when getIs_address is true. It then redraws the
     * receiver block, adds the goods rows, attaches the points watcher and computes the totals.
     */
    private void setOrderData(OrderInfoBean bean) {
        normalBean = bean;
        //填写万税相关
        if (!bean.isHasNotWanShui()) {
            findViewById(R.id.lin_fill_person).setVisibility(View.GONE);
        }
        if (bean.getIs_address()) {
            selectedAddress = new SaveGoodsAdressBean();
            selectedAddress.setAddress(bean.getAddress());
            selectedAddress.setArea(bean.getArea());
            selectedAddress.setCity(bean.getCity());
            selectedAddress.setCity_name(bean.getCity_name());
            selectedAddress.setCounty_name(bean.getCounty_name());
            selectedAddress.setIdcardno_num(bean.getIdcardno_num());
            selectedAddress.setName(bean.getName());
            selectedAddress.setPhone(bean.getPhone());
            selectedAddress.setProvice(bean.getProvice());
            selectedAddress.setProvice_name(bean.getProvice_name());
            selectedAddress.setReal_name(bean.getReal_name());
        }
        // The check is the inverse of the one in selectorReceivePersonInfo: anything other than
        // self-pickup counts as express.
        tvSelectAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rgReceivingWay.getCheckedRadioButtonId() != R.id.rb_receiv_type_self) {
                    getSaveAdressData();
                } else {//自提点
                    getLocation();
                }
            }
        });
        // This also requests the predicted arrival time when a default address was copied above.
        setReceiveAddressInfo();

        //添加商品列表
        addGoodsInfo();
        // The watcher is attached only after normalBean is set, because afterTextChanged reads it.
        etUseIntegral.addTextChangedListener(listener);
        setMoney();
    }

    /**
     * Fills the price rows from whichever bean is loaded; group orders have no activity or coupon
     * discount. count = goods − activity − coupon − points price, plus freight unless self-pickup.
     * discountPrice = count × (100 − user_discount) / 100 is shown as the member discount, and the
     * pay amount is count − discountPrice. Example: goods 100, activity 10, coupon 5, points 2,
     * freight 8 and user_discount 5 give count 91, factor 0.95, discountPrice 86.45 and pay 4.55.
     */
    private void setMoney() {
        float freightPrice, integralPrice, goodsAllPrice, actPrice, counpPrice;
        int integral;
        int discount;
        if (normalBean != null) {
            freightPrice = normalBean.getFreight_price();
            integralPrice = normalBean.getIntegralPrice();
            goodsAllPrice = normalBean.getGoodsPrice();
            actPrice = normalBean.getActive_price();
            counpPrice = normalBean.getCoupon_price();
            integral = normalBean.getUser_integral();
            discount = normalBean.getUser_discount();
        } else {
            freightPrice = mGroupInfo.getFreight_price();
            integralPrice = mGroupInfo.getIntegralPrice();
            goodsAllPrice = mGroupInfo.getGoodsTotal();
            actPrice = 0.0f;
            counpPrice = 0.0f;
            integral = mGroupInfo.getUser_integral();
            discount = mGroupInfo.getUser_discount();
        }
        // A freight of exactly 0 shows the free-shipping label instead of an amount.
        if (freightPrice == 0)
            tvFreightMoney.setText("免运费");
        else
            tvFreightMoney.setText(String.format("￥ %s", StringUtils.formatPrice(freightPrice)));
        tvGoodsCountPrice.setText(String.format("￥%s", StringUtils.formatPrice(goodsAllPrice)));
        tvIntegralNum.setText(String.valueOf(integral) + "积分");
        tvActivityGiveMoney.setText(String.format("-￥%s", StringUtils.formatPrice(actPrice)));
        tvMemberGiveTicket.setText(String.format("-￥%s", StringUtils.formatPrice(counpPrice)));
        tvMemberGiveMoney.setText(String.format("-￥%s", StringUtils.formatPrice(integralPrice)));

        LogUtil.d(TAG, "normalBean = " + normalBean);
        //计算订单支付金额
        //商品总金额-活动、优惠券和积分抵扣金额+运费
        BigDecimal countBigDecimal = BigDecimal.valueOf(goodsAllPrice - actPrice - counpPrice - integralPrice + (rbReceivTypeSelf.isChecked() ? 0 : freightPrice));
        //会员优惠

        BigDecimal discountBigDecimal = BigDecimal.valueOf(BigDecimal.valueOf(100 - discount).divide(BigDecimal.valueOf(100.0)).floatValue());
        float discountPrice = countBigDecimal.multiply(discountBigDecimal).floatValue();
        float payMoney = countBigDecimal.subtract(BigDecimal.valueOf(discountPrice)).floatValue();
        tvMemberDiscount.setText(String.format("-￥%s", StringUtils.formatPrice(discountPrice)));
        if (rbReceivTypeSelf.isChecked())//不用付运费
        {
            // Pickup leaves freight out of the count above, so no freight is charged or discounted.
            // The amount shown never drops below one fen, the same minimum the points watcher
            // keeps.
            if (payMoney <= 0.01f) {
                payMoney = 0.01f;
            }
            tvPayMoney.setText(String.format("￥%s", StringUtils.formatPrice(payMoney)));
        } else {
            if (payMoney <= 0.01f) {
                payMoney = 0.01f;
            }
            tvPayMoney.setText(String.format("￥%s", StringUtils.formatPrice(payMoney)));

        }
    }

    /**
     * Same discount formula as setMoney, but without the points deduction, with freight added
     * after the discount, and with no one-fen floor. The points watcher uses it as the ceiling for
     * points. Example: goods 50, no activity or coupon, user_discount 10 gives factor 0.9,
     * discountPrice 45 and pay 5; express adds freight 8 for 13.
     */
    private float getRealMoney() {
        float freightPrice, integralPrice, goodsAllPrice, actPrice, counpPrice;
        int discount;
        if (normalBean != null) {
            freightPrice = normalBean.getFreight_price();
            integralPrice = normalBean.getIntegralPrice();
            goodsAllPrice = normalBean.getGoodsPrice();
            actPrice = normalBean.getActive_price();
            counpPrice = normalBean.getCoupon_price();
            discount = normalBean.getUser_discount();
        } else {
            freightPrice = mGroupInfo.getFreight_price();
            integralPrice = mGroupInfo.getIntegralPrice();
            goodsAllPrice = mGroupInfo.getGoodsTotal();
            actPrice = 0.0f;
            counpPrice = 0.0f;
            discount = mGroupInfo.getUser_discount();
        }
        float countMoney = goodsAllPrice - actPrice - counpPrice;

        BigDecimal countBigDecimal = BigDecimal.valueOf(countMoney);
        //会员优惠

        BigDecimal discountBigDecimal = BigDecimal.valueOf(BigDecimal.valueOf(100 - discount).divide(BigDecimal.valueOf(100.0)).floatValue());
        float discountPrice = countBigDecimal.multiply(discountBigDecimal).floatValue();
        float payMoney = countBigDecimal.subtract(BigDecimal.valueOf(discountPrice)).floatValue();
        if (!rbReceivTypeSelf.isChecked())//快递需付运费
        {
            payMoney += freightPrice;
        }
        return payMoney;
    }

    /**
     * Redraws the receiver block for the checked receiving way, then always recomputes totals.
     * Express shows the freight row and either the address (prefilling the ID fields and
     * requesting the arrival time) or a "select address" prompt. Pickup hides the freight row and
     * shows the store or a "select store" prompt.
     */
    public void setReceiveAddressInfo() {

        if (rgReceivingWay.getCheckedRadioButtonId() != R.id.rb_receiv_type_self)//选择快递
        {
            findViewById(R.id.rel_freight_money).setVisibility(View.VISIBLE);
            if (selectedAddress != null) {
                findViewById(R.id.tv_fill_newadress).setVisibility(View.GONE);
                findViewById(R.id.rel_fill_newadress).setVisibility(View.VISIBLE);

                tvReceivePerson.setText(String.format("收货人：%s\t\t\t%s", selectedAddress.getName(), selectedAddress.getPhone()));
                tvReceiveAddress.setText(String.format("收货地址：%s %s %s %s", selectedAddress.getProvice_name(), selectedAddress.getCity_name(), selectedAddress.getCounty_name(), selectedAddress.getAddress()));
                // These values come from the chosen address; for group orders, setGrouponInfo
                // overwrites them afterwards with the group bean's own values.
                etCardName.setText(selectedAddress.getReal_name());
                etCardNum.setText(selectedAddress.getIdcardno_num());

                getPredictArriveTime(selectedAddress.getProvice_name(), selectedAddress.getCity_name());
            } else {
                tvSelectAddress.setVisibility(View.VISIBLE);
                findViewById(R.id.rel_fill_newadress).setVisibility(View.GONE);
                tvSelectAddress.setText("选择收货地址");
            }
        } else {
            findViewById(R.id.rel_freight_money).setVisibility(View.GONE);
            if (selectedNearbyShop != null) {
                findViewById(R.id.tv_fill_newadress).setVisibility(View.GONE);
                findViewById(R.id.rel_fill_newadress).setVisibility(View.VISIBLE);
                tvReceivePerson.setText(String.format("门店名称：%s", selectedNearbyShop.getSt_name()));
                tvReceiveAddress.setText(String.format("门店地址：%s %s %s %s", selectedNearbyShop.getProvice_name(), selectedNearbyShop.getCity_name(), selectedNearbyShop.getCounty_name(), selectedNearbyShop.getAddress()));
            } else {
                tvSelectAddress.setVisibility(View.VISIBLE);
                findViewById(R.id.rel_fill_newadress).setVisibility(View.GONE);

                tvSelectAddress.setText("选择提货门店");
            }

            // Setting the text fires the points watcher once it is attached, so the points
            // deduction is recomputed from 0 whenever pickup is chosen.
            etUseIntegral.setText("0");
        }
        setMoney();
    }

    /**
     * Group counterpart of setOrderData. It stores the bean, copies the default address when
     * getIs_address is true, and hides the ID fields when isWanShui is true. It then redraws the
     * receiver block, adds the single goods row and attaches the points watcher.
     */
    private void setGrouponInfo(WriteOpenGroupInfo bean) {
        mGroupInfo = bean;
        if (bean.getIs_address()) {
            selectedAddress = new SaveGoodsAdressBean();

            selectedAddress.setAddress(bean.getAddress());
            selectedAddress.setArea(bean.getArea());
            selectedAddress.setCity(bean.getCity());
            selectedAddress.setCity_name(bean.getCity_name());
            selectedAddress.setCounty_name(bean.getCounty_name());
            selectedAddress.setIdcardno_num(bean.getIdcardno_num());
            selectedAddress.setName(bean.getName());
            selectedAddress.setPhone(bean.getPhone());
            selectedAddress.setProvice(bean.getProvice());
            selectedAddress.setProvice_name(bean.getProvice_name());
            selectedAddress.setReal_name(bean.getReal_name());
        }
        if (bean.isWanShui()) {
            findViewById(R.id.lin_fill_person).setVisibility(View.GONE);
        }
        setReceiveAddressInfo();

        // getGoodsView adds the group row to llGoods itself, so its return value is not needed
        // here.
        getGoodsView(bean.getGoods());
        etUseIntegral.addTextChangedListener(listener);

        // Runs after setReceiveAddressInfo, so the group bean's real name and ID number replace
        // any values taken from the address.
        etCardName.setText(bean.getReal_name());
        etCardNum.setText(bean.getIdcardno_num());
        setMoney();
    }

    /**
     * Caps points against two limits and stores the matching price (one point = 0.01) on the
     * loaded bean. Example: with 500 available, typing 800 resets the box to 500 with a 5.00
     * deduction. Resetting the text re-enters this method with the new value, which then takes the
     * lower branch. Every path ends in setMoney.
     */
    TextWatcher listener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            LogUtil.d(TAG, "afterTextChanged====" + s.toString() + "number===");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            LogUtil.d(TAG, "afterTextChanged====" + s.toString() + "number===");
        }

        @Override
        public void afterTextChanged(Editable editable) {
            LogUtil.d(TAG, "afterTextChanged====" + editable.toString() + "number===");
            // Empty text clears the deduction on whichever bean is loaded instead of parsing.
            if (editable.toString() != null && editable.length() > 0) {
                int number = Integer.parseInt(editable.toString());
                if (mGroupInfo != null) {
                    if (number > mGroupInfo.getUser_integral()) {
                        mGroupInfo.setIntegralPrice(mGroupInfo.getUser_integral() / 100.0f);
                        etUseIntegral.setText(String.valueOf(mGroupInfo.getUser_integral()));
                        showToast("使用积分大于可用积分");
                        tvMemberGiveMoney.setText("-￥" + String.valueOf(mGroupInfo.getUser_integral() / 100.0f));
                    } else {
                        float realMoney = getRealMoney();

                        // The highest point count that still leaves at least one fen to pay.
                        // Example: realMoney 3.50 gives 350 − 1 = 349, so typing 400 resets the
                        // box to 349, while typing 200 sets a 2.00 deduction.
                        int maxInteger = ((int) (realMoney * 100)) - 1;
                        if (maxInteger < number) {
                            showToast("最低需要支付1分钱");
                            etUseIntegral.setText(String.valueOf(maxInteger));
                        } else {
                            mGroupInfo.setIntegralPrice(number / 100.0f);
                        }
                    }
                } else if (normalBean != null) {
                    if (number > normalBean.getUser_integral()) {
                        normalBean.setIntegralPrice(normalBean.getUser_integral() / 100.0f);
                        etUseIntegral.setText(String.valueOf(normalBean.getUser_integral()));
                        showToast("使用积分大于可用积分");
                    } else {
                        float realMoney = getRealMoney();
                        int maxInteger = ((int) (realMoney * 100)) - 1;
                        if (maxInteger < number) {
                            showToast("最低需要支付1分钱");
                            etUseIntegral.setText(String.valueOf(maxInteger));
                        } else {
                            normalBean.setIntegralPrice(number / 100.0f);
                        }
                    }
                }
            } else {
                tvMemberGiveMoney.setText("-￥0.0");
                if (mGroupInfo != null) {
                    mGroupInfo.setIntegralPrice(0);
                }
                if (normalBean != null) {
                    normalBean.setIntegralPrice(0);
                }
            }
            setMoney();
        }
    };

    /**
     * Adds rows in the order suits, plain goods, exchange items, matching the order commitOrder
     * uses for the submitted lines. The container is hidden when all three lists are null or
     * empty.
     */
    private void addGoodsInfo() {
        List<OrderInfoBean.SuitGoodsBean> suit_goods = normalBean.getSuit_goods();
        if (suit_goods != null && !suit_goods.isEmpty()) {
            for (OrderInfoBean.SuitGoodsBean goods : suit_goods) {
                llGoods.addView(getGoodsView(goods));
            }
        }
        List<OrderInfoBean.GoodsListBean> goodsList = normalBean.getGoods_list();
        if (goodsList != null && !goodsList.isEmpty()) {
            for (OrderInfoBean.GoodsListBean goods : goodsList) {
                llGoods.addView(getGoodsView(goods));
            }
        }
        List<OrderInfoBean.Change> changList = normalBean.getChange();
        if (changList != null && !changList.isEmpty()) {
            for (OrderInfoBean.Change chang : changList) {
                llGoods.addView(getGoodsView(chang));
            }
        }
        if ((suit_goods == null || suit_goods.isEmpty()) &&
                (goodsList == null || goodsList.isEmpty()) &&
                (changList == null || changList.isEmpty())) {
            llGoods.setVisibility(View.GONE);
        }
    }


    /**
     * 生成商品条目视图，开团/参团商品会直接加入商品列表
     */
    @SuppressLint("DefaultLocale")
    private View getGoodsView(final Object goods) {
        View inflate = mInflater.inflate(R.layout.layout_filling_goods_item, null);

        ImageView ivImage = (ImageView) inflate.findViewById(R.id.iv_goods_img);
        GoodsTitleView tvGoodsTitle = (GoodsTitleView) inflate.findViewById(R.id.tv_goods_title);
        TextView tvGoodsPrice = (TextView) inflate.findViewById(R.id.tv_goods_price);

        TextView tvSpec = (TextView) inflate.findViewById(R.id.tv_goods_spec);

        final TextView tvNum = (TextView) inflate.findViewById(R.id.tv_num);
        final NumberSelectorView tvNumSel = (NumberSelectorView) inflate.findViewById(R.id.tv_num_sel);
        LinearLayout llGiveGoods = (LinearLayout) inflate.findViewById(R.id.ll_give_goods);
        TextView giveGoodsName = (TextView) inflate.findViewById(R.id.tv_give_goods_name);

        String giftGoodsName = null;

        if (goods instanceof WriteOpenGroupInfo.GoodsBean) {//开团参团数量选择
            tvNum.setVisibility(View.GONE);
            tvNumSel.setVisibility(View.VISIBLE);
            final WriteOpenGroupInfo.GoodsBean bean = (WriteOpenGroupInfo.GoodsBean) goods;

            tvGoodsPrice.setText(String.format("￥%s", StringUtils.formatPrice(bean.getGr_price())));
            inflate.setTag(bean.getGoods_id());

            ImageLoaderHepler.displayImage(String.valueOf(bean.getDefault_img()), ivImage);
            tvGoodsTitle.setTagAndTitle(null, bean.getGoods_title());

            tvSpec.setText(String.format("规格：" + bean.getGoods_spec()));

            llGoods.addView(inflate);
            giftGoodsName = bean.getGiftGoodsName();
            //设置购买次数
            tvNumSel.setValue(bean.getNumber());
            tvNumSel.setMinValue(bean.getNumber());
            tvNumSel.setMaxValue(bean.getRestrict_num());
            tvNumSel.setOnValueChangerListener(new NumberSelectorView.OnValueChangerListener() {
                @Override
                public void onValueChanger(int value) {
                    super.onValueChanger(value);
                    getFreightPrice(bean.getGoods_id(), value);
                    mGroupInfo.getGoods().setNumber(value);
                    BigDecimal countBigDecimal = new BigDecimal(bean.getGr_price() + "");
                    countBigDecimal = countBigDecimal.multiply(new BigDecimal(value + ""));
                    mGroupInfo.setGoodsTotal(countBigDecimal.floatValue());
                    setMoney();
                    LogUtil.d(TAG, "GoodsTotal===" + countBigDecimal.floatValue() + "," + bean.getGr_price());

                }
            });
            tvNumSel.setOnExceedMostValueListener(new NumberSelectorView.OnExceedMostValueListener() {
                @Override
                public void onExceedMostValue(boolean isExceedMaxValue) {
                    if (isExceedMaxValue) {
                        ToastUtils.show(FillingOrderActivity.this, "已达最大团购次数");
                    } else {
                        ToastUtils.show(FillingOrderActivity.this, "已达最小团购次数");
                    }
                }
            });
        } else if (goods instanceof OrderInfoBean.GoodsListBean) {//普通商品
            tvNum.setVisibility(View.VISIBLE);
            tvNumSel.setVisibility(View.GONE);
            OrderInfoBean.GoodsListBean bean = (OrderInfoBean.GoodsListBean) goods;

            tvGoodsPrice.setText(String.format("￥%s", StringUtils.formatPrice(bean.getShop_price())));
            inflate.setTag(bean.getId());

            ImageLoaderHepler.displayImage(String.valueOf(bean.getDefault_img()), ivImage);
            tvGoodsTitle.setTagAndTitle(null, bean.getGoods_title());

            tvSpec.setText(String.format("规格：" + bean.getSpecAttribute()));
            tvNum.setText(String.format("x %d", bean.getGoods_number()));

            giftGoodsName = bean.getGiftGoodsName();
        } else if (goods instanceof OrderInfoBean.SuitGoodsBean) {//套装
            tvNum.setVisibility(View.VISIBLE);
            tvNumSel.setVisibility(View.GONE);
            OrderInfoBean.SuitGoodsBean bean = (OrderInfoBean.SuitGoodsBean) goods;


            inflate.setTag(bean.getId());


            ImageLoaderHepler.displayImage(String.valueOf(bean.getSuits_img()), ivImage);

            tvGoodsTitle.setTagAndTitle(null, bean.getSuit_name());
            tvGoodsPrice.setText(String.format("￥%s", StringUtils.formatPrice(bean.getSuit_price())));
            tvSpec.setText(String.format("%d件套", bean.getSuit_goods_number()));
            tvNum.setText(String.format("x %d", bean.getSum()));

            giftGoodsName = bean.getGiftGoodsName();
        } else if (goods instanceof OrderInfoBean.Change) {//换购
            tvNum.setVisibility(View.VISIBLE);
            tvNumSel.setVisibility(View.GONE);
            OrderInfoBean.Change bean = (OrderInfoBean.Change) goods;

            tvGoodsPrice.setText(String.format("￥%s", StringUtils.formatPrice(bean.getExchange_price())));
            inflate.setTag(bean.getId());

            ImageLoaderHepler.displayImage(String.valueOf(bean.getDefault_img()), ivImage);
            tvGoodsTitle.setTagAndTitle("换购", bean.getGoods_title());
            tvGoodsTitle.setTagTextColor(Color.WHITE);
            tvSpec.setText(String.format("规格：" + bean.getSpecAttribute()));
            tvNum.setText(String.format("x %d", 1));

            giftGoodsName = bean.getGiftGoodsName();
        }

        if (giftGoodsName != null) {
            llGiveGoods.setVisibility(View.VISIBLE);
            giveGoodsName.setText(giftGoodsName);
        }
        return inflate;
    }

    /**
     * @param id    商品ID
     * @param count 商品购买数量
     * @description 获取运费
     */
    private void getFreightPrice(int id, int count) {
        GoodsNetService.getInstance(this).getFreightPrice(id, count, new StringResultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtil.d(TAG, "result" + result);
                float price = 0.0f;
                try {
                    price = Float.valueOf(result);
                } catch (Exception e) {

                }
                mGroupInfo.setFreight_price(price);
                setMoney();
            }

            @Override
            public void onFail(int resultCode, String msg) {
                LogUtil.d(TAG, "result" + msg);
            }
        });
    }

    /**
     * Shows the address list in a bottom popup. The management link opens address management and
     * closes the popup. OK takes the adapter's checked address as selectedAddress and redraws the
     * receiver block and totals.
     */
    private void showReceivePersonInfo(List<SaveGoodsAdressBean> addressList) {
        findViewById(R.id.rel_freight_money).setVisibility(View.VISIBLE);
        final BottomPopupWindon poponWin = new BottomPopupWindon(this);
        final View inflate = mInflater.inflate(R.layout.pop_address_select, null);
        final ListView listView = (ListView) inflate.findViewById(R.id.lv_address);
        final AddressSelectorAdapter addressAdpater = new AddressSelectorAdapter(this, addressList);

        // Runs once after the first layout, fixes the popup at two thirds of the screen height
        // (1920 px gives 1280 px), then removes itself so later layouts keep that height.
        inflate.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int heigth = WindownUtils.getScreenHeight(FillingOrderActivity.this) * 2 / 3;
                inflate.getLayoutParams().height = heigth;
                inflate.requestLayout();
                inflate.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // The adapter is attached only after the list's first layout pass, and the listener
        // removes itself so that happens once.
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listView.setAdapter(addressAdpater);
                listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        inflate.findViewById(R.id.tv_address_manager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.openActivity(MangerAdressActivity.class);
                poponWin.dismiss();
            }
        });
        inflate.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                poponWin.dismiss();

                selectedAddress = addressAdpater.getCheckedAddress();
                setReceiveAddressInfo();
            }
        });
        poponWin.setContentView(inflate);
        poponWin.show();
    }

    /**
     * Shows usable and unusable coupons in a bottom popup, or an empty placeholder when the list
     * is null or empty. The link at the bottom closes the popup and opens the coupon center.
     */
    private void showSelectTicketPop(List<AvailableCouponList.CouponBean> couponBeanList) {
        final BottomPopupWindon poponWin = new BottomPopupWindon(this);
        final View inflate = mInflater.inflate(R.layout.pop_ticket_select, null);
        final ListView listView = (ListView) inflate.findViewById(R.id.lv_ticket);
        final LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.lv_ticket_lin);

        inflate.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int heigth = WindownUtils.getScreenHeight(FillingOrderActivity.this) * 2 / 3;
                inflate.getLayoutParams().height = heigth;
                inflate.requestLayout();
                inflate.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });


        final TickerAdpater tickerAdpater = new TickerAdpater(this, couponBeanList);
        if (couponBeanList != null && !couponBeanList.isEmpty()) {
            listView.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
            listView.setAdapter(tickerAdpater);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        inflate.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                poponWin.dismiss();

                // OK does nothing when there are no coupons. A missing or unusable selection
                // clears the coupon and its price. Otherwise the coupon price is stored on
                // normalBean and shown. Either way the totals are recomputed.
                if (tickerAdpater.getCount() > 0) {
                    ticket = tickerAdpater.getCheckItem();
                    if (ticket == null || !ticket.isCanUes()) {
                        ticket = null;
                        tvTicketPrice.setText("");
                        normalBean.setCoupon_price(0f);
                    } else {
                        if (normalBean != null)
                            normalBean.setCoupon_price(ticket.getCoupon_price());
                        tvTicketPrice.setText(String.format("-￥%s", StringUtils.formatPrice(ticket.getCoupon_price())));
                    }
                    setMoney();
                }
            }
        });
        inflate.findViewById(R.id.to_go_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poponWin.dismiss();
                ActivityUtil.openActivity(CouponCenterActivity.class);
            }
        });
        poponWin.setContentView(inflate);
        poponWin.show();
    }

    /**
     * Shows nearby stores in a bottom popup. The adapter starts at position 0, so pressing OK
     * without tapping a row picks the first store; an empty list yields null.
     */
    private void showSelectShopPop(List<NearbyShop> nearbyShops) {
        final BottomPopupWindon poponWin = new BottomPopupWindon(this);
        final View inflate = mInflater.inflate(R.layout.pop_shop_select, null);
        listView = (ListView) inflate.findViewById(R.id.lv_shop);
        shopAdpater = new ShopAdpater(this, nearbyShops);
        poponWin.setOnDismissListener(new BasePopupWindon.OnDismissListener() {
            @Override
            public void onDismiss(BasePopupWindon bottomPopupWindon) {
                bottomPopupWindon.dismiss();
            }
        });
        inflate.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int heigth = WindownUtils.getScreenHeight(FillingOrderActivity.this) * 2 / 3;
                inflate.getLayoutParams().height = heigth;
                inflate.requestLayout();
                inflate.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listView.setAdapter(shopAdpater);
                listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        inflate.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                poponWin.dismiss();
                selectedNearbyShop = shopAdpater.getCheckedNearbyShop();
                setReceiveAddressInfo();
            }
        });
        poponWin.setContentView(inflate);
        poponWin.show();
    }

    /**
     * 获取收货地址列表
     */
    private void getSaveAdressData() {
        // A null list shows a toast and opens the add-address screen; any other list, empty
        // included, opens the address popup. A failure is only logged.
        loadingDialog.show();
        UserNetService.getInstance(this).getReceiptAdress(new SaveGoodsAdressListener() {
            @Override
            public void onSuccess(List<SaveGoodsAdressBean> goodsAdressBeen) {
                loadingDialog.dismiss();
                if (goodsAdressBeen == null) {
                    ToastUtils.show(FillingOrderActivity.this, "没有收货地址，去新增");
                    ActivityUtil.openActivity(PersonAdress.class);
                } else {
                    showReceivePersonInfo(goodsAdressBeen);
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
     * Fixed fallback coordinates used for the store search whenever location permission is refused
     * or the location lookup fails.
     */
    double latitude = 26.5700;
    double longitude = 106.7100;

    /**
     * Permission callbacks from BaseActivity: a refusal falls back to the fixed coordinates, and
     * an acceptance retries getLocation.
     */
    @Override
    public void requestPermissionsRefuse(String[] permissionsName) {
        super.requestPermissionsRefuse(permissionsName);
        getNearbyShopList(1, latitude, longitude);
    }

    @Override
    public void requestPermissionsAccept(String[] permissionsName) {
        super.requestPermissionsAccept(permissionsName);
        getLocation();
    }

    @Override
    public void permissionAlwaysRefuse(String[] permissionsName) {
        super.permissionAlwaysRefuse(permissionsName);
        getNearbyShopList(1, latitude, longitude);
    }

    /**
     * With location permission granted, searches stores around the device location. If the lookup
     * fails, it uses the fallback coordinates and warns that distances may be off. A refusal goes
     * straight to the fallback coordinates.
     */
    private void getLocation() {
        requestPermission("android.permission.ACCESS_FINE_LOCATION", new RequestPermissionListener() {
            @Override
            public void onAccept(String permission) {
                LocationUtils.getLocation(FillingOrderActivity.this, new LocationUtils.OnGetLocationListener() {
                    @Override
                    public void onSuccess(Location location) {
                        loadingDialog.dismiss();
                        getNearbyShopList(1, location.getLatitude(), location.getLongitude());
                    }

                    @Override
                    public void onFail(int resultCOde, String desc) {
                        loadingDialog.dismiss();
                        getNearbyShopList(1, latitude, longitude);
                        ToastUtils.show(FillingOrderActivity.this, "获取位置失败，门店距离可能有误差");
                    }
                });

            }

            @Override
            public void onRefuse(String permission, boolean alwaysRefuse) {
                getNearbyShopList(1, latitude, longitude);
            }
        });
    }

    /**
     * Always called with page 1 here. On success the store popup opens with the returned list; on
     * failure the server message is shown.
     */
    public void getNearbyShopList(int page, double latitude, double longitude) {
        loadingDialog.show();
        BasisService.getInstance(this).getNearbyShopList(page, latitude, longitude, new GetNearbyShopListListener() {
            @Override
            public void onSuccess(List<NearbyShop> nearbyShops) {
                showSelectShopPop(nearbyShops);
                loadingDialog.dismiss();
            }

            @Override
            public void onFail(int resultCode, String msg) {
                MessageHandlerUtil.handlerMessage(FillingOrderActivity.this, null, resultCode, msg);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 填写开团订单信息
     */
    private void getWriteOpenGroupInfo() {
        // Both "gr_id" and "number" extras are required; without them the screen closes with a
        // toast. A null reply or a failure also closes the screen.
        bundle = getIntent().getExtras();
        if (bundle == null || !bundle.containsKey("gr_id") || !bundle.containsKey("number")) {
            dataFail("数据出错");
            return;
        }
        int groupId = bundle.getInt("gr_id");
        int number = bundle.getInt("number");
        LogUtil.d(TAG, "groupId===" + groupId + ",number===" + number);
        loadingDialog.show();
        OrdersService.getInstance(this).writeOpenGroupInfo(groupId, number, BSZXApplication.getLoginUserId(), new WriteOpenGroupInfoListener() {
            @Override
            public void onSuccess(WriteOpenGroupInfo groupInfo) {
                loadingDialog.dismiss();
                if (groupInfo != null) {
                    setGrouponInfo(groupInfo);
                    LogUtil.d(TAG, groupInfo.getGoods().toString());
                } else {
                    dataFail("数据出错");
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {
                LogUtil.d(TAG, msg);
                loadingDialog.dismiss();
                MessageHandlerUtil.handlerMessage(FillingOrderActivity.this, null, resultCode, msg);
                dataFail(null);
            }
        });
    }

    /**
     * @description 填写拼团订单信息
     */

    private void getWritePartGroupInfo() {
        // "pr_id" and "number" are required, while "group_id" is optional and becomes 0 when
        // missing. A null reply or a failure closes the screen.
        bundle = getIntent().getExtras();
        if (bundle == null || !bundle.containsKey("pr_id") || !bundle.containsKey("number")) {
            dataFail("数据出错");
            return;
        }
        int prId = bundle.getInt("pr_id");
        int number = bundle.getInt("number");
        int group_id = bundle.getInt("group_id");
        LogUtil.d(TAG, "prId===" + prId + ",number===" + number);
        loadingDialog.show();
        OrdersService.getInstance(this).writePartGroupInfo(group_id, prId, number, new WriteOpenGroupInfoListener() {
            @Override
            public void onSuccess(WriteOpenGroupInfo groupInfo) {
                loadingDialog.dismiss();
                if (groupInfo != null) {
                    LogUtil.d(TAG, groupInfo.toString());
                    mGroupInfo = groupInfo;
                    setGrouponInfo(groupInfo);
                } else {
                    dataFail("数据出错");
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {
                loadingDialog.dismiss();
                LogUtil.d(TAG, msg);
                MessageHandlerUtil.handlerMessage(FillingOrderActivity.this, null, resultCode, msg);
                dataFail(null);
            }
        });
    }

    /**
     * A null text closes the screen silently, used where MessageHandlerUtil has already shown the
     * server message.
     */
    public void dataFail(String text) {
        if (text != null) {
            ToastUtils.show(FillingOrderActivity.this, text);
        }
        finish();
    }

    /**
     * Page sent with the coupon request; nothing here changes it, so it stays at 1.
     */
    int page = 1;//默认页

    /**
     * @description 获取可用优惠券
     */
    private void getAvailableCouponList() {
        // Copies the current order lines into PostIdNum entries. These are the intent lines until
        // a commitOrder attempt has rebuilt orderBeen from the server reply. A null reply or one
        // whose toString is empty shows a "no coupons" toast instead of the popup.
        mStamps = new ArrayList<>();
        for (int i = 0; i < orderBeen.size(); i++) {
            mStamps.add(new PostIdNum(orderBeen.get(i).getId(), orderBeen.get(i).getSum(), orderBeen.get(i).getType()));
        }
        loadingDialog.show();
        OrdersService.getInstance(this).AvailableCouponList(mStamps, page, new AvailableCouponListListener() {
            @Override
            public void onSuccess(AvailableCouponList coupon) {
                loadingDialog.dismiss();
                if (coupon == null || TextUtils.isEmpty(coupon.toString())) {
                    ToastUtils.show(FillingOrderActivity.this, "您现在没有任何优惠券！");
                    return;
                } else {
                    showSelectTicketPop(coupon.getConpunList());
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {
                loadingDialog.dismiss();
                showToast(msg);
            }
        });
    }

    /**
     * Request 10000 with RESULT_OK reloads the order data for the current type; any other result
     * on 10000 closes the screen. Request 10001 is the scanner opened by commit, and its "result"
     * string goes to cutString.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10000) {
            if (resultCode == Activity.RESULT_OK)//登录成功
            {
                if (orderType == ORDER_TYPE_GOODS) {
                    writeOrderInfo();
                } else if (orderType == ORDER_TYPE_PART_GROUPON) {
                    getWritePartGroupInfo();
                } else if (orderType == ORDER_TYPE_OPEN_GROUPON) {
                    getWriteOpenGroupInfo();
                }
            } else {
                ToastUtils.show(this, "未登录");
                finish();
            }
        }
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {

            Bundle extras = data.getExtras();
            if (extras != null && extras.containsKey("result")) {
                String scannerResult = extras.getString("result");
                cutString(scannerResult);
                LogUtil.d(TAG, "scannerResult" + scannerResult);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Keeps the text after the last slash. Example: "a/b/G123" gives "G123". With no slash,
     * lastIndexOf returns -1, so the whole string is kept; empty or null input does nothing.
     */
    private void cutString(String scannerResult) {
        if (!TextUtils.isEmpty(scannerResult)) {
            String guideString = scannerResult.substring(scannerResult.lastIndexOf("/") + 1, scannerResult.length());
            getGuideInfo(guideString);
        }
    }

    /**
     * @param guideString 导购编码
     * @description 获取导购信息
     */
    private void getGuideInfo(String guideString) {
        // Expects JSON with "id", "name" and "number". A missing key throws JSONException, which
        // is caught and printed, so no confirm dialog appears and guideId keeps whatever was set
        // before the throw.
        SelfHelpService.getInstance(this).getGuideInfoByQr(guideString, new StringResultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtil.d(TAG, "result" + result);
                try {
                    JSONObject json = new JSONObject(result);
                    guideId = json.getString("id");
                    String name = json.getString("name");
                    String number = json.getString("number");
                    //提示信息 确认提交订单
                    showGuideInfo(name, number);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {
                LogUtil.d(TAG, "result" + msg);
                ToastUtils.show(FillingOrderActivity.this, msg);
            }
        });
    }

    /**
     * The confirm button sits in the negative slot and runs commitOrder. Cancel does not return to
     * the form; it closes the whole screen.
     */
    private void showGuideInfo(String name, String number) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(String.format("此次为您服务的导购是：%s\n导购编号：%s\n是否确定下单", name, number));
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                commitOrder();
            }
        });

        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        AlertDialog ad = builder.create();
        ad.show();
    }

    /**
     * Single-selection store list adapter. The selection starts at position 0, and rows are
     * inflated fresh on each getView without reusing convertView. Tapping the row, its right panel
     * or its checkbox selects that position, and the selected row shows the red location icon.
     */
    class ShopAdpater extends BaseAdapter {

        private List<NearbyShop> mShopList;
        private int mSelectPosition;

        public ShopAdpater(Context context, List<NearbyShop> nearbyShops) {
            mShopList = nearbyShops;
        }

        public void setCheckPosition(int selectPosition) {
            mSelectPosition = selectPosition;
            notifyDataSetChanged();
        }

        public int getCheckPosition() {
            return mSelectPosition;
        }


        @Override
        public int getCount() {
            return mShopList.size();
        }

        @Override
        public NearbyShop getItem(int position) {
            return mShopList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            return getTickerView(position);
        }

        @SuppressLint("DefaultLocale")
        private View getTickerView(final int position) {
            final NearbyShop shop = mShopList.get(position);

            View inflate = mInflater.inflate(R.layout.lv_item_shop_select, null);
            CheckBox checkBox = (CheckBox) inflate.findViewById(R.id.cb_check);
            TextView tvname = (TextView) inflate.findViewById(R.id.tv_name);
            tvname.setText(String.format("门店名称：%s", shop.getSt_name()));
            TextView tvPhone = (TextView) inflate.findViewById(R.id.tv_phone);
            tvPhone.setText(String.format("门店电话：%s", shop.getSt_phone()));
            TextView tvAddress = (TextView) inflate.findViewById(R.id.tv_address);
            tvAddress.setText(String.format("门店地址：%s%s%s%s", shop.getProvice_name(), shop.getCity_name(), shop.getCounty_name(), shop.getAddress()));
            TextView tvDistance = (TextView) inflate.findViewById(R.id.tv_distance);
            // %d needs an integral distance, so the division by 1000 truncates. Example: 2500
            // shows 2 and 999 shows 0.
            tvDistance.setText(String.format("距离自己位置：%d公里", (shop.getDistance() / 1000)));
            checkBox.setChecked(mSelectPosition == position);
            final ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_location);
            if (mSelectPosition == position) {
                imageView.setImageResource(R.mipmap.ic_location_red);
            } else {
                imageView.setImageResource(R.mipmap.ic_location_gray);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The location icon opens navigation to the store's coordinates without
                    // changing the selection.
                    MapUtils.navi(FillingOrderActivity.this, shop.getLat(), shop.getLng());
                }
            });
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSelectPosition = position;
                    notifyDataSetChanged();
                }
            });

            inflate.findViewById(R.id.ll_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectPosition = position;
                    notifyDataSetChanged();
                }
            });
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectPosition = position;
                    notifyDataSetChanged();
                }
            });

            return inflate;
        }

        /**
         * Returns the store at the current position, which is the first store until the user taps
         * another; an empty list yields null.
         */
        public NearbyShop getCheckedNearbyShop() {
            return mShopList.isEmpty() ? null : getItem(mSelectPosition);
        }

    }

    /**
     * Coupon list adapter with a toggling single selection that starts at 0. A null list is
     * replaced by an empty one, so getCount never fails. Usable coupons show a checkbox. Unusable
     * ones show a button that opens GoodsListActivity with the coupon id and cannot be selected.
     */
    class TickerAdpater extends BaseAdapter {

        private List<AvailableCouponList.CouponBean> mTickerList;
        private int mSelectPosition;

        public TickerAdpater(Context context, List<AvailableCouponList.CouponBean> couponBeanList) {
            mTickerList = couponBeanList == null ? new ArrayList<AvailableCouponList.CouponBean>() : couponBeanList;
        }

        public void setCheckPosition(int selectPosition) {
            mSelectPosition = selectPosition;
            notifyDataSetChanged();
        }

        public int getCheckPosition() {
            return mSelectPosition;
        }


        @Override
        public int getCount() {
            return mTickerList.size();
        }

        @Override
        public AvailableCouponList.CouponBean getItem(int position) {
            return mTickerList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            return getTickerView(position);
        }

        private View getTickerView(final int position) {
            View inflate;
            CheckBox checkBox;
            ImageView ivLeftBg;
            TextView tvTag, tvScope, tv_money, tvValidityTime, tvToUse, tv_allmoney;
            final AvailableCouponList.CouponBean coupon = mTickerList.get(position);
            LogUtil.d(TAG, "getTickerView = " + position + ",coupon = " + coupon.getCoupon_code());

            inflate = mInflater.inflate(R.layout.lv_item_ticker_select, null);
            checkBox = (CheckBox) inflate.findViewById(R.id.cb_check);
            tvToUse = (TextView) inflate.findViewById(R.id.tv_to_use);
            ivLeftBg = (ImageView) inflate.findViewById(R.id.iv_left_bg);
            tvTag = (TextView) inflate.findViewById(R.id.tv_tag);
            if (coupon.isCanUes()) {
                checkBox.setVisibility(View.VISIBLE);
                tvToUse.setVisibility(View.GONE);
                checkBox.setChecked(mSelectPosition == position);
                ivLeftBg.setImageResource(R.mipmap.bg_ticket_left_enable);
                tvTag.setBackgroundColor(Color.parseColor("#FE7C31"));
            } else {
                tvToUse.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.GONE);
                ivLeftBg.setImageResource(R.mipmap.stamps_other);
                tvToUse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("coId", coupon.getCoupon_id());
                        ActivityUtil.openActivity(GoodsListActivity.class, bundle);

                    }
                });
                tvTag.setBackgroundColor(Color.parseColor("#9B9B9B"));
            }

            tvTag.setText(coupon.getCoupon_name());
            tvScope = (TextView) inflate.findViewById(R.id.tv_scope);
            tvScope.setText(coupon.getRemarks());
            tv_money = (TextView) inflate.findViewById(R.id.tv_money);
            tv_money.setText(String.valueOf(StringUtils.formatPrice(coupon.getCoupon_price())));
            tv_allmoney = (TextView) inflate.findViewById(R.id.tv_allmoney);
            tv_allmoney.setText("满" + StringUtils.formatPrice(coupon.getApply_price()) + "可用");
            tvValidityTime = (TextView) inflate.findViewById(R.id.tv_validity_time);
            tvValidityTime.setText("有效期:" + TimeUtil.getTimeStr(coupon.getBar_time_start(), "yyy.MM.dd") + "-" + TimeUtil.getTimeStr(coupon.getBar_time_end(), "yyy.MM.dd"));
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the selected usable coupon clears the selection to -1; tapping
                    // another usable one selects it. Taps on unusable coupons are ignored.
                    if (coupon.isCanUes()) {
                        if (position == mSelectPosition) {
                            mSelectPosition = -1;
                        } else
                            mSelectPosition = position;
                        notifyDataSetChanged();
                    }
                }
            });

            return inflate;
        }

        /**
         * -1 means nothing is selected and yields null; the default of 0 returns the first coupon,
         * even when it is an unusable one, which the popup's OK handler then rejects.
         */
        public AvailableCouponList.CouponBean getCheckItem() {
            return mSelectPosition < 0 ? null : getItem(mSelectPosition);
        }
    }
}

/*
 * Shows one order's details, looked up by an order number passed in the launching intent's extras.
 * init binds the views, creates the shared loading dialog and keeps the extras in the bundle
 * field. onStart uses that bundle each time the screen becomes visible, firing two independent
 * requests: the order details and a predicted arrival time. A successful details response flows
 * through setWliuData, which ends by calling setState, and then through setGoodsInfo, filling the
 * address, status, buttons, goods rows and price lines. The buttons call back to the server to
 * cancel, confirm receipt or add to cart, or open other screens with the order number.
 */
package com.melratix.shopping.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melratix.base.constant.UrlConstant;
import com.melratix.network.base.StringResultListener;
import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.R;
import com.melratix.shopping.eventbus.UpdateShopcar;
import com.melratix.shopping.net.OrdersService;
import com.melratix.shopping.net.ShopingCarService;
import com.melratix.shopping.net.UserNetService;
import com.melratix.shopping.net.bean.MyOrderInfoDetails;
import com.melratix.shopping.net.listener.MyOrderInfoDetailsListener;
import com.melratix.shopping.net.listener.ShopingCarListener;
import com.melratix.shopping.ui.view.TitleBar;
import com.melratix.shopping.utils.StringUtils;
import com.melratix.ui.dialog.BaseDialog;
import com.melratix.ui.dialog.LoadingDialog;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailsActivity extends BaseActivity {

    /**
     * Log tag used by every LogUtil call in this class.
     */
    private static final String TAG = "OrderDetailsActivity";

    @BindView(R.id.tb_bar)
    TitleBar tbBar;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_look_logistics)
    TextView tvLookLogistics;
    @BindView(R.id.tv_delete_order)
    TextView tvDeleteOrder;
    @BindView(R.id.tv_to_pay)
    TextView tvToPay;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_receive_time)
    TextView tvReceiveTime;
    @BindView(R.id.tv_receive_person)
    TextView tvReceivePerson;
    @BindView(R.id.tv_receive_address)
    TextView tvReceiveAddress;
    @BindView(R.id.order_lin_shop)
    LinearLayout orderLinShop;
    @BindView(R.id.tv_order_sum)
    TextView tvOrderSum;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_order_freight)
    TextView tvOrderFreight;
    @BindView(R.id.tv_order_totalprice)
    TextView tvOrderTotalprice;
    @BindView(R.id.tv_order_zhifu)
    TextView tvOrderZhifu;
    @BindView(R.id.tv_order_biaohao)
    TextView tvOrderBiaohao;
    @BindView(R.id.tv_order_createtime)
    TextView tvOrderCreatetime;
    @BindView(R.id.tv_order_paytime)
    TextView tvOrderPaytime;
    @BindView(R.id.tv_order_sendtime)
    TextView tvOrderSendtime;
    @BindView(R.id.tv_order_sussedtime)
    TextView tvOrderSussedtime;
    @BindView(R.id.tv_order_stamps_price)
    TextView tvOrderStampsPrice;
    @BindView(R.id.tv_order_act_price)
    TextView tvOrderActPrice;
    @BindView(R.id.tv_order_points_price)
    TextView tvOrderPointsPrice;
    @BindView(R.id.tv_order_vip_price)
    TextView tvOrderVipPrice;
    @BindView(R.id.bottom_lin)
    LinearLayout bottomLin;
    @BindView(R.id.tv_order_waynum)
    TextView tvOrderWaynum;
    @BindView(R.id.tv_wuliu_time)
    TextView tvWuliuTime;
    @BindView(R.id.tv_wuliu_curr_loc)
    TextView tvWuliuCurrLoc;
    @BindView(R.id.lin_wuliu_time)
    LinearLayout linWuliuTime;
    /**
     * Extras of the launching intent, kept so onStart can reread the order number on every start;
     * the after-sale button also writes into it.
     */
    Bundle bundle;
    @BindView(R.id.tv_order_payment_price)
    TextView tvOrderPaymentPrice;
    @BindView(R.id.tv_order_source)
    TextView tvOrderSource;

    /**
     * Extras key for the order number; init and onStart read it, and the comment button passes it
     * on under the same key.
     */
    public static final String ORDER_NUM = "orderNum";
    public static final String GOODS_ID = "goodsId";
    public static final String EVALUATE_TYPE = "type";
    @BindView(R.id.tv_receive_goods)
    TextView tvReceiveGoods;
    @BindView(R.id.ll_give_goods)
    LinearLayout llGiveGoods;
    @BindView(R.id.tv_give_goods_name)
    TextView tvGiveGoodsName;
    /**
     * One dialog shared by every request here; each request shows it first and dismisses it in
     * both the success and the failure callback.
     */
    private LoadingDialog loadingDialog;
    @BindView(R.id.tv_back_goods)
    TextView tvBackGoods;

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_order_details;
    }

    @Override
    public void init() {
        super.init();
        // Binding must come before any use of the view fields, and onStart, which fills them, runs
        // after init.
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);
        bundle = getIntent().getExtras();
        // Assumes the screen was launched with extras; the order number itself may be absent and
        // is only logged here.
        LogUtil.d(TAG, "orderNum====" + bundle.getString(ORDER_NUM));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Running both requests in onStart rather than init refreshes the order each time the user
        // returns, for example from payment or the comment screen.
        myOrderInfoDetailsData(bundle.getString(ORDER_NUM));
        getPredictArriveTime();
    }

    private void getPredictArriveTime() {
        // The predicted arrival time is fetched separately from the details, so the two responses
        // can arrive in either order; each touches different views.
        OrdersService.getInstance(this).orserGetPredictArriveTime(bundle.getString(ORDER_NUM), new StringResultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtil.d(TAG, "result===" + result.toString());
                // The arrival line is made visible only on success; on failure only a log entry is
                // written and the view keeps its layout visibility.
                tvReceiveTime.setVisibility(View.VISIBLE);
                tvReceiveTime.setText(String.format("预计到货时间%s", result.toString()));
            }

            @Override
            public void onFail(int resultCode, String msg) {
                LogUtil.d(TAG, "result===" + msg);
            }
        });

    }

    /**
     * 订单详情
     *
     * @param orderNum
     */
    private void myOrderInfoDetailsData(String orderNum) {
        // The dialog is dismissed in both callbacks, so a request that never answers leaves it
        // showing.
        loadingDialog.show();
        UserNetService.getInstance(this).myOrderInfoDetails(orderNum, new MyOrderInfoDetailsListener() {
            @Override
            public void onSuccess(MyOrderInfoDetails bean) {
                loadingDialog.dismiss();
                // A null body on success is treated like a missing order and closes the screen
                // instead of filling views.
                if (bean != null) {
                    LogUtil.d(TAG, bean.toString());
                    // Address and status go first, then goods and prices; both read only from the
                    // same bean, so the order between them is not significant.
                    setWliuData(bean);
                    setGoodsInfo(bean);
                } else {
                    OrderDetailsActivity.this.finish();
                }

            }

            @Override
            public void onFail(int resultCode, String msg) {
                // A failed lookup shows the server message and closes the screen, since there is
                // nothing to display.
                showToast(msg);
                finish();
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Fills the receiver or pickup lines according to receipt_type, then the gift line, and
     * finally hands over to setState for status and buttons.
     */
    private void setWliuData(final MyOrderInfoDetails myOrderInfoDetails) {
        // receipt_type 1 is store pickup; 0 is courier delivery; any other value leaves both
        // receiver lines exactly as the layout set them.
        if (myOrderInfoDetails.getReceipt_type() == 1) {//自提
            if (myOrderInfoDetails.getStore_address() != null) {
                final MyOrderInfoDetails.StoreAddressBean storeAddressBean = myOrderInfoDetails.getStore_address();
                // For pickup the order's name and phone are shown under the store label, and the
                // store address parts are joined with no separators.
                tvReceivePerson.setText("提货门店：" + myOrderInfoDetails.getName() + "   " + myOrderInfoDetails.getPhone());
                tvReceiveAddress.setText("提货地址：" + storeAddressBean.getProvice_name() + storeAddressBean.getCity_name() + storeAddressBean.getCounty_name() + storeAddressBean.getSt_name());
            } else {
                tvReceivePerson.setVisibility(View.GONE);
                tvReceiveAddress.setVisibility(View.GONE);
            }
        } else if (myOrderInfoDetails.getReceipt_type() == 0) {//快递送货
            // For delivery the address parts are joined with dashes, e.g. province, city, county
            // and street become four dash-separated pieces.
            if (myOrderInfoDetails.getUser_address() != null) {
                tvReceivePerson.setText("收货人：" + myOrderInfoDetails.getName() + "   " + myOrderInfoDetails.getPhone());
                MyOrderInfoDetails.UserAddressBean userAddressBean = myOrderInfoDetails.getUser_address();
                tvReceiveAddress.setText("收货地址：" + userAddressBean.getProvice_name() + "-" + userAddressBean.getCity_name() + "-" + userAddressBean.getCounty_name() + "-" + userAddressBean.getAddress());
            } else {
                // Without an address object both lines are hidden rather than showing empty
                // labels.
                tvReceivePerson.setVisibility(View.GONE);
                tvReceiveAddress.setVisibility(View.GONE);
            }
        }
        // The gift line counts entries, not quantities: a list of 2 gifts reads as 2 gifts
        // whatever each entry's amount.
        if (myOrderInfoDetails.getGift_list() != null && !myOrderInfoDetails.getGift_list().isEmpty()) {
            llGiveGoods.setVisibility(View.VISIBLE);
            tvGiveGoodsName.setText("赠品：商品内含" + myOrderInfoDetails.getGift_list().size() + "件赠品");
        } else {
            llGiveGoods.setVisibility(View.GONE);
        }
        // The two logistics text lines are always hidden here, whatever the order state.
        tvWuliuTime.setVisibility(View.GONE);
        tvWuliuCurrLoc.setVisibility(View.GONE);
        // setState is called last so that its button setup runs after the address views are
        // settled.
        setState(myOrderInfoDetails);
    }


    /**
     * 设置商品
     *
     * @param myOrderInfoDetails
     */
    private void setGoodsInfo(MyOrderInfoDetails myOrderInfoDetails) {
        // An empty or missing goods list only raises an error toast; the rest of the order is
        // still shown, with a count of 0.
        if (myOrderInfoDetails.getGoods_list() != null && !myOrderInfoDetails.getGoods_list().isEmpty()) {
            setGoodsList(myOrderInfoDetails.getGoods_list());
        } else {
            showToast("加载出错！");
        }
        // The count is the number of list entries, not the sum of their quantities: 2 entries with
        // quantity 3 each show as 2.
        tvOrderSum.setText("共" + (myOrderInfoDetails.getGoods_list() != null ? myOrderInfoDetails.getGoods_list().size() : 0) + "件商品");
        tvOrderPrice.setText("￥" + StringUtils.formatPrice(myOrderInfoDetails.getGoods_price()));
        // A freight of exactly 0 shows the free-shipping text instead of a zero price.
        if (myOrderInfoDetails.getFreight() == 0) {
            tvOrderFreight.setText("免运费");
        } else
            tvOrderFreight.setText("￥" + StringUtils.formatPrice(myOrderInfoDetails.getFreight()));
        tvOrderTotalprice.setText("￥" + StringUtils.formatPrice(myOrderInfoDetails.getTotal_price()));
        // Discount lines are built with a leading minus sign, so the amounts from the bean are
        // shown as deductions.
        tvOrderStampsPrice.setText("-￥" + StringUtils.formatPrice(myOrderInfoDetails.getUse_coupons()));
        tvOrderActPrice.setText("-￥" + StringUtils.formatPrice(myOrderInfoDetails.getDiscount_price()));
        tvOrderPointsPrice.setText("-￥" + StringUtils.formatPrice(myOrderInfoDetails.getIntegral_price()));
        tvOrderVipPrice.setText("-￥" +  StringUtils.formatPrice(myOrderInfoDetails.getUser_discount()));
        tvOrderPaymentPrice.setText("-￥" +  StringUtils.formatPrice(myOrderInfoDetails.getMeet_price()));
        // Source codes a and y both map to the app text, w to WeChat and p to the website; any
        // other code falls through to the in-store text.
        if (myOrderInfoDetails.getSource_type().equals("a")) {
            tvOrderSource.setText("订单来源：APP下单");
        } else if (myOrderInfoDetails.getSource_type().equals("w")) {
            tvOrderSource.setText("订单来源：微信下单");
        } else if (myOrderInfoDetails.getSource_type().equals("p")) {
            tvOrderSource.setText("订单来源：网站下单");
        } else if (myOrderInfoDetails.getSource_type().equals("y")) {
            tvOrderSource.setText("订单来源：APP下单");
        } else {
            tvOrderSource.setText("订单来源：门店下单");
        }
        // wayNum counts shipments: 0 or 1 hides the note, while 3 shows a note that the order was
        // split into 3 shipments.
        if (myOrderInfoDetails.getWayNum() < 2) {
            tvOrderWaynum.setVisibility(View.GONE);
        } else {
            tvOrderWaynum.setVisibility(View.VISIBLE);
            tvOrderWaynum.setText("注意:您的订单已分为" + myOrderInfoDetails.getWayNum() + "个物流发送！");
        }
    }

    /**
     * 设置商品list
     *
     * @param goods_list
     */
    private void setGoodsList(final List<MyOrderInfoDetails.GoodsListBean> goods_list) {
        // Clearing first keeps a reload from onStart from appending a second copy of every row.
        orderLinShop.removeAllViews();
        for (final MyOrderInfoDetails.GoodsListBean bean : goods_list) {
            // Each goods entry gets its own inflated row, preceded by a 5-pixel white separator
            // view.
            LinearLayout llin = (LinearLayout) LinearLayout.inflate(this, R.layout.order_item_lin, null);
            TextView tvGoodsTitle = (TextView) llin.findViewById(R.id.tv_goods_title);
            TextView tvGoodsSpec = (TextView) llin.findViewById(R.id.tv_goods_spec);
            TextView tvGoodsNum = (TextView) llin.findViewById(R.id.tv_goods_num);
            TextView tvGoodsPrice = (TextView) llin.findViewById(R.id.tv_goods_price);
            ImageView ivShopcar = (ImageView) llin.findViewById(R.id.iv_shopcar);
            ImageView ivGoodsImg = (ImageView) llin.findViewById(R.id.iv_goods_img);
            View lineView = new View(this);
            lineView.setBackgroundColor(getResources().getColor(R.color.white));
            // The separator height is in raw pixels, not density-independent units, so it looks
            // thinner on dense screens.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 5);
            orderLinShop.addView(lineView, layoutParams);
            ImageLoader.getInstance().displayImage(bean.getDefault_img(), ivGoodsImg);
            tvGoodsTitle.setText(bean.getGoods_title());
            tvGoodsSpec.setText("规格：" + bean.getNorms());
            tvGoodsNum.setText("数量：X" + bean.getNumber());
            tvGoodsPrice.setText("￥" + StringUtils.formatPrice(bean.getPrice()));
            // The row's cart icon re-adds the same spec id and the same quantity that was ordered,
            // with goods type 0.
            ivShopcar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addShopCar(bean.getDetails_id(), bean.getNumber(), 0);
                }
            });
            orderLinShop.addView(llin);
        }
    }

    /**
     * 加入购物车
     *
     * @param details_id   商品规格id
     * @param goods_number 加入数量
     * @param goods_type   商品类型
     */
    private void addShopCar(int details_id, int goods_number, int goods_type) {
        // Adds to the logged-in user's cart; the dialog blocks further taps until the server
        // answers.
        loadingDialog.show();
        ShopingCarService.getInstance(OrderDetailsActivity.this).addShoppingCart(details_id, goods_number, goods_type, BSZXApplication.getLoginUserId(),
                new ShopingCarListener() {
                    @Override
                    public void onSuccess(String str) {
                        // Posts UpdateShopcar on the default EventBus so that subscribed screens
                        // can refresh their cart state.
                        EventBus.getDefault().post(new UpdateShopcar());
                        showToast("添加到购物车成功！");
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onFail(int i, String msg) {
                        loadingDialog.dismiss();
                        showToast(msg);
                    }
                });
    }

    /**
     * 订单状态
     *
     * @param myOrderInfoDetails
     */
    private void setState(final MyOrderInfoDetails myOrderInfoDetails) {
        // Each case sets the status text and decides which of the six action buttons are visible
        // for that state.
        switch (myOrderInfoDetails.getOrder_state()) {
            case 0://待付款
                tvOrderStatus.setText("待付款");
                tvToPay.setVisibility(View.VISIBLE);
                tvReceiveGoods.setVisibility(View.GONE);
                tvDeleteOrder.setVisibility(View.VISIBLE);
                tvLookLogistics.setVisibility(View.GONE);
                tvComment.setVisibility(View.GONE);
                tvBackGoods.setVisibility(View.GONE);
                break;
            case 1://待发货
                // State 1 reads differently for delivery (receipt_type 0) and for any other
                // receipt type, which gets the pickup text.
                if (myOrderInfoDetails.getReceipt_type() == 0)
                    tvOrderStatus.setText("待发货");
                else
                    tvOrderStatus.setText("待提货");
                tvToPay.setVisibility(View.GONE);
                tvReceiveGoods.setVisibility(View.GONE);
                tvDeleteOrder.setVisibility(View.GONE);
                tvLookLogistics.setVisibility(View.GONE);
                tvComment.setVisibility(View.GONE);
                tvBackGoods.setVisibility(View.VISIBLE);
                break;
            case 2://待分配
                tvOrderStatus.setText("待分配");
                tvToPay.setVisibility(View.GONE);
                tvReceiveGoods.setVisibility(View.GONE);
                tvDeleteOrder.setVisibility(View.GONE);
                tvLookLogistics.setVisibility(View.GONE);
                tvComment.setVisibility(View.GONE);
                tvBackGoods.setVisibility(View.VISIBLE);
                break;
            case 4://已完成
                tvOrderStatus.setText("已完成");
                tvToPay.setVisibility(View.GONE);
                tvReceiveGoods.setVisibility(View.GONE);
                tvDeleteOrder.setVisibility(View.GONE);
                tvLookLogistics.setVisibility(View.GONE);
                tvComment.setVisibility(View.VISIBLE);
                tvBackGoods.setVisibility(View.VISIBLE);
                break;
            case 5://退款中
                tvOrderStatus.setText("退款中");
                tvToPay.setVisibility(View.GONE);
                tvReceiveGoods.setVisibility(View.GONE);
                tvDeleteOrder.setVisibility(View.GONE);
                tvLookLogistics.setVisibility(View.GONE);
                tvComment.setVisibility(View.GONE);
                tvBackGoods.setVisibility(View.GONE);
                break;
            case 6://已取消
                tvOrderStatus.setText("已取消");
                tvToPay.setVisibility(View.GONE);
                tvReceiveGoods.setVisibility(View.GONE);
                tvDeleteOrder.setVisibility(View.GONE);
                tvLookLogistics.setVisibility(View.GONE);
                tvComment.setVisibility(View.GONE);
                tvBackGoods.setVisibility(View.GONE);
                break;
            case 7://退货退款
                tvOrderStatus.setText("退货退款");
                tvToPay.setVisibility(View.GONE);
                tvReceiveGoods.setVisibility(View.GONE);
                tvDeleteOrder.setVisibility(View.GONE);
                tvLookLogistics.setVisibility(View.GONE);
                tvComment.setVisibility(View.GONE);
                tvBackGoods.setVisibility(View.GONE);
                break;
            // State 8 only changes the text; the buttons keep whatever visibility they had from
            // the layout or from an earlier load of this screen.
            case 8://换货中
                tvOrderStatus.setText("换货中");
                break;
            case 9://待收货
                tvOrderStatus.setText("待收货");
                tvToPay.setVisibility(View.GONE);
                tvReceiveGoods.setVisibility(View.VISIBLE);
                tvDeleteOrder.setVisibility(View.GONE);
                tvLookLogistics.setVisibility(View.VISIBLE);
                tvComment.setVisibility(View.GONE);
                tvBackGoods.setVisibility(View.GONE);
                // Only the awaiting-receipt state reveals this extra view, looked up directly
                // because it has no bound field.
                findViewById(R.id.tv_on_received_goods).setVisibility(View.VISIBLE);

                break;
            case 10://已退款
                tvOrderStatus.setText("已退款");
                tvToPay.setVisibility(View.GONE);
                tvReceiveGoods.setVisibility(View.GONE);
                tvDeleteOrder.setVisibility(View.GONE);
                tvLookLogistics.setVisibility(View.GONE);
                tvComment.setVisibility(View.GONE);
                tvBackGoods.setVisibility(View.GONE);
                break;
            case 11://拼团中
                tvOrderStatus.setText("拼团中");
                tvToPay.setVisibility(View.GONE);
                tvReceiveGoods.setVisibility(View.GONE);
                tvDeleteOrder.setVisibility(View.GONE);
                tvLookLogistics.setVisibility(View.GONE);
                tvComment.setVisibility(View.GONE);
                tvBackGoods.setVisibility(View.GONE);
                // A state with no case, such as 3, leaves the status text and every button
                // unchanged.
                break;
        }
        // A missing payment stream is shown as dashes instead of a null string.
        if (myOrderInfoDetails.getPayment_stream() == null) {
            tvOrderZhifu.setText("支付流水：----");
        } else tvOrderZhifu.setText("支付流水：" + myOrderInfoDetails.getPayment_stream());
        tvOrderBiaohao.setText("订单编号：" + myOrderInfoDetails.getNum());
        // Each timestamp is formatted with TimeUtil using the same year-to-seconds pattern.
        tvOrderCreatetime.setText("下单时间：" + TimeUtil.getTimeStr(myOrderInfoDetails.getOnorder_time(), "yyyy-MM-dd HH:mm:ss"));
        tvOrderPaytime.setText("付款时间：" + TimeUtil.getTimeStr(myOrderInfoDetails.getPayment_time(), "yyyy-MM-dd HH:mm:ss"));
        tvOrderSendtime.setText("发货时间：" + TimeUtil.getTimeStr(myOrderInfoDetails.getPayment_time(), "yyyy-MM-dd HH:mm:ss"));
        tvOrderSussedtime.setText("成交时间：" + TimeUtil.getTimeStr(myOrderInfoDetails.getPayment_time(), "yyyy-MM-dd HH:mm:ss"));
        new BaseDialog(OrderDetailsActivity.this);
        // Listeners are set again on every load; each setOnClickListener call replaces the
        // previous one, so they always use the latest bean.
        tvReceiveGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming receipt cannot be undone on the server side, so it goes through a
                // confirm dialog and only the positive button sends the request.
                AlertDialog.Builder builder = new AlertDialog.Builder(OrderDetailsActivity.this);
                builder.setTitle("收货提醒");
                builder.setMessage("请确认是否收到所有商品，该操作无法撤回！");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sureGoods(myOrderInfoDetails.getNum());
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new local bundle shadows the field so the comment screen gets only the order
                // number.
                Bundle bundle = new Bundle();
                bundle.putString(ORDER_NUM, myOrderInfoDetails.getNum());
                ActivityUtil.openActivity(CommentGoodsListActivity.class, bundle);
            }
        });
        tvBackGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds title and url to the bundle field holding this screen's own extras, so the
                // web screen also receives ORDER_NUM.
                bundle.putString("title", "售后服务");
                // The after-sale page address is the constant base with the order number appended
                // directly.
                bundle.putString("url", UrlConstant.AFTER_SALE_ADD + myOrderInfoDetails.getNum());
                ActivityUtil.openActivity(WebViewActivity.class, bundle);
            }
        });

        tvToPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The payment screen gets the order number under order_id, with order_type 0.
                bundle.putString("order_id", myOrderInfoDetails.getNum());
                bundle.putInt("order_type", 0);
                ActivityUtil.openActivity(PaymentActivity.class, bundle);
            }
        });
        // This button calls the cancel request directly, with no confirm step in between.
        tvDeleteOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrders(myOrderInfoDetails.getNum());
            }
        });
        tvLookLogistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The literal key matches the value of ORDER_NUM; the first goods entry supplies
                // the image and the entry count supplies num.
                bundle.putString("orderNum", myOrderInfoDetails.getNum());
                bundle.putString("image", myOrderInfoDetails.getGoods_list().get(0).getDefault_img());
                bundle.putInt("num", myOrderInfoDetails.getGoods_list().size());
                ActivityUtil.openActivity(LogisticsDetailsActivity.class, bundle);
            }
        });
    }

    /**
     * 取消订单
     *
     * @param num
     */
    private void cancelOrders(String num) {
        // Cancels on the server; on success the screen closes because the shown state is out of
        // date.
        loadingDialog.show();
        UserNetService.getInstance(this).cancelOrders(num, new StringResultListener() {
            @Override
            public void onSuccess(String data) {
                loadingDialog.dismiss();
                showToast("取消订单成功！");
                // Posts a MyOrderInfoDetails built from just the order number, so that subscribers
                // can tell which order changed.
                EventBus.getDefault().post(new MyOrderInfoDetails(num));
                OrderDetailsActivity.this.finish();
            }

            @Override
            public void onFail(int i, String msg) {
                // On failure the server message is shown and the screen stays open, keeping the
                // old state.
                showToast(msg);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 确认收货
     *
     * @param num
     */
    private void sureGoods(final String num) {
        // Called only from the positive button of the receipt dialog in setState.
        loadingDialog.show();
        UserNetService.getInstance(this).sureTheGoods(num, new StringResultListener() {
            @Override
            public void onSuccess(String data) {
                loadingDialog.dismiss();
                // The same order-number event as for a cancel is posted before the screen closes,
                // so that subscribers can reload that order.
                EventBus.getDefault().post(new MyOrderInfoDetails(num));
                showToast("确认收货成功！");
                OrderDetailsActivity.this.finish();
            }

            @Override
            public void onFail(int i, String msg) {
                loadingDialog.dismiss();
                // A failed confirmation keeps the screen and its buttons as they were, so the user
                // can try again.
                showToast(msg);
            }
        });
    }
}

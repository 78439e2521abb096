/*
 * Shows one after-sale service order (a refund, a return or an exchange) and lets the user act on
 * it. bindViews reads the service id from the intent extras and requests the detail. On success
 * initData stores it in mDetail, adds the goods rows and, from type, ser_state and audit_state,
 * fills the status texts and reveals the sections that state needs. In the states that allow it,
 * tvOk calls either commitOrderNumber, which posts the typed waybill number for mDetail's id, or
 * affirmReceivedGoods, which confirms receipt for serviceOrderId; either success closes the
 * screen.
 */
package com.melratix.shopping.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melratix.network.base.EmptyResultListener;
import com.melratix.shopping.R;
import com.melratix.shopping.net.ServicesNetService;
import com.melratix.shopping.net.UserNetService;
import com.melratix.shopping.net.bean.AfterSaleOrderDetail;
import com.melratix.shopping.net.bean.ApplyForAuditBean;
import com.melratix.shopping.net.bean.SureWaybil;
import com.melratix.shopping.net.listener.GetAfterSaleOrderDetailsListener;
import com.melratix.shopping.net.listener.SureWaybilListener;
import com.melratix.shopping.utils.ImageLoaderHepler;
import com.melratix.shopping.utils.MessageHandlerUtil;
import com.melratix.shopping.utils.StringUtils;
import com.melratix.util.LogUtil;
import com.melratix.util.ToastUtils;

import java.util.List;

/**
 * 售后订单详情（退货、退款、换货详情）
 */
public class AfterSaleOrderDetailsActivity extends BaseActivity {


    /**
     * Log tag used when dumping the received detail and the receipt confirmation call.
     */
    private static final String TAG = "RefundDetails";
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.activity_refund_details)
    LinearLayout activityRefundDetails;
    @BindView(R.id.ll_goods_list)
    LinearLayout llGoodsList;
    @BindView(R.id.tv_service_type)
    TextView tvServiceType;
    @BindView(R.id.tv_service_num)
    TextView tvServiceNum;
    @BindView(R.id.tv_refund_money)
    TextView tvRefundMoney;
    @BindView(R.id.tv_refound_changge)
    TextView tvRefoundChangge;
    @BindView(R.id.tv_seller_spec)
    TextView tvSellerSpec;
    @BindView(R.id.tv_money_direction)
    TextView tvMoneyDirection;
    @BindView(R.id.ll_refund_money)
    LinearLayout llRefundMoney;
    @BindView(R.id.ll_seller_spec)
    LinearLayout llSellerSpec;
    @BindView(R.id.ll_refund_spec)
    LinearLayout llRefundSpec;
    @BindView(R.id.ll_money_direction)
    LinearLayout llMoneyDirection;
    @BindView(R.id.tv_write_waybill_number)
    EditText tvWriteWaybillNumber;


    @BindView(R.id.ll_write_waybill_number)
    LinearLayout llWriteWaybillNumber;

    @BindView(R.id.tv_bszx_address)
    TextView tvBszxAddress;
    @BindView(R.id.tv_bszx_person)
    TextView tvBszxPerson;
    @BindView(R.id.tv_bszx_phone)
    TextView tvBszxPhone;

    @BindView(R.id.ll_send_waybill_number)
    LinearLayout llSendWaybillNumber;

    @BindView(R.id.tv_send_waybill_number)
    TextView tvSendWaybillNumber;

    @BindView(R.id.tv_ok)
    TextView tvOk;

    @BindView(R.id.ll_logistics_info)
    LinearLayout llLogisticsInfo;

    @BindView(R.id.tv_logistics_info_name)
    TextView tvLogisticsInfoName;

    @BindView(R.id.tv_logistics_info_address)
    TextView tvLogisticsInfoAddress;

    @BindView(R.id.tv_logistics_info_number)
    TextView tvLogisticsInfoNumber;
    @BindView(R.id.ll_send_order_number)
    LinearLayout llSendOrderNumber;


    @BindView(R.id.tv_logistics_info_company)
    TextView tvLogisticsInfoCompany;

    /**
     * Service order id read from the extras under DATA_ID_KEY; it stays 0 when the activity starts
     * with no extras, and it is the id sent for both the detail request and the receipt
     * confirmation.
     */
    int serviceOrderId;

    ApplyForAuditBean applyForAuditBean;

    /**
     * Intent extras captured in bindViews and read only there.
     */
    Bundle bundle;
    /**
     * Detail from the successful request; it is null until initData runs, so addGoods and the tvOk
     * handlers that read it only work after that point.
     */
    private AfterSaleOrderDetail mDetail;

    /**
     * Set in init and used by addGoods to inflate goods rows, so it must be assigned before the
     * detail response arrives.
     */
    private LayoutInflater mInflater;
    /**
     * Extras key under which callers put the service order id as an int; extras without this key
     * close the screen.
     */
    public static final String DATA_ID_KEY = "serviceId";

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_refund_details;
    }
    @Override
    public void bindViews() {
        // Binds the @BindView fields first, because the code below and everything initData does
        // touch those views.
        ButterKnife.bind(this);
        bundle = getIntent().getExtras();
        // Without any extras the id stays 0 and the request below still goes out; with extras but
        // no key the activity is finished, but finish() only schedules the close, so
        // getServiceDetails below still runs.
        if (bundle != null) {
            if (bundle.containsKey(DATA_ID_KEY)) {
                serviceOrderId = bundle.getInt(DATA_ID_KEY);
            } else {
                finish();
            }
        }
        getServiceDetails();
        // No-op click handler; initData replaces it in the states that show tvOk.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    @Override
    public void init() {
        // Cached for addGoods, which inflates one row per goods item.
        mInflater = getLayoutInflater();
    }

    private void getServiceDetails() {
        // Fetches the detail asynchronously; the views are filled only in the success callback.
        ServicesNetService.getInstance(this).getServiceOrderDetail(serviceOrderId, new GetAfterSaleOrderDetailsListener() {
            @Override
            public void onSuccess(AfterSaleOrderDetail bean) {
                // A null bean counts as no data: a toast is shown and the screen closes instead of
                // rendering empty fields.
                if (bean == null) {
                    ToastUtils.show(AfterSaleOrderDetailsActivity.this, "没有数据");
                    finish();
                } else {
                    initData(bean);
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {
                // Failures go with their code and message to MessageHandlerUtil; the screen stays
                // open with the layout's default contents.
                MessageHandlerUtil.handlerMessage(AfterSaleOrderDetailsActivity.this,null,resultCode,msg);
            }
        });
    }

    private void initData(AfterSaleOrderDetail bean) {
        // Stored first because addGoods and the click handlers read mDetail rather than the bean
        // argument.
        mDetail = bean;
        LogUtil.d(TAG, "AfterSaleOrderDetail = " + bean);
        // Goods rows are added before the status branches, so they appear in every state.
        addGoods();
        // Three colours are parsed from hex strings; each state below colours its texts with the
        // waiting, finished or failed one.
        int waittingColor = Color.parseColor("#109BCE"); //等待 【待】
        int finishColor = Color.parseColor("#FF6261");//完成【成功】
        int failColor = Color.parseColor("#CE760E"); //失败
        // type picks the branch: 1 is refund, 2 is return, and any other value is exchange.
        // ser_state is the service stage, and within stage 1 an audit_state of 0, 1 or anything
        // else means pending, approved or rejected.
        int type = mDetail.getType();
        int ser_state = mDetail.getSer_state();
        int audit_state = mDetail.getAudit_state();
        if (type == 1) { //退款
            // The refund amount row is shown in every refund state; only the pending audit hides
            // the amount text inside it.
            llRefundMoney.setVisibility(View.VISIBLE);
            tvServiceType.setText("退款");
            tvTime.setText(mDetail.getCreate_time());
            tvServiceNum.setText(mDetail.getNum());
            // Example: type 1, ser_state 1 and audit_state 1 show 审核通过 等待退款 in the finished
            // colour, together with the refund method and amount.
            if (ser_state == 1) {
                if (audit_state == 0) {
                    tvState.setText("正在审核");
                    tvState.setTextColor(waittingColor);
                    tvRefundMoney.setVisibility(View.GONE);
                } else if (audit_state == 1) {
                    tvState.setText("审核通过 等待退款");
                    tvState.setTextColor(finishColor);
                    llSellerSpec.setVisibility(View.VISIBLE);
                    tvSellerSpec.setText("同意退款");
                    tvSellerSpec.setTextColor(finishColor);
                    llMoneyDirection.setVisibility(View.VISIBLE);
                    // A refund_method of 1 shows 原路返回; every other value, including 0, shows 手动退款.
                    tvMoneyDirection.setText(mDetail.getRefund_method() ==1 ? "原路返回" : "手动退款");
                    llRefundMoney.setVisibility(View.VISIBLE);
                    // formatPrice gives the text of the price, e.g. 12.5 shows as ￥12.50.
                    tvRefundMoney.setText(String.format("￥%s", StringUtils.formatPrice(mDetail.getRefund_price())));
                } else {
                    // Any audit_state other than 0 or 1 is a rejection; the seller text then
                    // carries mDetail's reason in the failed colour.
                    tvState.setText("审核不通过 退款失败");
                    tvState.setTextColor(failColor);
                    llSellerSpec.setVisibility(View.VISIBLE);
                    tvSellerSpec.setText(mDetail.getReason());
                    tvSellerSpec.setTextColor(failColor);
                }

            } else if (ser_state == 2) {
                // Stage 2 and every later refund stage show the same approved layout with method
                // and amount; only the status text differs.
                tvState.setText("退款中");
                tvState.setTextColor(finishColor);
                llSellerSpec.setVisibility(View.VISIBLE);
                tvSellerSpec.setText("同意退款");
                tvSellerSpec.setTextColor(finishColor);
                llMoneyDirection.setVisibility(View.VISIBLE);
                tvMoneyDirection.setText(mDetail.getRefund_method() ==1 ? "原路返回" : "手动退款");
                llRefundMoney.setVisibility(View.VISIBLE);
                tvRefundMoney.setText(String.format("￥%s", StringUtils.formatPrice(mDetail.getRefund_price())));
            } else {
                tvState.setText("退款成功");
                tvState.setTextColor(finishColor);
                llSellerSpec.setVisibility(View.VISIBLE);
                tvSellerSpec.setText("同意退款");
                tvSellerSpec.setTextColor(finishColor);
                llMoneyDirection.setVisibility(View.VISIBLE);
                tvMoneyDirection.setText(mDetail.getRefund_method() ==1 ? "原路返回" : "手动退款");
                llRefundMoney.setVisibility(View.VISIBLE);
                tvRefundMoney.setText(String.format("￥%s", StringUtils.formatPrice(mDetail.getRefund_price())));
            }


        } else if (type == 2) {
            //    退货
            tvServiceType.setText("退货");
            // Return orders fill the same time and number fields as the other types, but never
            // show the refund amount row.
            tvTime.setText(mDetail.getCreate_time());
            tvServiceNum.setText(mDetail.getNum());
            if (ser_state == 1) {
                if (audit_state == 0) {
                    tvState.setText("正在审核");
                    tvState.setTextColor(waittingColor);
                    // In pending review the seller text shows mDetail's reason and
                    // tvRefoundChangge shows the refund reason.
                    tvSellerSpec.setVisibility(View.VISIBLE);
                    tvSellerSpec.setText(mDetail.getReason());
                    tvRefoundChangge.setText(mDetail.getRefund_reason());
                    tvRefoundChangge.setVisibility(View.VISIBLE);
                } else if (audit_state == 1) {

                    // Approved return: the waybill input and tvOk appear, and tvOk now submits the
                    // typed waybill through commitOrderNumber.
                    tvState.setText("审核通过 填写信息");
                    tvState.setTextColor(finishColor);
                    llSellerSpec.setVisibility(View.VISIBLE);
                    tvSellerSpec.setText("同意退货");
                    tvSellerSpec.setTextColor(finishColor);
                    llMoneyDirection.setVisibility(View.VISIBLE);
                    tvMoneyDirection.setText(mDetail.getRefund_method() ==1 ? "原路返回" : "手动退款");
                    llWriteWaybillNumber.setVisibility(View.VISIBLE);
                    tvOk.setVisibility(View.VISIBLE);
                    tvOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commitOrderNumber();
                        }
                    });
                    // The return address, contact and phone labels below are filled from fixed
                    // strings rather than from mDetail.
                    llWriteWaybillNumber.setVisibility(View.VISIBLE);
                    //退货地址
                    tvBszxAddress.setText(String.format("地址:%s", "贵阳市"));
                    tvBszxPerson.setText(String.format("联系人:%s", "示例商城"));
                    tvBszxPhone.setText(String.format("联系电话:%s", "12345678"));
                } else {
                    tvState.setText("审核不通过，退货失败");
                    tvState.setTextColor(failColor);
                    llSellerSpec.setVisibility(View.VISIBLE);
                    tvSellerSpec.setText(mDetail.getReason());
                    tvSellerSpec.setTextColor(failColor);
                }

            } else if (ser_state == 2) {
                // Stage 2 shows getWaybill_user in the sent-waybill row instead of the input.
                llMoneyDirection.setVisibility(View.VISIBLE);
                tvMoneyDirection.setText(mDetail.getRefund_method() ==1 ? "原路返回" : "手动退款");
                tvState.setText("等待示例商城收货");
                tvState.setTextColor(waittingColor);
                llSellerSpec.setVisibility(View.VISIBLE);
                tvSellerSpec.setText("同意退换货");
                tvSellerSpec.setTextColor(waittingColor);
                llSendWaybillNumber.setVisibility(View.VISIBLE);
                tvSendWaybillNumber.setText(mDetail.getWaybill_user());

            } else if (ser_state == 3) {
                // Stage 3 differs from stage 2 only in its status text.
                llMoneyDirection.setVisibility(View.VISIBLE);
                tvMoneyDirection.setText(mDetail.getRefund_method() ==1 ? "原路返回" : "手动退款");
                tvState.setText("卖家已收货  退款中");
                tvState.setTextColor(waittingColor);
                llSellerSpec.setVisibility(View.VISIBLE);
                tvSellerSpec.setText("同意退换货");
                tvSellerSpec.setTextColor(waittingColor);
                llSendWaybillNumber.setVisibility(View.VISIBLE);
                tvSendWaybillNumber.setText(mDetail.getWaybill_user());

            } else {   //退款成功
                // Every other stage value, such as 0 or 4, ends here and shows 退款成功 with the sent
                // waybill.
                llMoneyDirection.setVisibility(View.VISIBLE);
                tvMoneyDirection.setText(mDetail.getRefund_method() ==1 ? "原路返回" : "手动退款");
                tvState.setText("退款成功");
                tvState.setTextColor(waittingColor);
                llSellerSpec.setVisibility(View.VISIBLE);
                tvSellerSpec.setText("同意退换货");
                tvSellerSpec.setTextColor(waittingColor);
                llSendWaybillNumber.setVisibility(View.VISIBLE);
                tvSendWaybillNumber.setText(mDetail.getWaybill_user());

            }

        } else {
            //    换货详情
            tvServiceType.setText("换货");
            // Exchange covers every type other than 1 and 2, so an unknown type renders as an
            // exchange.
            tvTime.setText(mDetail.getCreate_time());
            tvServiceNum.setText(mDetail.getNum());
            if (ser_state == 1) {
                // Pending exchange review sets only the status; no seller text or extra section
                // appears.
                if (audit_state == 0) {
                    tvState.setText("正在审核");
                    tvState.setTextColor(waittingColor);

                } else if (audit_state == 1) {
                    tvState.setText("审核通过");
                    tvState.setTextColor(finishColor);
                    llSellerSpec.setVisibility(View.VISIBLE);
                    tvSellerSpec.setText("同意换货");
                    tvSellerSpec.setTextColor(finishColor);
                    // An approved exchange shows the waybill input and tvOk wired to
                    // commitOrderNumber, but no return address block.
                    llWriteWaybillNumber.setVisibility(View.VISIBLE);
                    tvOk.setVisibility(View.VISIBLE);
                    tvOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commitOrderNumber();
                        }
                    });
                } else {
                    tvState.setText("审核未通过,换货失败");
                    tvState.setTextColor(failColor);
                    llSellerSpec.setVisibility(View.VISIBLE);
                    tvSellerSpec.setText(mDetail.getReason());
                    tvSellerSpec.setTextColor(failColor);
                }

            } else if (ser_state == 2) {
                // Stage 2 waits for the shop to receive the goods and shows getWaybill_user in the
                // sent-waybill row.
                tvState.setText("等待示例商城收货");
                tvState.setTextColor(waittingColor);
                llSellerSpec.setVisibility(View.VISIBLE);
                tvSellerSpec.setText("同意退换货");
                tvSellerSpec.setTextColor(waittingColor);
                llSendWaybillNumber.setVisibility(View.VISIBLE);
                tvSendWaybillNumber.setText(mDetail.getWaybill_user());
            } else if ( ser_state == 3){
                //等待换货
                tvState.setText("卖家已发货,注意查收");
                // Stage 3 fills the delivery block with receiver, address and getWaybill, and
                // relabels tvOk so that it confirms receipt through affirmReceivedGoods.
                tvState.setTextColor(waittingColor);
                llSellerSpec.setVisibility(View.VISIBLE);
                tvSellerSpec.setText("同意退换货");
                tvSellerSpec.setTextColor(waittingColor);
                llLogisticsInfo.setVisibility(View.VISIBLE);  //物流信息
                tvLogisticsInfoName.setText(String.format("收货人:%s   %s ", mDetail.getName(), mDetail.getPhone()));
                // Joins the province, city, county and address values with single spaces; for
                // example, values A, B, C and D give 收货地址:A B C D.
                tvLogisticsInfoAddress.setText(String.format("收货地址:%s %s %s %s", mDetail.getProvince_id(), mDetail.getCity_id(), mDetail.getCounty_id(), mDetail.getAddress()));
                tvLogisticsInfoNumber.setText(mDetail.getWaybill());

                tvOk.setVisibility(View.VISIBLE);
                tvOk.setText("确认收货");
                tvOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        affirmReceivedGoods();
                    }
                });

            }else if ( ser_state == 4) {
                //换货完成的
                tvState.setText("换货完成");
                // Stage 4 shows the same delivery block without a button, and here the waybill
                // carries a 运单号: prefix.
                tvState.setTextColor(finishColor);
                llSellerSpec.setVisibility(View.VISIBLE);
                tvSellerSpec.setText("同意退换货");
                tvSellerSpec.setTextColor(finishColor);
                llLogisticsInfo.setVisibility(View.VISIBLE);  //物流信息
                tvLogisticsInfoName.setText(String.format("收货人:%s   %s ", mDetail.getName(), mDetail.getPhone()));
                tvLogisticsInfoAddress.setText(String.format("收货地址:%s %s %s %s",mDetail.getProvince_id(), mDetail.getCity_id(), mDetail.getCounty_id(), mDetail.getAddress()));
                tvLogisticsInfoNumber.setText(String.format("运单号:%s", mDetail.getWaybill()));
            }else {
                // Any stage other than 1 to 4, for example 0 or 5, is shown as awaiting shipment.
                tvState.setText("待发货");
                tvState.setTextColor(finishColor);
                llSellerSpec.setVisibility(View.VISIBLE);
                tvSellerSpec.setText("换货待发货中");
                tvSellerSpec.setTextColor(finishColor);
            }

        }


    }

    public AfterSaleOrderDetail getDetails() {
        // Builds a local detail with constructor argument 1, type 2, ser_state 4 and audit_state
        // 1; passed to initData, it would take the return branch's last else and show 退款成功.
        AfterSaleOrderDetail bean = new AfterSaleOrderDetail(1);
        bean.setType(2);
        bean.setSer_state(4);
        bean.setAudit_state(1);
        return bean;
    }

    /**
     * 确认收货
     */
    private void affirmReceivedGoods() {
        // Confirms receipt for serviceOrderId from the intent, not mDetail's id; success closes
        // the screen, and failure shows the returned description and leaves it open.
        LogUtil.d(TAG, "affirmReceivedGoods===" + serviceOrderId);
        ServicesNetService.getInstance(this).affirmReceivedGoods(serviceOrderId, new EmptyResultListener() {
            @Override
            public void onSuccess() {
                ToastUtils.show(AfterSaleOrderDetailsActivity.this, "换货成功！确定收货");
                finish();
            }

            @Override
            public void onFail(int resultCode, String desc) {
                ToastUtils.show(AfterSaleOrderDetailsActivity.this, desc);
            }

        });
    }


    private void commitOrderNumber() {
        // TextUtils.isEmpty rejects only a zero-length string here, so a waybill made of spaces is
        // still sent as typed.
        String wayNumber = tvWriteWaybillNumber.getText().toString();
        if (!TextUtils.isEmpty(wayNumber)) {
            // mDetail is set at this point, because this method is reached only from listeners
            // attached in initData.
            ServicesNetService.getInstance(this).commitWaybillNumber(mDetail.getId(), wayNumber, new EmptyResultListener() {
                @Override
                public void onSuccess() {

                    ToastUtils.show(AfterSaleOrderDetailsActivity.this, "提交成功");
                    finish();
                }

                @Override
                public void onFail(int resultCode, String desc) {
                    ToastUtils.show(AfterSaleOrderDetailsActivity.this, desc);
                }

            });

        } else {
            ToastUtils.show(this, "运单号不能为空");
        }
    }

    private void getLogisticsInfo(String logistNum) {
        // Requests logistics data for a waybill number; both callbacks leave the screen unchanged.
        UserNetService.getInstance(this).getSureWaybil(logistNum, new SureWaybilListener() {
                    @Override
                    public void onSuccess(SureWaybil bean) {

                    }

                    @Override
                    public void onFail(int resultCode, String msg) {
                    }

                }
        );
    }

    /**
     * 添加售后商品列表
     */
    private void addGoods() {
        // A null or empty goods list hides the whole goods container instead of adding rows.
        List<AfterSaleOrderDetail.GoodsBean> list = mDetail.getGoodsList();
        if ((list != null) && !list.isEmpty()) {
            for (AfterSaleOrderDetail.GoodsBean bean : list) {
                // Each item adds two children, its inflated row and a divider, so 3 goods give 6
                // views, with a divider after the last row as well.
                View view = mInflater.inflate(R.layout.layout_service_goods_item, null);
                ImageView ivGoodsImg = view.findViewById(R.id.iv_goods_img);
                TextView textView = view.findViewById(R.id.tv_goods_name);
                llGoodsList.addView(view);
                // The image is loaded through ImageLoaderHepler after the row is already attached.
                ImageLoaderHepler.displayImage(bean.getDefault_img(), ivGoodsImg);
                textView.setText(bean.getGoods_name());
                View lineView = new View(this);
                lineView.setBackgroundColor(getResources().getColor(R.color.default_page_color2));
                // A MATCH_PARENT width and a height of 1 px with a 1 px top margin make the thin
                // separator line.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                param.topMargin = 1;
                llGoodsList.addView(lineView, param);
            }
        } else {
            llGoodsList.setVisibility(View.GONE);
        }

    }


}

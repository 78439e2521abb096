/*
 * Shows one of the user's group-buy orders and lets them pay, cancel, invite others or view the
 * members. init reads the group id from the intent extras and calls getMyGroupData, which fetches
 * the record by that id; on success it stores the record in groupBean and passes it to setData.
 * setData fills the views, chooses the status text or countdown, and wires the pay, cancel and
 * member-list clicks, keeping the same record in beanDetails. The invite and member-list handlers
 * read those two fields, so they rely on the fetch having succeeded first. The member popup dims
 * the window, and poponDismissListener restores it when the popup closes.
 */
package com.melratix.shopping.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melratix.base.constant.UrlConstant;
import com.melratix.network.base.StringResultListener;
import com.melratix.shopping.R;
import com.melratix.shopping.net.GroupNetService;
import com.melratix.shopping.net.UserNetService;
import com.melratix.shopping.net.bean.MyGroupDetails;
import com.melratix.shopping.net.listener.MyGroupDetailsListener;
import com.melratix.shopping.ui.view.CountDownTextView;
import com.melratix.shopping.ui.view.TitleBar;
import com.melratix.shopping.utils.SharedUtils;
import com.melratix.shopping.utils.StringUtils;
import com.melratix.ui.view.LoaddingPageView;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.RegexUtils;
import com.melratix.util.TimeUtil;
import com.melratix.util.WindownUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
* 我的团购详情
* */
public class GroupMineActivity extends BaseActivity {
    /**
     * Log tag used when the fetched record is printed in getMyGroupData.
     */
    private static final String TAG ="GroupMineActivity";
    private TitleBar mTb_bar;
    private LoaddingPageView loaddingPageView;
    /**
     *重新加载
     */
    private LoaddingPageView mLadd_page_view;
    /**
     * 等待倒计时
     */
    private CountDownTextView mCdtv_time;
    /**
     * Record from the last successful fetch; read by the invite share and by the popup header
     * counts.
     */
    MyGroupDetails groupBean;
    IWXAPI iwxapi;
    Tencent mTencent;
    private TextView mTv_mygroup_type;
    /**
     * 当前参团人数
     */
    private TextView mTv_mygroup_num;
    /**
     * 收货人信息
     */
    private TextView mTv_mygroup_colonel;
    /**
     * 地址
     */
    private TextView mTv_mygroup_adress;
    private ImageView mIm_mygroup_shop;
    private TextView mTv_mygroup_shop_title;
    private TextView mTv_mygroup_shop_norms;
    private TextView mTv_mygroup_shop_num;
    /**
     * 商品单价
     */
    private TextView mTv_mygroup_shop_price;
    /**
     * 共几件商品
     */
    private TextView mTv_mygroup_sum;
    /**
     * 商品总价
     */
    private TextView mTv_mygroup_shop_totalprice;
    /**
     * 运费
     */
    private TextView mTv_mygroup_shop_freight;
    /**
     * 订单总价
     */
    private TextView mTv_mygroup_shop_allprice;
    
    private TextView mTv_mygroup_jifen;
    private TextView mTv_mygroup_huiyuan;
    /**
     * 实付款
     */
    private TextView mTv_mygroup_shifu;
    private TextView mTv_mygroup_liushui;
    private TextView mTv_mygroup_order;
    private TextView mTv_mygroup_creattime;
    private TextView mTv_mygroup_paytime;
    /**
     * Group id from the "gr_id" extra, left at 0 when the extra is absent; sent to myGroupInfo as
     * the lookup key.
     */
    private int group;
    private int pr_id;
    private LinearLayout mLin_fill_person;
    /**
     * 实名认证
     */
    private TextView mTv_card_num;
    /**
     * 身份证号
     */
    private TextView mEt_card_num;
    private TextView cancle;
    private TextView mToGoPay;
    private TextView toGoYaoQin;
    /**
     * Same record as groupBean, assigned at the start of setData; the invite click reads the phone
     * number from it.
     */
    MyGroupDetails beanDetails;
    @Override
    public int getContentViewLayout() {
        return R.layout.activity_group_mine;
    }

    @Override
    public void init() {
        super.init();
        Bundle bundle = getIntent().getExtras();
        // The containsKey check keeps the default 0 instead of reading a missing key.
        if (bundle!=null&&bundle.containsKey("gr_id")){
            group =bundle.getInt("gr_id");

        }
        if (bundle!=null&&bundle.containsKey("pr_id")){
            pr_id = bundle.getInt("pr_id");

        }
        // The request is asynchronous, so the invite listener below is attached before any data
        // arrives and reads the record only when clicked.
        getMyGroupData();
        toGoYaoQin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = beanDetails.getPhone();
                // Only a string that passes the phone check is masked; any other value is shared
                // unchanged.
                if (RegexUtils.checkPhone(phone)) {
                    // Keeps the first three and last four digits of an 11-digit run, e.g.
                    // 13812345678 becomes 138****5678.
                    phone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                }
                // The title shows the formatted goods price, item count and goods name; the link
                // appends the record's pr_id to the join URL, and the default image is used as the
                // thumbnail.
                SharedUtils.sharePopWindow(GroupMineActivity.this, String.format("我用%s元买了“【%d件】%s”", StringUtils.formatPrice(groupBean.getGoods_price()),
                        groupBean.getGroup_num(), groupBean.getGoods_name()), String.format("%s邀请您一起参加团购，点击查看详情", phone),
                        UrlConstant.GROUP_SHARE_URL_JOIN + groupBean.getPr_id(), groupBean.getDefault_img());
            }
        });
    }


    @Override
    public void bindViews() {
        loaddingPageView = (LoaddingPageView) findViewById(R.id.ladd_page_view);
        mTb_bar = (TitleBar) findViewById(R.id.tb_bar);
        mCdtv_time = (CountDownTextView) findViewById(R.id.cdtv_time);
        mTv_mygroup_type = (TextView) findViewById(R.id.tv_mygroup_type);
        mTv_mygroup_num = (TextView) findViewById(R.id.tv_mygroup_num);
        mTv_mygroup_colonel = (TextView) findViewById(R.id.tv_mygroup_colonel);
        mTv_mygroup_adress = (TextView) findViewById(R.id.tv_mygroup_adress);
        mTv_card_num = (TextView) findViewById(R.id.tv_card_num);
        mEt_card_num = (TextView) findViewById(R.id.et_card_num);
        mToGoPay = (TextView) findViewById(R.id.to_go_pay);
        cancle = (TextView) findViewById(R.id.cancle);
        toGoYaoQin = (TextView) findViewById(R.id.to_go_yaoqin);
        mIm_mygroup_shop = (ImageView) findViewById(R.id.im_mygroup_shop);
        mTv_mygroup_shop_title = (TextView) findViewById(R.id.tv_mygroup_shop_title);
        mTv_mygroup_shop_norms = (TextView) findViewById(R.id.tv_mygroup_shop_norms);
        mTv_mygroup_shop_num = (TextView) findViewById(R.id.tv_mygroup_shop_num);
        mTv_mygroup_shop_price = (TextView) findViewById(R.id.tv_mygroup_shop_price);
        mTv_mygroup_sum = (TextView) findViewById(R.id.tv_mygroup_sum);
        mTv_mygroup_shop_totalprice = (TextView) findViewById(R.id.tv_mygroup_shop_totalprice);
        mTv_mygroup_shop_freight = (TextView) findViewById(R.id.tv_mygroup_shop_freight);
        mTv_mygroup_shop_allprice = (TextView) findViewById(R.id.tv_mygroup_shop_allprice);
        mTv_mygroup_jifen = (TextView) findViewById(R.id.tv_mygroup_jifen);
        mTv_mygroup_huiyuan = (TextView) findViewById(R.id.tv_mygroup_huiyuan);
        mTv_mygroup_shifu = (TextView) findViewById(R.id.tv_mygroup_shifu);
        mTv_mygroup_liushui = (TextView) findViewById(R.id.tv_mygroup_liushui);
        mTv_mygroup_order = (TextView) findViewById(R.id.tv_mygroup_order);
        mTv_mygroup_creattime = (TextView) findViewById(R.id.tv_mygroup_creattime);
        mTv_mygroup_paytime = (TextView) findViewById(R.id.tv_mygroup_paytime);
        // Bound to the same view id as loaddingPageView, so both fields refer to one view.
        mLadd_page_view = (LoaddingPageView) findViewById(R.id.ladd_page_view);
        mLin_fill_person = (LinearLayout) findViewById(R.id.lin_fill_person);

    }
    /**
     * Screen size, read again each time the popup opens and used to size it.
     */
    int mheight;
    int mwidth;

    private void setData(final MyGroupDetails beanDetails) {
        this.beanDetails = beanDetails;
        //团购状态
        if (beanDetails.getPr_state() == 1) {
            // close_time is compared with System.currentTimeMillis, so it is epoch milliseconds; a
            // past deadline hides the invite button and shows the ended text instead of starting a
            // countdown.
            if (beanDetails.getClose_time() < System.currentTimeMillis()) {
                toGoYaoQin.setVisibility(View.GONE);
                mCdtv_time.setText("活动已结束");
            } else {
                // The %day%, %hour%, %minute% and %second% placeholders are filled in by
                // CountDownTextView as it counts.
                mCdtv_time.setTextTemplete("倒计时：%day%天%hour%小时%minute%分%second%秒");
                mCdtv_time.setOnTimeFinishListener(new CountDownTextView.OnTimeFinishListener() {
                    @Override
                    public void onTimeFinish() {
                        mCdtv_time.setText("活动已结束");
                    }
                });
                // The remaining time is worked out once here; e.g. a close_time 90,000 ms ahead
                // starts the countdown at 1 minute 30 seconds.
                mCdtv_time.setCountMillsTime(beanDetails.getClose_time() - System.currentTimeMillis());

                mCdtv_time.start();
            }

        } else if (beanDetails.getPr_state() == 0) {
            // Failed (0) and completed (2) groups hide the invite button, while waiting-to-open
            // (3) keeps it; any other state leaves the countdown text unchanged.
            toGoYaoQin.setVisibility(View.GONE);
            mCdtv_time.setText("已失败");
        } else if (beanDetails.getPr_state() == 2) {
            toGoYaoQin.setVisibility(View.GONE);
            mCdtv_time.setText("已完成");
        } else if (beanDetails.getPr_state() == 3) {
            mCdtv_time.setText("待开团");
        }
        //支付状态
        if (beanDetails.getPayment_state() == 0) {
            // An unpaid order (payment_state 0) always hides the invite button, whatever the group
            // state, and wires pay and cancel; paid orders hide the whole bottom button bar
            // instead.
            toGoYaoQin.setVisibility(View.GONE);
            mToGoPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("order_id", beanDetails.getOrder_num());
                    bundle.putInt("order_type", 1);
                    // order_type 1 tells PaymentActivity this is a group-buy order; the order
                    // number identifies what to pay.
                    ActivityUtil.openActivity(PaymentActivity.class, bundle);
                }
            });
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancleOrderNum(beanDetails.getOrder_num());
                }
            });
            /**
             * 支付流水
             */
            mTv_mygroup_liushui.setVisibility(View.GONE);
            /**
             * 支付时间
             */
            mTv_mygroup_paytime.setVisibility(View.GONE);
        } else {
            // Hiding lin_bottom_btn removes the pay and cancel buttons together, so their
            // listeners are never attached for paid orders.
            findViewById(R.id.lin_bottom_btn).setVisibility(View.GONE);
        }


        // Group size and current count are only written for a non-ladder group (is_ladder 0);
        // otherwise the layout's own text stays.
        if (beanDetails.getIs_ladder() == 0) {
            mTv_mygroup_type.setText(beanDetails.getTuxedo_num() + "人团");
            mTv_mygroup_num.setText("当前" + beanDetails.getParticipate_num() + "人>");

        }

        mTv_mygroup_colonel.setText("收货人：" + beanDetails.getName() + "  " + beanDetails.getPhone());

        // The four address parts are joined with single spaces after the label.
        mTv_mygroup_adress.setText(String.format("收货人地址:%s %s %s %s", beanDetails.getProvice_name(), beanDetails.getCity_name(), beanDetails.getCounty_name(), beanDetails.getAddress()));

        ImageLoader.getInstance().displayImage(beanDetails.getDefault_img(), mIm_mygroup_shop);

        //商品标题
        mTv_mygroup_shop_title.setText(beanDetails.getGoods_name());
        /**
         * 规格
         */
        mTv_mygroup_shop_norms.setText("规格：" + beanDetails.getGoodsSpec());
        mTv_mygroup_shop_num.setText("数量:x" + beanDetails.getGroup_num());
        /**
         * 商品价格
         */
        mTv_mygroup_shop_price.setText("￥" + StringUtils.formatPrice(beanDetails.getGr_price()));

        /**
         * 实名认证
         */
        mTv_card_num.setText(beanDetails.getReal_name());
        /**
         * 身份证
         */
        if (TextUtils.isEmpty(beanDetails.getIdcardno_num())) {
            // The ID-number row is shown only when an ID number is present, so an empty or null
            // value hides it.
            mLin_fill_person.setVisibility(View.GONE);
        } else {
            mLin_fill_person.setVisibility(View.VISIBLE);
            mEt_card_num.setText(beanDetails.getIdcardno_num());
        }
        //共几件商品
        mTv_mygroup_sum.setText("共" + beanDetails.getGroup_num() + "件商品");
        //商品总件价
        mTv_mygroup_shop_totalprice.setText("￥" + StringUtils.formatPrice(beanDetails.getGoods_price()));
        //原运费
        mTv_mygroup_shop_freight.setText("￥" + StringUtils.formatPrice(beanDetails.getFreight()));
        // A freight of 0 replaces the price written above with the free-shipping label.
        if (beanDetails.getFreight() == 0) {
            mTv_mygroup_shop_freight.setText("免运费");

        } else {
            mTv_mygroup_shop_freight.setText("￥" + StringUtils.formatPrice(beanDetails.getFreight()));

        }
        //订单总价
        mTv_mygroup_shop_allprice.setText("￥" + StringUtils.formatPrice(beanDetails.getTotal_price()));

        //积分支付
        mTv_mygroup_jifen.setText("￥" + StringUtils.formatPrice(beanDetails.getIntegral_price()));
        //会员优惠
        mTv_mygroup_huiyuan.setText("￥" + StringUtils.formatPrice(beanDetails.getUser_discount()));
        //实付款
        mTv_mygroup_shifu.setText("￥" + StringUtils.formatPrice(beanDetails.getMeet_price()));
        //支付流水
        mTv_mygroup_liushui.setText("支付流水：" + beanDetails.getPayment_num());
        //订单编号
        mTv_mygroup_order.setText("订单编号：" + beanDetails.getOrder_num());
        //创建时间
        mTv_mygroup_creattime.setText("创建时间：" + beanDetails.getOnorder_time());
        //付款时间
        mTv_mygroup_paytime.setText("付款时间：" + beanDetails.getPay_time());

        // Tapping the participant count opens the member popup with the record's user list,
        // whether or not the count text was set above.
        mTv_mygroup_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop(v, beanDetails.getUser());
            }
        });


    }

    /**
     * Cancels the order through the user service; the screen closes after both success and
     * failure, and only success shows the confirmation toast and posts the event.
     */
    private void cancleOrderNum(String order_num) {
        UserNetService.getInstance(this).cancelOrders(order_num, new StringResultListener() {
            @Override
            public void onSuccess(String result) {
                showToast("取消订单成功");
                // The posted event is a new GroupMineActivity object, so only subscribers
                // registered for that type receive it.
                EventBus.getDefault().post(new GroupMineActivity());
                finish();
            }

            @Override
            public void onFail(int resultCode, String msg) {
                showToast(msg);
                finish();

            }
        });
    }

    /**
     * Opens a popup listing the group members, with a header showing how many have joined and how
     * many are still needed.
     */
    private void pop(View v, List<MyGroupDetails.UserBean> bean) {
        mheight = WindownUtils.getScreenHeight(this);
        mwidth = WindownUtils.getScreenWidth(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_group_mine, null);
        // Width is the full screen and height half of it, e.g. 1080x1920 gives 1080x960; the last
        // argument makes the popup focusable.
        final PopupWindow popupWindow = new PopupWindow(contentView, mwidth, mheight / 2, true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        popupWindow.setTouchable(true);
        // Dims the activity window to 40% while the popup shows; poponDismissListener sets it back
        // to full opacity.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new poponDismissListener());
        // A background drawable is set on the popup together with the focusable flag above.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.colorbggay));
        popupWindow.setTouchable(true);
        TextView tv_pop_group = (TextView) contentView.findViewById(R.id.tv_pop_group);
        // Counts come from groupBean, not from the passed list; e.g. a group size of 5 with 3
        // joined reads 已有3人,还差2人.
        tv_pop_group.setText("已有" + groupBean.getParticipate_num() + "人," + "还差" + (groupBean.getTuxedo_num() - groupBean.getParticipate_num()) + "人");
        RecyclerView rec = (RecyclerView) contentView.findViewById(R.id.rec_group_mine);
        rec.setLayoutManager(new LinearLayoutManager(this));
        GroupMinePeopleAdapter mAdapter = new GroupMinePeopleAdapter(this, bean);
        rec.setAdapter(mAdapter);
        popupWindow.setContentView(contentView);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        // The confirm button only dismisses the popup, which also triggers the dismiss listener
        // that restores the window alpha.
        contentView.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });
    }

    /**
     * Binds one row per member in the list given to the constructor; the row count is the list
     * size.
     */
    class GroupMinePeopleAdapter extends RecyclerView.Adapter<GroupMinePeopleAdapter.ViewHolder> {
        Context mContext;
        List<MyGroupDetails.UserBean> mBean;

        public GroupMinePeopleAdapter(Context context, List<MyGroupDetails.UserBean> bean) {
            mContext = context;
            mBean = bean;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_pop_group_mine, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Each bind rewrites the recycled row from the member at that position.
            holder.initData(mBean.get(position));
        }

        @Override
        public int getItemCount() {
            return mBean.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView mIm_item_group;
            /**
             * 用户手机号
             */
            private TextView mTv_item_group;
            /**
             * 参团时间
             */
            private TextView mTv_item_group_time;

            public ViewHolder(View itemView) {
                super(itemView);
                mIm_item_group = (ImageView) itemView.findViewById(R.id.im_item_group);
                mTv_item_group = (TextView) itemView.findViewById(R.id.tv_item_group);
                mTv_item_group_time = (TextView) itemView.findViewById(R.id.tv_item_group_time);
            }

            private void initData(MyGroupDetails.UserBean bean) {
                // The portrait value is turned into a string with String.valueOf before being
                // handed to the image loader.
                ImageLoader.getInstance().displayImage(String.valueOf(bean.getUser_portrait()), mIm_item_group);
                mTv_item_group.setText(bean.getUser_phone());
                // Non-leaders (is_colonel 0) hide the badge and show a join time; leaders (1) show
                // the badge and label the same part_time as the group's open time; any other value
                // changes neither view.
                if (bean.getIs_colonel() == 0) {
                    itemView.findViewById(R.id.im_item_group_type).setVisibility(View.GONE);
                    mTv_item_group_time.setText("参团时间：" + TimeUtil.getChatTimeStr(bean.getPart_time()));
                }
                if (bean.getIs_colonel() == 1) {
                    itemView.findViewById(R.id.im_item_group_type).setVisibility(View.VISIBLE);
                    mTv_item_group_time.setText("开团时间:" + TimeUtil.getChatTimeStr(bean.getPart_time()));
                }
            }
        }
    }

    /**
     * Puts the window alpha back to 1 when the popup closes, undoing the dimming done in pop.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Reads the current window attributes so only alpha changes when they are set again.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().setAttributes(lp);
        }
    }

    /**
     * Shows the loading state, then requests the record for the current group id.
     */
    private void getMyGroupData() {
        loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOADDING);
        GroupNetService.getInstance(this).myGroupInfo(group, new MyGroupDetailsListener() {
            @Override
            public void onSuccess(MyGroupDetails bean) {
                // A null record with a success callback shows the empty-data state and leaves
                // groupBean unset.
                if (bean != null) {
                    LogUtil.d(TAG, bean.toString());
                    // The page is marked done before setData fills the views, and groupBean is set
                    // first so later clicks can read it.
                    loaddingPageView.setLoadingState(LoaddingPageView.STATE_DONE);
                    groupBean = bean;
                    setData(bean);
                } else {
                    loaddingPageView.setLoadingState(LoaddingPageView.STATE_DATA_ISEMPTY);
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {
                // Failures go to the base class handler together with the loading view, the result
                // code and the message.
                handlerError(loaddingPageView, resultCode, msg);

            }
        });
    }

}

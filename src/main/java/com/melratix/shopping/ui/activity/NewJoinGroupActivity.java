/*
 * Shows one group-buy detail page for the group_id passed in the launching Intent, plus a grid of
 * suggested groups. bindViews must run before init, because init uses the dialog, loading page and
 * scroll view that bindViews looks up. init then sends two independent requests through
 * GroupNetService. The detail answer flows through setData into the header text, prices,
 * countdown, member avatars and order button. The list answer is stored in mBeanList and handed to
 * a fresh LikeGroupAdapter, and the order button forwards the detail's id to FillingOrderActivity.
 */
package com.melratix.shopping.ui.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melratix.shopping.R;
import com.melratix.shopping.net.GroupNetService;
import com.melratix.shopping.net.bean.JoinPartInfoBean;
import com.melratix.shopping.net.bean.LikeGroupBean;
import com.melratix.shopping.net.listener.JoinPartInfoBeanListener;
import com.melratix.shopping.net.listener.LikeGroupBeanListener;
import com.melratix.shopping.ui.adapter.LikeGroupAdapter;
import com.melratix.shopping.ui.view.CircleImageView;
import com.melratix.shopping.ui.view.CountDownTextView;
import com.melratix.shopping.ui.view.NoScllowGridView;
import com.melratix.shopping.utils.DelayedAsyncTask;
import com.melratix.ui.dialog.LoadingDialog;
import com.melratix.ui.pullrefresh.PullToRefreshBase;
import com.melratix.ui.pullrefresh.PullToRefreshScrollView;
import com.melratix.ui.view.LoaddingPageView;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewJoinGroupActivity extends BaseActivity {

    public static final String TAG = "NewJoinGroupActivity";
    private LoadingDialog loadingDialog;
    @BindView(R.id.im_join_img)
    ImageView imJoinImg;
    @BindView(R.id.tv_join_group_title)
    TextView tvJoinGroupTitle;
    @BindView(R.id.tv_join_group_num)
    TextView tvJoinGroupNum;
    @BindView(R.id.tv_join_other)
    TextView tvJoinGroupOther;
    @BindView(R.id.tv_join_new)
    TextView tvJoinNew;
    @BindView(R.id.tv_join_old)
    TextView tvJoinOld;
    @BindView(R.id.lin_join_img)
    LinearLayout linJoinImg;
    @BindView(R.id.join_cdtv_time)
    CountDownTextView joinCdtvTime;
    @BindView(R.id.tv_join_group_enter)
    Button tvJoinGroupEnter;
    PullToRefreshScrollView pull_person_scllow;
    private LoaddingPageView loaddingPageView;
    /**
     * Read from the Intent in init and sent with the detail request; it stays 0 until then.
     */
    int group_id;
    private NoScllowGridView mRecyclerView;
    private LikeGroupAdapter mAdapter;
    /**
     * Replaced as a whole on each non-empty list result; initRecyclerView reads it, so it must be
     * assigned first.
     */
    List<LikeGroupBean> mBeanList;

    @Override public int getContentViewLayout() {
        return R.layout.activity_new_join_group;
    }

    @Override public void bindViews() {
        super.bindViews();
        // Fills the @BindView fields above, so none of them may be touched before this call; the
        // returned Unbinder is not kept.
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);
        loaddingPageView = findViewById(R.id.ladd_page_view);
        pull_person_scllow = findViewById(R.id.pull_person_scllow);
        mRecyclerView = findViewById(R.id.pull_recycler);
        pull_person_scllow.setMode(PullToRefreshBase.Mode.BOTH);

    }



    /**
     * Builds a new adapter over mBeanList on every call instead of updating an existing one, so
     * each successful reload swaps the grid's adapter.
     */
    public void initRecyclerView() {
        mAdapter = new LikeGroupAdapter(this, mBeanList);
        mRecyclerView.setAdapter(mAdapter);
    }

    public void getLikeGroup() {
        // The dialog is dismissed in both callbacks below, so neither outcome leaves it showing.
        loadingDialog.show();
        GroupNetService.getInstance(this).getLikeGroup(new LikeGroupBeanListener() {
            @Override
            public void onSuccess(List<LikeGroupBean> beanList) {
                loadingDialog.dismiss();
                // A null list and an empty list both lead to the empty state, and both leave
                // mBeanList and the grid as they were.
                if (beanList == null || beanList.isEmpty()) {
                    loaddingPageView.setLoadingState(LoaddingPageView.STATE_DATA_ISEMPTY);
                } else {
                    loaddingPageView.setLoadingState(LoaddingPageView.STATE_DONE);
                    mBeanList = beanList;
                    initRecyclerView();
                }
                LogUtil.d(TAG, "result===" + beanList);
            }

            @Override
            public void onFail(int resultCode, String msg) {
                // Failure only closes the dialog and logs; the loading page keeps whatever state
                // it had.
                loadingDialog.dismiss();
                LogUtil.d(TAG, "result===" + msg);

            }
        });
    }


    @Override public void init() {
        super.init();

        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 when the key is absent, and that 0 is then sent as the group id.
        group_id = extras.getInt("group_id");
        LogUtil.d(TAG, "group_id====" + group_id);

        // The two requests are not chained, so either answer may arrive first; each one fills its
        // own separate views.
        getPartDetails();
        getLikeGroup();

        // Scrolls the pull view's inner view back to its top once the delayed task completes,
        // whether or not the requests have answered by then.
        new DelayedAsyncTask(500) {
            @Override protected void onPostExecute(Object aVoid) {
                pull_person_scllow.getRefreshableView().scrollTo(0, 0);
            }
        }.execute();
        // Tapping reload repeats only the suggested-groups request; the detail request is not sent
        // again.
        loaddingPageView.setOnClickReloadListener(new LoaddingPageView.OnClickReloadListener() {
            @Override public void onClickReload() {
                getLikeGroup();
            }
        });
    }

    private void getPartDetails() {
        GroupNetService.getInstance(this).getGroupParticipateDetails(group_id, new JoinPartInfoBeanListener() {
            @Override public void onSuccess(JoinPartInfoBean joinPartInfoBean) {
                LogUtil.d(TAG, joinPartInfoBean.toString());
                // Only a success reaches setData; on failure the header keeps whatever the layout
                // shows.
                setData(joinPartInfoBean);
            }

            @Override public void onFail(int resultCode, String msg) {
                LogUtil.d(TAG, msg);
            }
        });
    }

    private void setData(final JoinPartInfoBean joinPartInfoBean) {

        ImageLoader.getInstance().displayImage(joinPartInfoBean.getDefault_img(), imJoinImg);
        tvJoinGroupTitle.setText(joinPartInfoBean.getGoods_title());
        // Example: a tuxedo_num of 3 and a cloudsSum of 12 give "3人团|12人已成团".
        tvJoinGroupNum.setText(String.format("%s人团|%s人已成团", joinPartInfoBean.getTuxedo_num(), joinPartInfoBean.getCloudsSum()));
        tvJoinGroupOther.setText(String.format("等待成团，仅剩%s个名额", joinPartInfoBean.getSurplus_user()));
        // The template and the finish listener are set before setCountTime and start. When time
        // runs out, the listener overwrites the text with a fixed ended message.
        joinCdtvTime.setTextTemplete("剩余%day%天%hour%时%minute%分%second%秒");
        joinCdtvTime.setOnTimeFinishListener(new CountDownTextView.OnTimeFinishListener() {
            @Override public void onTimeFinish() {
                joinCdtvTime.setText("活动已结束");
            }
        });
        tvJoinNew.setText(String.format("￥%s", joinPartInfoBean.getGr_price()));
        tvJoinOld.setText(String.format("￥%s", joinPartInfoBean.getMarket_price()));
        // Strike-through is added to the paint's existing flags rather than replacing them.
        tvJoinOld.getPaint().setFlags(tvJoinOld.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // start comes after setCountTime, so the countdown runs from this detail's close_time.
        joinCdtvTime.setCountTime(joinPartInfoBean.getClose_time());
        joinCdtvTime.start();
        // The listener captures this call's bean; a later setData replaces it with one bound to
        // the newer bean.
        tvJoinGroupEnter.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Orders placed from this page always ask for one unit under the part-groupon
                // order type, keyed by the detail's id as pr_id.
                bundle.putInt("type", FillingOrderActivity.ORDER_TYPE_PART_GROUPON);
                bundle.putInt("pr_id", joinPartInfoBean.getId());
                bundle.putInt("number", 1);
                LogUtil.d(TAG, "ID===" + joinPartInfoBean.getId() + "2");
                ActivityUtil.openActivity(FillingOrderActivity.class, bundle);

            }
        });
        // A null or empty member list hides the avatar row instead of adding items.
        if (joinPartInfoBean.getUser() == null || joinPartInfoBean.getUser().isEmpty()) {
            linJoinImg.setVisibility(View.GONE);
        } else {
            setItemImageIcon(joinPartInfoBean.getUser());
        }

    }

    /**
     * Appends one avatar item per member to linJoinImg in list order, without removing earlier
     * children, so a second call adds a second set.
     */
    private void setItemImageIcon(List<JoinPartInfoBean.UserBean> user) {
        for (JoinPartInfoBean.UserBean bean : user) {
            // Inflated with a null parent, so the item's root layout params are not resolved
            // against linJoinImg; addView then applies the container's default params.
            View view = LayoutInflater.from(this).inflate(R.layout.item_join_group_img, null);
            CircleImageView icon = view.findViewById(R.id.item_group_icon);
            TextView tz = view.findViewById(R.id.item_group_tz);
            // The tz label shows only for colonel == 1; any other value hides it explicitly rather
            // than relying on the layout's default visibility.
            if (bean.getColonel() == 1) {
                tz.setVisibility(View.VISIBLE);
            } else {
                tz.setVisibility(View.GONE);
            }
            ImageLoader.getInstance().displayImage(bean.getUser_portrait(), icon);
            linJoinImg.addView(view);
        }
    }
}

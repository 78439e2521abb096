/*
 * Lists coupons the user can claim, loading them a page at a time as the user pulls up. init
 * builds the list and fetches the first page. With no logged-in user it opens the login screen
 * instead and fetches only once that returns RESULT_OK. getCouponsList is the single loader: it
 * shows a full-page loading state or a dialog depending on whether the adapter is empty, and on
 * success it either fills or appends. An UpdataCoupon event from the EventBus clears the adapter
 * and starts again from page 1.
 */
package com.melratix.shopping.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.R;
import com.melratix.shopping.eventbus.UpdataCoupon;
import com.melratix.shopping.net.BasisService;
import com.melratix.shopping.net.bean.CouponsList;
import com.melratix.shopping.net.listener.GetCouponsListListener;
import com.melratix.shopping.ui.activity.personmenu.PersonStamps;
import com.melratix.shopping.ui.adapter.CouponAdapter;
import com.melratix.shopping.ui.view.RecycerViewVerticalItemDecoration;
import com.melratix.shopping.utils.MessageHandlerUtil;
import com.melratix.ui.dialog.LoadingDialog;
import com.melratix.ui.pullrefresh.PullToRefreshBase;
import com.melratix.ui.pullrefresh.PullToRefreshRecyclerView;
import com.melratix.ui.view.LoaddingPageView;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description: 领取入口
 **/

public class CouponCenterActivity extends BaseActivity {
    TextView tv_go_group;
    private PullToRefreshRecyclerView mPullRecyclerView;
    private RecyclerView mRecyclerView;
    private CouponAdapter mAdapter;
    private LoaddingPageView loaddingPageView;
    private LoadingDialog loadingDialog;
    private static final String TAG = "CouponCenter";

    /**
     * Next page to request; it advances only after a non-empty response. For example, page 1
     * returning items makes the next pull ask for page 2, while an empty page leaves the number
     * unchanged.
     */
    private int page = 1;

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_claim_ticket_center;
    }

    @Override
    public void bindViews() {

        // Registered here and unregistered in onDestroy, so events are received for the whole life
        // of the screen.
        EventBus.getDefault().register(this);

        tv_go_group = (TextView) findViewById(R.id.tv_go_group);

        mPullRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.pull_recycler);
        mRecyclerView = mPullRecyclerView.getRefreshableView();
        loaddingPageView = (LoaddingPageView) findViewById(R.id.ladd_page_view);
        // Only pulling from the end is enabled, so the pull-down handler stays empty and a pull-up
        // loads the next page.
        mPullRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                getCouponsList();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(UpdataCoupon update) {
        // 数据发生改变
        page=1;mAdapter.resetData(null);
        getCouponsList();
        LogUtil.d(TAG, "onEventMainThread");
    }

    @Override
    public void init() {
        loadingDialog = new LoadingDialog(this);
        loaddingPageView.setOnClickReloadListener(new LoaddingPageView.OnClickReloadListener() {
            @Override
            public void onClickReload() {
                getCouponsList();
            }
        });

        tv_go_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.openActivity(PersonStamps.class);
            }
        });

        initRecyclerView();

        // Request code 10000 ties the login screen's result back to onActivityResult.
        if (BSZXApplication.getUserInfo() == null) {
            ActivityUtil.openActivityForResult(LoginQQActivity.class, 10000);
        } else {
            getCouponsList();
        }
    }

    private void initRecyclerView() {
        mAdapter = new CouponAdapter(this, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycerViewVerticalItemDecoration(this, 10));
        mRecyclerView.setAdapter(mAdapter);
    }

    List<CouponsList> mCouponsList;

    private void getCouponsList() {
        // An empty adapter gets the full-page loading view; otherwise a dialog keeps the current
        // rows visible.
        if (mAdapter.getItemCount() <= 0) {
            loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOADDING);
        } else {
            loadingDialog.show();
        }

        BasisService.getInstance(this).getCouponsList(page, BSZXApplication.getToken(), BSZXApplication.getLoginUserId(), new GetCouponsListListener() {
            @Override
            public void onSuccess(List<CouponsList> brandList) {
                // The pull indicator and the dialog are both closed on every success, whichever of
                // them started the request.
                mPullRecyclerView.onRefreshComplete();
                loadingDialog.dismiss();

                if (brandList != null && !brandList.isEmpty())
                    page++;

                // With no rows yet, an empty response shows the empty-state message; when rows are
                // already present, it shows a no-more-data toast instead.
                if (mAdapter.getItemCount() <= 0) {
                    // 优惠券数据
                    if (brandList != null && !brandList.isEmpty()) {
                        loaddingPageView.setLoadingState(LoaddingPageView.STATE_DONE);
                        mAdapter.resetData(brandList);
                    } else {
                        loaddingPageView.setLoadingState(LoaddingPageView.STATE_DATA_ISEMPTY, "暂时没有可领取的优惠券");
                    }
                } else {
                    LogUtil.d(TAG, " mAdapter.addData  =  " + brandList);
                    if (brandList != null && !brandList.isEmpty()) {
                        mAdapter.addData(brandList);
                    } else {
                        showToast("没有更多数据");
                    }
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {
                mPullRecyclerView.onRefreshComplete();
                loadingDialog.dismiss();
                // Errors over existing rows become a toast so the list stays on screen; on an
                // empty list the loading page shows the failure.
                if (mAdapter.getItemCount() > 0) {
                    showToast(msg);
                } else {
                    MessageHandlerUtil.handlerMessage(CouponCenterActivity.this, loaddingPageView, resultCode, msg);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK from the login screen shows a not-logged-in toast and
        // closes this screen.
        if (requestCode == 10000) {
            if (resultCode == RESULT_OK) {
                getCouponsList();
            } else {
                ToastUtils.show(this, "没有登录");
                finish();
            }
        }
    }
}

/*
 * Shows the user's points total and the list of points records, loaded page by page. getSigninData
 * asks UserNetService for the page held in page. A non-empty answer updates the total, hands the
 * records to the adapter and advances page. An empty answer leaves page unchanged and shows a
 * toast. The first load, pull-up at the list end and the reload button of the loading page all
 * call getSigninData, and its failures switch the loading page to an error state.
 */
package com.melratix.shopping.ui.activity.personmenu;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.melratix.base.constant.UrlConstant;
import com.melratix.shopping.R;
import com.melratix.shopping.net.UserNetService;
import com.melratix.shopping.net.bean.SignIn;
import com.melratix.shopping.net.listener.GetSigninDataListener;
import com.melratix.shopping.ui.activity.BaseActivity;
import com.melratix.shopping.ui.activity.WebViewActivity;
import com.melratix.shopping.ui.adapter.PointsAdapter;
import com.melratix.ui.dialog.LoadingDialog;
import com.melratix.ui.pullrefresh.PullToRefreshBase;
import com.melratix.ui.pullrefresh.PullToRefreshRecyclerView;
import com.melratix.ui.view.LoaddingPageView;
import com.melratix.util.ActivityUtil;
import com.melratix.util.ToastUtils;

public class PersonPoints extends BaseActivity {
    private TextView mPointsText;
    private RecyclerView mRecyclerView;
    PullToRefreshRecyclerView pullToRefreshRecyclerView;
    private LoaddingPageView ladd_page_view;
    private PointsAdapter mAdapter;
    private LoadingDialog loadingDialog;
    Context context;

    //积分初始值
    private int points = 0;
    /**
     * 下一次请求的页码
     **/
    private int page = 1;

    @Override
    public void prepared() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_person_points;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        context = this;
        this.pullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.points_recyclerview);
        this.ladd_page_view = (LoaddingPageView) findViewById(R.id.ladd_page_view);
        loadingDialog = new LoadingDialog(this);
        mPointsText = (TextView) findViewById(R.id.points_text);
        mRecyclerView = pullToRefreshRecyclerView.getRefreshableView();
        // Only pulling from the end triggers a load; the pull-down callback is empty.
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                getSigninData();

            }
        });

    }

    @Override
    public void init() {
        // The success callback dereferences mAdapter, which is assigned just below after the
        // request starts.
        getSigninData();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PointsAdapter(this, null);
        mRecyclerView.setAdapter(mAdapter);
        ladd_page_view.setOnClickReloadListener(new LoaddingPageView.OnClickReloadListener() {

            @Override
            public void onClickReload() {
                getSigninData();
            }
        });

    }

    /**
     * 积分规则
     *
     * @param view
     */
    public void showPointRule(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "积分规则");
        // The title and URL go to WebViewActivity through the bundle keys "title" and "url".
        bundle.putString("url", UrlConstant.INTEGRAL_RULE_URL);  // 积分规则
        ActivityUtil.openActivity(WebViewActivity.class, bundle);
    }

    private void getSigninData() {
        loadingDialog.show();
        UserNetService.getInstance(this).getSigninData1(page, new GetSigninDataListener() {
            @Override
            public void onSuccess(SignIn signIn) {
                pullToRefreshRecyclerView.onRefreshComplete();
                loadingDialog.dismiss();
                // The points total and page number change only when records came back. With an
                // empty page the toast differs by whether the adapter already holds items: one
                // message means no more data, the other means no records at all.
                if (signIn.getRecord_data() != null && !signIn.getRecord_data().isEmpty()) {
                    setPoints(signIn.getIntegralSum());
                    ladd_page_view.setLoadingState(LoaddingPageView.STATE_DONE);
                    mAdapter.resetData(signIn.getRecord_data());
                    page++;
                } else {
                    ladd_page_view.setLoadingState(LoaddingPageView.STATE_DONE);
                    if (mAdapter.getItemCount() > 0) {
                        ToastUtils.show(PersonPoints.this, "暂无更多数据");
                    } else {
                        ToastUtils.show(PersonPoints.this, "没有积分记录");
                    }
                }
            }


            @Override
            public void onFail(int resultCode, String desc) {
                pullToRefreshRecyclerView.onRefreshComplete();
                loadingDialog.dismiss();
                // Result code 3000 selects the no-network state of the loading page; every other
                // code selects the load-error state.
                switch (resultCode) {
                    case 3000:
                        ladd_page_view.setLoadingState(LoaddingPageView.STATE_NOT_NET_CONNECT);
                        break;
                    default:
                        ladd_page_view.setLoadingState(LoaddingPageView.STATE_LOAD_ERROR);
                        break;
                }
            }
        });
    }

    /**
     * Displays the total as plain decimal text.
     */
    private void setPoints(long bean) {
        mPointsText.setText(String.valueOf(bean));
    }

}

/*
 * Lists shops near the device in a pull-to-refresh RecyclerView. onViewCreated wires the views by
 * their child position. onActivityCreated creates the adapter and asks for fine-location
 * permission through BaseFragment.requestPermission. Every outcome — a location fix, a location
 * failure or a refused permission — ends in getNearbyShop, which falls back to fixed coordinates
 * when no usable location is known. Pull-down sets reset mode and fetches again. Results replace
 * or append adapter data depending on loadType. Errors use the full-page state only while the list
 * is empty.
 */
package com.melratix.shopping.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melratix.shopping.R;
import com.melratix.shopping.listener.RequestPermissionListener;
import com.melratix.shopping.net.BasisService;
import com.melratix.shopping.net.bean.NearbyShop;
import com.melratix.shopping.net.listener.GetNearbyShopListListener;
import com.melratix.shopping.ui.adapter.FindNearbyAdapter;
import com.melratix.shopping.ui.view.RecycerViewVerticalItemDecoration;
import com.melratix.shopping.utils.MessageHandlerUtil;
import com.melratix.ui.pullrefresh.PullToRefreshBase;
import com.melratix.ui.pullrefresh.PullToRefreshRecyclerView;
import com.melratix.ui.view.LoaddingPageView;
import com.melratix.util.LocationUtils;
import com.melratix.util.LogUtil;
import com.melratix.util.ToastUtils;

import java.util.List;

public class FindNearbyFragment extends BaseFragment {
    private static final String TAG = "FindNearbyFragment";

    RecyclerView mFindNearbymRecyclerView;

    private FindNearbyAdapter mAdpater;
    private Location currLocation;
    /**
     * Set to 1 by pull-down and again in getNearbyShop before each request, then incremented after
     * a non-empty result.
     */
    private int page = 1;
    private static final int REQUEST_CODE_LOCATION = 1000;

    private Activity mActivity;
    private PullToRefreshRecyclerView pullToRefreshRecyclerView;
    private LoaddingPageView loaddingPageView;

    /**
     * Reset mode replaces the adapter's data; add mode appends. Only reset is ever assigned here.
     */
    private int LOAD_TYPE_RESET = 1;
    private int LOAD_TYPE_ADD = 2;
    private int loadType = LOAD_TYPE_RESET;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_nearby, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mActivity = getActivity();
        // The root layout's first child must be the PullToRefreshRecyclerView and its second the
        // LoaddingPageView; reordering them breaks these casts.
        pullToRefreshRecyclerView = (PullToRefreshRecyclerView) ((ViewGroup) view).getChildAt(0);
        mFindNearbymRecyclerView = pullToRefreshRecyclerView.getRefreshableView();
        mFindNearbymRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mFindNearbymRecyclerView.addItemDecoration(new RecycerViewVerticalItemDecoration(mActivity, getResources().getColor(R.color.default_page_color2), 10));

        loaddingPageView = (LoaddingPageView) ((ViewGroup) view).getChildAt(1);
        loaddingPageView.setOnClickReloadListener(new LoaddingPageView.OnClickReloadListener() {
            @Override
            public void onClickReload() {

            }
        });

        // Both directions are enabled, but pull-up only closes the indicator.
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadType = LOAD_TYPE_RESET;
                page = 1;
                getNearbyShop();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                pullToRefreshRecyclerView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
        // The adapter is created before any fetch, because getNearbyShop reads its item count
        // first.
        mAdpater = new FindNearbyAdapter(mActivity, null);
        mFindNearbymRecyclerView.setAdapter(mAdpater);

        //定位
        requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, new RequestPermissionListener() {
            @Override
            public void onAccept(String permission) {
                LocationUtils.getLocation(getActivity(), new LocationUtils.OnGetLocationListener() {
                    @Override
                    public void onSuccess(Location location) {
                        // A null fix shows a toast but still loads. currLocation stays null, so
                        // getNearbyShop uses the fallback coordinates.
                        if (location == null) {
                            ToastUtils.show(getActivity(), "获取定位失败");
                        }
                        currLocation = location;
                        getNearbyShop();
                    }

                    @Override
                    public void onFail(int resultCOde, String desc) {
                        ToastUtils.show(getActivity(), "获取定位失败");
                        getNearbyShop();
                    }
                });
            }

            @Override
            public void onRefuse(String permission, boolean alwaysRefuse) {
                ToastUtils.show(getActivity(), "获取定位失败");
                getNearbyShop();
            }
        });


    }

    private void getNearbyShop() {
        // The full-page spinner appears only while the list is empty, so a refresh over shown
        // shops leaves them visible.
        if (mAdpater.getItemCount() <= 0) {
            loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOADDING);
        }

        double latitude;
        double longitude;
        LogUtil.d(TAG, "currLocation  =" + currLocation);
        // Fallback coordinates are used when there is no location or when the latitude is exactly
        // 0. For example, a fix of (0, 50) has both of its values replaced.
        if (currLocation == null) {
            latitude = 26.65;
            longitude = 106.63;
        } else {
            latitude = currLocation.getLatitude();
            longitude = currLocation.getLongitude();
            if (latitude == 0) {
                latitude = 26.65;
                longitude = 106.63;
            }
        }

        page = 1;
        BasisService.getInstance(mActivity).getNearbyShopList(page, latitude, longitude, new GetNearbyShopListListener() {
            @Override
            public void onSuccess(List<NearbyShop> nearbyShops) {
                pullToRefreshRecyclerView.onRefreshComplete();
                loaddingPageView.setLoadingState(LoaddingPageView.STATE_DONE);
                // In reset mode the adapter data is replaced; otherwise it is appended with
                // addData(nearbyShops, 1).
                if (loadType == LOAD_TYPE_RESET) {
                    mAdpater.resetData(nearbyShops);
                } else {
                    mAdpater.addData(nearbyShops, 1);
                }

                //更新页数
                if (nearbyShops == null || nearbyShops.isEmpty()) {
                    ToastUtils.show(getActivity(), "没有数据");
                } else {
                    page++;
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {
                // With items shown, the message is handled without a page view, so the list stays.
                // With an empty list, loaddingPageView is passed so the error can take over the
                // page.
                if (mAdpater.getItemCount() > 0) {
                    MessageHandlerUtil.handlerMessage(mActivity, null, resultCode, msg);
                    pullToRefreshRecyclerView.onRefreshComplete();
                } else {
                    MessageHandlerUtil.handlerMessage(mActivity, loaddingPageView, resultCode, msg);
                    pullToRefreshRecyclerView.onRefreshComplete();
                }
            }
        });
    }
}

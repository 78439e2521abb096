/*
 * Runs the shop home screen: a title bar with a scan icon and a message/share menu, a horizontal
 * nav bar, and a frame that shows one CustomViewFragment per nav tab. onCreateView binds the views
 * and their listeners, onViewCreated builds the message/share menu, and onActivityCreated stores
 * the fragment manager before calling loadPageData. The load callback fills mCustomPageData and
 * mNavBarBeanList, adds nav titles and shows tab 0 through selectFragment; later nav clicks read
 * those same fields to switch tabs. onActivityResult sends the scan request code 10001 to
 * ScannerHelper and hands every other result to the Tencent SDK so QQ share callbacks arrive.
 */
package com.melratix.shopping.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melratix.customview.listener.GetLayoutListener;
import com.melratix.customview.net.LayoutNetNetService;
import com.melratix.customview.view.CustomPageData;
import com.melratix.customview.view.CustomViewAttr;
import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.R;
import com.melratix.shopping.listener.RequestPermissionListener;
import com.melratix.shopping.ui.activity.MessageActivity;
import com.melratix.shopping.ui.activity.SearchActivity;
import com.melratix.shopping.ui.view.MessageShareMenu;
import com.melratix.shopping.ui.view.SharePopupWindow;
import com.melratix.shopping.ui.view.TitleSearchBarView;
import com.melratix.shopping.utils.ScannerHelper;
import com.melratix.shopping.utils.SharedUtils;
import com.melratix.ui.view.HorizontalScrollViewBar;
import com.melratix.ui.view.LoaddingPageView;
import com.melratix.util.ActivityUtil;
import com.melratix.util.IntentUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.ToastUtils;
import com.melratix.zxing_library.CaptureActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.List;

public class HomePageFragment extends BaseFragment {

    private static final String TAG = "HomePageFragment";

    /**
     * 消息与分享菜单
     */
    private MessageShareMenu messageShareMenu;
    /**
     * Tab fragment now visible in the frame; selectFragment hides it before showing another. It
     * stays null until the first successful load.
     */
    private CustomViewFragment mCurrFragment;
    private FragmentManager mFragmentManager;
    private LoaddingPageView loaddingPageView;
    private Context mContext;
    private View view;
    /**
     * Nav entries from the last successful load. A nav-bar click index is used directly as an
     * index here, which works because loadPageData adds the titles in this list's order.
     */
    private List<CustomPageData.NavBarsBean> mNavBarBeanList;
    /**
     * Last page returned by loadPageData, stored even when null. Nav clicks on a current-page
     * entry pass its page data only when this is non-null.
     */
    private CustomPageData mCustomPageData;
    /**
     * Created on the first QQ share; onActivityResult forwards results to Tencent only once this
     * exists.
     */
    Tencent mTencent;
    TitleSearchBarView mSearchBarView;
    /**
     * Created and registered on the first WeChat share, then reused for both session and timeline
     * shares.
     */
    IWXAPI iwxapi;

    /**
     * Page id sent to getPageLayout and written as the value of current-page nav entries; -1 marks
     * the home page.
     */
    private int PAGE_DATA_ID = -1;//主页的一个标记，-1

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // bindViews looks up every child through this field, so it must be assigned before
        // bindViews runs.
        view = inflater.inflate(R.layout.fragment_homepage,container,false);
        bindViews();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mContext is first set here. loadPageData, which passes it to addTextViewTitle, only runs
        // later from onActivityCreated.
        mContext = getActivity();
        LogUtil.d(TAG, "mContext="+mContext);
        messageShareMenu = new MessageShareMenu(mContext);
        // mSearchBarView already exists because bindViews ran in onCreateView. onHasNewMessage
        // null-checks messageShareMenu because it can be called before this point.
        mSearchBarView.setRightView(messageShareMenu);
        messageShareMenu.setOnClickItemListener(new MessageShareMenu.OnClickItemListener() {
            @Override
            public void onClickMessageItem() {
                // A null user info means nobody is logged in, so the message screen is not opened.
                if(BSZXApplication.getUserInfo() == null) {
                    ToastUtils.show(mContext,"您还没有登录！");
                    return;
                }
                ActivityUtil.openActivity(MessageActivity.class);
            }

            @Override
            public void onClickSharedItem() {
                SharePopupWindow sharePopupWindow = new SharePopupWindow((Activity) mContext);
                sharePopupWindow.setSharedListener(new SharePopupWindow.SharedListener() {
                    @Override
                    public void sharedToWeiXin() {
                        // Each share path checks for a null iwxapi, so whichever of the two WeChat
                        // shares runs first creates and registers the client.
                        if(iwxapi == null) {
                            iwxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
                            iwxapi.registerApp("YOUR_WECHAT_APP_ID");
                        }
                        // The logo is decoded again on every share and passed as the share
                        // thumbnail.
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
                        String url = "https://shop.example/mobile/download/app.html";
                        SharedUtils.shardWebToWinxinSession(iwxapi,url, "示例商城",getResources().getString(R.string.shareDetails),bitmap);

                    }

                    @Override
                    public void sharedToPengYouQuan() {
                        if(iwxapi == null) {
                            iwxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
                            iwxapi.registerApp("YOUR_WECHAT_APP_ID");
                        }
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
                        String url = "https://shop.example/mobile/download/app.html";

                        SharedUtils.shardWebToWinxinTimeLine(iwxapi,url, "示例商城",getResources().getString(R.string.shareDetails),bitmap);
                    }

                    @Override
                    public void shardToQQ() {
                        if(mTencent == null) {
                            // The application context is used so the Tencent instance does not
                            // hold on to the activity.
                            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext.getApplicationContext());
                        }
                        LogUtil.d(TAG, "shardToQQ");
                        String url = "https://shop.example/mobile/download/app.html";

                        // QQ share passes a remote image path rather than a decoded bitmap.
                        String imagePath = "http://img.shop.example/images/2040/1507887478802472.png";
                        SharedUtils.shareToQQ(mTencent, (Activity) mContext, "示例商城",getResources().getString(R.string.shareDetails),url,imagePath);
                    }

                    @Override
                    public void copyLink() {
                        // Puts the download link on the clipboard and confirms with a toast.
                        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        String url = "https://shop.example/mobile/download/app.html";
                        cmb.setText(url);
                        ToastUtils.show(mContext,"复制成功");
                    }
                });
                sharePopupWindow.show();
            }
        });
    }

    private void bindViews() {

        // mNavBar is declared further down the class; field order does not matter in Java.
        mNavBar = (HorizontalScrollViewBar) view.findViewById(R.id.nav_bar);
        loaddingPageView = (LoaddingPageView) view.findViewById(R.id.load_page_view);
        mSearchBarView = (TitleSearchBarView) view.findViewById(R.id.tsbv_search_bar);
        mSearchBarView.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scanning needs the camera, so CaptureActivity only opens from onAccept. Its
                // request code 10001 must match the check in onActivityResult.
                requestPermission("android.permission.CAMERA", new RequestPermissionListener() {
                    @Override
                    public void onAccept(String permission) {
                        //跳转扫描页面
                        ActivityUtil.openActivityForResult(CaptureActivity.class,10001);
                    }

                    /**
                     * 拒绝了相机使用的权限后处理的接口
                     * @param permission 权限标记：比如相机权限标记
                     * @param alwaysRefuse 是否彻底拒绝了权限了（比如勾选了“不再提示”）
                     */
                    @Override
                    public void onRefuse(String permission, boolean alwaysRefuse) {
                        // When the user has permanently refused, a dialog offers the system
                        // permission settings. Otherwise a toast is enough, because the next tap
                        // asks for the permission again.
                        if(alwaysRefuse) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage("相机权限被拒绝，不能使用该功能");
                            builder.setPositiveButton("前往授权", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //跳到设置-权限页面
                                    dialog.dismiss();
                                    IntentUtil.openPermisstionIntent(getActivity());
                                }
                            });
                            builder.setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        } else {
                            ToastUtils.show(getActivity(),"没有权限不能使用该功能");
                        }
                    }
                });
            }
        });
        /**
         * 跳转到搜索页面
         */
        mSearchBarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.openActivity(SearchActivity.class);
            }
        });
        mNavBar.setOnItemClickListener(new HorizontalScrollViewBar.OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                CustomPageData.NavBarsBean navBarsBean = mNavBarBeanList.get(pos);
                // Current-page entries reuse the page data that is already loaded and get
                // PAGE_DATA_ID as their value. Other entries get null page data. selectFragment
                // uses this data only when the tab's fragment is first created.
                if(navBarsBean.getType() == CustomPageData.NavBarsBean.TYPE_CURR_PAGE && mCustomPageData != null) {
                    navBarsBean.setValue(String.valueOf(PAGE_DATA_ID));
                    selectFragment(pos, navBarsBean, mCustomPageData.getPageData());
                } else {
                    selectFragment(pos, navBarsBean, null);
                }
            }
        });
        loaddingPageView.setOnClickReloadListener(new LoaddingPageView.OnClickReloadListener() {
            @Override
            public void onClickReload() {
                // Reload runs the whole load again, starting with the loading state.
                loadPageData();
            }
        });
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This must be set before loadPageData, because its success callback calls selectFragment,
        // which needs mFragmentManager.
        mFragmentManager = getFragmentManager();

        loadPageData();
    }

    private HorizontalScrollViewBar mNavBar;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK is a static constant reached through the activity instance. Only the scan
        // request code is handled here.
        if(requestCode == 10001 && resultCode == getActivity().RESULT_OK) {
            Bundle bundle = data.getExtras();
            // The scan text is read from the "result" extra; the scan is ignored if the extras or
            // the key are missing.
            if(bundle != null && bundle.containsKey("result")) {
                String scannerResult = bundle.getString("result");
                //处理扫描结果
                ScannerHelper.handlerScannerResult(getActivity(), scannerResult);
            }
        } else {
            // Every other result goes to the Tencent SDK, but only after a QQ share has created
            // mTencent; its listener only logs the outcome.
            if(mTencent != null) {
                Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                        LogUtil.d(TAG, "==shareToQQ onComplete ="+o);
                    }

                    @Override
                    public void onError(UiError uiError) {
                        LogUtil.d(TAG, "===shareToQQ onError="+uiError);
                    }

                    @Override
                    public void onCancel() {
                        LogUtil.d(TAG, "==shareToQQ onCancel=");
                    }
                });
            }
        }
    }

    /**
     * 加载页面数据
     */
    private void loadPageData() {
        // The loading state is shown before the request so the page never shows stale content
        // while waiting.
        loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOADDING);

        new LayoutNetNetService(getActivity()).getPageLayout(PAGE_DATA_ID, new GetLayoutListener() {
            @Override
            public void onSuccess(boolean isUpdated, CustomPageData pageData) {
                // Stored before the null check, so a null response also clears what nav clicks
                // would reuse.
                mCustomPageData = pageData;
                /**
                 * 没有数据时显示空页面
                 */
                if (pageData == null) {
                    loaddingPageView.setLoadingState(LoaddingPageView.STATE_DATA_ISEMPTY, "暂无数据");
                } else {
                    LogUtil.d(TAG, "pageData = " + pageData);
                    loaddingPageView.setLoadingState(LoaddingPageView.STATE_DONE);
                    List<CustomPageData.NavBarsBean> navBars = pageData.getNavBars();
                    CustomPageData.NavBarsBean navBarBean;
                    // With nav entries, one title is added per entry and tab 0 shows the first
                    // entry.
                    if(navBars != null && !navBars.isEmpty()) {
                        mNavBarBeanList = navBars;
                        for (CustomPageData.NavBarsBean navBean : navBars) {
                            mNavBar.addTextViewTitle(navBean.getBarText(), mContext);
                        }
                        navBarBean = mNavBarBeanList.get(0);
                    } else {
                        //如果没有navBarBean则说明是主页
                        mNavBar.setVisibility(View.GONE);
                        // With no nav entries the bar is hidden, and a synthetic current-page
                        // entry stands in so the home content still gets a fragment.
                        navBarBean = new CustomPageData.NavBarsBean();
                        navBarBean.setType(CustomPageData.NavBarsBean.TYPE_CURR_PAGE);//设置为主页类型
                    }

                    // Both branches meet here. Any current-page entry, whether real or synthetic,
                    // gets PAGE_DATA_ID before fragment 0 is created with the loaded page data.
                    if(navBarBean.getType() == CustomPageData.NavBarsBean.TYPE_CURR_PAGE) {
                        navBarBean.setValue(String.valueOf(PAGE_DATA_ID));
                    }
                    //这里添加到第一个Fragment
                    selectFragment(0, navBarBean, pageData.getPageData());
                }
            }

            @Override
            public void onFail(int responseCode, String desc) {
                ToastUtils.show(mContext, desc);
                loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOAD_ERROR, "页面出错啦");
            }
        });
    }

    /**
     * 加载导航栏的Fragment
     */
    private void selectFragment(int position, CustomPageData.NavBarsBean navBarBean, List<CustomViewAttr> customViewAttrs) {
        //以导航栏位置作为Fragment的tag
        String fmgId = String.valueOf(position);
        // Fragments are tagged with their nav position. Example: the first click on tab 2 finds no
        // "2", so a new fragment is added under that tag. A later click on tab 2 finds it and only
        // shows it again.
        CustomViewFragment to = (CustomViewFragment) mFragmentManager.findFragmentByTag(fmgId);
        //页面发生了改变
        if (mCurrFragment == null || to != mCurrFragment) {
            FragmentTransaction transactions = mFragmentManager.beginTransaction();
            if (mCurrFragment != null) {
                transactions.hide(mCurrFragment);
            }
            if (to == null) {
                to = new CustomViewFragment();
                transactions.add(R.id.fl_frame, to, fmgId);
                // initData runs before commit and only for a newly created fragment, so page data
                // passed for an existing tab is ignored.
                to.initData(navBarBean, customViewAttrs, true);
            }
            mCurrFragment = to;
            transactions.show(mCurrFragment);
            // commit is asynchronous; the hide and show take effect when the transaction runs.
            transactions.commit();
        }
    }



    /**
     * 有新消息的监听
     * @param msgSize 新消息数量
     */
    public void onHasNewMessage(int msgSize) {
        if(messageShareMenu != null) {
            // Any positive count shows the red dot; zero or a negative count hides it.
            messageShareMenu.showRedPoint(msgSize>0?true:false);
        }
    }

}

/*
 * Builds the top-level classification screen. Two tabs switch between ClassificationChildFragment
 * for categories and ClassificationBrandFragment for brands in one container, and a title search
 * bar offers a scan icon, a search entry and a menu for messages and sharing. onCreateView sets
 * mContext, then binview wires the tabs, the menu and the child fragments, then shareMsg wires the
 * search bar; the handlers need mContext and the view fields set before them. Scan results and QQ
 * share callbacks both come back through onActivityResult, told apart by request code 10001.
 * onHasNewMessage lets a caller toggle the message red point.
 */
package com.melratix.shopping.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.R;
import com.melratix.shopping.ui.activity.MessageActivity;
import com.melratix.shopping.ui.activity.SearchActivity;
import com.melratix.shopping.ui.view.MessageShareMenu;
import com.melratix.shopping.ui.view.SharePopupWindow;
import com.melratix.shopping.ui.view.TitleSearchBarView;
import com.melratix.shopping.utils.ScannerHelper;
import com.melratix.shopping.utils.SharedUtils;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.ToastUtils;
import com.melratix.zxing_library.CaptureActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * 分类主页
 */
public class ClassificationFragment extends Fragment {

    private static final String TAG = "ClassificationFragment";
    /**
     * Created in binview and used by onHasNewMessage, so that method works only after
     * onCreateView.
     */
    MessageShareMenu messageShareMenu;
    ClassificationChildFragment mClassificationChildFragment;
    ClassificationBrandFragment mClassificationBrandFragment;
    private TabLayout tabLayout;
    private FragmentManager fm;
    private Context mContext;
    View view;
    TitleSearchBarView mSearchBarView;
    /**
     * Both SDK clients are created lazily on the first share and reused. mTencent being non-null
     * is also what lets onActivityResult forward results to the QQ SDK.
     */
    Tencent mTencent;//分享到QQ
    IWXAPI iwxapi;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_classification, container, false);
        mContext = getActivity();
        binview();
        shareMsg();
        return view;
    }


    private void binview() {

        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        // classificationTab is the first tab, labelled 分类, and selects choice 0, the category
        // list. brandTab selects choice 1, the brand list.
        final TabLayout.Tab classificationTab = tabLayout.newTab();
        classificationTab.setText("分类");
        // The first tab added is selected before the listener below exists, so the first child is
        // shown by the explicit setchioce(0) at the end of binview, not by the listener.
        tabLayout.addTab(classificationTab);
        final TabLayout.Tab brandTab = tabLayout.newTab();
        brandTab.setText("品牌");
        tabLayout.addTab(brandTab);
        // Any tab other than classificationTab selects choice 1.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab == classificationTab) {
                    setchioce(0);
                } else {
                    setchioce(1);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        messageShareMenu = new MessageShareMenu(getActivity());
        mSearchBarView = (TitleSearchBarView) view.findViewById(R.id.tsbv_search_bar);
        mSearchBarView.setRightView(messageShareMenu);
        messageShareMenu.setOnClickItemListener(new MessageShareMenu.OnClickItemListener() {
            @Override
            public void onClickMessageItem() {
                // Missing user info counts as not logged in, so a toast is shown instead of
                // opening messages.
                if (BSZXApplication.getUserInfo() == null) {
                    ToastUtils.show(mContext, "您还没有登录！");
                } else
                    ActivityUtil.openActivity(MessageActivity.class);
            }

            @Override
            public void onClickSharedItem() {
                // mContext is the hosting activity, so this cast holds while the fragment is
                // attached.
                final SharePopupWindow sharePopupWindow = new SharePopupWindow((Activity) mContext);
                sharePopupWindow.setSharedListener(new SharePopupWindow.SharedListener() {
                    @Override
                    public void sharedToWeiXin() {
                        // Created and registered once, on the first WeChat share, then reused by
                        // both WeChat actions.
                        if (iwxapi == null) {
                            iwxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
                            iwxapi.registerApp("YOUR_WECHAT_APP_ID");
                        }
                        // The logo bitmap is decoded again on each share and passed as the
                        // thumbnail.
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
                        SharedUtils.shardWebToWinxinSession(iwxapi, "https://www.store.example/mobile/download/app.html", "示例商城",
                                getResources().getString(R.string.shareDetails), bitmap);
                    }

                    @Override
                    public void sharedToPengYouQuan() {
                        if (iwxapi == null) {
                            iwxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
                            iwxapi.registerApp("YOUR_WECHAT_APP_ID");
                        }
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
                        SharedUtils.shardWebToWinxinTimeLine(iwxapi, "https://www.store.example/mobile/download/app.html", "示例商城",
                                getResources().getString(R.string.shareDetails), bitmap);
                    }

                    @Override
                    public void shardToQQ() {
                        // Created once; from then on onActivityResult passes results that are not
                        // successful scans to the SDK listener.
                        if (mTencent == null)
                            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext.getApplicationContext());
                        LogUtil.d(TAG, "shardToQQ");
                        SharedUtils.shareToQQ(mTencent, (Activity) mContext, "示例商城",
                                getResources().getString(R.string.shareDetails), "https://www.store.example/mobile/download/app.html", "http://img.store.example/images/2040/1507887478802472.png");
                    }

                    @Override
                    public void copyLink() {
                        // Puts the download link on the clipboard as plain text and confirms with
                        // a toast.
                        ClipboardManager mCm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        mCm.setText("https://www.store.example/mobile/download/app.html");
                        ToastUtils.show(mContext, "复制成功");
                    }
                });
                sharePopupWindow.show();
            }
        });
        // Must be set before setchioce, which builds its transaction from it. Both children are
        // added to this fragment's child manager and looked up again when the view is recreated.
        fm = getChildFragmentManager();
        // These are null on a fresh start. After the view is recreated, the tag lookups return the
        // children already in the manager, so setchioce shows them instead of adding duplicates.
        mClassificationChildFragment = (ClassificationChildFragment) fm.findFragmentByTag("classification_child");
        mClassificationBrandFragment = (ClassificationBrandFragment) fm.findFragmentByTag("classification_brand");
        setchioce(0);

    }

    private void shareMsg() {

        mSearchBarView.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the scanner for a result with request code 10001, which onActivityResult
                // checks.
                ActivityUtil.openActivityForResult(CaptureActivity.class, 10001);
            }
        });
        mSearchBarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.openActivity(SearchActivity.class);
            }
        });
    }

    private void setchioce(int chioce) {
        // One transaction hides whichever children exist, then adds or shows the chosen one, so at
        // most one child is visible. For example, at start the category child is added; the brand
        // tab then hides it and adds the brand child; the category tab hides both and shows the
        // category child again.
        FragmentTransaction ft = fm.beginTransaction();
        hideFragments(ft);
        switch (chioce) {
            case 0:
                if (mClassificationChildFragment == null) {
                    mClassificationChildFragment = new ClassificationChildFragment();
                    ft.add(R.id.framnet_two, mClassificationChildFragment, "classification_child");
                } else
                    ft.show(mClassificationChildFragment);
                break;
            case 1:
                if (mClassificationBrandFragment == null) {
                    mClassificationBrandFragment = new ClassificationBrandFragment();
                    ft.add(R.id.framnet_two, mClassificationBrandFragment, "classification_brand");
                } else
                    ft.show(mClassificationBrandFragment);
                break;
        }
        ft.commit();
    }

    private void hideFragments(FragmentTransaction ft) {
        if (mClassificationChildFragment != null) {
            ft.hide(mClassificationChildFragment);
        }
        if (mClassificationBrandFragment != null) {
            ft.hide(mClassificationBrandFragment);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both conditions must hold. Any other combination, including a scan that did not return
        // RESULT_OK, goes to the else branch.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            Bundle b = data.getExtras();
            // The scanned text is read from the result extra; a missing bundle or key is ignored.
            if (b != null && b.containsKey("result")) {
                String result = b.getString("result");
                ScannerHelper.handlerScannerResult(getActivity(), result);
            }
        } else {//分享到QQ的回调处理
            if (mTencent != null) {
                // The SDK callbacks only log the outcome of the share.
                Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                        LogUtil.d(TAG, "==shareToQQ onComplete =" + o);
                    }

                    @Override
                    public void onError(UiError uiError) {
                        LogUtil.d(TAG, "===shareToQQ onError=" + uiError);
                    }

                    @Override
                    public void onCancel() {
                        LogUtil.d(TAG, "==shareToQQ onCancel=");
                    }
                });
            }
        }

    }

    public void onHasNewMessage(int msgCount) {
        // Any positive count shows the red point; zero or a negative count hides it.
        messageShareMenu.showRedPoint(msgCount > 0);
    }
}

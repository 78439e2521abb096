/*
 * Bridges JavaScript in the app's web pages to native screens and services. Each
 * @JavascriptInterface method turns a page call into one of these: an activity launch, a
 * CustomViewLinkHelper link type with an optional argument map, a cart or auth request, or a
 * WeChat, QQ or clipboard share. Bridge calls arrive off the UI thread, so work that touches views
 * is first posted through handler or the WebView. The album, camera and QR scanner flows run in
 * two steps: a bridge method starts an activity for a result, and the host must forward that
 * result to onActivityResult on this same instance, which then uploads the picture or passes the
 * scan on. A finished upload reports back to the page by loading a javascript: URL into the
 * WebView.
 */
package com.melratix.shopping.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.melratix.base.utils.BSZXFileUtils;
import com.melratix.customview.bean.SearchGoodsCondition;
import com.melratix.network.base.StringResultListener;
import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.R;
import com.melratix.shopping.listener.RequestPermissionListener;
import com.melratix.shopping.net.BasisService;
import com.melratix.shopping.net.CosNetService;
import com.melratix.shopping.net.ShopingCarService;
import com.melratix.shopping.net.bean.LoginResult;
import com.melratix.shopping.net.bean.PostGoodsBean;
import com.melratix.shopping.net.listener.ShopingCarListener;
import com.melratix.shopping.ui.activity.BaseActivity;
import com.melratix.shopping.ui.activity.FillingOrderActivity;
import com.melratix.shopping.ui.activity.LoginActivity;
import com.melratix.shopping.ui.activity.LoginQQActivity;
import com.melratix.shopping.ui.activity.MainActivity;
import com.melratix.shopping.ui.activity.OrderDetailsActivity;
import com.melratix.shopping.ui.activity.ShakeActivity;
import com.melratix.shopping.ui.view.BSZXWebView;
import com.melratix.shopping.ui.view.LookShopCarPopouwindow;
import com.melratix.shopping.ui.view.OpenPicturePopupWindon;
import com.melratix.shopping.ui.view.SharePopupWindow;
import com.melratix.ui.dialog.LoadingDialog;
import com.melratix.util.ActivityUtil;
import com.melratix.util.FileUtil;
import com.melratix.util.ImageUtils;
import com.melratix.util.LogUtil;
import com.melratix.util.ToastUtils;
import com.melratix.zxing_library.CaptureActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class JavascriptHelper {

    /**
     * Hosting activity. It supplies finish, requestPermission and system services, and it is the
     * context for every dialog and popup this helper shows.
     */
    private BaseActivity mContext;
    /**
     * WebView whose history historyBack walks, and into which appAuthor and the upload callback
     * load new URLs.
     */
    private BSZXWebView mWebView;
    /**
     * Public request code used both to start CaptureActivity and to recognise its result in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_QRSCANNER = 100;
    /**
     * Request codes that onActivityResult switches on; they must stay distinct from each other and
     * from REQUEST_CODE_QRSCANNER, or one result would be handled as another.
     */
    private static final int REQUEST_CODE_PHOTO_ALBUM = 1;
    private static final int REQUEST_CODE_CAMERA = 2;
    /**
     * Name of the camera output file. It is written when the camera is launched and read again
     * when REQUEST_CODE_CAMERA comes back, so both steps must run on the same helper instance.
     */
    private String imageFileName;
    /**
     * Dialog shared by head picture uploads only; the share paths build their own local dialogs.
     */
    private LoadingDialog loadingDialog;
    private static final String TAG = "JavascriptHelper";

    /**
     * Bound to the looper of the thread that constructs the helper. Posting through it moves popup
     * and WebView work off the JavaScript bridge thread, provided the helper is built on the main
     * thread.
     */
    Handler handler = new Handler();

    public static final String OBJ_NAME = "bs";

    /**
     * Creates the upload dialog up front so updateHeadPicture can show it without allocating one
     * per call.
     */
    public JavascriptHelper(BaseActivity context, BSZXWebView webView) {
        mContext = context;
        mWebView = webView;
        loadingDialog = new LoadingDialog(context);
    }

    /**
     * Ends the hosting activity outright, unlike historyBack, which first tries the WebView
     * history.
     */
    @JavascriptInterface
    public void back() {
        mContext.finish();
    }

    @JavascriptInterface
    public void historyBack() {
        // WebView history must be read and changed on the UI thread, so the check runs in a posted
        // Runnable. When there is no earlier page to return to, the activity is finished instead.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(mContext,"返回页面==="+mWebView.getUrl()+"，是否==="+mWebView.canGoBack());
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    mContext.finish();
                }
            }
        });
    }

    /**
     * Fetches an author code from BasisService. On success the page is replaced by the author URL
     * carrying the logged-in user id and that code; on failure the QQ login screen opens.
     */
    @JavascriptInterface
    public void appAuthor() {
        BasisService.getInstance(mContext).getAuthorCode(new StringResultListener() {
            @Override
            public void onSuccess(final String result) {
                // View.postDelayed runs the Runnable on the WebView's UI thread after 10 ms,
                // keeping loadUrl on the thread WebView expects.
                mWebView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(String.format("https://www.shop.example/mobile/user/author?user_id=%s&author_code=%s", BSZXApplication.getLoginUserId(), result));
                        LogUtil.d(TAG, "author code received");
                    }
                }, 10);
            }

            @Override
            public void onFail(int resultCode, String msg) {
                LogUtil.d(TAG, msg);
                // A failed code request is only logged and sends the user to QQ login; the page
                // gets no reply.
                ActivityUtil.openActivity(LoginQQActivity.class);
            }
        });
    }

    /**
     * Link-type navigation: this and the similar methods below each pass a fixed numeric type,
     * plus a map keyed data_id where needed, to CustomViewLinkHelper.handlerLink, which picks the
     * destination.
     */
    @JavascriptInterface
    public void toCouponCentre() {
        CustomViewLinkHelper.handlerLink(mContext, 4, null);
    }

    @JavascriptInterface
    public void toGoodsListByConditionWithConpId_Cid_LowP_HighP_KeyW_BrId(int conponId, int classId, float lowPrice, float highPrice, String keyword, int brandId) {
        LogUtil.d(TAG, "toGoodsListByCondition=" + conponId);
        SearchGoodsCondition conditionBean = new SearchGoodsCondition(brandId, classId, conponId, highPrice, keyword, lowPrice);
        Map<String, Object> argument = new HashMap<>();
        argument.put("condition", conditionBean);
        CustomViewLinkHelper.handlerLink(mContext, 12, argument);
    }

    @JavascriptInterface
    public void toGoodsDetailWithGoodsIdAndType(int goodsId, int type) {
        Map<String, Object> argument = new HashMap<>();
        argument.put("data_id", goodsId);
        if (type == 0) {
            CustomViewLinkHelper.handlerLink(mContext, 13, argument);
        } else {
            CustomViewLinkHelper.handlerLink(mContext, 19, argument);
        }
    }

    @JavascriptInterface
    public void contactGuide() {
        CustomViewLinkHelper.handlerLink(mContext, 14, null);
    }

    /**
     * Lets the page choose camera or album. The chosen source starts only after its permission is
     * granted; a refusal does nothing, so the page receives no callback in that case.
     */
    @JavascriptInterface
    public void openAlbum() {
        // The popup is a view and must be built and shown on the UI thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                final OpenPicturePopupWindon popupWindon = new OpenPicturePopupWindon(mContext);
                popupWindon.setTakePhotoClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindon.dismiss();
                        mContext.requestPermission(Manifest.permission.CAMERA, new RequestPermissionListener() {
                            @Override
                            public void onAccept(String permission) {
                                // The long and the string are concatenated before valueOf, so a
                                // timestamp of 12345 gives the name 12345.jpg. The name changes
                                // every millisecond and is kept for onActivityResult.
                                imageFileName = String.valueOf(System.currentTimeMillis() + ".jpg");
                                // The camera writes into this file in the image cache directory;
                                // onActivityResult rebuilds the same path from imageFileName.
                                File temFile = new File(BSZXFileUtils.getInstance().getImageCacheDir(mContext), imageFileName);
                                ActivityUtil.openCamera(REQUEST_CODE_CAMERA, temFile);
                            }

                            @Override
                            public void onRefuse(String permission, boolean alwaysRefuse) {

                            }
                        });
                    }
                });
                popupWindon.setPhotoAlbumClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindon.dismiss();
                        // Album access is gated on WRITE_EXTERNAL_STORAGE; once it is granted, the
                        // picker's result comes back under REQUEST_CODE_PHOTO_ALBUM.
                        mContext.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new RequestPermissionListener() {
                            @Override
                            public void onAccept(String permission) {
                                ActivityUtil.openPhotoAlbum(REQUEST_CODE_PHOTO_ALBUM);
                            }

                            @Override
                            public void onRefuse(String permission, boolean alwaysRefuse) {

                            }
                        });
                    }
                });
                popupWindon.show();
            }
        });
    }

    @JavascriptInterface
    public void toGoOrderDetails(String orderNum) {
        Bundle bundle = new Bundle();
        bundle.putString("orderNum", orderNum);
        ActivityUtil.openActivity(OrderDetailsActivity.class, bundle);
    }

    @JavascriptInterface
    public void toGoMain() {
        ActivityUtil.openActivity(MainActivity.class);
    }

    @JavascriptInterface
    public void toGoShake() {
        ActivityUtil.openActivity(ShakeActivity.class);
    }

    @JavascriptInterface
    public void contactService() {
        CustomViewLinkHelper.handlerLink(mContext, 15, null);
    }

    @JavascriptInterface
    public void toActivityList() {
        CustomViewLinkHelper.handlerLink(mContext, 10, null);
    }

    @JavascriptInterface
    public void toActivityDetail(int activityId) {
        Map<String, Object> params = new HashMap<>();
        params.put("data_id", activityId);
        CustomViewLinkHelper.handlerLink(mContext, 11, params);
    }

    @JavascriptInterface
    public void toSignin() {
        CustomViewLinkHelper.handlerLink(mContext, 3, null);
    }

    @JavascriptInterface
    public void toGoMineGroupList() {
        CustomViewLinkHelper.handlerLink(mContext, 23, null);
    }

    @JavascriptInterface
    public void toLogin() {
        CustomViewLinkHelper.handlerLink(mContext, 16, null);
    }

    @JavascriptInterface
    public void toGoMyCoupon() {
        CustomViewLinkHelper.handlerLink(mContext, 24, null);
    }

    @JavascriptInterface
    public void toGoIntegralDetails() {
        CustomViewLinkHelper.handlerLink(mContext, 25, null);
    }

    @JavascriptInterface
    public void toRegister() {
        CustomViewLinkHelper.handlerLink(mContext, 2, null);
    }

    @JavascriptInterface
    public void toGroupon() {
        //去开团页
        CustomViewLinkHelper.handlerLink(mContext, 17, null);
    }

    /**
     * Groupon links pass the id as data_id; the Write variants below also pass num unchanged next
     * to it.
     */
    @JavascriptInterface
    public void toPartGroupon(int grouponId) {
        //参团
        Map<String, Object> params = new HashMap<>();
        params.put("data_id", grouponId);
        CustomViewLinkHelper.handlerLink(mContext, 7, params);
    }

    @JavascriptInterface
    public void toPartGrouponWrite(int grouponId, int num) {
        //立即参团
        Map<String, Object> params = new HashMap<>();
        params.put("data_id", grouponId);
        params.put("num", num);
        CustomViewLinkHelper.handlerLink(mContext, 22, params);
    }

    @JavascriptInterface
    public void toOpenGroupon(int grouponId) {
        //立即开团
        Map<String, Object> params = new HashMap<>();
        params.put("data_id", grouponId);
        CustomViewLinkHelper.handlerLink(mContext, 5, params);
    }

    /**
     * Only shows the received argument in a toast; no navigation or request follows.
     */
    @JavascriptInterface
    public void toTest(String grouponId) {
        ToastUtils.show(mContext, "测试==="+grouponId);
    }

    @JavascriptInterface
    public void toOpenGrouponWrite(int grouponId, int num) {
        //立即开团
        Map<String, Object> params = new HashMap<>();
        params.put("data_id", grouponId);
        params.put("num", num);
        CustomViewLinkHelper.handlerLink(mContext, 21, params);
    }

    @JavascriptInterface
    public void toNearyByShop() {
        //附近的门店
        CustomViewLinkHelper.handlerLink(mContext, 18, null);
    }

    @JavascriptInterface
    public void toBuyGoodsWithGoodsIdAndNumAndType(int goodsId, int number, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        ArrayList<PostGoodsBean> orderGoodsList = new ArrayList<>();
        orderGoodsList.add(new PostGoodsBean(goodsId, number, type));
        bundle.putParcelableArrayList("goodsList", orderGoodsList);
        ActivityUtil.openActivity(FillingOrderActivity.class, bundle);
    }

    @JavascriptInterface
    public void addToShopCarWithGoodsIdAndNumAndType(int goodsId, int number, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("goodsId", goodsId);
        params.put("number", number);
        params.put("type", type);
        // Success opens the cart popup with no extra data; failure shows the message returned by
        // the service.
        ShopingCarService.getInstance(mContext).addShoppingCart(goodsId, number, type, new ShopingCarListener() {
            @Override
            public void onSuccess(String result) {
                LookShopCarPopouwindow popouwindow = new LookShopCarPopouwindow(mContext,null);
                popouwindow.show();
            }

            @Override
            public void onFail(int resultCode, String msg) {
                ToastUtils.show(mContext, msg);
            }

        });
    }

    @JavascriptInterface
    public void openQRScanner() {
        // The scan result returns to onActivityResult under REQUEST_CODE_QRSCANNER and is handed
        // to ScannerHelper.
        ActivityUtil.openActivityForResult(CaptureActivity.class, REQUEST_CODE_QRSCANNER);
    }

    @JavascriptInterface
    public void sharePicUrlWithScene(String picUrl, int scene) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        switch (scene) {
            case 0:
                sharePicPopWindow(wxapi,picUrl);
                break;
            case 1:
                Bitmap bitmap = ImageUtils.GetLocalOrNetBitmap(picUrl);
                SharedUtils.sharePicture(wxapi, bitmap, SendMessageToWX.Req.WXSceneSession);
                break;
            case 2:
                bitmap = ImageUtils.GetLocalOrNetBitmap(picUrl);
                SharedUtils.sharePicture(wxapi, bitmap, SendMessageToWX.Req.WXSceneTimeline);
                break;
            case 3:
                // QQ shares take a file path rather than a bitmap, so the picture is first saved
                // under a timestamped name in the temp directory; nothing is shared if saving
                // fails.
                String filePath = BSZXFileUtils.getTempPath() + File.separator + System.currentTimeMillis() + ".jpg";
                boolean isSuccess = FileUtil.saveBitmap(ImageUtils.GetLocalOrNetBitmap(picUrl), filePath);
                if (isSuccess) {
                    Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext.getApplicationContext());
                    SharedUtils.sharePictureQQ(mContext, tencent, filePath);
                }
                break;
            case 4:
                // Copies the picture URL as text, not the image itself.
                ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(picUrl);
                ToastUtils.show(mContext, "复制成功");
                break;
        }
    }

    /**
     * Requires a logged-in user; without one it opens the login screen and returns before any
     * image work. The bitmap and the saved file are prepared before the popup is posted, so each
     * option can use them at once: WeChat options send the bitmap, QQ uses the file path, and copy
     * puts the original URL on the clipboard.
     */
    private void sharePicPopWindow(final IWXAPI wxapi, final String picUrl) {
        LoginResult loginResult = BSZXApplication.getUserInfo();
        if (loginResult == null) {
            ToastUtils.show(mContext, "您没有登录，请先登录");
            ActivityUtil.openActivity(LoginActivity.class);
            return;
        }
        final Bitmap bitmap = ImageUtils.GetLocalOrNetBitmap(picUrl);
        final String filePath = BSZXFileUtils.getTempPath() + File.separator + System.currentTimeMillis() + ".jpg";
        FileUtil.saveBitmap(ImageUtils.GetLocalOrNetBitmap(picUrl), filePath);
        handler.post(new Runnable() {
            @Override
            public void run() {
                SharePopupWindow sharePop = new SharePopupWindow(mContext);
                sharePop.setSharedListener(new SharePopupWindow.SharedListener() {
                    @Override
                    public void sharedToWeiXin() {
                        SharedUtils.sharePicture(wxapi, bitmap, SendMessageToWX.Req.WXSceneSession);
                    }

                    @Override
                    public void sharedToPengYouQuan() {
                        SharedUtils.sharePicture(wxapi, bitmap, SendMessageToWX.Req.WXSceneTimeline);
                    }

                    @Override
                    public void shardToQQ() {
                        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext.getApplicationContext());
                        SharedUtils.sharePictureQQ(mContext, tencent, filePath);
                    }

                    @Override
                    public void copyLink() {
                        ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardManager.setText(picUrl);
                        ToastUtils.show(mContext, "复制成功");
                    }
                });
                sharePop.show();
            }
        });
    }

    @JavascriptInterface
    public void shareWithTitleAndDescAndUrlAndPicUrlAndScene(String title, String description, String shareUrl, final String picUrl, int type) {
        LoginResult loginResult = BSZXApplication.getUserInfo();
        LogUtil.d(TAG, "shareUrl===" + shareUrl);
        if (loginResult == null) {
            ToastUtils.show(mContext, "您没有登录，请先登录");
            ActivityUtil.openActivity(LoginActivity.class);
        } else {
            if (TextUtils.isEmpty(shareUrl)) {
                ToastUtils.show(mContext, "分享的地址不能为空");
                return;
            }
            if (!shareUrl.startsWith("http://") && !shareUrl.startsWith("https://")) {
                shareUrl = "http://" + shareUrl;
            }
            final String shareUrls = shareUrl;
            LogUtil.d(TAG, "title==" + title + ",description==" + description + ",picUrl===" + picUrl);
            final LoadingDialog loadingDialog = new LoadingDialog(mContext);
            // Target size passed to ImageLoader, which decodes the picture scaled toward 100 by
            // 100 before it reaches the share call.
            ImageSize imageSize = new ImageSize(100,100);
            switch (type) {
                case 1:
                    // The load runs asynchronously. The dialog shows when loading starts and is
                    // dismissed on every outcome. A failed load still shares, with the logo
                    // resource as the picture, while a cancelled load shares nothing.
                    ImageLoader.getInstance().loadImage(picUrl, imageSize, new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            loadingDialog.show();
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            LoadingDialog.dismissDialog(loadingDialog);
                            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo);
                            IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                            wxapi.registerApp("YOUR_WECHAT_APP_ID");
                            SharedUtils.shardWebToWinxinSession(wxapi, shareUrls, title, description, bitmap);
                            LogUtil.d(TAG, "sharedToWeiXin===" + shareUrls + ",title==" + title );
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                            LoadingDialog.dismissDialog(loadingDialog);
                            LogUtil.d(TAG, "sharedToWeiXin = onLoadingComplete = " + imageUri);
                            IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                            wxapi.registerApp("YOUR_WECHAT_APP_ID");
                            SharedUtils.shardWebToWinxinSession(wxapi, shareUrls, title, description, bitmap);
                            LogUtil.d(TAG, "sharedToWeiXin===" + shareUrls + ",title==" + title);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            LoadingDialog.dismissDialog(loadingDialog);
                            LogUtil.d(TAG, "sharedToWeiXin = onLoadingCancelled = " + imageUri);
                        }
                    });
                    break;
                case 2:
                    ImageLoader.getInstance().loadImage(picUrl, imageSize, new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            loadingDialog.show();
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            LoadingDialog.dismissDialog(loadingDialog);
                            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo);
                            IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                            wxapi.registerApp("YOUR_WECHAT_APP_ID");
                            SharedUtils.shardWebToWinxinTimeLine(wxapi, shareUrls, title, description, bitmap);
                            LogUtil.d(TAG, "sharedToWeiXin===" + shareUrls + ",title==" + title);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                            LogUtil.d(TAG, "sharedToWeiXin = onLoadingComplete = " + imageUri);
                            LoadingDialog.dismissDialog(loadingDialog);
                            // On the timeline path a null bitmap falls back to default_goods, and
                            // a recycled bitmap ends the share, because its pixels can no longer
                            // be used.
                            if (bitmap == null) {
                                bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.default_goods);
                            }
                            if (bitmap.isRecycled()) {
                                return;
                            }
                            IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                            wxapi.registerApp("YOUR_WECHAT_APP_ID");
                            SharedUtils.shardWebToWinxinTimeLine(wxapi, shareUrls, title, description, bitmap);
                            LogUtil.d(TAG, "sharedToWeiXin===" + shareUrls + ",title==" + title);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            LoadingDialog.dismissDialog(loadingDialog);
                            LogUtil.d(TAG, "sharedToWeiXin = onLoadingCancelled = " + imageUri);
                        }
                    });
                    break;
                case 3:
                    // QQ receives picUrl itself, so no image is loaded here.
                    Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext.getApplicationContext());
                    LogUtil.d("Tencent", "shareUrls" + shareUrls);
                    SharedUtils.shareToQQ(tencent, mContext, title, description, shareUrls, picUrl);
                    break;
                case 4:
                    ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(shareUrls);
                    ToastUtils.show(mContext, "复制成功");
                    break;
                case 0:
                    // shareUrl already holds the normalized value here, so the popup shares the
                    // same URL the other types would.
                    sharePopWindow(title, description, shareUrl,picUrl);
                    break;

            }
        }
    }

    /**
     * Shows the chooser popup for a web-page share. Each option does the same work as the matching
     * type in shareWithTitleAndDescAndUrlAndPicUrlAndScene, but the image load starts only when
     * the user picks a WeChat target. Being public, it repeats the login check itself; it neither
     * normalizes nor checks shareUrl.
     */
    public void sharePopWindow(final String title, final String description, final String shareUrl, final String picUrl) {
        LoginResult loginResult = BSZXApplication.getUserInfo();
        if (loginResult == null) {
            ToastUtils.show(mContext, "您没有登录，请先登录");
            ActivityUtil.openActivity(LoginActivity.class);
        } else {
            final String shareUrls = shareUrl;
            // The popup is built on the UI thread through handler, since this method is reached
            // from a bridge call.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    SharePopupWindow sharePopupWindow = new SharePopupWindow(mContext);
                    sharePopupWindow.setSharedListener(new SharePopupWindow.SharedListener() {
                        @Override
                        public void sharedToWeiXin() {
                            // Each tap creates its own dialog and image load, so repeated taps
                            // start independent loads and shares.
                            final LoadingDialog loadingDialog = new LoadingDialog(mContext);
                            ImageSize imageSize = new ImageSize(100,100);
                            ImageLoader.getInstance().loadImage(picUrl, imageSize, new ImageLoadingListener() {

                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                    loadingDialog.show();
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    LoadingDialog.dismissDialog(loadingDialog);
                                    Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo);
                                    IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                                    wxapi.registerApp("YOUR_WECHAT_APP_ID");
                                    SharedUtils.shardWebToWinxinSession(wxapi, shareUrls, title, description, bitmap);
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                                    LoadingDialog.dismissDialog(loadingDialog);
                                    LogUtil.d(TAG, "sharedToWeiXin = onLoadingComplete = " + imageUri);
                                    IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                                    wxapi.registerApp("YOUR_WECHAT_APP_ID");
                                    SharedUtils.shardWebToWinxinSession(wxapi, shareUrls, title, description, bitmap);
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                    LoadingDialog.dismissDialog(loadingDialog);
                                    LogUtil.d(TAG, "sharedToWeiXin = onLoadingCancelled = " + imageUri);
                                }
                            });
                        }

                        @Override
                        public void sharedToPengYouQuan() {
                            final LoadingDialog loadingDialog = new LoadingDialog(mContext);
                            ImageSize imageSize = new ImageSize(100,100);
                            ImageLoader.getInstance().loadImage(picUrl, imageSize, new ImageLoadingListener() {

                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                    loadingDialog.show();
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    LoadingDialog.dismissDialog(loadingDialog);
                                    Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo);
                                    IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                                    wxapi.registerApp("YOUR_WECHAT_APP_ID");
                                    SharedUtils.shardWebToWinxinTimeLine(wxapi, shareUrls, title, description, bitmap);
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                                    LogUtil.d(TAG, "sharedToWeiXin = onLoadingComplete = " + imageUri);
                                    LoadingDialog.dismissDialog(loadingDialog);
                                    // Same fallback as the timeline branch above: null uses
                                    // default_goods, and a recycled bitmap shares nothing.
                                    if (bitmap == null) {
                                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.default_goods);
                                    }
                                    if (!bitmap.isRecycled()) {
                                        IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                                        wxapi.registerApp("YOUR_WECHAT_APP_ID");
                                        SharedUtils.shardWebToWinxinTimeLine(wxapi, shareUrls, title, description, bitmap);
                                    }
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                    LoadingDialog.dismissDialog(loadingDialog);
                                    LogUtil.d(TAG, "sharedToWeiXin = onLoadingCancelled = " + imageUri);
                                }
                            });
                        }

                        @Override
                        public void shardToQQ() {
                            Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext.getApplicationContext());
                            SharedUtils.shareToQQ(tencent, mContext, title, description, shareUrls, picUrl);
                        }

                        @Override
                        public void copyLink() {
                            ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboardManager.setText(shareUrls);
                            ToastUtils.show(mContext, "复制成功");
                        }
                    });
                    sharePopupWindow.show();
                }
            });
        }
    }


    /**
     * Must be forwarded from the host activity, since this class does not receive results itself.
     * Only RESULT_OK is handled, so a cancelled picker, camera or scanner is ignored. Album
     * results resolve the returned Uri to a file path and camera results rebuild the file from
     * imageFileName; both go to updateHeadPicture. A scanner result goes to ScannerHelper only
     * when the extras hold a result key.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PHOTO_ALBUM:
                    Uri uri = data.getData();
                    String picturePath = FileUtil.getFilePath(mContext, uri);
                    updateHeadPicture(picturePath);
                    break;
                case REQUEST_CODE_CAMERA:
                    File temFile = new File(BSZXFileUtils.getInstance().getImageCacheDir(mContext), imageFileName);
                    updateHeadPicture(temFile.getAbsolutePath());
                    break;
                case REQUEST_CODE_QRSCANNER:
                    Bundle bundle = data.getExtras();
                    if (bundle != null && bundle.containsKey("result")) {
                        ScannerHelper.handlerScannerResult(mContext, bundle.getString("result"));
                    }
                    break;
            }
        }
    }

    /**
     * Uploads the file through CosNetService while the shared dialog is shown; the dialog is
     * dismissed on both success and failure. A non-empty result is passed to the page's
     * onImgUploadSuccess function, while an empty result only closes the dialog.
     */
    private void updateHeadPicture(String picturePath) {
        loadingDialog.show();
        CosNetService.getInstances(mContext).uploadHeadPicture(picturePath, new StringResultListener() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                if (!TextUtils.isEmpty(result)) {
                    ToastUtils.show(mContext, "上传成功！");
                    StringBuffer sb = new StringBuffer();
                    // Backslashes are escaped before quotes, so the backslashes added for quotes
                    // are not doubled: a result of a"b\c becomes a\"b\\c, and the script reads
                    // onImgUploadSuccess("a\"b\\c").
                    sb.append("javascript:onImgUploadSuccess(\"");
                    // escape so the value stays inside the JS string literal
                    sb.append(result.replace("\\", "\\\\").replace("\"", "\\\""));
                    sb.append("\")");
                    LogUtil.d(TAG, "javascript = "+sb.toString());
                    // Loading a javascript: URL runs the script in the current page instead of
                    // navigating away from it.
                    mWebView.loadUrl(sb.toString());
                }
            }

            @Override
            public void onFail(int resultCode, String desc) {
                loadingDialog.dismiss();
                ToastUtils.show(mContext, desc);
            }
        });
    }

}

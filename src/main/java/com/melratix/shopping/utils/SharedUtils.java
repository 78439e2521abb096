/*
 * Sends share requests to WeChat, either to a chat session or to the timeline, and to QQ, and
 * drives the bottom share popup; no state is kept between calls. sharedGroup and sharePopWindow
 * attach a listener to SharePopupWindow. Each choice either builds a fresh IWXAPI or Tencent
 * instance and delegates, or copies the link to the clipboard. WeChat web shares go through
 * shardWebToWinxinSession or shardWebToWinxinTimeLine, which both funnel into shardWebToWeiXin. QQ
 * shares go through shareToQQ. sharePopWindow also requires a logged-in user, and loads the share
 * picture through ImageLoader to use as the WeChat thumbnail.
 */
package com.melratix.shopping.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.melratix.base.constant.UrlConstant;
import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.R;
import com.melratix.shopping.net.bean.LoginResult;
import com.melratix.shopping.ui.activity.LoginActivity;
import com.melratix.shopping.ui.view.SharePopupWindow;
import com.melratix.ui.dialog.LoadingDialog;
import com.melratix.util.ActivityUtil;
import com.melratix.util.ImageUtils;
import com.melratix.util.LogUtil;
import com.melratix.util.PackageUtls;
import com.melratix.util.SignUtil;
import com.melratix.util.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class SharedUtils {
    private static final String TAG = "SharedUtils";

    /**
     * Shares an image by its local path. The numeric req_type and cflag values are handed to the
     * SDK as they are. Success shows a toast, an error is only logged, and cancel is ignored.
     */
    public static void sharePictureQQ(Activity mContext, Tencent tencent, String pic) {
        Bundle params = new Bundle();
        LogUtil.d(TAG, "图片地址====" + pic);
        params.putString("imageLocalUrl", pic);
        params.putString("appName","示例商城");
        params.putInt("req_type", 5);
        params.putInt("cflag", 2);
        tencent.shareToQQ(mContext, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                Toast.makeText(mContext, "成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(UiError uiError) {
                LogUtil.d(TAG, "图片地址====" + uiError.errorMessage);

            }

            @Override
            public void onCancel() {
            }
        });


    }

    public static void sharePicture(IWXAPI wxApi, Bitmap bitmap, int type) {
        // The limit passed to compress is 32 * 1024 * 1024 = 33,554,432, which is 1024 times the
        // 32 * 1024 thumbnail limit used for web shares.
        int maxSize = 32 * 1024 * 1024;
        Bitmap bitmap1 = ImageUtils.compress(bitmap, maxSize, false);
        WXImageObject wxImageObject = new WXImageObject(bitmap1);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = wxImageObject;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the current time in milliseconds with "img" appended, so two calls in
        // the same millisecond get equal values.
        req.transaction = System.currentTimeMillis() + "img";
        req.message = msg;
        // Either branch sets the scene to the caller's type, so the caller alone chooses session
        // or timeline.
        if (type == SendMessageToWX.Req.WXSceneTimeline) {
            req.scene = type;
        } else {
            req.scene = type;
        }
        wxApi.sendReq(req);
    }


    /**
     * @summary 微信分享网页到会话
     */
    public static void shardWebToWinxinSession(IWXAPI wxApi, String url, String title, String description, Bitmap bitmap) {
        shardWebToWeiXin(wxApi, url, title, description, bitmap, SendMessageToWX.Req.WXSceneSession);
    }

    public static void shardWebToWinxinTimeLine(IWXAPI wxApi, String url, String title, String description, Bitmap bitmap) {
        shardWebToWeiXin(wxApi, url, title, description, bitmap, SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * The thumbnail is compressed against a 32 * 1024 = 32,768 limit before it is attached. The
     * transaction is the MD5 of the URL, so sharing the same URL twice produces the same
     * transaction value.
     */
    private static void shardWebToWeiXin(IWXAPI wxApi, String url, String title, String description, Bitmap bitmap, int scene) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        msg.description = description;
        int maxSize = 32 * 1024;
        msg.setThumbImage(ImageUtils.compress(bitmap, maxSize, false));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = SignUtil.md5(url);
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);


    }

    /**
     * Title, summary, target URL and app name are added only when they are non-null, so the SDK
     * never receives null entries for them. The picture is the only field that is always present,
     * because it has a fallback.
     */
    public static void shareToQQ(Tencent tencent, final Activity context, String title, String summary, String url, String picUrl) {
        String appName = PackageUtls.getAppName(context);
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        if (title != null) {
            params.putString("title", title);
        }

        if (summary != null) {
            params.putString("summary", summary);
        }

        if (url != null) {
            params.putString("targetUrl", url);
        }
        if (picUrl != null) {
            params.putString("imageUrl", picUrl);
        } else {
            // When no picture is given, a fixed image address is used instead. The log line below
            // prints this substituted value, not the null.
            picUrl = "http://pic.58pic.com/58pic/13/86/30/94T58PIC7kF_1024.jpg";
            params.putString("imageUrl", picUrl);
        }
        if (appName != null) {
            params.putString("appName", appName);
        }
        LogUtil.d("Tencent", "shareUrls==" + summary + ",url=" + url + ",picUrl=" + picUrl);
        tencent.shareToQQ(context, params, new IUiListener() {

            @Override
            public void onComplete(Object o) {
                // Success and error both surface as toasts on the calling activity, and cancel
                // does nothing.
                ToastUtils.show(context, "成功");
            }

            @Override
            public void onError(UiError uiError) {
                ToastUtils.show(context, uiError.errorMessage);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Unlike shareToQQ, every field is put even when it is null. The listener is null, so the
     * caller gets no success or error feedback.
     */
    public static void sharedAppToQQ(Activity activity, Tencent tencent, String title, String summary, String imageUrl) {
        String appName = PackageUtls.getAppName(activity);
        Bundle params = new Bundle();
        params.putInt("req_type", 6);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("imageUrl", imageUrl);
        params.putString("appName", appName);
        tencent.shareToQQ(activity, params, null);
    }

    /**
     * The popup is shown before its listener is set. Every target shares GROUP_SHARE_URL followed
     * by groupId, for example an ID of 42 appends "42". The WeChat choices build and register a
     * new IWXAPI on each tap and use the bundled logo as the thumbnail.
     */
    public static void sharedGroup(final Activity activity, final int groupId,final String inviterPerson, final String imgUrl) {
        SharePopupWindow pop = new SharePopupWindow(activity);
        pop.show();
        LogUtil.d("sharedGroup","pr_id====="+groupId);
        pop.setSharedListener(new SharePopupWindow.SharedListener() {
            @Override
            public void sharedToWeiXin() {
                final IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
                wxapi.registerApp("YOUR_WECHAT_APP_ID");
                Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.logo);

                shardWebToWinxinSession(wxapi, UrlConstant.GROUP_SHARE_URL+groupId, "团购邀请",inviterPerson+"邀请您一起参加团购,点击查看详情", bitmap);
            }

            @Override
            public void sharedToPengYouQuan() {
                final IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
                wxapi.registerApp("YOUR_WECHAT_APP_ID");
                Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.logo);

                shardWebToWinxinTimeLine(wxapi, UrlConstant.GROUP_SHARE_URL+groupId, "团购邀请",inviterPerson+"邀请您一起参加团购,点击查看详情", bitmap);
            }

            @Override
            public void shardToQQ() {
                Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
                        activity.getApplicationContext());
                LogUtil.d(TAG, "shardToQQ");
                // imgUrl may be null here, because shareToQQ substitutes its fallback picture.
                shareToQQ(tencent, activity,"团购邀请", inviterPerson+"邀请您一起参加团购,点击查看详情",  UrlConstant.GROUP_SHARE_URL+groupId, imgUrl);
            }

            @Override
            public void copyLink() {
                ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Only the bare group link is copied, without the invitation text.
                clipboardManager.setText(UrlConstant.GROUP_SHARE_URL+groupId);
                ToastUtils.show(activity,"复制成功");
            }
        });

    }

    /**
     * 显示底部分享内容
     */
    public static void sharePopWindow(final Activity activity, final String title, final String description, final String shareUrl,final String picUrl) {
        // Without a logged-in user, the caller gets a toast and the login screen, and no popup is
        // built.
        final LoginResult result = BSZXApplication.getUserInfo();
        if(result==null){
            ToastUtils.show(activity,"您没有登录，请先登录");
            ActivityUtil.openActivity(LoginActivity.class);
        }else {
            final String shareUrls=shareUrl;
            final SharePopupWindow sharePopupWindow =new SharePopupWindow(activity);
            // Here the listener is attached before show() is called.
            sharePopupWindow.setSharedListener(new SharePopupWindow.SharedListener() {
                @Override
                public void sharedToWeiXin() {
                    final LoadingDialog loadingDialog = new LoadingDialog(activity);
                    // The picture is requested at a 100x100 target size. The loading dialog is
                    // shown when loading starts and is dismissed in each finishing callback.
                    ImageSize imageSize = new ImageSize(100,100);
                    ImageLoader.getInstance().loadImage(picUrl, imageSize, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                            loadingDialog.show();
                        }
                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            LoadingDialog.dismissDialog(loadingDialog);
                            // When loading fails, the share still goes out, with the app logo as
                            // the thumbnail.
                            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.logo);
                            final IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
                            wxapi.registerApp("YOUR_WECHAT_APP_ID");
                            shardWebToWinxinSession(wxapi, shareUrls,title,description,bitmap);
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            LoadingDialog.dismissDialog(loadingDialog);
                            LogUtil.d(TAG,"sharedToWeiXin = onLoadingComplete = "+s);
                            final IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
                            wxapi.registerApp("YOUR_WECHAT_APP_ID");
                            // The session path passes the loaded bitmap on as it is, with no null
                            // or recycled check, unlike the timeline path below.
                            shardWebToWinxinSession(wxapi, shareUrls,title,description,bitmap);
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                            // On cancel, no share is sent; the cancel is only logged.
                            LoadingDialog.dismissDialog(loadingDialog);
                            LogUtil.d(TAG,"sharedToWeiXin = onLoadingCancelled = "+s);
                        }
                    });



                }

                @Override
                public void sharedToPengYouQuan() {
                    final LoadingDialog loadingDialog = new LoadingDialog(activity);
                    ImageSize imageSize = new ImageSize(100,100);
                    ImageLoader.getInstance().loadImage(picUrl, imageSize, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                            loadingDialog.show();
                        }
                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            LoadingDialog.dismissDialog(loadingDialog);
                            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.logo);
                            final IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
                            wxapi.registerApp("YOUR_WECHAT_APP_ID");
                            shardWebToWinxinTimeLine(wxapi, shareUrls,title,description,bitmap);
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            LogUtil.d(TAG,"sharedToWeiXin = onLoadingComplete = "+s);
                            LoadingDialog.dismissDialog(loadingDialog);

                            // A null loaded bitmap is replaced with the default goods image. A
                            // recycled bitmap skips the share entirely, after the dialog has
                            // already been dismissed.
                            if(bitmap==null){

                                bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.default_goods);
                            }

                            if(!bitmap.isRecycled()){
                                final IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
                                wxapi.registerApp("YOUR_WECHAT_APP_ID");
                                shardWebToWinxinTimeLine(wxapi, shareUrls,title,description,bitmap);
                            }



                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                            LoadingDialog.dismissDialog(loadingDialog);
                            LogUtil.d(TAG,"sharedToWeiXin = onLoadingCancelled = "+s);
                        }
                    });


                }

                @Override
                public void copyLink() {
                    ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the share URL passed in, not the picture address.
                    clipboardManager.setText(shareUrls);
                    ToastUtils.show(activity,"复制成功");
                }

                @Override
                public void shardToQQ() {
                    Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
                            activity.getApplicationContext());
                    // picUrl may be null, because shareToQQ falls back to its fixed picture.
                    shareToQQ(tencent, activity,title, description,  shareUrls,picUrl);
                }
            });
            sharePopupWindow.show();
        }
    }

}

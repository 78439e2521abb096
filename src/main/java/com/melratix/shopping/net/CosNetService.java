/*
 * Uploads local images to Tencent COS in two steps. getSign asks the app server (controller Cos,
 * action get_sign) for a signature over the target path. uploadPicture then puts that signature in
 * a PutObjectRequest and runs it with a new COSClient on a separate thread. COS success and
 * failure are sent as Messages to handler, which calls the caller's StringResultListener on the
 * thread whose Looper was current when the service was built. uploadPictures starts one
 * uploadPicture per file and counts outcomes until every path is accounted for; the head, comment
 * and after-sale helpers only choose the folder.
 */
package com.melratix.shopping.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.melratix.network.base.ResponseListener;
import com.melratix.network.base.ResultInfo;
import com.melratix.network.base.StringResultListener;
import com.melratix.shopping.net.listener.UploadImageListener;
import com.melratix.util.LogUtil;
import com.melratix.util.TimeUtil;
import com.tencent.cos.COSClient;
import com.tencent.cos.COSClientConfig;
import com.tencent.cos.common.COSEndPoint;
import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.task.listener.IUploadTaskListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * @description: 腾讯云存储 服务
 */

public class CosNetService extends BSZXBaseNetService {

    private static final String TAG = "CosNetService";

    /**
     * Message.what values read by handler; both kinds carry the caller's listener in Message.obj.
     */
    private static final int MSG_UPLOAD_IMG_SUCCESS = 1;
    private static final int MSG_UPLOAD_IMG_FAIL = 2;

    /**
     * Built by the first getInstances call; that call's context is the one kept from then on.
     */
    private static CosNetService instances;
    /**
     * Endpoint setting shared by every COSClient created in uploadPicture.
     */
    private COSClientConfig cosClientConfig;
    /**
     * Context handed to each COSClient this service creates.
     */
    private Context mContext;


    public static CosNetService getInstances(Context context) {
        if (instances == null) {
            instances = new CosNetService(context);
        }
        return instances;
    }

    public CosNetService(Context context) {
        super(context);
        mContext = context;
        cosClientConfig = new COSClientConfig();
        cosClientConfig.setEndPoint(COSEndPoint.COS_GZ);
    }


    /**
     * 获取 上传图片 签名
     *
     * @param folderName
     * @param listener
     */
    public void getSign(String folderName, String fileName, final StringResultListener listener) {

        // The path is "/", the fixed id, "/shop", then "/folderName" and "/fileName", and the file
        // name is added only when the folder is non-empty. With folder img/Head and file a.jpg the
        // path ends in /shop/img/Head/a.jpg; with no folder it stops after /shop.
        StringBuffer sb = new StringBuffer();
        sb.append("/");
        sb.append("YOUR_COS_APP_ID");
        sb.append("/");
        sb.append("shop");

        if (!TextUtils.isEmpty(folderName)) {
            sb.append("/");
            sb.append(folderName);
            if (!TextUtils.isEmpty(fileName)) {
                sb.append("/");
                sb.append(fileName);
            }
        }
        String path = sb.toString();
        LogUtil.d(TAG, "path = " + path);
        Map<String, String> params = new HashMap<>();
        params.put("path", path);
        // No user_id is sent, so getting a signature needs no login token.
        String url = getUrl("Cos", "get_sign", params);
        volleyService.requestGet(url, new ResponseListener() {
            @Override
            public void onResponse(boolean isUpdated, ResultInfo resultInfo) {
                if (listener != null) {
                    // The data is parsed as a plain string and passed on only when the code is 1.
                    String sign = resultInfo.getObject(String.class);
                    if (resultInfo.getCode() == 1) {
                        listener.onSuccess(sign);
                    } else {
                        listener.onFail(resultInfo.getCode(), resultInfo.getMsg());
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (listener != null) {
                    listener.onFail(code, desc);
                }
            }
        });
    }


    /**
     * 上传图片
     *
     * @param localImagePath 图片本地路径
     * @param folderName     cos 上的目录
     * @param fileName       cos 上的文件名
     * @param listener
     */
    public void uploadPicture(final String localImagePath, final String folderName, final String fileName, final StringResultListener listener) {

        // The upload starts only after the signature arrives; a failed signature request reaches
        // listener with its code and message unchanged.
        getSign(folderName, fileName, new StringResultListener() {
            @Override
            public void onSuccess(String result) {

                // With a null listener nothing is uploaded at all.
                if (listener != null) {
                    //获取一个 id
                    String peristenceId = String.valueOf(System.currentTimeMillis());

                    //创建 cos 客户端
                    final COSClient cosClient = new COSClient(mContext, "YOUR_COS_APP_ID", cosClientConfig, peristenceId);


                    // The request targets bucket shop at folderName/fileName with no leading
                    // slash, for example img/Head/a.jpg on Android, and carries the signature from
                    // getSign.
                    final PutObjectRequest putObjectRequest = new PutObjectRequest();
                    putObjectRequest.setBucket("shop");
                    putObjectRequest.setCosPath(folderName + File.separator + fileName);
                    putObjectRequest.setSrcPath(localImagePath);
                    putObjectRequest.setSign(result);

                    //设置返回结果处理回调
                    IUploadTaskListener uploadListener = new IUploadTaskListener() {
                        @Override
                        public void onProgress(COSRequest cosRequest, long currentTime, long totalTime) {
                        }

                        @Override
                        public void onSuccess(COSRequest cosRequest, COSResult cosResult) {
                            // The result is cast to PutObjectResult; a null result sends nothing,
                            // so listener gets no callback.
                            PutObjectResult result = (PutObjectResult) cosResult;
                            if (listener != null && result != null) {
                                StringBuilder stringBuilder = new StringBuilder();
                                stringBuilder.append(" 上传结果： ret=" + result.code + "; msg =" + result.msg + "\n");
                                stringBuilder.append(" access_url= " + (result.access_url == null ? "null" : result.access_url + "\n"));
                                stringBuilder.append(" resource_path= " + (result.resource_path == null ? "null" : result.resource_path + "\n"));
                                stringBuilder.append(" url= " + (result.url == null ? "null" : result.url));

                                LogUtil.d(TAG, stringBuilder.toString());
                                LogUtil.d(TAG, "result.access_url = " + result.access_url);
                                LogUtil.d(TAG, "currThrea = " + Thread.currentThread());

                                //回到主线程回调结果
                                Message massage = new Message();
                                // The Message carries the listener in obj and the outcome in its
                                // Bundle, so the callback runs on the handler's thread rather than
                                // the upload thread.
                                massage.obj = listener;
                                Bundle bundle = new Bundle();
                                String accessUrl = result.access_url;
                                if (accessUrl != null) {
                                    // One host name in the returned URL is replaced by another
                                    // before the URL reaches the caller.
                                    accessUrl = accessUrl.replace("shop-bucket.file.example", "img.shop.example");
                                    bundle.putString("data", accessUrl);
                                    massage.what = MSG_UPLOAD_IMG_SUCCESS;
                                } else {
                                    // Without an access URL the upload is reported as failed.
                                    bundle.putString("msg", "上传失败");
                                    massage.what = MSG_UPLOAD_IMG_FAIL;
                                }
                                massage.setData(bundle);
                                handler.sendMessage(massage);
                            }
                        }

                        @Override
                        public void onFailed(COSRequest cosRequest, COSResult cosResult) {
                            // Failures carry the COS code and message in the Bundle, and handler
                            // passes both to onFail.
                            LogUtil.d(TAG, "上传出错： ret =" + cosResult.code + "; msg =" + cosResult.msg);
                            if (listener != null) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("code", cosResult.code);
                                bundle.putString("msg", cosResult.msg);
                                Message message = new Message();
                                message.what = MSG_UPLOAD_IMG_FAIL;
                                message.obj = listener;
                                message.setData(bundle);
                                handler.sendMessage(message);
                            }
                        }

                        @Override
                        public void onCancel(COSRequest cosRequest, COSResult cosResult) {
                            //上传任务取消回调
                            if (listener != null) {
                                // Cancellation calls listener directly with code 0 on the thread
                                // that delivers the COS callback, not through handler.
                                listener.onFail(0, "取消上传");
                            }
                        }
                    };


                    //监听上传结果
                    putObjectRequest.setListener(uploadListener);

                    //开始上传任务，该过程为异步，可通过IUploadTaskListener接口获取上传任务结果回调
                    Thread uploadThread = new Thread() {
                        @Override
                        public void run() {
                            // Each upload gets its own thread and client, so the uploads started
                            // by uploadPictures can run at the same time.
                            cosClient.putObject(putObjectRequest);
                        }
                    };

                    uploadThread.start();
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {
                if (listener != null) {
                    listener.onFail(resultCode, msg);
                }
            }
        });
    }


    /**
     * 上传头像
     *
     * @param localImagePath
     * @param listener
     */
    public void uploadHeadPicture(final String localImagePath, final StringResultListener listener) {

        // When the file is missing nothing is sent and listener gets no callback; an existing file
        // keeps its own name under img/Head.
        File file = new File(localImagePath);
        if (file.exists()) {
            uploadPicture(localImagePath, "img/Head", file.getName(), listener);
        }

    }


    /**
     * 上传多张图片
     *
     * @param picturesPathList
     * @param cosPath          cos 存储路径
     * @param listener
     */
    public void uploadPictures(List<String> picturesPathList, final String cosPath, UploadImageListener listener) {

        final List<String> successPaths = new ArrayList<>();
        final List<String> failPaths = new ArrayList<>();
        // A null or empty list finishes at once with two empty lists.
        if (picturesPathList == null || picturesPathList.isEmpty()) {
            if (listener != null) {
                listener.onFinish(successPaths, failPaths);
            }
            return;
        }

        for (String srcPath : picturesPathList) {
            final String path = srcPath;

            File file = new File(srcPath);
            // A missing file counts as a failure right away inside the loop, while existing files
            // finish later through their upload callbacks.
            if (file.exists()) {

                // Each name is the current millisecond count and a random UUID, followed by .jpg.
                String fileName = String.valueOf(System.currentTimeMillis() + "_" + UUID.randomUUID() + ".jpg");
                // fileName becomes the last path segment both in the signed path and in the COS
                // path.
                uploadPicture(path, cosPath, fileName, new StringResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        // Success entries are the returned access URLs, while failure entries are
                        // the local paths.
                        successPaths.add(result);
                        LogUtil.d(TAG, "onSuccess" + "    successPaths =" + String.valueOf(successPaths) + ",failPaths = " + String.valueOf(failPaths));
                        if (listener != null) {
                            // onFinish fires once the two lists together hold as many entries as
                            // the input; with three paths of which one is missing, the loop adds
                            // one failure and the second finished upload brings the count to 3.
                            if (successPaths.size() + failPaths.size() >= picturesPathList.size()) {
                                listener.onFinish(successPaths, failPaths);
                            }
                        }
                    }

                    @Override
                    public void onFail(int resultCode, String msg) {
                        failPaths.add(path);
                        LogUtil.d(TAG, "onFail" + "    successPaths =" + String.valueOf(successPaths) + ",failPaths = " + String.valueOf(failPaths));
                        if (listener != null) {
                            if (successPaths.size() + failPaths.size() >= picturesPathList.size()) {
                                listener.onFinish(successPaths, failPaths);
                            }
                        }
                    }
                });
            } else {

                failPaths.add(path);
                LogUtil.d(TAG, "!file.exists()" + "    successPaths =" + successPaths + ",failPaths = " + failPaths);
                if (listener != null) {
                    if (successPaths.size() + failPaths.size() >= picturesPathList.size()) {
                        listener.onFinish(successPaths, failPaths);
                    }
                }
            }
        }

    }

    /**
     * 上传 商品评论 图片
     *
     * @param picturesPaths
     * @param listener
     */
    public void uploadCommitPicture(List<String> picturesPaths, UploadImageListener listener) {

        // Comment images go into a per-day folder under img/Comment, named with the yyyy-MM-dd
        // pattern of the current time, so the COS path has the form img/Comment/<day>/<name>.jpg.
        String cosPath = "img/Comment" + File.separator + TimeUtil.getTimeStr(System.currentTimeMillis(), "yyyy-MM-dd");
        uploadPictures(picturesPaths, cosPath, listener);
    }


    /**
     * 上传 售后 图片
     *
     * @param picturesPathList
     * @param listener
     */
    public void uploadAfterSalePicture(List<String> picturesPathList, UploadImageListener listener) {
        // Same scheme as uploadCommitPicture, with a per-day folder under img/AfterSale.
        String cosPath = "img/AfterSale" + File.separator + TimeUtil.getTimeStr(System.currentTimeMillis(), "yyyy-MM-dd");
        uploadPictures(picturesPathList, cosPath, listener);
    }

    /**
     * The no-argument Handler constructor binds it to the Looper of the thread that constructs the
     * service; messages without a StringResultListener in obj are dropped.
     */
    private Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case MSG_UPLOAD_IMG_FAIL:
                    if (msg.obj instanceof StringResultListener) {
                        StringResultListener listener = (StringResultListener) msg.obj;
                        Bundle bundle = msg.getData();
                        // A failure with no code in the Bundle, such as the missing access URL
                        // case, reaches onFail with code 0, the Bundle default.
                        listener.onFail(bundle.getInt("code"), bundle.getString("msg"));
                    }
                    break;
                case MSG_UPLOAD_IMG_SUCCESS:
                    if (msg.obj instanceof StringResultListener) {
                        StringResultListener listener = (StringResultListener) msg.obj;
                        // The data entry holds the access URL after its host name was replaced.
                        listener.onSuccess((String) msg.getData().get("data"));
                    }
                    break;
            }

        }
    };
}

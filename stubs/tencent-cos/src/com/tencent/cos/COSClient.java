// Stand-in for the Tencent COS SDK v4 class COSClient (not the vendor's code): an upload copies
// the file to the app's files (files/cos/<cosPath>) and its access_url is that copy's file:// URL,
// so the app can show the image afterwards.
package com.tencent.cos;

import android.content.Context;
import android.net.Uri;

import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.task.listener.IUploadTaskListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class COSClient {
    private final Context context;
    private final String appid;

    public COSClient(Context context, String appid, COSClientConfig config, String persistenceId) {
        this.context = context;
        this.appid = appid;
    }

    /** Runs on the caller's thread and tells the request's listener the outcome. */
    public PutObjectResult putObject(PutObjectRequest request) {
        PutObjectResult result = new PutObjectResult();
        IUploadTaskListener listener = request.getListener();
        File src = new File(String.valueOf(request.getSrcPath()));
        File dest = new File(new File(context.getFilesDir(), "cos"), request.getCosPath());
        try {
            if (!src.isFile()) {
                throw new FileNotFoundException("source file not found: " + src);
            }
            dest.getParentFile().mkdirs();
            InputStream in = new FileInputStream(src);
            OutputStream out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
        } catch (Exception e) {
            result.code = -1;
            result.msg = e.getMessage();
            if (listener != null) {
                listener.onFailed(request, result);
            }
            return result;
        }
        result.msg = "SUCCESS";
        result.access_url = Uri.fromFile(dest).toString();
        result.url = result.access_url;
        result.resource_path = "/" + appid + "/" + request.getBucket() + "/" + request.getCosPath();
        if (listener != null) {
            listener.onProgress(request, dest.length(), dest.length());
            listener.onSuccess(request, result);
        }
        return result;
    }
}

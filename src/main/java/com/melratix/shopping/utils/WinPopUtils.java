/*
 * Shows a server-configured popup image for one page. The constructor fixes the activity, the page
 * type (one of the two constants) and the page ID. checkPopDialog asks IndexService for the popup
 * configuration, downloads its image into a time-named file in the image cache directory, decodes
 * the file, and shows WindowPopDialog if the activity is still alive. A null configuration, an
 * empty image URL, an empty path, a missing file, an undecodable image, or a service failure each
 * end quietly with no popup.
 */
package com.melratix.shopping.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.melratix.base.utils.BSZXFileUtils;
import com.melratix.network.base.NetResponse;
import com.melratix.shopping.net.IndexService;
import com.melratix.shopping.net.bean.WindowPop;
import com.melratix.shopping.net.listener.GetWindowPopListener;
import com.melratix.shopping.ui.view.WindowPopDialog;
import com.melratix.util.LogUtil;

import java.io.File;

public class WinPopUtils {

    public static final int PAGE_TYPE_INHERENT_PAGE = 1;//固有页面
    public static final int PAGE_TYPE_CUSTOM_PAGE = 2;//自定页面
    private static final String TAG = "WinPopUtils";
    /**
     * The activity serves as the context for the service call and the cache directory, and it also
     * hosts the dialog.
     */
    private Activity mContext;
    private int pageType;
    private int pageId;

    public WinPopUtils(Activity context, int type,int pageId) {
        this.mContext = context;
        this.pageType = type;
        this.pageId = pageId;
    }

    public void checkPopDialog() {
        IndexService.getInstance(mContext).getWindowPop(pageType, pageId, new GetWindowPopListener() {
            @Override
            public void onSuccess(NetResponse netResponse, final WindowPop windowPop) {
                LogUtil.d(TAG, "windowPop = " + windowPop);
                if (windowPop == null) {
                    return;
                }
                String imageUrl = windowPop.getImage();

                if (TextUtils.isEmpty(imageUrl)) {
                    return;
                }
                // The file is named after the current time in milliseconds, so each check writes a
                // new file rather than reusing an earlier download.
                String filePath = BSZXFileUtils.getInstance().getImageCacheDir(mContext) + File.separator + System.currentTimeMillis();

                final DownloadAsyncTask downTask = new DownloadAsyncTask(imageUrl, filePath, new DownloadAsyncTask.DownloadListener() {
                    @Override
                    @TargetApi(17)
                    public void onDownloaded(String path) {
                        if (TextUtils.isEmpty(path)) {
                            return;
                        }

                        if (!new File(path).exists()) {
                            return;
                        }

                        Bitmap bitmap = BitmapFactory.decodeFile(path);

                        if (bitmap != null) {

                            // The download finishes after the request returns, so the activity may
                            // already be destroyed. In that case the dialog is skipped.
                            if (!mContext.isDestroyed()) {
                                WindowPopDialog dialog = new WindowPopDialog(mContext);
                                dialog.setData(windowPop, bitmap);
                                dialog.show();
                            }

                        }
                    }

                    @Override
                    public void onDownloadFail(int errorCode, String errorMessage) {
                        // A failed download falls back to the listener's default handling, and no
                        // popup is shown.
                        super.onDownloadFail(errorCode, errorMessage);

                    }
                });
                // Starts the download. Nothing happens on screen until onDownloaded runs.
                downTask.startDownload();
            }

            @Override
            public void onFail(int resultCode, String data) {

            }
        });

    }

}

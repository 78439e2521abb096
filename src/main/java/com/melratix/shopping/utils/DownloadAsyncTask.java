/*
 * Downloads one URL to a file on a background thread with an AsyncTask and reports each stage to
 * an optional DownloadListener. startDownload builds a fresh AsyncTask each time it is called.
 * onPreExecute, onProgressUpdate and onPostExecute run on the main thread, and doInBackground runs
 * off it. The currState field is the state those threads share: the background step writes it, and
 * onPostExecute reads it to choose between onDownloaded and onDownloadFail.
 */
package com.melratix.shopping.utils;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.melratix.util.FileUtil;
import com.melratix.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * @function 简单实现文件下载，使用的是AsyncTask
 */
public class DownloadAsyncTask {
    private static final String TAG = "DownloadAsyncTask";
    //开始下载
    private static final int STATE_START = 1;
    //下载中
    private static final int STATE_DOWNING = 2;
    //下载出错
    private static final int STATE_DOWN_ERROR = 3;
    //下载成功
    private static final int STATE_DOWN_SUCCESS = 4;
    /**
     * Stays -1 until a task starts; onPreExecute sets it to STATE_START, and later only
     * doInBackground changes it.
     */
    private int currState = -1;
    private static final int MSG_DOWN_FAIL = 1;
    //url地址
    private String url;
    //文件保存路径
    private String saveFilePath;
    //下载监听
    private DownloadListener downloadListener;


    public DownloadAsyncTask(String url, String saveFilePath) {
        this.url = url;
        this.saveFilePath = saveFilePath;
    }

    public DownloadAsyncTask(String url, String saveFilePath, DownloadListener downloadListener) {
        this.url = url;
        this.saveFilePath = saveFilePath;
        this.downloadListener = downloadListener;
    }

    /**
     * 开始下载
     */
    public void startDownload() {
        new AsyncTask<String, Integer, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                currState = STATE_START;
                if (downloadListener != null) {
                    // A null or empty URL is reported through onDownloadFail with code -1 instead
                    // of onStartDownload.
                    if (TextUtils.isEmpty(url)) {
                        downloadListener.onDownloadFail(-1, "url is null");
                    } else {
                        downloadListener.onStartDownload();
                    }
                }
            }

            @Override
            protected String doInBackground(String... params) {
                InputStream in = null;
                FileOutputStream outputSteam = null;
                String temSaveFilePath = null;
                try {
                    //开始下载请求
                    URL url1 = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
                    conn.connect();
                    // Any status other than 200 ends the task with no file written, so
                    // onPostExecute reports a failure.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        currState = STATE_DOWN_ERROR;
                        return null;
                    }
                    // HttpURLConnection returns -1 here when the server sends no length, and that
                    // -1 is passed on as the total size in every progress update.
                    int fileCountLength = conn.getContentLength();
                    in = conn.getInputStream();
                    temSaveFilePath = saveFilePath;
                    if (TextUtils.isEmpty(temSaveFilePath)) {
                        // With no save path given, the file goes under the SD card path, named
                        // with the current time in milliseconds and no extension.
                        temSaveFilePath = FileUtil.getSDCardPath() + File.separator + System.currentTimeMillis();
                    }
                    outputSteam = new FileOutputStream(temSaveFilePath);
                    int downloaded = 0;
                    byte[] buff = new byte[1024];
                    currState = STATE_DOWNING;
                    // Copies 1024 bytes at most per read and publishes the running total after
                    // each write; a 2500-byte body gives progress 1024, 2048, then 2500.
                    while (true) {
                        int len = in.read(buff);
                        if (len == -1) {
                            break;
                        } else {
                            outputSteam.write(buff, 0, len);
                            downloaded += len;
                            publishProgress(fileCountLength, downloaded);
                            LogUtil.d(TAG, "downloaded = " + fileCountLength + "," + downloaded);
                        }
                    }
                    // Reached only after read returns -1, so success means the whole body was
                    // copied.
                    currState = STATE_DOWN_SUCCESS;
                } catch (Exception e) {
                    // Covers a bad URL, connection failures and write errors alike; a partly
                    // written file is left where it is.
                    currState = STATE_DOWN_ERROR;
                    e.printStackTrace();
                    return null;
                } finally {
                    // Each stream is closed in its own try, so a failure closing the input still
                    // lets the output be closed.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (outputSteam != null) {
                        try {
                            outputSteam.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Returns the path actually used, which may be the generated fallback path rather
                // than saveFilePath.
                return temSaveFilePath;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                LogUtil.d(TAG, "onProgressUpdate = " + values[0] + "," + values[1] + downloadListener);
                if (downloadListener != null) {
                    downloadListener.updateDownloadProgress(values[0], values[1]);
                }
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if (downloadListener != null) {
                    // Success is judged by currState, not by whether the result path is null.
                    if (currState == STATE_DOWN_SUCCESS) {
                        downloadListener.onDownloaded(s);
                    } else {
                        downloadListener.onDownloadFail(-1, "下载错误");
                    }
                }
            }
        }.execute(url);
    }

    /**
     * Each callback reads the field when it runs, so a listener set after startDownload still gets
     * the callbacks that have not yet run.
     */
    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * Every callback has an empty body, so a caller overrides only the stages it cares about.
     */
    public static class DownloadListener {
        //开始下载
        public void onStartDownload() {
        }

        /**
         * 下载中
         *
         * @param countSize
         * @param currSize
         */
        public void updateDownloadProgress(int countSize, int currSize) {
        }

        /**
         * 下载完成
         *
         * @param filePath
         */
        public void onDownloaded(String filePath) {
        }

        /**
         * 下载失败
         *
         * @param code
         * @param msg
         */
        public void onDownloadFail(int code, String msg) {
        }
    }
}

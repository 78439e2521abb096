/*
 * Ties camera, decode thread and surface together: onResume opens a fresh decode thread, opens the
 * camera, starts the preview and asks for one frame. Each frame goes to the worker for ZXing
 * decoding, and the outcome is posted back to the main handler, which either returns the text or
 * asks for the next frame. hasSurface lets the preview display be attached whether the surface
 * appears before or after onResume. onPause closes the camera and quits the thread, and the
 * cleared decodeHandler makes any frame arriving later be dropped.
 */
package com.melratix.zxing_library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.melratix.shopping.R;
import com.melratix.shopping.ui.activity.BaseActivity;
import com.melratix.shopping.utils.ICaptureActivity;
import com.melratix.zxing_library.camera.CameraManager;
import com.melratix.util.LogUtil;
import com.melratix.util.ToastUtils;

import java.io.IOException;

/**
 * Scans a QR code or barcode with the back camera and returns its text to the caller as the
 * "result" extra with RESULT_OK. Preview frames are decoded one at a time on a worker thread.
 */
public class CaptureActivity extends BaseActivity implements ICaptureActivity, SurfaceHolder.Callback,
        Camera.PreviewCallback {
    private static final String TAG = "CaptureActivity";

    /**
     * Created with the activity, so it posts to the main thread; decode outcomes come back through
     * it, so handleDecode and the next frame request never run on the worker.
     */
    private final Handler handler = new Handler();
    /**
     * One reader shared by every decode; decode is synchronized and resets it after each try.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private CameraManager cameraManager;
    private ViewfinderView viewfinderView;
    private SurfaceView surfaceView;
    /**
     * Both are made in onResume and cleared in onPause; a null decodeHandler means the activity is
     * paused and frames are ignored.
     */
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    /**
     * Set by the first result so a later result cannot call setResult and finish a second time.
     */
    private boolean decoded;
    /**
     * surfaceCreated may come before the camera is open, when CameraManager ignores the holder, so
     * onResume uses this flag to attach it itself.
     */
    private boolean hasSurface;

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_capture;
    }

    @Override
    public void bindViews() {
        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
    }

    @Override
    public void init() {
        cameraManager = new CameraManager();
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new thread on each resume, since onPause quits the previous one and a quit thread
        // cannot be started again.
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        // The preview starts now and shows once the surface is there (now or in surfaceCreated).
        try {
            cameraManager.openDriver();
            if (hasSurface) {
                cameraManager.setPreviewDisplay(surfaceView.getHolder());
            }
            cameraManager.startPreview();
            // A one-shot request; each later frame is asked for from onPreviewFrame's main-thread
            // step.
            cameraManager.requestPreviewFrame(this);
        } catch (IOException e) {
            LogUtil.e(TAG, "open camera: " + e);
            ToastUtils.show(this, "无法打开相机");
        }
        // Runs even when the camera failed, so the overlay still shows.
        drawViewfinder();
    }

    @Override
    protected void onPause() {
        cameraManager.closeDriver();
        decodeThread.quit();
        decodeThread = null;
        decodeHandler = null;
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        try {
            cameraManager.setPreviewDisplay(holder);
        } catch (IOException e) {
            LogUtil.e(TAG, "preview display: " + e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so a later onResume does not attach a surface that is gone.
        hasSurface = false;
    }

    /**
     * A preview frame: decoded on the worker; without a code the next frame is asked for.
     */
    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // Read once, so a pause clearing the field cannot slip between the null check and the
        // post.
        Handler worker = decodeHandler;
        if (worker == null) {
            return;
        }
        // The preview size is read here, while the camera is still open, and handed to the worker.
        final Camera.Size size = camera.getParameters().getPreviewSize();
        worker.post(new Runnable() {
            @Override
            public void run() {
                final Result result = decode(yuvSource(data, size.width, size.height));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            handleDecode(result);
                        } else {
                            // No code in this frame: ask for one more frame, keeping one frame in
                            // flight at a time.
                            cameraManager.requestPreviewFrame(CaptureActivity.this);
                        }
                    }
                });
            }
        });
    }

    private static LuminanceSource yuvSource(byte[] data, int width, int height) {
        // Uses the whole frame (offset 0,0, full width and height), not mirrored; the luminance
        // plane is the first width*height bytes of the NV21 data.
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }

    private synchronized Result decode(LuminanceSource source) {
        try {
            // Any ReaderException (no code found, bad checksum, bad format) gives null, and the
            // reader is reset in every case before the next frame.
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * Only the first code found is returned.
     */
    @Override
    public void handleDecode(Result obj) {
        if (decoded) {
            return;
        }
        decoded = true;
        LogUtil.d(TAG, "result = " + obj.getText());
        Intent data = new Intent();
        data.putExtra("result", obj.getText());
        // Sets RESULT_OK with the intent and finishes the activity.
        onScannerSuccess(data);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onScannerSuccess(Intent data) {
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }
}

/*
 * Declares the methods a barcode-scanning screen gives to the scanning code: the viewfinder view
 * and its redraw, the camera manager, a Handler and Context, and the callbacks for a decoded
 * Result and a successful scan.
 */
package com.melratix.shopping.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.melratix.zxing_library.ViewfinderView;
import com.melratix.zxing_library.camera.CameraManager;
import com.google.zxing.Result;

public interface ICaptureActivity {
    ViewfinderView getViewfinderView();

    public void drawViewfinder();

    void handleDecode(Result obj);

    Context getContext();

    void onScannerSuccess(Intent data);

    Handler getHandler();

    CameraManager getCameraManager();
}

/*
 * Lets the user replace a head image by picking a picture from the gallery or taking one with the
 * camera, then cropping it. The camera path first asks for the CAMERA permission and only
 * continues from requestPermissionsAccept, writing the photo to a fixed file on external storage
 * through a FileProvider Uri. onActivityResult sends both gallery and camera results into
 * cropRawPhoto, which starts a square crop. The crop result's returned bitmap is shown in the
 * ImageView found in bindViews.
 */
package com.melratix.shopping.ui.activity.personmenu;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.melratix.shopping.R;
import com.melratix.shopping.ui.activity.BaseActivity;

import java.io.File;

public class ChangIconActivity extends BaseActivity {

    /* 头像文件 */
    private static final String IMAGE_FILE_NAME = "temp_head_image.jpg";
    /* 请求码 */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    /**
     * These three request codes must stay distinct, because onActivityResult switches on them to
     * tell which launched activity is returning.
     */
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;

    /**
     * Both sides are 480 and go to the crop intent as outputX and outputY, matching its 1:1 aspect
     * ratio.
     */
    private static int output_X = 480;
    private static int output_Y = 480;
    /**
     * Null until bindViews runs; setImageToHeadView relies on it being set by then.
     */
    private ImageView headImage = null;

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_chang_icon;
    }

    @Override
    public void prepared() {
        super.prepared();
        // Android accepts requestWindowFeature only before the content view is set, so this call
        // must stay ahead of the layout being applied.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        findViewById(R.id.changge_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only asks for permission; the capture itself starts from
                // requestPermissionsAccept once CAMERA is granted.
                requestPermission(ChangIconActivity.this, 100, Manifest.permission.CAMERA);
            }
        });
        findViewById(R.id.chang_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseHeadImageFromGallery();
            }
        });
        headImage = (ImageView) findViewById(R.id.imageView);
    }

    @Override
    public void requestPermissionsAccept(String[] permissions) {
        super.requestPermissionsAccept(permissions);
        // Only the first permission is checked; a null or empty array does nothing.
        if (permissions == null || permissions.length <= 0) {
            return;
        }
        if (Manifest.permission.CAMERA.equals(permissions[0])) {
            choseHeadImageFromCameraCapture();
        }

    }

    @Override
    public void requestPermissionsRefuse(String[] permissions) {
        if (permissions == null || permissions.length <= 0) {
            return;
        }
        if (Manifest.permission.CAMERA.equals(permissions[0])) {
            // A refusal only shows a toast; nothing else is launched.
            showToast("权限被拒绝");
        }
    }


    /**
     * 从相册中取图片
     */
    private void choseHeadImageFromGallery() {
        Intent intentFromGallery = new Intent();
        intentFromGallery.setType("image/*"); // 设置文件类型
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
    }

    /**
     * 从相机获取图片
     */
    private void choseHeadImageFromCameraCapture() {
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可用，存储照片文件
        if (hasSdcard()) {
            // The authority string must match a FileProvider declared for the app, or
            // getUriForFile throws.
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.melratix.shopping.provider", new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
        }
        startActivityForResult(intentFromCapture, CODE_CAMERA_REQUEST);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelling any of the three steps shows a toast and skips both the crop chain and
        // super.onActivityResult.
        if (resultCode == RESULT_CANCELED) {
            Toast.makeText(getApplication(), "取消", Toast.LENGTH_LONG).show();
        } else {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST:
                    cropRawPhoto(data.getData());
                    break;

                case CODE_CAMERA_REQUEST:
                    if (hasSdcard()) {
                        // Rebuilds the same file and authority used in
                        // choseHeadImageFromCameraCapture; both places must change together.
                        File tempFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
                        cropRawPhoto(FileProvider.getUriForFile(this, "com.melratix.shopping.provider", tempFile));
                    } else {
                        Toast.makeText(getApplication(), "没有SDCard!", Toast.LENGTH_LONG).show();
                    }

                    break;

                case CODE_RESULT_REQUEST:
                    // A crop result with no intent is ignored and the current image stays.
                    if (data != null) {
                        setImageToHeadView(data);
                    }
                    break;
            }

            super.onActivityResult(requestCode, resultCode, data);

        }
    }

    /**
     * 裁剪原始的图片
     */
    public void cropRawPhoto(Uri uri) {
        // Crop is requested through an implicit intent with this action; the extras ask for a 1:1
        // crop scaled to output_X by output_Y, and return-data true makes the bitmap come back in
        // the result extras under "data".
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Lets the crop activity open the FileProvider or gallery Uri it is handed.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", output_X);
        intent.putExtra("outputY", output_Y);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }


    /**
     * Reads the "data" extra as a Bitmap; if the result has no extras the image is left unchanged.
     */
    private void setImageToHeadView(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            headImage.setImageBitmap(photo);
        }
    }

    /**
     * 检查设备是否存在SDCard的工具方法
     */
    public static boolean hasSdcard() {
        // True only for MEDIA_MOUNTED; other states, including a read-only mount, return false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 有存储的SDCard
            return true;
        } else {
            return false;
        }
    }


}

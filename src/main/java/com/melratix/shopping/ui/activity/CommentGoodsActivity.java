/*
 * Lets the user rate and review one purchased item with text, one of four levels and up to three
 * photos. bindViews reads the order number, item id and type from the intent extras, loads the
 * item's image, title and quantity from the server, and wires the four level views and the title
 * bar's submit action. Photos come from the camera, once the CAMERA permission is granted, or from
 * the album; onActivityResult turns each result into a file path that addImageViewToLayout stores
 * in pictures and shows as a removable thumbnail. Submitting uploads pictures first and only then
 * posts the comment with the returned URLs.
 */
package com.melratix.shopping.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melratix.base.utils.BSZXFileUtils;
import com.melratix.network.base.StringResultListener;
import com.melratix.shopping.R;
import com.melratix.shopping.net.CosNetService;
import com.melratix.shopping.net.UserNetService;
import com.melratix.shopping.net.bean.CommentsGetInfo;
import com.melratix.shopping.net.listener.CommentsGetInfoListener;
import com.melratix.shopping.net.listener.UploadImageListener;
import com.melratix.shopping.ui.view.CommentView;
import com.melratix.shopping.ui.view.OpenPicturePopupWindon;
import com.melratix.shopping.ui.view.TitleBar;
import com.melratix.shopping.utils.ImageLoaderHepler;
import com.melratix.ui.dialog.LoadingDialog;
import com.melratix.util.ActivityUtil;
import com.melratix.util.DensityUtil;
import com.melratix.util.FileUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 评论商品
 */

public class CommentGoodsActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "CommentGoodsActivity";
    @BindView(R.id.tb_bar)
    TitleBar tbBar;
    private LoadingDialog loadingDialog;
    @BindView(R.id.cm_on)
    CommentView cmOn;
    @BindView(R.id.cm_very)
    CommentView cmVery;
    @BindView(R.id.cm_nor)
    CommentView cmNor;
    @BindView(R.id.cm_low)
    CommentView cmLow;

    @BindView(R.id.iv_goods_img)
    ImageView ivGoodsImg;
    @BindView(R.id.iv_comment_content)
    EditText ivCommentContent;
    @BindView(R.id.iv_upload_img)
    ImageView ivUploadImg;
    @BindView(R.id.ll_upload_img)
    LinearLayout llUploadImgs;
    @BindView(R.id.tv_comment_title)
    TextView tvTitle;
    @BindView(R.id.tv_num)
    TextView tvNum;

    // cm_very ("0") shows selected at start; a null level would break the request's body.
    private String comment_level = "0";

    private String comment_img;

    /**
     * Set from the intent extras in bindViews, together with details_id and order_num, and sent
     * unchanged with both the detail request and the comment.
     */
    private int comment_type;

    private String content_text;

    private int details_id;

    private String order_num;

    private static final int REQUEST_CODE_PHOTO_ALBUM = 1;
    private static final int REQUEST_CODE_CAMERA = 2;
    /**
     * Target file for the camera capture; onActivityResult reads it back by this field, so it must
     * be set before the camera opens.
     */
    private File tempPhototFile;

    CommentsGetInfo commentsGetInfo;

    /**
     * Local paths of the picked photos in the order added; the upload reads this list and each
     * delete icon removes its own entry, which keeps it in step with the thumbnails.
     */
    private List<String> pictures;

    Bundle bundle;

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_comment_goods;
    }

    @Override
    public void bindViews() {
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);

        tbBar.setRightTextColor(getResources().getColor(R.color.txt_red));

        // Extras must be present: a missing bundle throws NullPointerException here, while a
        // missing int key reads as 0 and a missing orderNum as null.
        bundle = getIntent().getExtras();
        comment_type = bundle.getInt("type");
        details_id = bundle.getInt("goodsId");
        order_num = bundle.getString("orderNum");
        cmOn.setOnClickListener(this);
        cmVery.setOnClickListener(this);
        cmNor.setOnClickListener(this);
        cmLow.setOnClickListener(this);

        // Has to run after the extras are read, since the request uses order_num, details_id and
        // comment_type.
        commentsGetInfo();

        tbBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交评论
                comment_img = "";
                // Level and text are taken at the moment of the tap; the photos are read from
                // pictures inside addGoodsComment.
                content_text = ivCommentContent.getText().toString();
                addGoodsComment(comment_img, comment_level, comment_type, content_text, details_id, order_num);

            }
        });
        // Created here, before any click handler can add to it; addPhoto and the upload both read
        // it.
        pictures = new ArrayList<>();
        cmVery.setSelected(true);
    }

    /**
     * 根据订列表入参获取项详情
     */
    private void commentsGetInfo() {
        this.loadingDialog.show();
        UserNetService.getInstance(this).commentsGetInfo(
                order_num, details_id, comment_type, new CommentsGetInfoListener() {
                    @Override
                    public void onSuccess(CommentsGetInfo result) {
                        loadingDialog.dismiss();
                        // A null result dismisses the dialog but leaves the item views unfilled.
                        if (result != null) {
                            commentsGetInfo = result;
                            setData();
                            LogUtil.d(TAG, result.toString());
                        }
                    }

                    @Override
                    public void onFail(int resultCode, String msg) {
                        showToast(msg);
                        loadingDialog.dismiss();
                    }
                }
        );
    }


    /**
     * Runs only after a non-null detail arrives; a quantity of 2 shows as "数量：X2".
     */
    private void setData() {
        ImageLoaderHepler
                .displayImage(commentsGetInfo.getDefault_img(), ivGoodsImg);
        tvTitle.setText(commentsGetInfo.getGoods_title());
        tvNum.setText("数量：X" + commentsGetInfo.getNumber());

    }

    /**
     * Uploads every picked picture first, then submits the comment with the returned URLs joined
     * by commas, e.g. ["a","b"] becomes "a,b". A failed upload stops the submission with a message.
     */
    private void addGoodsComment(String comment_img, String comment_level, int
            comment_type, String content_text, int details_id, String order_num) {
        // The dialog covers both the upload and the comment request.
        this.loadingDialog.show();
        //图片
        CosNetService.getInstances(this).uploadCommitPicture(pictures, new UploadImageListener() {
            @Override
            public void onFinish(List<String> accessUrls, List<String> failPaths) {
                LogUtil.d(TAG, "accessUrls = " + accessUrls + ",failPaths =" + failPaths);
                // One failed path stops the whole submission even if other photos uploaded;
                // submitting again re-uploads every picture in the list.
                if (failPaths != null && !failPaths.isEmpty()) {
                    loadingDialog.dismiss();
                    showToast("图片上传失败，请重试");
                    return;
                }
                boolean success = false;
                if (!success) {
                    StringBuilder stringBuilder = new StringBuilder();
                    // A review without photos is sent too, with comment_img "".
                    if (accessUrls != null) {
                        for (String url : accessUrls) {
                            stringBuilder.append(url).append(",");
                        }
                        // Drops the trailing comma; the length check skips this when no URL was
                        // appended, leaving "".
                        if (stringBuilder.length() > 0) {
                            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                        }
                        UserNetService.getInstance(CommentGoodsActivity.this).addGoodsComment(
                                stringBuilder.toString(), comment_level, comment_type, content_text, details_id, order_num, new StringResultListener() {
                                    @Override
                                    public void onSuccess(String result) {
                                        loadingDialog.dismiss();
                                        // Shows the server's text; a non-null result also closes
                                        // the item list screen and this one.
                                        showToast(result);
                                        if (result != null) {
                                            LogUtil.d(TAG, result);
                                            ActivityUtil.finishActivity(CommentGoodsListActivity.class);
                                            finish();

                                        }
                                    }

                                    @Override
                                    public void onFail(int resultCode, String msg) {
                                        loadingDialog.dismiss();
                                        showToast(msg);
                                    }
                                }
                        );
                    }

                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Level codes are cm_very "0", cm_low "1", cm_nor "2" and cm_on "3"; each branch clears
        // the other three views so only one shows selected.
        if (v.getId() == R.id.cm_very) {
            cmLow.setSelect(false);
            cmNor.setSelect(false);
            cmOn.setSelect(false);
            cmVery.setSelect(true);
            comment_level = "0";
        } else if (v.getId() == R.id.cm_low) {
            cmLow.setSelect(true);
            cmNor.setSelect(false);
            cmOn.setSelect(false);
            cmVery.setSelect(false);
            comment_level = "1";
        } else if (v.getId() == R.id.cm_nor) {
            cmLow.setSelect(false);
            cmNor.setSelect(true);
            cmOn.setSelect(false);
            cmVery.setSelect(false);
            comment_level = "2";
        } else if (v.getId() == R.id.cm_on) {
            cmLow.setSelect(false);
            cmNor.setSelect(false);
            cmOn.setSelect(true);
            cmVery.setSelect(false);
            comment_level = "3";
        }
    }

    @OnClick(R.id.iv_upload_img)
    public void addPhoto() {
        // A size above 2 means three photos are already added, so with 3 pictures a further tap is
        // refused.
        if (pictures != null && pictures.size() > 2) {
            ToastUtils.show(this, "最多添加3张照片");
            return;
        }
        final OpenPicturePopupWindon popupWindon = new OpenPicturePopupWindon(this);
        popupWindon.setTakePhotoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindon.dismiss();
                // Only the camera path asks for a permission here; the grant arrives in
                // requestPermissionsAccept, which then opens the camera.
                requestPermission(CommentGoodsActivity.this,
                        100, Manifest.permission.CAMERA);
            }
        });
        popupWindon.setPhotoAlbumClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindon.dismiss();
                // The album opens directly with REQUEST_CODE_PHOTO_ALBUM, and its result is
                // handled in onActivityResult.
                ActivityUtil.openPhotoAlbum(REQUEST_CODE_PHOTO_ALBUM);
            }
        });
        popupWindon.show();
    }

    @Override
    public void requestPermissionsAccept(String[] permissionss) {
        super.requestPermissionsAccept(permissionss);
        // Only the first granted permission decides what opens.
        if (permissionss == null || permissionss.length <= 0) {
            return;
        }
        if (Manifest.permission.CAMERA.equals(permissionss[0])) {
            // The file is named after the current time in milliseconds inside the image cache
            // folder and kept in the field so the camera result can be found by its path.
            tempPhototFile = new File(
                    BSZXFileUtils.getInstance().getImageCacheDir(this),
                    String.valueOf(System.currentTimeMillis()));
            ActivityUtil.openCamera(REQUEST_CODE_CAMERA, tempPhototFile);
        } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissionss[0])) {
            ActivityUtil.openPhotoAlbum(REQUEST_CODE_PHOTO_ALBUM);
        }

    }

    @Override
    public void requestPermissionsRefuse(String[] permissionsName) {
        // The same camera message shows whichever permission was refused.
        ToastUtils.show(this, "请求权限被拒绝，不能使用相机");
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The toast shows for any cancelled request.
        if (resultCode == RESULT_CANCELED) {
            Toast.makeText(getApplication(), "取消", Toast.LENGTH_LONG).show();
        }
        if (resultCode == RESULT_OK) {
            // Codes 1 and 2 are the album and camera constants above; any other code is ignored.
            switch (requestCode) {
                case REQUEST_CODE_PHOTO_ALBUM://相册
                    // Turns the album's Uri into a file path; a null path or a missing file gives
                    // a failure toast instead of a thumbnail.
                    String filePath = FileUtil.getFilePath(this, data.getData());
                    LogUtil.d(TAG, "filePath = " + filePath);
                    if (filePath != null && new File(filePath).exists()) {
                        addImageViewToLayout(filePath);
                    } else {
                        ToastUtils.show(this, "添加图片失败");
                    }
                    break;
                case REQUEST_CODE_CAMERA://相机
                    // Relies on tempPhototFile having been set in requestPermissionsAccept before
                    // the camera opened.
                    if (tempPhototFile.exists()) {
                        addImageViewToLayout(tempPhototFile.getAbsolutePath());
                    } else {
                        ToastUtils.show(this, "添加图片失败");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Records the path in pictures and builds an 80-sp square thumbnail with 10-sp margins inside
     * a FrameLayout, plus a 15-sp delete icon at its right edge.
     */
    private void addImageViewToLayout(String imagePath) {
        pictures.add(imagePath);
        FrameLayout frameLayout = new FrameLayout(this);
        LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = DensityUtil.sp2px(this, 10);
        frameParams.topMargin = margin;
        frameParams.leftMargin = margin;
        frameParams.rightMargin = margin;
        frameParams.bottomMargin = margin;

        ImageView imageView = new ImageView(this);
        int imageWidth = DensityUtil.sp2px(this, 80);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imageWidth, imageWidth);
        params.topMargin = margin;
        params.leftMargin = margin;
        params.rightMargin = margin;
        params.bottomMargin = margin;
        frameLayout.addView(imageView, params);
        ImageLoaderHepler.displayImage("file://" + imagePath, imageView);

        ImageView deleteIcon = new ImageView(this);
        int deleteIconWidth = DensityUtil.sp2px(this, 15);
        FrameLayout.LayoutParams deleteIconParams = new FrameLayout.LayoutParams(deleteIconWidth, deleteIconWidth);
        deleteIconParams.gravity = Gravity.RIGHT;
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes both the path and its thumbnail so the upload list matches what is
                // shown; List.remove drops only the first equal path.
                pictures.remove(imagePath);
                llUploadImgs.removeView(frameLayout);
            }
        });
        deleteIcon.setImageResource(R.mipmap.ic_delete);
        frameLayout.addView(deleteIcon, deleteIconParams);
        // Inserting at childCount - 1 puts each thumbnail before the layout's last child, so that
        // child stays last.
        llUploadImgs.addView(frameLayout, llUploadImgs.getChildCount() - 1, frameParams);
    }
}

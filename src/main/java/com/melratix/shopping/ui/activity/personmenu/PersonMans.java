/*
 * Shows the signed-in user's profile and lets the user edit it. init fetches the user record and
 * setData copies it into the labels and the round avatar. The name, nickname, birthday and sex
 * editors each open a dialog or popup, update their label at once and send the new value to
 * UserNetService; a toast reports the outcome. The avatar path runs from getIcon through the
 * base-class permission callback to either the camera or the gallery, then to onActivityResult.
 * From there updateHeadPicture uploads the file and saves the returned value as the portrait. Two
 * fields link these steps: file connects the camera launch to its result, and mUserInfo connects
 * the initial load to the avatar refresh.
 */
package com.melratix.shopping.ui.activity.personmenu;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.melratix.network.base.EmptyResultListener;
import com.melratix.network.base.StringResultListener;
import com.melratix.shopping.R;
import com.melratix.shopping.net.CosNetService;
import com.melratix.shopping.net.UserNetService;
import com.melratix.shopping.net.bean.UserInfoBean;
import com.melratix.shopping.net.listener.UserInfoBeanListener;
import com.melratix.shopping.ui.activity.BaseActivity;
import com.melratix.shopping.ui.view.BasePopupWindon;
import com.melratix.shopping.ui.view.BottomPopupWindon;
import com.melratix.shopping.ui.view.CircleImageView;
import com.melratix.shopping.ui.view.DateSelectorView;
import com.melratix.shopping.ui.view.OpenPicturePopupWindon;
import com.melratix.ui.dialog.LoadingDialog;
import com.melratix.util.ActivityUtil;
import com.melratix.util.FileUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.TimeUtil;
import com.melratix.util.ToastUtils;
import com.melratix.util.WindownUtils;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.List;

public class PersonMans extends BaseActivity {

    private static final String TAG = "PersonMans";
    private TextView person_back;
    private TextView person_sure;
    private TextView mTv_person_mans_name;
    private TextView mTv_person_mans_nickname;
    private TextView mTv_person_mans_sex;
    private TextView mTv_person_mans_birthday;
    private CircleImageView headImage = null;

    /**
     * Set when the camera is launched and read again in the CODE_CAMERA_REQUEST branch of
     * onActivityResult, so it must be assigned before a camera result arrives.
     */
    File file;
    private LoadingDialog loadingDialog;

    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to tell a
     * gallery pick from a camera capture.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;

    private String imageFileName;
    /**
     * Width and height put into the crop intent by cropRawPhoto as outputX and outputY, giving a
     * square 480 by 480 result that matches the 1:1 aspect ratio.
     */
    private static int output_X = 480;// 图片剪切宽度
    private static int output_Y = 480;// 图片剪切高度
    private String headTempFilePath;
    PopupWindow popupWindow;
    /**
     * Screen height and width, read once in init.
     */
    int mheight;
    int mwidth;
    private TextView pop_txt_save;
    private EditText pop_edt;
    private TextView pop_txt;
    /**
     * Stays null until getUserInfo succeeds with a non-null bean; setData dereferences it without
     * checking, so each caller tests for null first.
     */
    private UserInfoBean mUserInfo;


    /**
     * requestWindowFeature only takes effect before content is set, so the title bar is hidden
     * here. The storage permissions are also asked for up front, and the result only produces a
     * toast.
     */
    @Override
    public void prepared() {
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Acp.getInstance(this).request(new AcpOptions.Builder()
                        .setPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE")
                        .setDeniedMessage("正在获取手机权限，拒绝将无法使用该功能，请谨慎处理。。。")
                        .setDeniedCloseBtn("拒绝")
                        .setDeniedSettingBtn("确定")
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        ToastUtils.show(PersonMans.this, "授权成功");
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtils.show(PersonMans.this, "权限拒绝");
                    }
                });
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_person_mans;
    }

    /**
     * The views are looked up before getUserInfo is called because its success callback writes
     * into them through setData.
     */
    @Override
    public void init() {
        loadingDialog = new LoadingDialog(this);
        mheight = WindownUtils.getScreenHeight(this);
        mwidth = WindownUtils.getScreenWidth(this);
        mTv_person_mans_nickname = (TextView) findViewById(R.id.tv_person_mans_nickname);
        mTv_person_mans_sex = (TextView) findViewById(R.id.tv_person_mans_sex);
        mTv_person_mans_birthday = (TextView) findViewById(R.id.tv_person_mans_birthday);
        mTv_person_mans_name = (TextView) findViewById(R.id.tv_person_mans_name);
        headImage = (CircleImageView) findViewById(R.id.person_head_image);

        getUserInfo();

    }

    /**
     * Both menu choices close the popup and ask the base class for a permission with request code
     * 100. requestPermissionsAccept then picks camera or gallery from the first permission string
     * it is handed back.
     */
    public void getIcon(View view) {
        OpenPicturePopupWindon popupWindon = new OpenPicturePopupWindon(this);
        popupWindon.setTakePhotoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindon.dismiss();
                requestPermission(PersonMans.this, 100, Manifest.permission.CAMERA);
            }
        });
        popupWindon.setPhotoAlbumClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindon.dismiss();
                requestPermissions(PersonMans.this, 100, Manifest.permission.READ_EXTERNAL_STORAGE);

            }
        });
        popupWindon.show();
    }

    /**
     * The typed text arrives as the tag of the clicked view, set by showSetNameAndNick. The label
     * changes before the server answers, and onFail only shows a toast.
     */
    public void getName(View v) {
        showSetNameAndNick("设置姓名", "请输入姓名", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTv_person_mans_name.setText(v.getTag().toString());
                editUserName(v.getTag().toString());
            }
        });
    }

    /**
     * Builds an AlertDialog from popu_person_set with the given title and hint. Cancel just
     * dismisses. OK rejects empty text with a toast and leaves the dialog open. Otherwise it
     * dismisses the dialog and, if a listener was given, calls it with the clicked view.
     */
    public void showSetNameAndNick(String title, String hintText, View.OnClickListener okClickListener) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popu_person_set, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(contentView);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        final EditText editText = (EditText) contentView.findViewById(R.id.et_value);
        editText.setHint(hintText);
        final AlertDialog dialog = builder.create();
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = editText.getText().toString();
                if (TextUtils.isEmpty(value)) {
                    ToastUtils.show(PersonMans.this, "不能为空");
                    return;
                }
                dialog.dismiss();
                if (okClickListener != null) {
                    // The view's tag is the only channel that carries the entered value to
                    // okClickListener.
                    v.setTag(value);
                    okClickListener.onClick(v);
                }
            }
        });
        dialog.show();
    }


    public void getSaid(View v) {
        showSetNameAndNick("设置昵称", "请输入昵称", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTv_person_mans_nickname.setText(v.getTag().toString());
                personEditUerNickname(v.getTag().toString());
            }
        });
    }


    /**
     * The server receives year/month/day joined with slashes, while the label joins the same
     * numbers with hyphens. Neither is zero-padded, so a month of 3 is sent as "3", not "03".
     */
    public void getBirthday(View v) {
        final BottomPopupWindon bottomPopupWindon = new BottomPopupWindon(this);
        DateSelectorView dateSelectorView = new DateSelectorView(this);
        bottomPopupWindon.setContentView(dateSelectorView);
        dateSelectorView.setOnSelectedListener(new DateSelectorView.OnSelectedListener() {
            @Override
            public void onSelected(int year, int month, int day) {
                personEditUserBirthday(year + "/" + month + "/" + day);
                bottomPopupWindon.dismiss();
                mTv_person_mans_birthday.setText(year + "-" + month + "-" + day);
            }

            @Override
            public void onCancel() {
                bottomPopupWindon.dismiss();
            }
        });
        bottomPopupWindon.show();
    }

    /**
     * Sends 1 for 男 and 2 for 女, the same codes setData maps back to those labels.
     */
    public void getSex(View v) {
        final BasePopupWindon popupWindon = new BasePopupWindon(this);
        final View contentView = LayoutInflater.from(this).inflate(R.layout.popu_person_sex, null);
        popupWindon.setContentView(contentView);
        popupWindon.show(Gravity.CENTER);
        contentView.findViewById(R.id.man).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTv_person_mans_sex.setText("男");
                editSex(1);
                popupWindon.dismiss();
            }
        });
        contentView.findViewById(R.id.woman).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTv_person_mans_sex.setText("女");
                editSex(2);
                popupWindon.dismiss();
            }
        });
    }

    /**
     * Only permissions[0] decides the branch. CAMERA leads to the camera flow, which asks for
     * storage permissions again through Acp before shooting. READ_EXTERNAL_STORAGE opens the
     * gallery. A null or empty array only logs.
     */
    @Override
    public void requestPermissionsAccept(String[] permissions) {
        super.requestPermissionsAccept(permissions);
        if (permissions != null && permissions.length > 0) {
            if (Manifest.permission.CAMERA.equals(permissions[0])) {
                LogUtil.d(TAG, "Manifest.permission.CAMERA  =1");
                choseHeadImageFromCameraCapture();
            } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[0])) {
                choseHeadImageFromGallery();
                LogUtil.d(TAG, "Manifest.permission.CAMERA====2");
            }
        } else {

            LogUtil.d(TAG, "Manifest.permission.CAMERA====3");
        }
    }

    @Override
    public void requestPermissionsRefuse(String[] permissions) {
        showToast("权限被拒绝");
    }

    /*************** 使用相机的方法 ****************/
    /**
     * 从相册中取图片
     */
    private void choseHeadImageFromGallery() {
        // Passes CODE_GALLERY_REQUEST, the code the gallery branch of onActivityResult matches.
        ActivityUtil.openPhotoAlbum(CODE_GALLERY_REQUEST);
    }

    /**
     * 从相机获取图片
     */
    private void choseHeadImageFromCameraCapture() {
        // Storage permission is requested because the photo is written to a file on external
        // storage before it is uploaded.
        Acp.getInstance(this).request(new AcpOptions.Builder()
                        .setPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE")
                        .setDeniedMessage("正在获取手机权限，拒绝将无法使用该功能，请谨慎处理。。。")
                        .setDeniedCloseBtn("拒绝")
                        .setDeniedSettingBtn("确定")
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The file is named with the current time in milliseconds inside a "test"
                        // folder on external storage; mkdirs creates that folder if it is missing.
                        file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/test/" + System.currentTimeMillis() + ".jpg");
                        file.getParentFile().mkdirs();
                        // The authority string must match the FileProvider declared for the app.
                        // The camera gets this content URI as EXTRA_OUTPUT and writes the photo
                        // there, so the path is later taken from file rather than from the result
                        // intent.
                        Uri uriForFile = FileProvider.getUriForFile(PersonMans.this, "com.melratix.shopping.provider", file);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
                        startActivityForResult(intent, CODE_CAMERA_REQUEST);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtils.show(PersonMans.this, "权限拒绝");
                    }
                });
    }

    /**
     * 回调结果
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery results are turned into a path by FileUtil from the returned URI. Camera results
        // use file's absolute path. Other request codes fall to default and nothing is uploaded.
        LogUtil.d(TAG, "requestCode = " + requestCode + ",resultCode = " + resultCode);
        // A cancelled pick or capture only shows a toast, and super.onActivityResult is not
        // called on this path.
        if (resultCode == RESULT_CANCELED) {
            Toast.makeText(getApplication(), "取消", Toast.LENGTH_LONG).show();
        } else {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    //相册回调的数据
                    case CODE_GALLERY_REQUEST:
                        Uri uri = data.getData();
                        String filePath = FileUtil.getFilePath(this, uri);
                        updateHeadPicture(filePath);
                        break;
                    //相机返回的数据
                    case CODE_CAMERA_REQUEST:
                        // photoUri is only used for logging; the upload uses file's absolute path.
                        Uri photoUri = FileProvider.getUriForFile(this, "com.melratix.shopping.provider", file);
                        LogUtil.d("TAG", "---------" + photoUri.getPath());
                        String absolutePath = file.getAbsolutePath();
                        updateHeadPicture(absolutePath);
                        break;
                    default:
                        break;
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

    }


    /**
     * 剪切原图
     *
     */
    public void cropRawPhoto(Uri uri) {
        LogUtil.d(TAG, "uri = " + uri.toString());
        //调用系统的裁剪功能
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY is the ratio of width to height(宽高的比例)
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", output_X);
        intent.putExtra("outputY", output_Y);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }

    /**
     * 读取裁剪之后的图片数据
     */
    private void setImageToHeadView(Intent intent) {
        // Without extras nothing is read; the bitmap is taken from the "data" key only.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
        }
    }

    //判断是否有sd卡
    public static boolean hasSdcard() {
        // Returns true only for MEDIA_MOUNTED; any other state, read-only mounts included, gives
        // false.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }

    }
    /*******************************接口****************************************/

    private void personEditUerNickname(String nickName) {
        // Success shows a fixed toast and failure shows the server's message; the label was
        // already changed by getSaid. The birthday, name and sex methods below work the same way.
        UserNetService.getInstance(this).personEditUerNickname(nickName, new StringResultListener() {
            @Override
            public void onSuccess(String result) {
                showToast("修改呢称成功！");

            }

            @Override
            public void onFail(int resultCode, String msg) {
                showToast(msg);

            }


        });
    }


    /**
     * Takes the slash-joined date string built in getBirthday.
     */
    private void personEditUserBirthday(String day) {
        UserNetService.getInstance(this).personEditUserBirthday(day, new StringResultListener() {
            @Override
            public void onSuccess(String result) {
                showToast("修改生日成功！");
            }

            @Override
            public void onFail(int resultCode, String msg) {
                showToast(msg);
            }


        });
    }


    private void editUserName(String username) {
        UserNetService.getInstance(this).editUserName(username, new StringResultListener() {
            @Override
            public void onSuccess(String result) {
                showToast("修改姓名成功！");

            }

            @Override
            public void onFail(int resultCode, String msg) {
                showToast(msg);
            }


        });
    }

    /**
     * Takes 1 or 2 as chosen in getSex.
     */
    private void editSex(int sex) {
        UserNetService.getInstance(this).editSex(sex, new StringResultListener() {
            @Override
            public void onSuccess(String result) {
                showToast("修改性别成功！");
            }

            @Override
            public void onFail(int resultCode, String msg) {
                showToast(msg);
            }


        });
    }

    /**
     * Works in two steps. CosNetService uploads the file and returns a string, and
     * personEditPortrait then stores that string as the user's portrait. The loading dialog covers
     * only the upload and closes before the second call. The avatar is redrawn only if the profile
     * was already loaded.
     */
    private void updateHeadPicture(String picturePath) {
        loadingDialog.show();
        CosNetService.getInstances(this).uploadHeadPicture(picturePath, new StringResultListener() {
            @Override
            public void onSuccess(final String result) {
                LogUtil.d(TAG, "resultImage = " + result);
                loadingDialog.dismiss();
                UserNetService.getInstance(PersonMans.this).personEditPortrait(result, new EmptyResultListener() {
                    @Override
                    public void onSuccess() {
                    ToastUtils.show(PersonMans.this, "修改成功");
                        if (mUserInfo != null) {
                            // Saving the returned value into mUserInfo lets setData load the new
                            // avatar with the same ImageLoader call used at startup.
                            mUserInfo.setUser_portrait(result);
                            setData();
                        }
                    }

                    @Override
                    public void onFail(int resultCode, String msg) {
                        ToastUtils.show(PersonMans.this, msg);
                    }
                });
            }

            @Override
            public void onFail(int resultCode, String desc) {
                ToastUtils.show(PersonMans.this, desc);
                loadingDialog.dismiss();
            }
        });
    }


    private void getUserInfo() {
        UserNetService.getInstance(this).getUserInfo(new UserInfoBeanListener() {
            @Override
            public void onSuccess(UserInfoBean bean) {
                // The bean is stored even when null, which keeps setData from running on it later;
                // the labels are filled only when it is non-null.
                mUserInfo = bean;
                if (bean != null) {
                    LogUtil.d("UserInfoBean", "UserInfoBean=======" + bean.toString());
                    setData();
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {
                showToast(msg);
            }
        });
    }

    private void setData() {
        // Needs mUserInfo to be non-null. Birthday is formatted as yyyy-MM-dd by TimeUtil. Any sex
        // value other than 1, including 0, shows 女.
        LogUtil.d("UserInfoBean", "UserInfoBean------=======" + mUserInfo.toString());
        mTv_person_mans_nickname.setText(mUserInfo.getUser_nickname());
        mTv_person_mans_name.setText(mUserInfo.getUser_name());
        mTv_person_mans_birthday.setText(TimeUtil.getTimeStr(mUserInfo.getUser_birthday(), "yyyy-MM-dd"));
        if (mUserInfo.getSex() == 1) {//1 男 2女
            mTv_person_mans_sex.setText("男");
        } else {
            mTv_person_mans_sex.setText("女");
        }

        //加载头像
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory()//设置下载的图片后在内存中的缓存
                .cacheOnDisc()//设置下载的图片后再硬盘中的缓存
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .showStubImage(R.mipmap.default_head).showImageForEmptyUri(R.mipmap.default_head)
                .showImageOnFail(R.mipmap.default_head)
                .build();
        // default_head is shown while loading, for an empty URI and on failure; downloads are
        // cached in memory and on disk.
        ImageLoader.getInstance().displayImage(mUserInfo.getUser_portrait(), headImage, options);
    }


}

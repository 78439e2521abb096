/*
 * A bottom popup offering take-photo, photo-album and cancel choices. Only cancel has its own
 * behaviour, dismissing the popup; the other two do nothing until a caller passes listeners
 * through the two setters.
 */
package com.melratix.shopping.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.melratix.shopping.R;

public class OpenPicturePopupWindon extends BottomPopupWindon{
    TextView tvTakePhoto;
    TextView tvPhotoAlbum;
    TextView tvCancel;
    public OpenPicturePopupWindon(Activity activity) {
        super(activity);
        // Inflated with a null parent, so the layout root's own layout parameters are not applied.
        View view = activity.getLayoutInflater().inflate(R.layout.pop_change_icon, null);
        setContentView(view);
        tvTakePhoto = (TextView) view.findViewById(R.id.tv_take_photo);
        tvPhotoAlbum = (TextView) view.findViewById(R.id.tv_photo_album);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    // 对外公开 拍照事件
    public void setTakePhotoClickListener(View.OnClickListener clickListener) {
        // The popup is not dismissed here; the passed listener must call dismiss if the popup
        // should close.
        tvTakePhoto.setOnClickListener(clickListener);
    }

    // 对外公开 相册事件
    public void setPhotoAlbumClickListener(View.OnClickListener clickListener) {
        tvPhotoAlbum.setOnClickListener(clickListener);
    }

}

/*
 * Reads a UrlBean from the launching intent and shows its image in one ImageView, closing when the
 * view is tapped or when no bean was passed. The bean's placeholder resource is used for three
 * loader cases, and its URL is handed to the shared ImageLoader instance. UrlBean crosses the
 * Parcel as a string followed by an int, and CREATOR reads them back in that same order.
 */
package com.melratix.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows one image full screen; a tap closes it. The extra "url" holds a UrlBean: the image's URI
 * and the image shown while it loads or when it fails.
 */
public class PhotoPreviewActivity extends Activity {

    /**
     * Callers put a UrlBean under this key, and onCreate reads it back with getParcelableExtra.
     */
    public static final String URL_KEY = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        ImageView ivPhoto = (ImageView) findViewById(R.id.iv_photo);
        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without the extra there is nothing to show.
        UrlBean bean = getIntent().getParcelableExtra(URL_KEY);
        if (bean == null) {
            finish();
            return;
        }
        // One resource serves all three cases: while loading, for a null or empty URL, and when
        // loading fails.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(bean.defaultImg)
                .showImageForEmptyUri(bean.defaultImg)
                .showImageOnFail(bean.defaultImg)
                .build();
        ImageLoader.getInstance().displayImage(bean.url, ivPhoto, options);
    }

    public static class UrlBean implements Parcelable {

        public static final Creator<UrlBean> CREATOR = new Creator<UrlBean>() {
            @Override
            public UrlBean createFromParcel(Parcel source) {
                // Reads in the order writeToParcel writes: url, then defaultImg. Changing one
                // order without the other swaps the fields.
                return new UrlBean(source.readString(), source.readInt());
            }

            @Override
            public UrlBean[] newArray(int size) {
                return new UrlBean[size];
            }
        };

        private String url;
        private int defaultImg;

        public UrlBean(String url, int defaultImg) {
            this.url = url;
            this.defaultImg = defaultImg;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeInt(defaultImg);
        }
    }
}

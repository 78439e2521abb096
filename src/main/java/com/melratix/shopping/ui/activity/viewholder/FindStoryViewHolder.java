/*
 * Binds one story card: image, title and content text, plus a tap that opens
 * FindStoryDetailsActivity with the story passed as a Parcelable. When the image view has not been
 * measured yet, binding waits for the first layout pass, forces the image square using its
 * measured width, and only then loads the picture. If it is already measured, the picture loads
 * immediately at the current size.
 */
package com.melratix.shopping.ui.activity.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.melratix.shopping.R;
import com.melratix.shopping.net.bean.StoryList;
import com.melratix.shopping.ui.activity.FindStoryDetailsActivity;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FindStoryViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "FindStoryViewHolder";
    ImageView imageView,ivPlayBtn;
    TextView mTv_details, mTv_title;
    private StoryList mStoryList;

    public FindStoryViewHolder(Context context, View itemView) {
        super(itemView);
        ivPlayBtn = (ImageView) itemView.findViewById(R.id.iv_play_btn);
        imageView = (ImageView) itemView.findViewById(R.id.img_find_story);
        mTv_title = (TextView) itemView.findViewById(R.id.txt_title_find_story);
        mTv_details = (TextView) itemView.findViewById(R.id.txt_details_find_story);

        ivPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    public void initData(Context context, final StoryList storyList) {
        mStoryList = storyList;
        // A width of 0 means layout has not run for this view yet, which decides between deferred
        // and immediate loading.
        final int width = imageView.getMeasuredWidth();
        String imageUrl = storyList.getStory_img();
        // A null or empty URL is replaced with a fixed non-empty string, so the log and the loader
        // always receive a value.
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = "abdcdd";
        }
        LogUtil.i(TAG, "imageUrl = " + imageUrl);
        // A final copy is needed because the anonymous layout listener captures it.
        final String imgUrl = imageUrl;
        if (width == 0 ) {
            // Not measured yet: make the image square once layout is done
            imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // This listener runs once: it unregisters itself, then sets height equal to
                    // width and loads the image.
                    imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int width = imageView.getMeasuredWidth();
                    imageView.getLayoutParams().width = width;
                    imageView.getLayoutParams().height = width;
                    imageView.requestLayout();
                    ImageLoader.getInstance().displayImage(imgUrl, imageView);
                }
            });
        } else {
            ImageLoader.getInstance().displayImage(imgUrl, imageView);
        }
        // String.valueOf turns a null title or content into the text "null" rather than throwing.
        mTv_title.setText(String.valueOf(storyList.getTitle()));
        mTv_details.setText(String.valueOf(storyList.getContent()));

        // The listener is replaced on every bind so it captures the current storyList. The story
        // is passed under the key storyMusic.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("storyMusic",storyList);
                ActivityUtil.openActivity(FindStoryDetailsActivity.class, bundle);
            }
        });
    }
}

/*
 * Shows a list of stories, each row with a cover image, title, text and a play button, and keeps
 * the play button icon in step with the music player. The adapter subscribes to the default
 * EventBus when it is built and listens for MusicState events. It remembers which story is current
 * and whether it is playing, and on a time update it redraws only the rows whose icon must change.
 * Each row holder reads that shared state when bound, and its play button posts a play-or-pause
 * action back over the same bus. The owner must call unregisterEventBus when the list is torn
 * down, because the constructor always registers.
 */
package com.melratix.shopping.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melratix.shopping.R;
import com.melratix.shopping.eventbus.MusciAction;
import com.melratix.shopping.eventbus.MusicState;
import com.melratix.shopping.net.bean.StoryList;
import com.melratix.shopping.service.MusicService;
import com.melratix.shopping.ui.activity.FindStoryDetailsActivity;
import com.melratix.shopping.utils.DelayedAsyncTask;
import com.melratix.shopping.utils.ImageLoaderHepler;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FindStoryAdapter extends RecyclerView.Adapter<FindStoryAdapter.FindStoryViewHolder> {

    private final static String TAG = "FindStoryAdapter";
    /**
     * Holds the caller's list object itself, since no copy is made, so the caller and addData
     * change the same list.
     */
    List<StoryList> mList;
    Context mContext;
    /**
     * Last known play flag for currPlayStory; every bind reads it to choose between the pause and
     * start icons.
     */
    private boolean isMusicPlaying;
    /**
     * Story the player last reported; it is matched with equals, so StoryList equality decides
     * which row counts as playing.
     */
    private StoryList currPlayStory;

    public FindStoryAdapter(Context context, List<StoryList> mStoryList) {
        // Each adapter instance stays subscribed, and reachable from the bus, until
        // unregisterEventBus is called.
        EventBus.getDefault().register(this);
        mContext = context;
        setData(mStoryList);
    }

    public void unregisterEventBus(){
        EventBus.getDefault().unregister(this);
    }

    /**
     * A null list becomes an empty ArrayList, so mList is never null and getItemCount returns 0
     * instead of throwing.
     */
    private void setData(List<StoryList> mStoryList) {
        mList = mStoryList != null ? mStoryList : new ArrayList<StoryList>();
    }

    /**
     * Any negative position prepends the whole batch; every other value, such as 3, appends at the
     * end rather than inserting at that index. A null batch is ignored and triggers no refresh.
     */
    public void addData(int position, List<StoryList> storyList) {
        if (storyList != null) {
            if (position < 0) {
                mList.addAll(0, storyList);
            } else {
                mList.addAll(storyList);
            }
            // Rebinds every row, because a prepend shifts all existing positions.
            notifyDataSetChanged();
        }
    }

    @Override
    public FindStoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FindStoryViewHolder viewHolder = new FindStoryViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_find_story, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FindStoryViewHolder holder, int position) {
        holder.initData(mContext, mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * With no threadMode given, EventBus delivers this on the thread that posted the MusicState.
     */
    @Subscribe
    public void onEventMainThread(MusicState musicState) {
        int state = musicState.getState();
        StoryList story = musicState.getStory();
        // Events without a story are ignored, and only STATE_UPTATE_TIME is handled.
        if(story != null){
            LogUtil.d(TAG, "onEvnet=" + story.equals(currPlayStory) +","+mList.contains(story));
            switch (state){
                case MusicState.STATE_UPTATE_TIME:
                    if (story != null) {
                        if(!story.equals(currPlayStory)){
                            // Refresh both the previously playing item and the new one
                            int currMusicIndex = -1;
                            int playMusicIndex = -1;
                            // contains and indexOf both match by equals. On the first event
                            // currPlayStory is null, so no old row is found, and a story not in
                            // this list leaves its index at -1.
                            if(mList.contains(currPlayStory)){
                                currMusicIndex = mList.indexOf(currPlayStory);
                            }
                            currPlayStory = story;
                            if(mList.contains(story)){
                                playMusicIndex = mList.indexOf(story);
                            }
                            isMusicPlaying = musicState.isPlaying();
                            if(currMusicIndex != -1){
                                notifyItemChanged(currMusicIndex);
                            }
                            if(playMusicIndex != -1){
                                notifyItemChanged(playMusicIndex);
                            }
                        }else{
                            // For the same story, time updates keep arriving, so the row is
                            // redrawn only when the play flag flips, for example from playing to
                            // paused.
                            if(isMusicPlaying != musicState.isPlaying()){
                                int currMusicIndex = mList.indexOf(currPlayStory);
                                if(currMusicIndex != -1){
                                    notifyItemChanged(currMusicIndex);
                                }
                                isMusicPlaying = musicState.isPlaying();
                            }
                        }
                    }
                    break;
            }

        }
    }

    /**
     * Inner holder, so it can read the adapter's mContext, currPlayStory and isMusicPlaying.
     * mStoryList is reassigned on each bind, so the listeners set once here act on the row's
     * current story.
     */
    class FindStoryViewHolder extends RecyclerView.ViewHolder {
        private static final String TAG = "FindStoryViewHolder";
        private StoryList mStoryList;

        ImageView ivPlayBtn;
        ImageView imageView;
        TextView mTv_title;
        TextView mTv_details;
        public FindStoryViewHolder(View itemView) {
            super(itemView);
            ivPlayBtn = (ImageView)itemView.findViewById(R.id.iv_play_btn);
            imageView = (ImageView) itemView.findViewById(R.id.img_find_story);
            mTv_title = (TextView) itemView.findViewById(R.id.txt_title_find_story);
            mTv_details = (TextView) itemView.findViewById(R.id.txt_details_find_story);

            ivPlayBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts MusicService before every play or pause request.
                    Intent intent = new Intent(mContext, MusicService.class);
                    mContext.startService(intent);

                    // Give the service time to start before sending the play action
                    new DelayedAsyncTask(500L){
                        @Override
                        protected void onPostExecute(Object o) {
                            // mStoryList is read when the delay ends, so the action carries
                            // whatever story this holder is bound to at that moment.
                            EventBus.getDefault().post(new MusciAction(MusciAction.ACTION_PLAY_OR_PAUSE, mStoryList));
                        }
                    }.execute();
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The StoryList is passed to FindStoryDetailsActivity as a Parcelable under
                    // the key "storyMusic".
                    bundle.putParcelable("storyMusic", mStoryList);
                    ActivityUtil.openActivity(FindStoryDetailsActivity.class, bundle);
                }
            });
        }

        /**
         * Image loading casts mContext to Activity, so the adapter must be built with an Activity
         * context or binding throws ClassCastException.
         */
        public void initData(Context context, StoryList storyList){
            mStoryList = storyList;
            imageView.getMeasuredWidth();
            String imageUrl = storyList.getStory_img();
            LogUtil.i(TAG, "imageUrl = " + imageUrl);
            ImageLoaderHepler.displayImage((Activity)mContext, imageUrl, imageView);
            // String.valueOf shows a null title or content as the text "null" instead of throwing.
            mTv_title.setText(String.valueOf(storyList.getTitle()));
            mTv_details.setText(String.valueOf(storyList.getContent()));

            LogUtil.d(TAG, "initData = " + storyList.equals(currPlayStory) + ",isMusicPlaying = " + isMusicPlaying);
            // Every branch sets the icon because holders are recycled; a row that showed pause for
            // an earlier story must go back to the start icon.
            if(storyList.equals(currPlayStory)){
                if(isMusicPlaying){
                    ivPlayBtn.setImageResource(R.mipmap.ic_play_pause);
                }else{
                    ivPlayBtn.setImageResource(R.mipmap.ic_play_start);
                }
            }else{
                ivPlayBtn.setImageResource(R.mipmap.ic_play_start);
            }
        }
    }
}

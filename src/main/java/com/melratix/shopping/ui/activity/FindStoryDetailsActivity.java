/*
 * Shows one story's text and drives its audio playback by exchanging EventBus events with
 * MusicService. The control buttons start the service and post MusciAction events that carry the
 * current story. onEventMainThread receives MusicState events and updates the play icon, progress
 * bar, loading dialog and page text. The story arrives either as a parcelable "storyMusic" extra
 * or is fetched by an "id" extra; initMusic then posts ACTION_PREPARED, and the STATE_PREPARED
 * reply posts ACTION_PLAY_OR_PAUSE. storyMusic is shared state: several states clear it and
 * setPageData refills it from event stories.
 */
package com.melratix.shopping.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melratix.shopping.R;
import com.melratix.shopping.eventbus.MusciAction;
import com.melratix.shopping.eventbus.MusicState;
import com.melratix.shopping.net.ListenerStoryService;
import com.melratix.shopping.net.bean.StoryList;
import com.melratix.shopping.net.listener.GetStoryDetailsListener;
import com.melratix.shopping.service.MusicService;
import com.melratix.shopping.ui.view.MusicPlayProgress;
import com.melratix.shopping.ui.view.TitleBar;
import com.melratix.shopping.utils.DelayedAsyncTask;
import com.melratix.ui.dialog.LoadingDialog;
import com.melratix.ui.view.LoaddingPageView;
import com.melratix.util.LogUtil;
import com.melratix.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FindStoryDetailsActivity extends BaseActivity {
    /**
     * Same key as the "id" literal read in init.
     */
    public static final String DATA_ID_KEY = "id";
    private static final String TAG = "FindStoryDetailsActivity";
    TextView tv_Content;
    TitleBar tv_Title;
    private LoaddingPageView loaddingPageView;
    /**
     * Story sent with every action; null after stop, loading, error or end-of-list states until
     * setPageData or a fetch sets it again.
     */
    private StoryList storyMusic;
    ImageView ivPlayBtn;
    private LoadingDialog loadingDialog;
    /**
     * Kept so the reload button can repeat the fetch for the same id.
     */
    private int musicId;
    private MusicPlayProgress musicProgress;

    @Override
    public void bindViews() {
        tv_Title = (TitleBar) findViewById(R.id.txt_details_find_story_title);
        tv_Content = (TextView) findViewById(R.id.txt_details_find_story_more);
        musicProgress = (MusicPlayProgress) findViewById(R.id.mpp_progress);

        loaddingPageView = (LoaddingPageView) findViewById(R.id.load_page_view);
        loaddingPageView.setOnClickReloadListener(new LoaddingPageView.OnClickReloadListener() {
            @Override
            public void onClickReload() {
                getMusic(musicId);
            }
        });
        ivPlayBtn = (ImageView) findViewById(R.id.iv_play_btn);
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_find_story_details;
    }

    @Override
    public void init() {

        // The page view starts in its done state; the fetch shows progress through loadingDialog
        // instead.
        loaddingPageView.setLoadingState(LoaddingPageView.STATE_DONE);
        // Registration comes before any action is posted, so the service's state replies are
        // received.
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("storyMusic")) {
                storyMusic = extras.getParcelable("storyMusic");
            }
            // When both extras are present, initMusic runs below with the parcel story and again
            // when the fetch succeeds with the fetched one.
            if (extras.containsKey("id")) {
                musicId = extras.getInt("id");
                getMusic(musicId);
            }
        }
        initMusic();
    }

    /**
     * State of the previous event; only STATE_START_PLAY reads it, to tell a first start from a
     * repeat.
     */
    private int currState;

    @Subscribe
    public void onEventMainThread(MusicState musicState) {
        LogUtil.d(TAG, "onEvnet=" + musicState.getState() + "," + musicState.isPlaying());
        int state = musicState.getState();
        switch (state) {
            case MusicState.STATE_CONVERT_MUSIC:
                loadingDialog.show();
                storyMusic = null;
                break;

            case MusicState.STATE_LOADING:
                loadingDialog.show();
                // Throughout this handler music_pause is the icon for the not-playing state and
                // music_start the one for playing.
                ivPlayBtn.setImageResource(R.mipmap.music_pause);
                isPlaying = false;
                storyMusic = null;
                setCurrTime(0);
                break;
            case MusicState.STATE_STOP:
                ivPlayBtn.setImageResource(R.mipmap.music_pause);
                isPlaying = false;
                setCurrTime(0);
                storyMusic = null;
                break;
            case MusicState.STATE_START_PLAY:
                // The icon is reset only when START_PLAY follows a different state, so repeated
                // START_PLAY events leave it alone.
                if (state != currState) {
                    ivPlayBtn.setImageResource(R.mipmap.music_pause);
                    isPlaying = false;
                }
                loadingDialog.dismiss();
                break;
            case MusicState.STATE_LOAD_ERROR:
                showToast("加载错误");
                loadingDialog.dismiss();
                storyMusic = null;
                break;
            case MusicState.STATE_PAUSE:
                ivPlayBtn.setImageResource(R.mipmap.music_pause);
                isPlaying = false;
                break;
            case MusicState.STATE_MUSIC_ISNUMM:
                showToast("没有更多故事");
                ivPlayBtn.setImageResource(R.mipmap.music_pause);
                isPlaying = false;
                storyMusic = null;
                break;
            case MusicState.STATE_PREPARED:
                // Once the service reports prepared, playback is requested at once with the
                // current story, then total time is set and progress reset to 0.
                EventBus.getDefault().post(new MusciAction(MusciAction.ACTION_PLAY_OR_PAUSE, storyMusic));
                setMusicCountTime(musicState.getMusicCountTime());
                setCurrTime(0);
                setPageData(musicState.getStory());
                break;
            case MusicState.STATE_UPTATE_TIME:
                LogUtil.d(TAG, "onEvent = 5" + musicState.getMusicCurrTime() + "," + musicState.getMusicCountTime());
                setCurrTime(musicState.getMusicCurrTime());
                // The icon changes only when the reported playing flag differs from the local
                // copy, not on every time update.
                if (musicState.isPlaying() != isPlaying) {
                    isPlaying = musicState.isPlaying();
                    if (isPlaying) {
                        ivPlayBtn.setImageResource(R.mipmap.music_start);
                    } else {
                        ivPlayBtn.setImageResource(R.mipmap.music_pause);
                    }
                }
                setPageData(musicState.getStory());
                break;
        }
        // Recorded for every event, including states no case matches.
        currState = state;
    }

    /**
     * Local copy of the service's playing flag, updated from STATE_UPDATE_TIME and cleared by the
     * stop, pause and loading cases.
     */
    private boolean isPlaying;//是否正在播放

    public void play(View v) {
        Intent intent = new Intent(this, MusicService.class);
        startService(intent);
        // The action is posted only after a 100 ms delay, so a service started by the line above
        // has had that time to come up before it is sent.
        new DelayedAsyncTask(100) {
            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                EventBus.getDefault().post(new MusciAction(MusciAction.ACTION_PLAY_OR_PAUSE, storyMusic));
            }
        }.execute();
    }

    public void previous(View v) {
        Intent intent = new Intent(this, MusicService.class);
        startService(intent);
        // Same pattern as play, with a 500 ms delay before ACTION_PREVIOUS is posted.
        new DelayedAsyncTask(500) {
            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                EventBus.getDefault().post(new MusciAction(MusciAction.ACTION_PREVIOUS, storyMusic));
            }
        }.execute();
    }

    public void next(View v) {
        // next and stop do not start the service; they reach only a subscriber that is already
        // running.
        EventBus.getDefault().post(new MusciAction(MusciAction.ACTION_NEXT, storyMusic));
    }

    public void stop(View v) {
        EventBus.getDefault().post(new MusciAction(MusciAction.ACTION_STOP, storyMusic));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops state events from reaching this activity's views once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        loadingDialog.dismiss();
    }

    public void setMusicCountTime(int countTime) {
        musicProgress.setMusicCountTime(countTime);
    }

    private void setCurrTime(int currTime) {
        musicProgress.setCurrTime(currTime);
    }

    public void setPageData(StoryList story) {
        // A non-null story replaces the current one only if equals reports a difference; with no
        // current story, any non-null story is taken, so a null story never clears the text.
        if (storyMusic != null) {
            if (!storyMusic.equals(story) && story != null) {
                storyMusic = story;
                tv_Content.setText(storyMusic.getContent());
                tv_Title.setTitle(storyMusic.getTitle());
            }
        } else if (story != null) {
            storyMusic = story;
            tv_Content.setText(storyMusic.getContent());
            tv_Title.setTitle(storyMusic.getTitle());
        }
    }

    private void getMusic(int id) {
        loadingDialog.show();
        // On success the result becomes the current story and initMusic prepares it; a null result
        // switches the page view to its empty state.
        ListenerStoryService.getInstance(this).getStoryDetails(id, -1, new GetStoryDetailsListener() {
            @Override
            public void onSuccess(StoryList result) {
                loadingDialog.dismiss();
                if (result != null) {
                    loaddingPageView.setLoadingState(LoaddingPageView.STATE_DONE);
                    storyMusic = result;
                    initMusic();
                } else {
                    loaddingPageView.setLoadingState(LoaddingPageView.STATE_DATA_ISEMPTY);
                }
            }

            // A failure shows the message and closes the dialog, leaving the page view state
            // unchanged.
            @Override
            public void onFail(int code, String desc) {
                ToastUtils.show(FindStoryDetailsActivity.this, desc);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Starts the service on every call, but only a non-null story gets ACTION_PREPARED, posted
     * after 500 ms; its text and title are shown at once.
     */
    private void initMusic() {
        Intent intent = new Intent(this, MusicService.class);
        startService(intent);
        if (storyMusic != null) {
            new DelayedAsyncTask(500) {
                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);
                    EventBus.getDefault().post(new MusciAction(MusciAction.ACTION_PREPARED, storyMusic));
                }
            }.execute();
            tv_Content.setText(storyMusic.getContent());
            tv_Title.setTitle(storyMusic.getTitle());
        }
    }
}

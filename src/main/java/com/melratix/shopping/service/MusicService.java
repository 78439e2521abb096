/*
 * Plays story audio in a background service, driven by MusciAction events received over EventBus,
 * and reports progress and state changes back as MusicState events. One MediaPlayer is reused for
 * every track: replay or prepared resets it, loads the story's audio URL asynchronously and starts
 * it once it is ready. Two timers each post a handler message every second: one reports progress,
 * the other shows or hides a floating player window according to the top activity. Previous and
 * next tracks are fetched through ListenerStoryService using the current story's id. currMusic is
 * static, so other code can read it through getCurrMusic until onDestroy clears it.
 */
package com.melratix.shopping.service;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.melratix.shopping.eventbus.MusciAction;
import com.melratix.shopping.eventbus.MusicState;
import com.melratix.shopping.net.ListenerStoryService;
import com.melratix.shopping.net.bean.StoryList;
import com.melratix.shopping.net.listener.GetStoryDetailsListener;
import com.melratix.shopping.ui.activity.FindStoryDetailsActivity;
import com.melratix.shopping.ui.view.MusicPlayerFloatView;
import com.melratix.shopping.utils.DelayedAsyncTask;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MusicService extends Service {

    private static final String TAG = "MusicService";
    public static final String ACTION_UPDATA_MUSIC_INFO = "UPDATA_MUSIC_INFO";
    /**
     * Message codes handled by handler: progress tick and floating-view check.
     */
    private static final int MSG_WHAT_UPDATE_TIME = 0;
    private static final int MSG_WHAT_FLOATVIEW = 1;


    private int currState = -1;
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Static so it can be read without a service instance; it is reset to null in onDestroy and
     * replaced whenever a new track is chosen.
     */
    private static StoryList currMusic;
    /**
     * Duration and position in milliseconds, refreshed only while playing, so a paused tick
     * resends the last values; replay sets both to 0.
     */
    private int countTime;
    private int currTime;
    private Timer musicTimer;
    private Timer floatViewTimer;
    private static final int TIMEOUT_TIME = 8000;

    /**
     * Defaults to true, so on API below 23, or with no front activity, the float view timer still
     * starts.
     */
    private boolean hasPermission = true;
    /**
     * Keeps addView and removeView paired, so the same view is never added twice or removed while
     * detached.
     */
    private static boolean floatViewIsAttachedToWindow = false;

    private MusicPlayerFloatView mFloatView;

    private WindowManager mWindownManager;
    /**
     * Decides each second: top activity in this app hides the view on FindStoryDetailsActivity and
     * shows it elsewhere; top activity from another package stops the service; no known top
     * activity hides it.
     */
    private void controlFloatView() {
        ComponentName componentName = ActivityUtil.getTaskTopActivity(this);
        if (componentName != null) {
            String currActivity = componentName.getPackageName();
            if (getPackageName().equals(currActivity)) {
                if (FindStoryDetailsActivity.class.getName().equals(componentName.getClassName())) {//判断页面
                    dismissMusicPlayerFloatView();
                } else {
                    showMusicPlayerFloatView();
                }
            } else {
                // Leaving the app ends playback, because stopSelf leads to onDestroy, which
                // releases the player and removes the view.
                stopSelf();
            }
        } else {
            dismissMusicPlayerFloatView();
        }
    }

    public void showMusicPlayerFloatView() {
        if (!floatViewIsAttachedToWindow && mWindownManager != null && mFloatView != null) {
            floatViewIsAttachedToWindow = true;
            mWindownManager.addView(mFloatView, mFloatView.getLayoutParams());
            // The image is read from currMusic only when one is set.
            if (currMusic != null) {
                mFloatView.setBackgroundImage(currMusic.getStory_img());
            }
            // The view listens for state events only while it is in the window;
            // dismissMusicPlayerFloatView unregisters it.
            mFloatView.registerEventBus();
        }
    }

    public static boolean isFloatViewAttachedToWindow() {
        return floatViewIsAttachedToWindow;
    }

    public void dismissMusicPlayerFloatView() {
        if (floatViewIsAttachedToWindow && mWindownManager != null && mFloatView != null) {
            mWindownManager.removeView(mFloatView);
            floatViewIsAttachedToWindow = false;
            mFloatView.unRegisterEventBus();
        }
    }

    /**
     * Moves work from the Timer threads onto the thread this handler was created on, so player
     * queries and window changes do not run on the timer threads.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_WHAT_UPDATE_TIME:
                    // Null after stopMusic; a tick already queued before the timers stop lands
                    // here.
                    if (mediaPlayer == null) {
                        break;
                    }
                    // Example: 42 s into a 180 s track this posts (180000, 42000, true); when
                    // paused it posts the stored values with false, so subscribers get a tick
                    // every second either way.
                    if (mediaPlayer.isPlaying()) {
                        countTime = mediaPlayer.getDuration();
                        currTime = mediaPlayer.getCurrentPosition();
                        MusicState musicState =
                                new MusicState(MusicState.STATE_UPTATE_TIME, countTime, currTime, true, currMusic);
                        EventBus.getDefault().post(musicState);
                    } else {
                        MusicState musicState =
                                new MusicState(MusicState.STATE_UPTATE_TIME, countTime, currTime, false, currMusic);
                        EventBus.getDefault().post(musicState);
                    }
                    break;
                case MSG_WHAT_FLOATVIEW:
                    controlFloatView();
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d(TAG, "onCreate====");
        // Registered first so actions can arrive as soon as the service exists.
        EventBus.getDefault().register(this);
        // Taken from the application so the floating view is not tied to any activity.
        mWindownManager = (WindowManager) getApplication().getSystemService(WINDOW_SERVICE);
        mFloatView = new MusicPlayerFloatView(getApplicationContext(), mWindownManager);
        // A single tap toggles playback; a multiple click opens the story details screen.
        mFloatView.setOnMulipleClickListener(new MusicPlayerFloatView.OnClickListener() {
            @Override
            public void onClick() {
                MusicService.this.pauseOrPlay();
            }

            @Override
            public void onMultipleClick() {
                ActivityUtil.openActivity(FindStoryDetailsActivity.class);
            }
        });
        Activity currActivity = ActivityUtil.getFrontActivity();
        // This runs before startFlotViewTimer, so that call sees the result. Any result other
        // than PERMISSION_DENIED counts as granted.
        if (currActivity != null && Build.VERSION.SDK_INT >= 23) {
            hasPermission = currActivity.checkSelfPermission(Manifest.permission.SYSTEM_ALERT_WINDOW)
                    != PackageManager.PERMISSION_DENIED;
        }
        // Both timers first fire after one second, so the view check and first progress tick are
        // not immediate.
        startFlotViewTimer();
        startTimer();
    }

    /**
     * Without permission only a message is shown and the floating view is never attached; progress
     * reporting still runs.
     */
    private void startFlotViewTimer() {
        if (!hasPermission) {
            ToastUtils.show(this, "没有悬浮框权限，请在权限管理中授权");
        } else {
            // Cancels any earlier timer so two never post at once.
            stopFloatViewTimer();
            floatViewTimer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(MSG_WHAT_FLOATVIEW);
                }
            };
            floatViewTimer.schedule(task, 1000, 1000);
        }
    }

    private void stopFloatViewTimer() {
        if (floatViewTimer != null) {
            floatViewTimer.cancel();
            floatViewTimer = null;
        }
    }

    @Subscribe
    public void onEvent(MusciAction musicAction) {
        LogUtil.d(TAG, "onEvnet=" + musicAction);
        if (musicAction != null) {
            int action = musicAction.getAction();
            switch (action) {
                case MusciAction.ACTION_PLAY_OR_PAUSE:
                    // Same story, as judged by StoryList.equals, toggles the player; a different
                    // story becomes current and is loaded from the start.
                    if (musicAction.hasMusic()) {
                        LogUtil.d(TAG, "onEvnet=" + (musicAction.getStory().equals(MusicService.currMusic)));
                        if (musicAction.getStory().equals(MusicService.currMusic)) {
                            pauseOrPlay();
                        } else {
                            MusicService.currMusic = musicAction.getStory();
                            replay();
                        }
                    } else {
                        // An action with no story just toggles whatever is loaded.
                        pauseOrPlay();
                    }
                    break;
                case MusciAction.ACTION_STOP:
                    stopSelf();
                    break;
                case MusciAction.ACTION_NONE:
                    break;
                case MusciAction.ACTION_PLAY:
                    if (musicAction.hasMusic()) {
                        MusicService.currMusic = musicAction.getStory();
                        replay();
                    }
                    break;
                case MusciAction.ACTION_PREVIOUS:
                    // Seeds the current story from the event so getMusic has an id to step from;
                    // if both are null getMusic does nothing.
                    if (MusicService.currMusic == null) {
                        MusicService.currMusic = musicAction.getStory();
                    }
                    getPreMusic();
                    break;
                case MusciAction.ACTION_NEXT:
                    if (MusicService.currMusic == null) {
                        MusicService.currMusic = musicAction.getStory();
                    }
                    getNextMusic();
                    break;
                case MusciAction.ACTION_PAUSE:
                    // Pauses, then loads the event's story when nothing is current, or requests
                    // the next story otherwise.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                    if (MusicService.currMusic == null) {
                        MusicService.currMusic = musicAction.getStory();
                        replay();
                    } else {
                        getNextMusic();
                    }
                    break;
                case MusciAction.ACTION_PREPARED:
                    MusicService.currMusic = musicAction.getStory();
                    // Unlike replay, this leaves countTime and currTime as they are.
                    prepared(true);
                    break;
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // No binding: clients talk to the service only through EventBus events.
        return null;
    }

    public static StoryList getCurrMusic() {
        return currMusic;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 打开音乐文件
     */
    private void replay() {
        // Cleared so ticks during loading do not show the previous track's progress.
        countTime = 0;
        currTime = 0;
        try {
            EventBus.getDefault().post(new MusicState(MusicState.STATE_LOADING, currMusic));
            // reset returns the player to the idle state, which setDataSource needs when a source
            // was set before.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(currMusic.getAudio());
            mediaPlayer.prepareAsync();
            // With true, the listener calls pauseOrPlay once ready, and since a freshly prepared
            // player is not playing, that starts it.
            mediaPlayer.setOnPreparedListener(new PreparedListener(true));
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    LogUtil.d(TAG, "加载错误。。。。");
                    EventBus.getDefault().post(new MusicState(MusicState.STATE_LOAD_ERROR, MusicService.this.currMusic));
                    // Returning false makes MediaPlayer also call the completion listener, so a
                    // load error is followed by STATE_CONVERT_MUSIC and an automatic move to the
                    // next track.
                    return false;
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    EventBus.getDefault().post(new MusicState(MusicState.STATE_CONVERT_MUSIC, MusicService.this.currMusic));
                    // The next story is requested only after the delay, not immediately.
                    autoNext();
                }
            });
        } catch (Exception e) {
            EventBus.getDefault().post(new MusicState(MusicState.STATE_LOAD_ERROR, MusicService.this.currMusic));
            e.printStackTrace();
        }
    }

    /**
     * 准备就绪并且播放
     */
    private void prepared(boolean play) {
        try {
            EventBus.getDefault().post(new MusicState(MusicState.STATE_LOADING, currMusic));
            mediaPlayer.reset();
            mediaPlayer.setDataSource(currMusic.getAudio());
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new PreparedListener(play));
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    LogUtil.d(TAG, "加载错误。。。。");
                    EventBus.getDefault().post(new MusicState(MusicState.STATE_LOAD_ERROR, MusicService.this.currMusic));
                    return false;
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    EventBus.getDefault().post(new MusicState(MusicState.STATE_CONVERT_MUSIC, MusicService.this.currMusic));
                    autoNext();
                }
            });

        } catch (Exception e) {
            EventBus.getDefault().post(new MusicState(MusicState.STATE_LOAD_ERROR, MusicService.this.currMusic));
            e.printStackTrace();
        }
    }

    private void autoNext() {
        // onPostExecute runs after the task's work, here given 5000 ms, and then steps to the next
        // story.
        new DelayedAsyncTask(5000L) {
            @Override
            protected void onPostExecute(Object o) {
                MusicService.this.getNextMusic();
            }
        }.execute();
    }

    /**
     * 暂停或者重播
     */
    private void pauseOrPlay() {
        // Chooses by isPlaying alone and posts the matching state, so any not-playing player is
        // started.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                LogUtil.d(TAG, "pauseOrPlay=pause");
                mediaPlayer.pause();

                EventBus.getDefault().post(new MusicState(MusicState.STATE_PAUSE, MusicService.this.currMusic));
            } else {
                LogUtil.d(TAG, "pauseOrPlay=playing");

                mediaPlayer.start();

                EventBus.getDefault().post(new MusicState(MusicState.STATE_START_PLAY, MusicService.this.currMusic));
            }
        }
    }

    /**
     * PrepareLinstener，重写onPrepared(MediaPlayer player)可实现MediaPlayer加载完资源的回调
     */
    private final class PreparedListener implements MediaPlayer.OnPreparedListener {
        private boolean isPlay;

        public PreparedListener(boolean isPlay) {
            this.isPlay = isPlay;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            if (isPlay) {
                pauseOrPlay();
            }
            // Sent after the optional start, so the reported position is near 0 and the duration
            // is the new track's.
            EventBus.getDefault().post(new MusicState(MusicState.STATE_PREPARED, mediaPlayer.getDuration(), mediaPlayer.getCurrentPosition(), MusicService.this.currMusic));
        }
    }

    private void startTimer() {
        stopTimer();
        musicTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Checked on the timer thread; the handler checks again because the player may be
                // released in between.
                if (null != mediaPlayer) {
                    handler.sendEmptyMessage(MSG_WHAT_UPDATE_TIME);
                }
            }
        };
        musicTimer.schedule(task, 1000, 1000);
    }

    private void stopTimer() {
        LogUtil.d(TAG, "stopTimer =====");
        if (musicTimer != null) {
            musicTimer.cancel();
            musicTimer = null;
        }
    }

    /**
     * 停止并释放播放器
     */
    private void stopMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        EventBus.getDefault().post(new MusicState(MusicState.STATE_STOP, MusicService.this.currMusic));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must run before mWindownManager is nulled, since dismissing needs it.
        dismissMusicPlayerFloatView();

        // Runs before currMusic is cleared, so its STOP event still carries the story; the later
        // STOP carries null.
        stopMusic();
        mWindownManager = null;
        currMusic = null;
        stopTimer();
        stopFloatViewTimer();
        EventBus.getDefault().post(new MusicState(MusicState.STATE_STOP, null));
        // Unregistered last so no action can restart work after teardown.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取下一首
     */
    private void getNextMusic() {
        // 2 asks the story service for the next story.
        getMusic(2);
    }

    /**
     * 获取上一首
     */
    private void getPreMusic() {
        // 1 asks the story service for the previous story.
        getMusic(1);
    }

    /**
     * 1表示上一首，2表示下一首
     */
    private void getMusic(int num) {
        // With no current story nothing is requested and no state is posted.
        if (currMusic != null) {
            EventBus.getDefault().post(new MusicState(MusicState.STATE_LOADING, currMusic));
            ListenerStoryService.getInstance(this).getStoryDetails(MusicService.this.currMusic.getId(), num,
                    new GetStoryDetailsListener() {
                        @Override
                        public void onSuccess(StoryList result) {
                            if (result != null) {
                                // Set before replay because replay reads the audio URL from
                                // currMusic; a null result keeps the old story and posts
                                // STATE_MUSIC_ISNUMM instead.
                                MusicService.currMusic = result;
                                replay();
                            } else {
                                EventBus.getDefault().post(new MusicState(MusicState.STATE_MUSIC_ISNUMM, MusicService.currMusic));
                            }
                        }

                        @Override
                        public void onFail(int errCode, String errMsg) {
                            EventBus.getDefault().post(new MusicState(MusicState.STATE_LOAD_ERROR, MusicService.this.currMusic));
                        }
                    });

        }
    }
}

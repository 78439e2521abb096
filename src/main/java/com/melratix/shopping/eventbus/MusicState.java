/*
 * Event object describing the player's status: one STATE_ code, total and current time as ints, a
 * playing flag and the current StoryList. Each constructor sets a different subset of these.
 * Fields a constructor skips keep their Java defaults, so the times read 0, isPlaying reads false
 * and story reads null unless given.
 */
package com.melratix.shopping.eventbus;

import com.melratix.shopping.net.bean.StoryList;

public class MusicState {

    public static final int  STATE_START_PLAY = 0;//开始播放
    public static final int  STATE_PAUSE = 1;//暂停
    public static final int  STATE_LOAD_ERROR = 2;//加载错误
    public static final int  STATE_LOADING = 3;//加载中
    public static final int  STATE_STOP = 4;//停止
    public static final int  STATE_UPTATE_TIME = 5;//只修改时间
    public static final int  STATE_CONVERT_MUSIC = 6;//切换音乐
    public static final int STATE_MUSIC_ISNUMM=7;//当前没音乐
    public static final int STATE_PREPARED=8;//准备

    private int musicCountTime;

    /**
     * STATE_STOP survives only with the no-argument constructor, since every other constructor
     * assigns state.
     */
    private int state = STATE_STOP;

    private StoryList story;

    private int musicCurrTime;

    private boolean isPlaying;

    public MusicState() {
    }

    /**
     * The parameter named action is stored as state; isPlaying is left false.
     */
    public MusicState(int action, int musicCountTime, int musicCurrTime, StoryList story) {
        this.state = action;
        this.musicCountTime = musicCountTime;
        this.musicCurrTime = musicCurrTime;
        this.story = story;
    }

    public MusicState(int state, int musicCountTime, int musicCurrTime, boolean isPlaying, StoryList story) {
        this.state = state;
        this.musicCountTime = musicCountTime;
        this.musicCurrTime = musicCurrTime;
        this.isPlaying = isPlaying;
        this.story = story;
    }

    /**
     * Leaves both times at 0 and isPlaying false, so a receiver cannot tell an unset time from
     * zero elapsed.
     */
    public MusicState(int state, StoryList story) {
        this.state = state;
        this.story = story;
    }

    /**
     * Sets the flag but leaves both times at 0.
     */
    public MusicState(int state, boolean isPlaying, StoryList story) {
        this.state = state;
        this.isPlaying = isPlaying;
        this.story = story;
    }

    public int getState() {
        return state;
    }

    /**
     * Takes a STATE_ code despite the parameter name action.
     */
    public void setState(int action) {
        this.state = action;
    }

    public StoryList getStory() {
        return story;
    }

    public void setStory(StoryList story) {
        this.story = story;
    }

    public int getMusicCountTime() {
        return musicCountTime;
    }

    public void setMusicCountTime(int musicCountTime) {
        this.musicCountTime = musicCountTime;
    }

    public int getMusicCurrTime() {
        return musicCurrTime;
    }

    public void setMusicCurrTime(int musicCurrTime) {
        this.musicCurrTime = musicCurrTime;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    @Override
    public String toString() {
        return "MusicState{" +
                "musicCountTime=" + musicCountTime +
                ", state=" + state +
                ", story=" + story +
                ", musicCurrTime=" + musicCurrTime +
                ", isPlaying=" + isPlaying +
                '}';
    }
}

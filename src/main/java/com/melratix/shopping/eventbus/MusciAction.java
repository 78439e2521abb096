/*
 * Event object that pairs one ACTION_ code, a player command such as play, pause, previous or
 * next, with an optional StoryList; hasMusic reports whether a story is attached.
 */
package com.melratix.shopping.eventbus;

import com.melratix.shopping.net.bean.StoryList;

public class MusciAction {
    /**
     * The codes are plain ints, and nothing checks that action stays within 0 to 7.
     */
    public static final int ACTION_NONE = 0;
    public static final int ACTION_PLAY_OR_PAUSE = 1;
    public static final int ACTION_PLAY = 2;
    public static final int ACTION_PAUSE = 3;
    public static final int ACTION_STOP = 4;
    public static final int ACTION_PREVIOUS = 5;
    public static final int ACTION_NEXT = 6;
    public static final int ACTION_PREPARED = 7;

    private int action = ACTION_PLAY_OR_PAUSE;

    private StoryList story;

    /**
     * story may be null, in which case hasMusic returns false.
     */
    public MusciAction(int action, StoryList story) {
        this.action = action;
        this.story = story;
    }

    public StoryList getStory() {
        return story;
    }

    public void setStory(StoryList story) {
        this.story = story;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public boolean hasMusic(){
        return story != null;
    }

    @Override
    public String toString() {
        return "MusciAction{" +
                "action=" + action +
                ", story=" + story +
                '}';
    }
}

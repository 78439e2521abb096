package com.melratix.shopping.net.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A story with its audio. Two copies of the same story (same id) are equal, so one fetched again
 * or passed through a Parcel still matches the one playing.
 */
public class StoryList implements Parcelable {

    public static final Creator<StoryList> CREATOR = new Creator<StoryList>() {
        @Override
        public StoryList createFromParcel(Parcel source) {
            return new StoryList(source);
        }

        @Override
        public StoryList[] newArray(int size) {
            return new StoryList[size];
        }
    };

    private int id;
    private String title;
    private String content;
    private String story_img;
    /** stream URL */
    private String audio;

    /** Reads in the order writeToParcel writes. */
    protected StoryList(Parcel in) {
        id = in.readInt();
        title = in.readString();
        content = in.readString();
        story_img = in.readString();
        audio = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getStory_img() {
        return story_img;
    }

    public String getAudio() {
        return audio;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StoryList && ((StoryList) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(story_img);
        dest.writeString(audio);
    }

    @Override
    public String toString() {
        return "StoryList{id=" + id + ", title='" + title + "', audio='" + audio + "'}";
    }
}

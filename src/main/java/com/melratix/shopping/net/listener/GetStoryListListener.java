/*
 * Delivers a List of StoryList items on success, or an int code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.StoryList;

import java.util.List;

public interface GetStoryListListener {
    void onSuccess(List<StoryList> storyBean);

    void onFail(int code, String msg);
}

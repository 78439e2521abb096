/*
 * Delivers a single StoryList on success, or an int code and message on failure.
 */
package com.melratix.shopping.net.listener;

import com.melratix.shopping.net.bean.StoryList;

public interface GetStoryDetailsListener {
    void onSuccess(StoryList storyList);

    void onFail(int code, String msg);
}

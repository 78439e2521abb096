package com.melratix.shopping.net.bean;

import com.melratix.customview.bean.RelationBean;

/**
 * Popup advert of a page: its image, and where a tap leads (the RelationBean fields).
 */
public class WindowPop extends RelationBean {

    private String image;

    public String getImage() {
        return image;
    }
}

package com.melratix.shopping.ui.customview;

import com.melratix.customview.view.CustomViewAttr;

import java.util.List;

/**
 * FullReductionView: the banner image (url), its height in px as is, and the grid items.
 */
public class FullReductionViewAttr extends CustomViewAttr {

    private int height;//图片高度，不按屏幕缩放
    private List<BeansBean> beans;

    public int getHeight() {
        return height;
    }

    public List<BeansBean> getBeans() {
        return beans;
    }

    public static class BeansBean {
        private String url;//商品图片

        public String getUrl() {
            return url;
        }

        @Override
        public String toString() {
            return "BeansBean{" +
                    "url='" + url + '\'' +
                    '}';
        }
    }
}

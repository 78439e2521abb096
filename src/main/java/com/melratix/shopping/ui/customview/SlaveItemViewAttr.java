package com.melratix.shopping.ui.customview;

import com.melratix.customview.view.CustomViewAttr;

import java.util.List;

/**
 * SlaveItemView: the view height in px as is, and one bean per horizontal list item.
 */
public class SlaveItemViewAttr extends CustomViewAttr {

    private int height;//高度，不按屏幕缩放
    private List<BeansBean> beans;

    public int getHeight() {
        return height;
    }

    public List<BeansBean> getBeans() {
        return beans;
    }

    public static class BeansBean {
        private String url;//商品图片

        @Override
        public String toString() {
            return "BeansBean{" +
                    "url='" + url + '\'' +
                    '}';
        }
    }
}

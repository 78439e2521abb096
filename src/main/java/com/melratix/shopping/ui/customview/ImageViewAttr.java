package com.melratix.shopping.ui.customview;

import com.melratix.customview.bean.RelationBean;
import com.melratix.customview.view.CustomViewAttr;

import java.util.List;

/**
 * Images of TwoImageView and ThreeImageView, in left-to-right order, each with its click link.
 * show_height is scaled by getHeight(Context) like the other views.
 */
public class ImageViewAttr extends CustomViewAttr {

    private int show_height;//图片高度
    private List<UrlBean> img_url_relation;//图片及关联页面

    @Override
    public int getShow_height() {
        return show_height;
    }

    public List<UrlBean> getImg_url_relation() {
        return img_url_relation;
    }

    /**
     * 一张图片：图片地址加上点击时的关联页面
     */
    public static class UrlBean extends RelationBean {
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }
    }

    @Override
    public String toString() {
        return "ImageViewAttr{" +
                "height=" + show_height +
                ", img_url_relation=" + img_url_relation +
                '}';
    }
}

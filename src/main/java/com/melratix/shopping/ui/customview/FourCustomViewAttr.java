/*
 * Holds the settings for one goods block: a goods id, a main image URL, an image height, and two
 * RelationBean links, one for the titled image and one for a "more" entry. It is a plain bean with
 * getters and setters and no other logic. The only behaviour it adds to CustomViewAttr is
 * reporting show_height through the overridden getShow_height.
 */
package com.melratix.shopping.ui.customview;

import com.melratix.customview.bean.RelationBean;
import com.melratix.customview.view.CustomViewAttr;

public class FourCustomViewAttr extends CustomViewAttr {
     private String goods_id;//商品id
     private String main_img;//主图
     private int show_height;//图片高度
     private RelationBean img_title_link;//标题图片关联页面
     private RelationBean more_info;//更多关联页面

     public String getMain_img() {
          return main_img;
     }

     public void setMain_img(String main_img) {
          this.main_img = main_img;
     }

     /**
      * Overrides the base class accessor, so any code holding this object as a CustomViewAttr
      * reads this block's show_height.
      */
     @Override
     public int getShow_height() {
          return show_height;
     }

     public String getGoods_id() {
          return goods_id;
     }

     public void setGoods_id(String goods_id) {
          this.goods_id = goods_id;
     }

     public RelationBean getImg_title_link() {
          return img_title_link;
     }

     public void setImg_title_link(RelationBean img_title_link) {
          this.img_title_link = img_title_link;
     }

     public RelationBean getMore_info() {
          return more_info;
     }

     public void setMore_info(RelationBean more_info) {
          this.more_info = more_info;
     }

     public void setShow_height(int show_height) {
          this.show_height = show_height;
     }

     @Override
     public String toString() {
          // Prints show_height under the key height, so log lines do not match the field name.
          return "FourCustomViewAttr{" +
               "goods_id=" + goods_id +
               ", main_img='" + main_img + '\'' +
               ", height=" + show_height +
               ", img_title_link=" + img_title_link +
               ", more_info=" + more_info +
               '}';
     }
}

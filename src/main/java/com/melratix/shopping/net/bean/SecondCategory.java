/*
 * Models a category that carries its own id and name plus a list of nested ThirdDataBean entries,
 * matching the nested shape of the sample record in the class comment. getThird_data returns the
 * stored list itself, so changes made through it are seen by every holder of this object. The
 * field names must stay in step with the sample's keys, as the class comment warns.
 */
package com.melratix.shopping.net.bean;

import java.util.List;

/**
 * Warning: Don't modify field names!
 */
public class SecondCategory {


    /**
     * id : 84
     * if_name : 皮肤
     * third_data : [{"id":65,"if_img":"","if_name":"护肤分类20"},{"id":68,"if_img":"","if_name":"护肤分类21"},{"id":71,"if_img":"","if_name":"护肤分类22"},{"id":74,"if_img":"","if_name":"护肤分类23"},{"id":77,"if_img":"","if_name":"护肤分类24"},{"id":80,"if_img":"","if_name":"护肤分类25"},{"id":83,"if_img":"","if_name":"护肤分类26"},{"id":87,"if_img":"","if_name":"护肤分类27"},{"id":90,"if_img":"","if_name":"护肤分类28"},{"id":93,"if_img":"","if_name":"护肤分类29"},{"id":96,"if_img":"","if_name":"护肤分类30"},{"id":99,"if_img":"","if_name":"护肤分类31"},{"id":102,"if_img":"","if_name":"护肤分类32"},{"id":105,"if_img":"","if_name":"护肤分类33"},{"id":108,"if_img":"","if_name":"护肤分类34"},{"id":141,"if_img":"","if_name":"护肤分类68"}]
     */

    private int id;
    private String if_name;
    /**
     * Null until set, so callers must check it before iterating; the sample holds sixteen entries.
     */
    private List<ThirdDataBean> third_data;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIf_name() {
        return if_name;
    }

    public void setIf_name(String if_name) {
        this.if_name = if_name;
    }

    public List<ThirdDataBean> getThird_data() {
        return third_data;
    }

    public void setThird_data(List<ThirdDataBean> third_data) {
        this.third_data = third_data;
    }

    /**
     * One entry of third_data, holding an id, an if_img value and an if_name. The sample shows
     * if_img as an empty string, so callers should not assume an image is present. Being static,
     * it needs no enclosing SecondCategory instance.
     */
    public static class ThirdDataBean {
        /**
         * id : 65
         * if_img : image URL
         * if_name : 护肤分类20
         */

        private int id;
        private String if_img;
        private String if_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIf_img() {
            return if_img;
        }

        public void setIf_img(String if_img) {
            this.if_img = if_img;
        }

        public String getIf_name() {
            return if_name;
        }

        public void setIf_name(String if_name) {
            this.if_name = if_name;
        }
    }
}

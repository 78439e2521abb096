/*
 * Maps one layout type number to a layout name and an optional class name. LayoutNetNetService
 * looks these up by display_type and, when the class name is set, deserializes the item into that
 * class.
 */
package com.melratix.customview.bean;

/**
 * 1，解析网络数据，生成对应的自定义view
 * 2，指定构造该自定义的JAVA 类
 */

public class ViewTagBean {

    /**
     * Public with no accessors, so it is read directly.
     */
    public int layoutType;
    /**
     * When null, items are deserialized as plain CustomViewAttr.
     */
    private String viewBeanClassName;
    private String layout;

    public ViewTagBean() {
    }

    public ViewTagBean(int layoutType, String layout, String viewBeanClassName) {
        this.layoutType = layoutType;
        this.layout = layout;
        this.viewBeanClassName = viewBeanClassName;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public String getViewBeanClassName() {
        return viewBeanClassName;
    }

    public void setViewBeanClassName(String viewBeanClassName) {
        this.viewBeanClassName = viewBeanClassName;
    }

    @Override
    public String toString() {
        return "ViewTagBean{" +
                "layoutType=" + layoutType +
                ", layout='" + layout + '\'' +
                ", viewBeanClassName='" + viewBeanClassName + '\'' +
                '}';
    }
}

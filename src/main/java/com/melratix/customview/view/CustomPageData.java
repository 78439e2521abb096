/*
 * Holds one page's data as two lists: navigation bars and the CustomViewAttr entries to render.
 * NAVBAR_ATTR_NAME and PAGE_DATA_NAME are string constants equal to the two field names.
 * NavBarsBean describes one tab. Its type selects how CustomPageFragment shows the page, and
 * together with its value it forms the tag of that tab's fragment in NavBarCustomLayout.
 */
package com.melratix.customview.view;

import java.util.List;

/**
 * 布局Panel中的数据对象
 */
public class CustomPageData {

    public static final String NAVBAR_ATTR_NAME = "navBars";
    public static final String PAGE_DATA_NAME = "pageData";

    private List<NavBarsBean> navBars;
    private List<CustomViewAttr> pageData;

    public List<NavBarsBean> getNavBars() {
        return navBars;
    }

    public void setNavBars(List<NavBarsBean> navBars) {
        this.navBars = navBars;
    }

    public List<CustomViewAttr> getPageData() {
        return pageData;
    }

    public void setPageData(List<CustomViewAttr> pageData) {
        this.pageData = pageData;
    }

    @Override
    public String toString() {
        return "CustomPageData{" +
                "navBars=" + navBars +
                ", pageData=" + pageData +
                '}';
    }

    public static class NavBarsBean {
        /**
         * 当前页面，没有新页面
         */
        public static final int TYPE_CURR_PAGE = 0;
        /**
         * 站点外部页面
         */
        public static final int TYPE_WEB = 1;
        /**
         * 自定义页面
         */
        public static final int TYPE_CUSTOM_PAGE = 8;
        private String barText;
        /**
         * CustomPageFragment handles TYPE_CURR_PAGE, TYPE_WEB and TYPE_CUSTOM_PAGE; any other
         * value matches none of its branches there.
         */
        private int type;
        /**
         * For TYPE_WEB this is the URL loaded into the fragment's WebView; for a synthetic
         * current-page bar it is the layout id as text.
         */
        private String value;

        public String getBarText() {
            return barText;
        }

        public void setBarText(String barText) {
            this.barText = barText;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return "NavBarsBean{" +
                    "barText='" + barText + '\'' +
                    ", type=" + type +
                    ", value='" + value + '\'' +
                    '}';
        }
    }
}

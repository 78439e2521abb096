/*
 * Carries the data behind a click action and turns it into an argument map. The relation code
 * chooses which fields getAguemnt copies into a new map under the key constants, and fields that
 * code does not use are left out. A SearchGoodsCondition can travel in the map as the value of the
 * condition key.
 */
package com.melratix.customview.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * 响应 点击事件的数据 bean
 */

public class RelationBean {

    /** 跳转到指定页面的key */
    public static final String URL_KEY = "url";
    /**
     * Key strings used by getAguemnt; the title key is filled for relation codes 1 and 8.
     */
    public static final String PAGE_TITLE_KEY = "page_title";
    public static final String DATA_ID_KEY = "data_id";
    public static final String DATA_TYPE_KEY = "data_type";
    public static final String CONDITION_KEY = "condition";
    /**
     * Map key for wu_liu, used only when relation is 20.
     */
    public static final String DATA_WU_LIU = "wu_liu";
    public static final String EXTEND_KEY = "extend";
    public static final String NUM = "num";
    /** 触发点击事件类型 */
    private int relation;

    /**
     * Copied into the map only for relation 1, together with page_title.
     */
    private String url;
    /** 跳转到指定连接是，为Activity 设置标题 */
    private String page_title;
    /** 点击事件需要的数据ID */
    private int data_id;
    /**
     * Copied into the map only for relation 13, next to data_id.
     */
    private int data_type;

    /**
     * Put into the map as the object itself, only for relation 12.
     */
    private SearchGoodsCondition condition;
    private String wu_liu;

    /** 数量 */
    private int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getWu_liu() {
        return wu_liu;
    }

    public void setWu_liu(String wu_liu) {
        this.wu_liu = wu_liu;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPage_title() {
        return page_title;
    }

    public void setPage_title(String page_title) {
        this.page_title = page_title;
    }

    public int getData_id() {
        return data_id;
    }

    public void setData_id(int data_id) {
        this.data_id = data_id;
    }

    public int getData_type() {
        return data_type;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
    }

    public SearchGoodsCondition getCondition() {
        return condition;
    }

    public void setCondition(SearchGoodsCondition condition) {
        this.condition = condition;
    }

    /**
     * Builds a fresh HashMap on every call from the current relation code. Int fields are boxed to
     * Integer, and unset reference fields go in as null values. For example, relation 13 with
     * data_id 42 and data_type 3 yields {data_id=42, data_type=3}, while relation 0 or any
     * unlisted code yields null.
     */
    public Map<String,Object> getAguemnt(){

        // Stays null on the default branch, so callers must null-check the result.
        Map<String, Object> params = null;

        switch (relation){

             case 1:
                 params = new HashMap<>();
                 params.put(URL_KEY,url);
                 params.put(PAGE_TITLE_KEY,page_title);
                 break;
             // These six codes all produce a map holding only data_id.
             case 5:
             case 6:
             case 7:
             case 9:
             case 11:
             case 19:
                 params = new HashMap<>();
                 params.put(DATA_ID_KEY,data_id);
                 break;
             case 8:
                 params = new HashMap<>();
                 params.put(DATA_ID_KEY,data_id);
                 params.put(PAGE_TITLE_KEY,page_title);
                 break;
             case 12:
                 params = new HashMap<>();
                 params.put(DATA_ID_KEY,data_id);
                 params.put(CONDITION_KEY,condition);
                 break;
             case 13:
                 params = new HashMap<>();
                 params.put(DATA_ID_KEY,data_id);
                 params.put(DATA_TYPE_KEY,data_type);
                 break;
            case 20:
                params = new HashMap<>();
                params.put(DATA_WU_LIU, wu_liu);
                break;
             // Codes 21 and 22 build the same two-entry map of data_id and num.
             case 21:
                 params = new HashMap<>();
                 params.put(DATA_ID_KEY, data_id);
                 params.put(NUM, num);
                 break;
            case 22:
                 params = new HashMap<>();
                 params.put(DATA_ID_KEY, data_id);
                 params.put(NUM, num);
                 break;
            default:
                break;
        }

        return params;

    }

    @Override
    public String toString() {
        return "RelationBean{" +
                "relation=" + relation +
                ", url='" + url + '\'' +
                ", page_title='" + page_title + '\'' +
                ", wu_liu='" + wu_liu + '\'' +
                ", data_id=" + data_id +
                ", data_type=" + data_type +
                ", condition=" + condition +
                '}';
    }
}

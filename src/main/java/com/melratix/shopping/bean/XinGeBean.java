/*
 * Holds one push message's payload. MessageReceiver fills it with Gson from the notification's
 * custom JSON, whose keys must match field names such as send_title or order_num, and then
 * overwrites the title, content and time before saving it. getAgument turns the fields into a map
 * of navigation arguments and picks its keys by the display code. The other fields are only
 * carried along for storage and toString. Primitive fields missing from the JSON stay at 0, 0.0 or
 * false.
 */
package com.melratix.shopping.bean;

import com.melratix.customview.bean.SearchGoodsCondition;

import java.util.HashMap;
import java.util.Map;

public class XinGeBean {

    /**
     * 推送类型
     */
    private int display;

    private boolean click;
    /**
     * 链接地址
     */
    private String url;
    /**
     * 数据id
     */
    private int id;

    private int type;

    /**
     * Sender-side title from the JSON. The notification's own title goes into title instead, and
     * the notification text replaces send_content.
     */
    private String send_title;

    private String send_content;

    private String page_title;

    private long msg_id;

    /**
     * Read only for display 20, where it is put under the key wu_liu.
     */
    private String order_num;

    /**
     * Milliseconds since the epoch; MessageReceiver replaces any JSON value with the local receipt
     * time.
     */
    private long send_time;

    private String title;

    /**
     * This field and classId, lowPrice, highPrice, keyword and brandId feed getAgument only for
     * display 12, where they are packed into one SearchGoodsCondition.
     */
    private int ticketId;

    private int classId;

    private float lowPrice;

    private float highPrice;

    private String keyword;

    private int brandId;

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public long getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(long msg_id) {
        this.msg_id = msg_id;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public String getSend_title() {
        return send_title;
    }

    public void setSend_title(String send_title) {
        this.send_title = send_title;
    }

    public String getSend_content() {
        return send_content;
    }

    public void setSend_content(String send_content) {
        this.send_content = send_content;
    }

    public long getSend_time() {
        return send_time;
    }

    public void setSend_time(long send_time) {
        this.send_time = send_time;
    }

    public String getPage_title() {
        return page_title;
    }

    public void setPage_title(String page_title) {
        this.page_title = page_title;
    }

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTicketId() {
        return ticketId;
    }

    public void setTicketId(int ticketId) {
        this.ticketId = ticketId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public float getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(float lowPrice) {
        this.lowPrice = lowPrice;
    }

    public float getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(float highPrice) {
        this.highPrice = highPrice;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    /**
     * 根据推送类型组装跳转参数，未知类型返回 null
     */
    public Map<String, Object> getAgument() {
        // Starts null so that any display without a case, including the default 0, returns null;
        // callers must check before using the map.
        Map<String, Object> params = null;
        switch (display) {
            case 1:
                // Each case builds a fresh map, so callers can change the result without touching
                // the bean.
                params = new HashMap<>();
                params.put("url", url);//链接地址
                params.put("page_title", page_title);//标题
                break;
            // Cases 5, 13 and 19 produce the same single data_id entry as the grouped 6, 7, 9 and
            // 11.
            case 5:
                params = new HashMap<>();
                // id is boxed to Integer, so readers must cast the value to Integer, not Long.
                params.put("data_id", id);
                break;
            case 6:
            case 7:
            case 9:
            case 11:
                params = new HashMap<>();
                params.put("data_id", id);
                break;
            // Example: display 8, id 42 and page_title "Sale" give {data_id=42, page_title=Sale}.
            case 8:
                params = new HashMap<>();
                params.put("data_id", id);
                params.put("page_title", page_title);//标题
                break;
            case 12:
                // Arguments are positional, in the order brand, class, ticket, high price,
                // keyword, low price; any change to that constructor's signature must be mirrored
                // here.
                SearchGoodsCondition conditionBean = new SearchGoodsCondition(brandId, classId, ticketId, highPrice, keyword, lowPrice);
                params = new HashMap<>();
                params.put("condition", conditionBean);//商品搜索条件
                break;
            case 13:
                params = new HashMap<>();
                params.put("data_id", id);
                break;
            case 19:
                params = new HashMap<>();
                params.put("data_id", id);
                break;
            case 20:
                params = new HashMap<>();
                params.put("wu_liu", order_num);//物流单号
                break;
            default:
                break;
        }

        return params;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, for logging.
        return "XinGeBean{" +
                "display=" + display +
                ", click=" + click +
                ", url='" + url + '\'' +
                ", id=" + id +
                ", type=" + type +
                ", send_title='" + send_title + '\'' +
                ", send_content='" + send_content + '\'' +
                ", page_title='" + page_title + '\'' +
                ", msg_id=" + msg_id +
                ", order_num='" + order_num + '\'' +
                ", send_time=" + send_time +
                ", title='" + title + '\'' +
                ", ticketId=" + ticketId +
                ", classId=" + classId +
                ", lowPrice=" + lowPrice +
                ", highPrice=" + highPrice +
                ", keyword='" + keyword + '\'' +
                ", brandId=" + brandId +
                '}';
    }
}

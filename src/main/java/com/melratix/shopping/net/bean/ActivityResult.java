/*
 * Summarises one activity as plain fields with accessors. It also defines eight int activity-type
 * codes, 1 to 8, and getActivityTag, which turns a code into its short Chinese tag.
 */
package com.melratix.shopping.net.bean;

public class ActivityResult {

    /**
     * The codes run from 1 to 8 with no gaps, and getActivityTag has one case per code. A new code
     * therefore needs both a constant here and a matching case in that switch.
     */
    public static final int ACTIVITY_TYPE_XSMJ = 1; // 满减
    public static final int ACTIVITY_TYPE_XSMS = 2; // 秒杀
    public static final int ACTIVITY_TYPE_XSZK = 3; // 折扣
    public static final int ACTIVITY_TYPE_DEXG = 4; // 定额
    public static final int ACTIVITY_TYPE_JJHG = 5; // 换购
    public static final int ACTIVITY_TYPE_DBJF = 6; // 积分
    public static final int ACTIVITY_TYPE_XSYG = 7; // 预购
    public static final int ACTIVITY_TYPE_DMDH = 8; // 阶梯

    private String act_img;
    private String active_endtime;
    private String active_starttime;
    private int id;
    /**
     * The value is stored as pr_type but read and written through getPr_typeid and setPr_typeid,
     * and toString prints it under the label pr_typeid.
     */
    private int pr_type;
    private String promotion_name;
    private String type_name;

    public String getAct_img() {
        return act_img;
    }

    public void setAct_img(String act_img) {
        this.act_img = act_img;
    }

    public String getActive_endtime() {
        return active_endtime;
    }

    public void setActive_endtime(String active_endtime) {
        this.active_endtime = active_endtime;
    }

    public String getActive_starttime() {
        return active_starttime;
    }

    public void setActive_starttime(String active_starttime) {
        this.active_starttime = active_starttime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPr_typeid() {
        return pr_type;
    }

    public void setPr_typeid(int pr_typeid) {
        this.pr_type = pr_typeid;
    }

    public String getPromotion_name() {
        return promotion_name;
    }

    public void setPromotion_name(String promotion_name) {
        this.promotion_name = promotion_name;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    /**
     * String fields are quoted and int fields printed bare.
     */
    @Override
    public String toString() {
        return "ActivityResult{" +
                "act_img='" + act_img + '\'' +
                ", active_endtime='" + active_endtime + '\'' +
                ", active_starttime='" + active_starttime + '\'' +
                ", id=" + id +
                ", pr_typeid=" + pr_type +
                ", promotion_name='" + promotion_name + '\'' +
                ", type_name='" + type_name + '\'' +
                '}';
    }

    /**
     * Looks the code up in the switch and returns the tag text given in that constant's comment;
     * for example, 2 yields 秒杀. Any value outside 1 to 8, including 0, matches no case and returns
     * null, so callers must handle null before showing the tag.
     */
    public static String getActivityTag(int actType){
        String tag = null;
        switch (actType) {
            case ACTIVITY_TYPE_XSMJ:
                tag = ("满减");
                break;
            case ACTIVITY_TYPE_XSMS:
                tag = ("秒杀");
                break;
            case ACTIVITY_TYPE_XSZK:
                tag = ("折扣");
                break;
            case ACTIVITY_TYPE_DEXG:
                tag = ("定额");
                break;
            case ACTIVITY_TYPE_JJHG:
                tag = ("换购");
                break;
            case ACTIVITY_TYPE_DBJF:
                tag = ("积分");
                break;
            case ACTIVITY_TYPE_XSYG:
                tag = ("预购");
                break;
            case ACTIVITY_TYPE_DMDH:
                tag = ("阶梯");
                break;
        }
        return tag;
    }
}

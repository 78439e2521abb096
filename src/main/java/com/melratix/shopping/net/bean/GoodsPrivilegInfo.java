/*
 * Bundles a promotion's name and type, a list of ladder strings and a suit string. The ladder is
 * stored as a list but read back as one comma-joined string, so setLadder and getLadder use
 * different types. getActivity and getActivityS return the same field.
 */
package com.melratix.shopping.net.bean;

import java.util.List;

public class GoodsPrivilegInfo {

    /**
     * Set only through setActivity, and read by both getters.
     */
    private ActivityBean activityS;
    private List<String> Ladder;
    private String suit;

    public void setLadder(List<String> Ladder) {
        this.Ladder = Ladder;
    }

    public ActivityBean getActivity() {
        return activityS;
    }

    public void setActivity(ActivityBean activity) {
        this.activityS = activity;
    }

    public void setSuit(String suit) {
        this.suit = suit;
    }

    // joins the ladder entries with commas, null when there are none
    public String getLadder() {
        String laddersStr=null;
        if(Ladder!=null&&!Ladder.isEmpty()) {
            StringBuffer buffer = new StringBuffer();
            // Puts a comma before each entry and then drops the first character, so ["A","B"]
            // becomes ",A,B" and then "A,B". A null entry is appended as the text null. The loop
            // variable suit is local and leaves the suit field untouched.
            for (String suit : Ladder) {
                buffer.append(",");
                buffer.append(suit);
            }
            if(buffer.length()!=0) {
                buffer.deleteCharAt(0);
            }
            laddersStr=buffer.toString();
        }
        return laddersStr;
    }

    public String getSuit() {
        return suit;
    }

    public ActivityBean getActivityS() {
        return activityS;
    }

    @Override
    public String toString() {
        return "GoodsPrivilegInfo{" +
                "activityS=" + activityS +
                ", Ladder=" + Ladder +
                ", suit='" + suit + '\'' +
                '}';
    }

    /**
     * Separate from GoodsDetail.ActivityBean despite the shared simple name; it holds only
     * promotion_name and type_name.
     */
    public static class ActivityBean {
        private String promotion_name;
        private String type_name;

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
    }

}

/*
 * Holds three values, an int count_down and two strings guide_img and img_url, each with a getter
 * and setter, plus a toString that lists all three.
 */
package com.melratix.shopping.net.bean;

public class GuideData {
    @Override
    public String toString() {
        return "GuideData{" +
                "count_down=" + count_down +
                ", guide_img='" + guide_img + '\'' +
                ", img_url='" + img_url + '\'' +
                '}';
    }

    /**
     * Returned as stored; unlike the time getters in the neighbouring beans, no factor of 1000 is
     * applied.
     */
    private int count_down;
    private String guide_img;
    private String img_url;

    public int getCount_down() {
        return count_down;
    }

    public void setCount_down(int count_down) {
        this.count_down = count_down;
    }

    public String getGuide_img() {
        return guide_img;
    }

    public void setGuide_img(String guide_img) {
        this.guide_img = guide_img;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}

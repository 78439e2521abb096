/*
 * Holds a brand name and id, and orders brands by an upper-case pinyin key that getNamePinYin
 * derives from the name and caches.
 */
package com.melratix.shopping.net.bean;

import com.melratix.util.PinYinUtil;

public class Brand implements Comparable<Brand>{
    private static final String TAG = "Brand";
    private String br_name;
    private int id;
    private String namePinYin;

    public String getBr_name() {
        return br_name;
    }

    public void setBr_name(String br_name) {
        this.br_name = br_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The key is computed once from br_name and kept: a later setBr_name does not refresh it,
     * while setNamePinYin replaces it. A key that does not start with a letter gets a '#' prefix,
     * and an empty pinyin result throws at charAt(0).
     */
    public String getNamePinYin() {
        if (namePinYin==null){
            namePinYin=PinYinUtil.getPinyin(br_name).toUpperCase();
            char c=namePinYin.charAt(0);
            if (!((c>='a'&&c<='z')||(c>='A'&&c<='Z'))){
                namePinYin="#"+namePinYin;
            }
        }
        return namePinYin;
    }

    public void setNamePinYin(String namePinYin) {
        this.namePinYin = namePinYin;
    }



    /**
     * When two keys share a first character, a name PinYinUtil judges non-Chinese sorts before a
     * Chinese one. Otherwise the keys compare as strings, so '#' (35) keys sort before 'A' (65)
     * keys.
     */
    @Override
    public int compareTo(Brand o) {

        if (this.getNamePinYin().charAt(0)==o.getNamePinYin().charAt(0)){
            boolean text1IsChinese=PinYinUtil.isChinese(br_name);
            boolean text2IsChinese=PinYinUtil.isChinese(o.getBr_name());
            if (text1IsChinese&&!text2IsChinese){
                return 1;
            }else if (!text1IsChinese&&text2IsChinese){
                return -1;
            }
        }
        return this.getNamePinYin().compareTo(o.getNamePinYin());
    }

    @Override
    public String toString() {
        return "Brand{" +
                "br_name='" + br_name + '\'' +
                ", id=" + id +
                '}';
    }
}

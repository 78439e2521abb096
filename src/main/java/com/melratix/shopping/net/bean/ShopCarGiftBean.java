/*
 * Carries a gift's image, title, id and spec text and implements Parcelable, so Android can
 * flatten it into a Parcel and rebuild it, for example when it is passed between components.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order: string,
 * string, int, string. Besides the Parcel path, the public constructor builds an instance directly
 * from the four values.
 */
package com.melratix.shopping.net.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopCarGiftBean implements Parcelable {

    private static final long serialVersionUID = 1L;

    /**
     * Android finds this static CREATOR field by name when it rebuilds instances. createFromParcel
     * hands off to the Parcel constructor, and newArray allocates a typed array whose slots are
     * all null.
     */
    public static final Creator<ShopCarGiftBean> CREATOR =
            new Creator<ShopCarGiftBean>() {

                @Override
                public ShopCarGiftBean createFromParcel(Parcel source) {
                    return new ShopCarGiftBean(source);
                }

                @Override
                public ShopCarGiftBean[] newArray(int size) {
                    return new ShopCarGiftBean[size];
                }
            };

    /**
     * default_img : image URL
     * goods_title : str
     * id : 4029
     * specAttribute : str
     */

    private String default_img;
    private String goods_title;
    private int id;
    private String specAttribute;


    public ShopCarGiftBean(String default_img, String goods_title, int id, String specAttribute) {
        this.default_img = default_img;
        this.goods_title = goods_title;
        this.id = id;
        this.specAttribute = specAttribute;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding or reordering a field on one side
     * without the other shifts every later value and mixes up the data.
     */
    protected ShopCarGiftBean(Parcel in) {
        default_img = in.readString();
        goods_title = in.readString();
        id = in.readInt();
        specAttribute = in.readString();
    }

    public String getDefault_img() {
        return default_img;
    }

    public void setDefault_img(String default_img) {
        this.default_img = default_img;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSpecAttribute() {
        return specAttribute;
    }

    public void setSpecAttribute(String specAttribute) {
        this.specAttribute = specAttribute;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.default_img);
        dest.writeString(this.goods_title);
        dest.writeInt(this.id);
        dest.writeString(this.specAttribute);
    }

    @Override
    public String toString() {
        return "ShopCarGiftBean{" +
                "default_img='" + default_img + '\'' +
                ", goods_title='" + goods_title + '\'' +
                ", id=" + id +
                ", specAttribute='" + specAttribute + '\'' +
                '}';
    }
}

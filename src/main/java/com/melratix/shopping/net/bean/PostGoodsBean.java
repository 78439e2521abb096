/*
 * Fixed triple of goods id, quantity and type, passed between screens through Parcelable. The
 * constructor sets all three and there are no setters. writeToParcel writes three ints, and
 * CREATOR reads them back into the same constructor.
 */
package com.melratix.shopping.net.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Goods handed to the order screen: id, quantity and type (0 goods, 1 exchange goods, 2 suit).
 */
public class PostGoodsBean implements Parcelable {

    public static final Creator<PostGoodsBean> CREATOR = new Creator<PostGoodsBean>() {
        @Override
        public PostGoodsBean createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the three reads fill goodsId, number and
            // type in that order. Reordering the constructor parameters or the writes would swap
            // values without any error.
            return new PostGoodsBean(source.readInt(), source.readInt(), source.readInt());
        }

        @Override
        public PostGoodsBean[] newArray(int size) {
            // Returns an array of the given size filled with nulls, which Android fills in as it
            // unparcels.
            return new PostGoodsBean[size];
        }
    };

    private int goodsId;
    private int number;
    private int type;

    public PostGoodsBean(int goodsId, int number, int type) {
        this.goodsId = goodsId;
        this.number = number;
        this.type = type;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public int getNumber() {
        return number;
    }

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds only ints and no file descriptors.
        return 0;
    }

    /** Written in the order CREATOR reads them back: goodsId, number, type. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(goodsId);
        dest.writeInt(number);
        dest.writeInt(type);
    }

    @Override
    public String toString() {
        return "PostGoodsBean{goodsId=" + goodsId + ", number=" + number + ", type=" + type + "}";
    }
}

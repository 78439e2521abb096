/*
 * Represents one level of an address (province, city or county fields) and implements Parcelable.
 * getType infers the level from which name field is set, and getId and getName then pick that
 * level's id and name and cache them. writeToParcel goes through those getters, and the Parcel
 * constructor rebuilds only the chosen level.
 */
package com.melratix.shopping.net.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressBean implements Parcelable {
    public static final int TYPE_SHEN = 0;

    private int type;
    private String id;
    private String name;

    private String city_id;
    String provice_id;

    String provice_name;
    private String city_name;
    private String county_id;
    private String county_name;
    /**
     * Fills this.id lazily from provice_id, city_id or county_id according to getType(). For
     * example, with provice_name null, city_name set and city_id "5", it returns "5" and caches
     * it. A null source is cached as null, so the lookup runs again on the next call, and once an
     * id is cached, later changes to the level fields are not seen.
     */
    public String getId() {
        String id;
        if (this.id != null) {
            id = this.id;
        } else {
            int type;
            type = getType();
                if (type == TYPE_SHEN) {
                    id = provice_id;
                    this.id = id;
                } else if (type == TYPE_SHI) {
                    id = city_id;
                    this.id = id;

                } else {
                    id = county_id;
                    this.id = id;
                }

        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Works like getId but over the name fields. It calls getId first, which caches the id as a
     * side effect, and discards that call's result.
     */
    public String getName() {
        String name;
        if (this.name != null) {
            name = this.name;
        } else {
            int type;
            type = getType();
            getId();
                if (type == TYPE_SHEN) {
                    name = provice_name;
                    this.name = name;
                } else if (type == TYPE_SHI) {
                    name = city_name;
                    this.name = name;

                } else {
                    name = county_name;
                    this.name = name;
                }

        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static final int TYPE_SHI = 1;
    public static final int TYPE_QU = 2;
    /**
     * Recomputes the level on every call and overwrites the type field, replacing any type read
     * from a Parcel. provice_name takes priority over city_name, and when both are null the result
     * is 2 whether or not county_name is set. The literals 0, 1 and 2 equal TYPE_SHEN, TYPE_SHI
     * and TYPE_QU.
     */
    public int getType() {

        if (provice_name!=null){
            type=0;
        }else if (city_name!=null){
            type=1;
        }else {
            type=2;
        }
        return type;
    }

    public static final Parcelable.Creator<AddressBean> CREATOR = new Parcelable.Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel source) {
            return new AddressBean(source);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only type, id and name are written; the Parcel constructor restores only the name of the typed
     * level, so the other province, city and county fields do not survive parceling. The Parcel
     * constructor must read them back in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getType());
        dest.writeString(getId());
        dest.writeString(getName());
    }

    public AddressBean() {
    }

    @Override
    public String toString() {
        return "AddressBean{" +
                "city_id=" + city_id +
                ", type=" + type +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", provice_id=" + provice_id +
                ", provice_name='" + provice_name + '\'' +
                ", city_name='" + city_name + '\'' +
                ", county_id=" + county_id +
                ", county_name='" + county_name + '\'' +
                '}';
    }

    /**
     * Reads type, id and name in the order writeToParcel wrote them, then copies the name into the
     * one level field that matches type. A later getType call therefore derives the same level,
     * provided the name was non-null.
     */
    protected AddressBean(Parcel in) {
        this.type = in.readInt();
        this.id = in.readString();
        this.name = in.readString();
        if (type == TYPE_SHEN) {
            provice_name = name;
        } else if (type == TYPE_SHI) {
            city_name = name;
        } else {
            county_name = name;
        }
    }
}

/*
 * Mutable delivery address that is edited, passed between screens through Parcelable and saved.
 * Every text field has a setter, but id and is_default have only getters, so they change only
 * through the parcel constructor or by filling the fields directly. writeToParcel and the Parcel
 * constructor handle the same thirteen values in the same order: id, eleven strings, then
 * is_default.
 */
package com.melratix.shopping.net.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A delivery address. provice, city and area are region ids, the *_name fields their names.
 * A new bean has id -1, which saves it as a new address.
 */
public class SaveGoodsAdressBean implements Parcelable {

    public static final Creator<SaveGoodsAdressBean> CREATOR = new Creator<SaveGoodsAdressBean>() {
        @Override
        public SaveGoodsAdressBean createFromParcel(Parcel source) {
            return new SaveGoodsAdressBean(source);
        }

        @Override
        public SaveGoodsAdressBean[] newArray(int size) {
            return new SaveGoodsAdressBean[size];
        }
    };

    /**
     * The initializer also runs before the Parcel constructor body, which then overwrites it, so
     * an existing address keeps its id across a parcel.
     */
    private int id = -1;
    private String name;
    private String phone;
    private String provice;
    private String provice_name;
    private String city;
    private String city_name;
    /**
     * The name for area is held in county_name, not in a field called area_name.
     */
    private String area;
    private String county_name;
    private String address;
    private String idcardno_num;
    private String real_name;
    /** 1 is the default address */
    private int is_default;

    /**
     * Leaves id at -1 and is_default at 0, so a new bean is a new address that is not the default.
     */
    public SaveGoodsAdressBean() {
    }

    /** Reads in the order writeToParcel writes. */
    protected SaveGoodsAdressBean(Parcel in) {
        // Each read has to match the write at the same position in writeToParcel. A new field must
        // go into both at the same place, or every later value shifts.
        id = in.readInt();
        name = in.readString();
        phone = in.readString();
        provice = in.readString();
        provice_name = in.readString();
        city = in.readString();
        city_name = in.readString();
        area = in.readString();
        county_name = in.readString();
        address = in.readString();
        idcardno_num = in.readString();
        real_name = in.readString();
        is_default = in.readInt();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvice() {
        return provice;
    }

    public void setProvice(String provice) {
        this.provice = provice;
    }

    public String getProvice_name() {
        return provice_name;
    }

    public void setProvice_name(String provice_name) {
        this.provice_name = provice_name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCounty_name() {
        return county_name;
    }

    public void setCounty_name(String county_name) {
        this.county_name = county_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIdcardno_num() {
        return idcardno_num;
    }

    public void setIdcardno_num(String idcardno_num) {
        this.idcardno_num = idcardno_num;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    /**
     * Returns the raw code, while isDefault reduces it to a boolean.
     */
    public int getIs_default() {
        return is_default;
    }

    /**
     * Only exactly 1 counts as default, so 0 or any other value, such as 2, gives false.
     */
    public boolean isDefault() {
        return is_default == 1;
    }

    @Override
    public int describeContents() {
        // 0 because only ints and strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it as null, so unset strings survive the
        // round trip.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(provice);
        dest.writeString(provice_name);
        dest.writeString(city);
        dest.writeString(city_name);
        dest.writeString(area);
        dest.writeString(county_name);
        dest.writeString(address);
        dest.writeString(idcardno_num);
        dest.writeString(real_name);
        dest.writeInt(is_default);
    }

    /**
     * Leaves out the region names, ID card number, real name and county_name.
     */
    @Override
    public String toString() {
        return "SaveGoodsAdressBean{id=" + id + ", name='" + name + "', phone='" + phone + "', provice='"
                + provice + "', city='" + city + "', area='" + area + "', address='" + address
                + "', is_default=" + is_default + "}";
    }
}

/*
 * Event object carrying a list of AddressBean; the constructor and setter store the caller's list
 * reference and the getter returns it, so later changes to that list show through.
 */
package com.melratix.shopping.eventbus;

import com.melratix.shopping.net.bean.AddressBean;

import java.util.ArrayList;

public class SelectedAddress {

    private ArrayList<AddressBean> addressBeen;

    public SelectedAddress(ArrayList<AddressBean> addressBeen) {
        this.addressBeen = addressBeen;
    }

    public ArrayList<AddressBean> getAddressBeen() {
        return addressBeen;
    }

    public void setAddressBeen(ArrayList<AddressBean> addressBeen) {
        this.addressBeen = addressBeen;
    }

    @Override
    public String toString() {
        return "SelectedAddress{" +
                "addressBeen=" + addressBeen +
                '}';
    }
}

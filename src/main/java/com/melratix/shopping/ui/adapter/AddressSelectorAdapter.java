/*
 * Lists saved delivery addresses with a check box per row and keeps a single selected index, which
 * a tap on any row or check box moves. Each getView call inflates a fresh row and fills in the
 * receiver and the joined province, city, county and street text. The box is checked only for the
 * selected index, and a selection change redraws every row through notifyDataSetChanged. The list
 * is used as given, so it must not be null.
 */
package com.melratix.shopping.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melratix.shopping.R;
import com.melratix.shopping.net.bean.SaveGoodsAdressBean;

import java.util.List;

/**
 * 收货地址列表适配器
 */
public class AddressSelectorAdapter extends BaseAdapter {

    private static final String TAG = "AddressAdpater";

    private LayoutInflater mInflater;
    private List<SaveGoodsAdressBean> mAddressList;
    /**
     * Starts at 0, the first address; setCheckPosition does not check the range.
     */
    private int mSelectPosition;//当前选中的位置

    public AddressSelectorAdapter(Context mContext, List<SaveGoodsAdressBean> addressList) {
        mInflater = LayoutInflater.from(mContext);
        mAddressList = addressList;
    }


    public void setCheckPosition(int selectPosition) {
        this.mSelectPosition = selectPosition;
        notifyDataSetChanged();
    }

    /**
     * 获取当前选择的地址
     */
    public SaveGoodsAdressBean getCheckedAddress() {
        // Throws IndexOutOfBoundsException when the list is empty or the stored index is past its
        // end.
        return getItem(mSelectPosition);
    }

    /**
     * 获取当前选择的位置
     */
    public int getCheckPosition() {
        return mSelectPosition;
    }

    @Override
    public int getCount() {
        return mAddressList.size();
    }

    @Override
    public SaveGoodsAdressBean getItem(int position) {
        return mAddressList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getAddressView(position);
    }

    private View getAddressView(final int position) {
        View inflate = mInflater.inflate(R.layout.item_order_address, null);
        final CheckBox checkBox = (CheckBox) inflate.findViewById(R.id.cb_select);
        // Only the row whose position equals mSelectPosition is checked, so after any redraw
        // exactly one box shows as selected.
        checkBox.setChecked(position == mSelectPosition);
        TextView tvPerson = (TextView) inflate.findViewById(R.id.tv_person);
        SaveGoodsAdressBean saveGoodsAdressBean = mAddressList.get(position);
        tvPerson.setText(String.format("收货人:%s  %s", saveGoodsAdressBean.getName(), saveGoodsAdressBean.getPhone()));
        TextView tvAddress = (TextView) inflate.findViewById(R.id.tv_address);
        tvAddress.setText(String.format("收货地址:%s%s%s%s", saveGoodsAdressBean.getProvice_name(), saveGoodsAdressBean.getCity_name(), saveGoodsAdressBean.getCounty_name(), saveGoodsAdressBean.getAddress()));
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectPosition = position;
                notifyDataSetChanged();
            }
        });
        // A CheckBox flips its own state when clicked. Resetting the selection and redrawing makes
        // the box follow mSelectPosition, so tapping an already-checked box leaves it checked.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectPosition = position;
                notifyDataSetChanged();
            }
        });
        return inflate;
    }
}

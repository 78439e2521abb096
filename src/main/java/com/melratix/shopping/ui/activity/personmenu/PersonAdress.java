/*
 * Lets the user create or edit a delivery address. bindViews fills the form from a parcelable
 * "goodsAdress" extra when one is present, and otherwise starts with an empty SaveGoodsAdressBean.
 * Tapping the region row opens AddressSelectorActivity, and the chosen region comes back as a
 * SelectedAddress EventBus event that writes province, city and area ids into the shared bean. The
 * title bar's right text checks the fields, then sends them with the bean's id and region ids
 * through UserNetService. On success the screen finishes with RESULT_OK.
 */
package com.melratix.shopping.ui.activity.personmenu;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melratix.network.base.StringResultListener;
import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.R;
import com.melratix.shopping.eventbus.SelectedAddress;
import com.melratix.shopping.net.UserNetService;
import com.melratix.shopping.net.bean.SaveGoodsAdressBean;
import com.melratix.shopping.ui.activity.AddressSelectorActivity;
import com.melratix.shopping.ui.activity.BaseActivity;
import com.melratix.shopping.ui.view.TitleBar;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.RegexUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonAdress extends BaseActivity implements View.OnClickListener {

    public static final int REQUEST_CODE = 100;
    private static final String TAG = "PersonAdress";
    private EditText mEv_adress;
    private EditText mEv_adress_phone;
    private RelativeLayout mRl_address;
    private TextView mAdress_region;
    private EditText mEv_adress_details;
    private EditText mEv_adress_name;
    private EditText mEv_adress_number;
    private CheckBox mAdress_checkBox;
    SelectedAddress mAddress;
    TitleBar titleBar;
    /**
     * The address being edited. On save its id and region ids are sent, while the names, phone,
     * details and ID number are read from the form.
     */
    SaveGoodsAdressBean bean;

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_person_adress;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        // Registering here lets onEventMainThread receive the region picked in
        // AddressSelectorActivity. onDestroy unregisters, so the two calls must stay paired.
        EventBus.getDefault().register(this);
        mEv_adress = (EditText) findViewById(R.id.ev_adress);
        mEv_adress_phone = (EditText) findViewById(R.id.ev_adress_phone);
        mRl_address = (RelativeLayout) findViewById(R.id.rl_address);
        mAdress_region = (TextView) findViewById(R.id.adress_region);
        mEv_adress_details = (EditText) findViewById(R.id.ev_adress_details);
        mEv_adress_name = (EditText) findViewById(R.id.ev_adress_name);
        mEv_adress_number = (EditText) findViewById(R.id.ev_adress_number);
        mAdress_checkBox = (CheckBox) findViewById(R.id.adress_checkBox);
        titleBar = (TitleBar) findViewById(R.id.tb_bar);
        // An extra keyed "goodsAdress" means an existing address is being edited. Otherwise a
        // fresh bean supplies the default id and region ids.
        Bundle extas = getIntent().getExtras();
        if (extas != null && extas.containsKey("goodsAdress")) {
            titleBar.setTitle("修改收货地址");
            bean = extas.getParcelable("goodsAdress");
            writeInfo(bean);
        } else {
            bean = new SaveGoodsAdressBean();
        }
        LogUtil.d(TAG, "地址详情:" + bean);
        mRl_address.setOnClickListener(this);
        // writeInfo has already set the checkbox from getIs_default(). This line sets it again
        // from isDefault(), and that later value is the one the user sees.
        mAdress_checkBox.setChecked(bean.isDefault());
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = mEv_adress.getText().toString();
                String phone = mEv_adress_phone.getText().toString();
                String details = mEv_adress_details.getText().toString();
                String rel_name = mEv_adress_name.getText().toString();
                String number = mEv_adress_number.getText().toString();
                // A checked box is sent as 1 and an unchecked box as 0. This matches the
                // getIs_default() == 1 test in writeInfo.
                int isCheck;
                if (mAdress_checkBox.isChecked())
                    isCheck = 1;
                else
                    isCheck = 0;
                // The checks run in this order and stop at the first failure, showing a single
                // toast. A name that is present but a phone that fails checkMobile reports only
                // the phone.
                if (name.isEmpty()) {
                    showToast("收货人姓名不能为空");
                } else if (!RegexUtils.checkMobile(phone)) {
                    showToast("手机号不合法");
                } else if (details.isEmpty()) {
                    showToast("详细地址不能为空");
                } else if (!RegexUtils.checkIdCardID(number)) {
                    showToast("身份证号码不合法");
                } else {
                    // The region ids come from the bean, not from the form. They are either the
                    // prefilled values or the ones set by the latest selector event.
                    adressSetData(bean.getId(), details, bean.getCity(), bean.getArea(), number, name, phone, bean.getProvice(), rel_name, isCheck, BSZXApplication.getLoginUserId());
                }
            }
        });
    }

    /**
     * 保存收货地址
     *
     * @param id
     * @param details
     * @param city
     * @param country
     * @param number
     * @param name
     * @param phone
     * @param provice
     * @param rel_name
     * @param isCheck
     * @param user_id
     */
    private void adressSetData(int id, String details, String city, String country, String number, String name, String phone, String provice, String rel_name, int isCheck, int user_id) {
        UserNetService.getInstance(getBaseContext()).addReceiptAddress(id, details, city, country, number, name, phone, provice, rel_name, isCheck, user_id, new StringResultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtil.d(TAG, result);
                // A negative id is treated as a new address and shows "added". Any other id shows
                // "modified". Either way the caller gets RESULT_OK and the screen closes.
                if (id < 0) {
                    showToast("新增成功！");
                } else {
                    showToast("修改成功！");
                }
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(int resultCode, String msg) {
                // On failure the server's message is shown and the screen stays open, so the user
                // can correct the fields and save again.
                LogUtil.d(TAG, msg);
                showToast(msg);
            }
        });
    }

    private void writeInfo(SaveGoodsAdressBean bean) {
        mEv_adress.setText(bean.getName());
        mEv_adress_phone.setText(bean.getPhone());
        mEv_adress_details.setText(bean.getAddress());
        mEv_adress_name.setText(bean.getReal_name());
        mEv_adress_number.setText(bean.getIdcardno_num());
        // The prefilled region text joins the three names with "-". The selector event joins them
        // with no separator.
        mAdress_region.setText(bean.getProvice_name() + "-" + bean.getCity_name() + "-" + bean.getCounty_name());
        if (bean.getIs_default() == 1) {
            mAdress_checkBox.setChecked(true);
        } else {
            mAdress_checkBox.setChecked(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(SelectedAddress address) {
        LogUtil.d(TAG, "address =" + address);
        mAddress = address;
        bean.setProvice(address.getAddressBeen().get(0).getId());
        bean.setCity(address.getAddressBeen().get(1).getId());
        bean.setArea(address.getAddressBeen().get(2).getId());
        mAdress_region.setText(address.getAddressBeen().get(0).getName() + address.getAddressBeen().get(1).getName() + address.getAddressBeen().get(2).getName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_address:
                selectAddress();
                break;
        }
    }

    /**
     * The selection does not come back through onActivityResult; it arrives as a SelectedAddress
     * event.
     */
    private void selectAddress() {
        ActivityUtil.openActivity(AddressSelectorActivity.class);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}

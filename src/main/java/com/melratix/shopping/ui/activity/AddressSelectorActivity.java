/*
 * Lets the user pick an address level by level, with the title asking for a province, a city or a
 * district, and each level is a new instance of this activity. The extras carry the level and the
 * addresses picked so far. The id of the last pick is sent to UserNetService.getProvice to fetch
 * its children, and a null id is sent when there are no prior picks. Tapping a row appends it to
 * the list and opens this activity again one level deeper, or at TYPE_QU it posts a
 * SelectedAddress event over EventBus and closes. An empty reply or a failure closes the screen.
 */
package com.melratix.shopping.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melratix.shopping.R;
import com.melratix.shopping.eventbus.SelectedAddress;
import com.melratix.shopping.net.UserNetService;
import com.melratix.shopping.net.bean.AddressBean;
import com.melratix.shopping.net.listener.GetProviceListener;
import com.melratix.shopping.ui.view.RecycerViewVerticalItemDecoration;
import com.melratix.shopping.ui.view.TitleBar;
import com.melratix.shopping.utils.MessageHandlerUtil;
import com.melratix.ui.dialog.LoadingDialog;
import com.melratix.util.ActivityUtil;
import com.melratix.util.DensityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 地址选择器
 */

public class AddressSelectorActivity extends BaseActivity {
    private static final String TAG = "AddressSelectorActivity";
    /**
     * TAG_KEY holds the level as an int, and DATA_KEY holds the parcelable list of addresses
     * already chosen, in the order they were picked.
     */
    private static final String TAG_KEY = "tag";
    private static final String DATA_KEY = "data";
    /**
     * Addresses picked so far; the row click handler appends to it, and it stays null until a pick
     * is made on the first level.
     */
    private ArrayList<AddressBean> addressBeanList;
    private RecyclerView recyclerView;
    private AddressAdapter mAdapter;
    private LoadingDialog loadingDialog;
    private int tag;

    private TitleBar titleBar;

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_address_selector;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        recyclerView = (RecyclerView) findViewById(R.id.rcl_recycler);
        titleBar = (TitleBar) findViewById(R.id.tb_bar);
    }

    @Override
    public void init() {
        super.init();
        loadingDialog = new LoadingDialog(this);
        initRecyclerView();
        Bundle bundle = getIntent().getExtras();
        // Both extras are read only when the level key is present; otherwise the screen starts at
        // TYPE_SHEN with no prior picks, so getData sends a null parent id.
        if(bundle != null && bundle.containsKey(TAG_KEY)) {
            tag = bundle.getInt(TAG_KEY);
            addressBeanList = bundle.getParcelableArrayList(DATA_KEY);

        } else {
            tag = AddressBean.TYPE_SHEN;
        }

        String title;
        // Any level other than TYPE_SHI and TYPE_QU, the default included, gets the province
        // title.
        if(tag == AddressBean.TYPE_SHI) {
            title = "请选择市";
        }else if(tag == AddressBean.TYPE_QU) {
            title = "请选择区县";
        }else {
            title = "请选择省";
        }

        LogUtil.d(TAG,"onStart=" + tag + ","+ addressBeanList);
        titleBar.setTitle(title);
        titleBar.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressBeanList = null;//清空
                finish();
            }
        });
        getData();
    }

    public void initRecyclerView() {
        recyclerView.addItemDecoration(new RecycerViewVerticalItemDecoration(this,2));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }


    /**
     * 获取数据
     */
    public void getData() {
        loadingDialog.show();
        LogUtil.d(TAG,"请求数据=" + tag +",data="+addressBeanList);
        // The parent id comes from the last entry of the picked list. For example, with a province
        // and a city already picked, the city's id is sent to fetch its districts.
        String id = addressBeanList == null ? null: addressBeanList.get(addressBeanList.size()-1).getId();
        UserNetService.getInstance(this).getProvice(tag,id, new GetProviceListener() {
            @Override
            public void onSuccess(List<AddressBean> addressBeanList) {
                loadingDialog.dismiss();
                if(addressBeanList !=null && !addressBeanList.isEmpty()) {
                    LogUtil.d(TAG,"addressBean=" + addressBeanList);
                    // No adapter is attached before the first successful reply, so the list shows
                    // nothing while loading.
                    mAdapter = new AddressAdapter(addressBeanList);
                    recyclerView.setAdapter(mAdapter);
                }else {
                    ToastUtils.show(AddressSelectorActivity.this,"没有数据");
                    finish();
                }
            }

            @Override
            public void onFail(int resultCode, String desc) {
                // The failure is handed to MessageHandlerUtil, and then the dialog is dismissed
                // and the screen closes.
                MessageHandlerUtil.handlerMessage(AddressSelectorActivity.this,null,resultCode,desc);
                loadingDialog.dismiss();
                finish();
            }
        });
    }



    /**
     * Rows are plain TextViews built in code, and the text set at creation is replaced by the
     * address name when the row is bound.
     */
    class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {

        private List<AddressBean> address;
        public AddressAdapter(List<AddressBean> addressBeenList) {
            address = addressBeenList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(AddressSelectorActivity.this);
            textView.setText("hhahhhhhh");
            textView.setBackgroundResource(R.drawable.selector_bg_white_item);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 10 sp is converted to pixels and applied as padding on all four sides.
            int padding = DensityUtil.sp2px(AddressSelectorActivity.this, 10);
            textView.setPadding(padding, padding, padding, padding);

            textView.setLayoutParams(layoutParams);
            return new ViewHolder(textView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            holder.init(address.get(position));
        }

        @Override
        public int getItemCount() {
            LogUtil.d(TAG, "getItemCount=" + address);
            // A null list counts as zero rows.
            return address != null ? address.size() : 0;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private AddressBean addressBean;
            public ViewHolder(final View itemView) {
                super(itemView);

                // The listener reads the holder's addressBean at click time, so it uses whichever
                // address init last bound to this recycled holder.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(addressBeanList == null) {
                            addressBeanList = new ArrayList<>();
                        }
                        // The pick goes into the activity's own list, which the next screen
                        // receives under DATA_KEY.
                        addressBeanList.add(addressBean);
                        LogUtil.d(TAG,"添加地址="+String.valueOf(addressBeanList));

                        if(tag == AddressBean.TYPE_QU) { //已选到区县
                            // At the last level the full list of picks is posted to EventBus
                            // subscribers before this screen closes.
                            EventBus.getDefault().post(new SelectedAddress(addressBeanList));
                            finish();
                        }else {
                            Bundle bundle = new Bundle();
                            // ++tag raises this screen's own level field as well as the value put
                            // in the extras.
                            bundle.putInt(TAG_KEY, ++tag);
                            bundle.putParcelableArrayList(DATA_KEY, addressBeanList);
                            ActivityUtil.openActivity(AddressSelectorActivity.class, bundle, true);
                            // overridePendingTransition must follow the start call for the slide
                            // animation to apply to it.
                            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        }

                    }
                });
            }

            /**
             * Called on every bind to store the address that the click handler will append.
             */
            public void init(AddressBean addressBean) {
                this.addressBean = addressBean;
                ((TextView) itemView).setText(addressBean.getName());
            }
        }
    }
}

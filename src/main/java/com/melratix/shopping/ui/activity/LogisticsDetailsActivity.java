/*
 * Shows shipment tracking for an order. init calls getWayNum, which uses the "orderNum" extra to
 * fetch the order's waybill numbers as one comma-separated string and fills a spinner with them.
 * Choosing an entry calls getSureWaybil, which loads that waybill's tracking entries into the
 * list, and setLogistics then writes the state, carrier name and number into the header. A null
 * result or a failed number lookup shows a toast and closes the screen.
 */
package com.melratix.shopping.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melratix.network.base.StringResultListener;
import com.melratix.shopping.R;
import com.melratix.shopping.net.UserNetService;
import com.melratix.shopping.net.bean.SureWaybil;
import com.melratix.shopping.net.listener.SureWaybilListener;
import com.melratix.shopping.ui.adapter.LogisticsDetailsAdapter;
import com.melratix.ui.dialog.LoadingDialog;
import com.melratix.util.LogUtil;

public class LogisticsDetailsActivity extends BaseActivity {

    private static final String TAG = "LogisticsDetailsActivity";
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_gonsi)
    TextView tvGonsi;
    @BindView(R.id.tv_bianhao)
    TextView tvBianhao;
    @BindView(R.id.rcl_recycler)
    RecyclerView rclRecycler;
    @BindView(R.id.tv_logistics_num)
    Spinner tvLogisticsNum;
    /**
     * The list adapter starts with no data and is refilled through resetData for each waybill the
     * user selects.
     */
    private LogisticsDetailsAdapter mAdapter;
    Bundle bundle;
    /**
     * Starts empty and is replaced in getWayNum before setChooseWayNum builds the spinner adapter
     * over it.
     */
    String[] list = new String[]{};
    ArrayAdapter<String> adapter;
    SureWaybil sureWaybil;
    LoadingDialog loadingDialog;
    /**
     * Number of the waybill most recently requested, shown in the header by setLogistics after a
     * successful fetch.
     */
    String wayNumber;
    @Override
    public int getContentViewLayout() {
        return R.layout.activity_logistics_details;
    }

    @Override
    public void bindViews() {
        ButterKnife.bind(this);
    }

    @Override
    public void init() {
        super.init();
        loadingDialog = new LoadingDialog(this);
        bundle = getIntent().getExtras();
        mAdapter = new LogisticsDetailsAdapter(this, null);
        rclRecycler.setLayoutManager(new LinearLayoutManager(this));
        rclRecycler.setAdapter(mAdapter);
        getWayNum();


    }

    private void setChooseWayNum() {
        // The adapter is built only after list holds the split numbers, because the ArrayAdapter
        // is created over that array.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tvLogisticsNum.setAdapter(adapter);
        // A Spinner reports its first entry as selected once it has data, so the first waybill's
        // details load without a tap. Each later choice reloads the details.
        tvLogisticsNum.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.d(TAG, "选择的运单号：" + adapter.getItem(position));
                getSureWaybil(adapter.getItem(position));
                parent.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                parent.setVisibility(View.VISIBLE);
            }
        });
    }

    private void getWayNum() {
        loadingDialog.show();
        UserNetService.getInstance(this).getOrderWaybillNum(bundle.getString("orderNum"), new StringResultListener() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    loadingDialog.dismiss();
                    // Example: "A1,B2" gives the entries ["A1", "B2"], and a string with no comma
                    // gives a single entry.
                    list = result.split(",");
                    setChooseWayNum();
                }else {
                    loadingDialog.dismiss();
                    showToast("暂无物流信息");
                    finish();
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {
                loadingDialog.dismiss();
                showToast(msg);
                finish();
            }
        });
    }

    private void getSureWaybil(String result) {
        // Recorded before the request so setLogistics can print the number that was asked for.
        wayNumber = result;
        loadingDialog.show();
        UserNetService.getInstance(this).getSureWaybil(result, new SureWaybilListener() {
            @Override
            public void onSuccess(SureWaybil bean) {
                loadingDialog.dismiss();
                LogUtil.d("LogisticsDetailsActivity", "SureWaybil = " + bean);
                if (bean != null) {
                    // Kept so setLogistics can read the state code and carrier name from it.
                    sureWaybil = bean;
                    mAdapter.resetData(bean.getLogistics_data());
                    setLogistics();
                } else {
                    showToast("没数据");
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {
                loadingDialog.dismiss();
                showToast(msg);
            }
        });
    }

    private void setLogistics() {
        // Codes 0 to 4 each map to a label. Any other value leaves the previous state text
        // unchanged.
        switch (sureWaybil.getLogistics_state()) {
            case 0:
                tvState.setText("未发货");
                break;
            case 1:
                tvState.setText("送货中");
                break;
            case 2:
                tvState.setText("签收");
                break;
            case 3:
                tvState.setText("问题件");
                break;
            case 4:
                tvState.setText("其他");
                break;
        }
        tvGonsi.setText("承运公司 : " + sureWaybil.getTra_name());
        tvBianhao.setText("运单编号 :" + wayNumber);
    }
}

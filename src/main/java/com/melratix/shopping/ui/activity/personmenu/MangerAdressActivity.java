/*
 * Lists the user's saved receipt addresses and lets them delete one, mark one as default, or open
 * PersonAdress to add or edit an address. init sets up the RecyclerView with an empty
 * AddressAdapter and fetches the list through UserNetService, moving LoaddingPageView from loading
 * to done and toggling the empty-list view. Delete and set-default both go through
 * delReceiptAddress, whose type argument picks the outcome, and the adapter changes its rows or
 * checked position only in the success callback. A RESULT_OK return from PersonAdress, or from
 * request code 10000, reloads the whole list.
 */
package com.melratix.shopping.ui.activity.personmenu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.melratix.network.base.StringResultListener;
import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.R;
import com.melratix.shopping.net.UserNetService;
import com.melratix.shopping.net.bean.SaveGoodsAdressBean;
import com.melratix.shopping.net.listener.SaveGoodsAdressListener;
import com.melratix.shopping.ui.activity.BaseActivity;
import com.melratix.shopping.ui.view.RecycerViewVerticalItemDecoration;
import com.melratix.shopping.utils.MessageHandlerUtil;
import com.melratix.ui.view.LoaddingPageView;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MangerAdressActivity extends BaseActivity {


    private static final String TAG = "MangerAdressActivity";
    private AddressAdapter mAdapter;
    private RecyclerView recyclerView;
    LoaddingPageView loaddingPageView;

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_manger_adress;
    }

    @Override
    public void init() {
        super.init();
        loaddingPageView = (LoaddingPageView) findViewById(R.id.loaddingPageView);
        recyclerView = (RecyclerView) findViewById(R.id.rcl_recycler);
        // Added only once in init; adding another decoration would stack its spacing.
        recyclerView.addItemDecoration(new RecycerViewVerticalItemDecoration(this, 10));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The null list becomes an empty one in setData, so getItemCount is 0 until the request
        // succeeds.
        mAdapter = new AddressAdapter(this, null);
        recyclerView.setAdapter(mAdapter);
        getSaveAdressData();
    }


    private void getSaveAdressData() {
        // Set before every fetch, including the reloads triggered from onActivityResult.
        loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOADDING);
        UserNetService.getInstance(this).getReceiptAdress(new SaveGoodsAdressListener() {
            @Override
            public void onSuccess(List<SaveGoodsAdressBean> goodsAdressBeen) {
                loaddingPageView.setLoadingState(LoaddingPageView.STATE_DONE);
                // A null or empty result does not call resetData, so rows from an earlier load
                // stay in the adapter while the empty view is shown.
                if (null != goodsAdressBeen && !goodsAdressBeen.isEmpty()) {
                    mAdapter.resetData(goodsAdressBeen);
                    findViewById(R.id.rel_adress_null).setVisibility(View.GONE);
                }else {
                    findViewById(R.id.rel_adress_null).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {
                LogUtil.d(TAG, msg);
                // What the user sees on failure is decided by MessageHandlerUtil from the result
                // code and message.
                MessageHandlerUtil.handlerMessage(MangerAdressActivity.this, loaddingPageView, resultCode, msg);
            }
        });
    }


    public void goAddress(View view) {
        // Opens PersonAdress without a bundle, unlike the edit button, which passes the chosen
        // address; its RESULT_OK return reloads the list.
        ActivityUtil.openActivityForResult(PersonAdress.class, PersonAdress.REQUEST_CODE);
    }


    /**
     * type 0 means delete and any other value means set default; the same server call carries it.
     * On success a delete removes the row and shows the empty view when none remain, while
     * set-default moves the check mark. position was captured when the row was bound, so it must
     * still point at the same item when the callback arrives.
     */
    private void delReceiptAddress(final int type, final int position, int id, int userid) {
        UserNetService.getInstance(this).delReceiptAddress(type, id, userid, new StringResultListener() {
            @Override
            public void onSuccess(String result) {
                if (type == 0) {
                    ToastUtils.show(MangerAdressActivity.this, "删除成功");
                    mAdapter.delete(position);
                    if (mAdapter.getItemCount() == 0) {
                        findViewById(R.id.rel_adress_null).setVisibility(View.VISIBLE);
                    }
                }else {
                    showToast("设置成功！");
                    mAdapter.setCheck(position);
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {
                LogUtil.d(TAG, msg);
                // Failure only logs and toasts; the adapter's rows and checkedPosition stay as
                // they were.
                ToastUtils.show(MangerAdressActivity.this, "失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from PersonAdress other than RESULT_OK are ignored.
        if (requestCode == PersonAdress.REQUEST_CODE && resultCode == RESULT_OK) {
            getSaveAdressData();
        } else if (requestCode == 10000) {
            if (resultCode == RESULT_OK) {
                getSaveAdressData();
            } else {
                loaddingPageView.setLoadingState(LoaddingPageView.STATE_LOAD_ERROR, "未登录");
            }
        }
    }

    /**
     * Holds the address rows and checkedPosition, the one row drawn as default. When nothing is
     * checked, binding a row whose is_default is 1 adopts it; delete and setCheck adjust the index
     * and rebind every row.
     */
    class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {

        private LayoutInflater mInflater;
        List<SaveGoodsAdressBean> adressBeanList;
        /**
         * -1 means no row is checked yet.
         */
        private int checkedPosition = -1;

        public AddressAdapter(Context context, List<SaveGoodsAdressBean> adressBeen) {
            mInflater = LayoutInflater.from(context);
            setData(adressBeen);
        }

        private void setData(List<SaveGoodsAdressBean> beanList) {
            // A null list becomes a new empty list; a non-null list is kept as the same object.
            adressBeanList = beanList == null ? new ArrayList<SaveGoodsAdressBean>() : beanList;
        }


        public void resetData(List<SaveGoodsAdressBean> beanList) {
            setData(beanList);
            notifyDataSetChanged();
        }

        /**
         * Keeps checkedPosition on the same item after removal: with 3 checked, deleting 1 gives
         * 2, deleting 4 leaves 3, and deleting 3 gives -1, after which the next bind may adopt an
         * is_default row again.
         */
        public void delete(int position) {
            adressBeanList.remove(position);
            if (checkedPosition == position) {
                checkedPosition = -1;
            } else if (checkedPosition > position) {
                checkedPosition--;
            }
            notifyDataSetChanged();
        }

        public void setCheck(int position) {
            // Changes only the adapter's index, not the is_default field of any bean.
            checkedPosition = position;
            notifyDataSetChanged();
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // attachToRoot is false because the RecyclerView attaches item views itself.
            return new ViewHolder(mInflater.inflate(R.layout.rcl_item_address, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.initData(position);
        }

        @Override
        public int getItemCount() {
            return adressBeanList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            public TextView mTv_item_adress_name, mTv_item_adress_phone, mTv_item_adress_details, mTv_item_adress_number, mTv_edit, mTv_delete;
            public CheckBox mCb_check;
            CheckBox cbBox;

            public ViewHolder(View itemView) {
                super(itemView);
                cbBox = (CheckBox) itemView.findViewById(R.id.cb_check);
                mTv_item_adress_name = (TextView) itemView.findViewById(R.id.tv_item_adress_name);
                mTv_item_adress_phone = (TextView) itemView.findViewById(R.id.tv_item_adress_phone);
                mTv_item_adress_details = (TextView) itemView.findViewById(R.id.tv_item_adress_details);
                mTv_item_adress_number = (TextView) itemView.findViewById(R.id.tv_item_adress_number);
                mTv_edit = (TextView) itemView.findViewById(R.id.tv_edit);
                mTv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
            }

            /**
             * position is final so the click and check listeners below can use it; they read the
             * bean from the list when clicked.
             */
            public void initData(final int position) {
                mTv_item_adress_name.setText(adressBeanList.get(position).getName());
                // Keeps the first 3 and last 4 of 11 consecutive digits: 13812345678 becomes
                // 138****5678; text without such a run is shown as is.
                mTv_item_adress_phone.setText(adressBeanList.get(position).getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                // Joins province, city, county and street address with "-".
                mTv_item_adress_details.setText(adressBeanList.get(position).getProvice_name()  + "-" + adressBeanList.get(position).getCity_name()+ "-" +adressBeanList.get(position).getCounty_name()+"-"+adressBeanList.get(position).getAddress());
                // Keeps the first 6 and last 4 of 18 consecutive digits, dropping the middle 8; a
                // value without 18 consecutive digits is shown as is.
                mTv_item_adress_number.setText(adressBeanList.get(position).getIdcardno_num().replaceAll("(\\d{6})\\d{8}(\\d{4})", "$1****$2"));
                // Because rows bind lazily, a default row is adopted only when it is first bound,
                // and only while nothing else is checked.
                if (checkedPosition==-1&&adressBeanList.get(position).getIs_default()==1){
                    checkedPosition=position;
                }
                // The old listener is cleared first so setChecked on a recycled holder does not
                // fire the previous row's handler and send a server request.
                cbBox.setOnCheckedChangeListener(null);
                cbBox.setChecked(checkedPosition == position);
                cbBox.setTextColor(getResources().getColor(checkedPosition == position ? R.color.red : R.color.black));
                itemView.findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("goodsAdress", adressBeanList.get(position));
                        ActivityUtil.openActivityForResult(PersonAdress.class, bundle, PersonAdress.REQUEST_CODE);
                    }
                });
                itemView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends type 0 with this row's id and the logged-in user id.
                        delReceiptAddress(0, position, adressBeanList.get(position).getId(), BSZXApplication.getLoginUserId());
                    }
                });
                cbBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // Checking sends a set-default request (type 1) at once; unchecking only
                        // recolors the text, and checkedPosition changes only when the request
                        // succeeds.
                        if (b) {
                            compoundButton.setTextColor(getResources().getColor(R.color.red));
                            delReceiptAddress(1, position, adressBeanList.get(position).getId(), BSZXApplication.getLoginUserId());
                        } else {
                            compoundButton.setTextColor(getResources().getColor(R.color.black));
                        }
                    }
                });
            }
        }
    }


}

/*
 * Runs a help chat screen. Text the user types is posted to a reply service, and the returned
 * messages are shown in a reversed list. A second button hands the user to a human agent over
 * Tencent IM. prepared fetches an opening greeting through the same getMessage path, and init
 * wires the list, the input watcher and both buttons. staffService asks the user service for an
 * agent's job number, then toChatWhitId opens the chat with it.
 */
package com.melratix.shopping.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melratix.network.base.StringResultListener;
import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.R;
import com.melratix.shopping.net.IMNetService;
import com.melratix.shopping.net.UserNetService;
import com.melratix.shopping.net.bean.LabourBean;
import com.melratix.shopping.net.listener.LabouerListener;
import com.melratix.shopping.net.listener.LoginIMListener;
import com.melratix.shopping.ui.adapter.LabourAdapter;
import com.melratix.shopping.ui.view.TitleBar;
import com.melratix.tencentim.helper.TencentIMBusiness;
import com.melratix.tencentim.ui.activity.ChatActivity;
import com.melratix.ui.dialog.LoadingDialog;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.RegexUtils;
import com.melratix.util.ToastUtils;
import com.tencent.TIMConversation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LabourActivity extends BaseActivity {

    private static final String TAG = "LabourActivity";
    @BindView(R.id.tb_bar)
    TitleBar tbBar;

    @BindView(R.id.rec_labour)
    RecyclerView recLabour;
    @BindView(R.id.et_one)
    EditText etOne;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    View view;
    LoadingDialog loadingDialog;
    LabourAdapter labourAdapter;
    /**
     * Mirrors the input box through the text watcher; the send button checks this value, not the
     * box itself.
     */
    String text;
    private TIMConversation kefuConversation;
    private TIMConversation daogouConversation;

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_labour;
    }

    @Override
    public void prepared() {
        super.prepared();
        // Sends a fixed greeting text so the reply service returns the opening messages.
        getMessage("欢迎内容");
    }

    @Override
    public void bindViews() {
        super.bindViews();
        ButterKnife.bind(this);
    }

    @Override
    public void init() {
        super.init();

        labourAdapter = new LabourAdapter(this, null);
        final LinearLayoutManager layout = new LinearLayoutManager(this);
        // With both set, the list is filled from the bottom and position 0 sits at the bottom, the
        // usual layout for chat.
        layout.setStackFromEnd(true);
        layout.setReverseLayout(true);
        loadingDialog = new LoadingDialog(this);
        recLabour.setLayoutManager(layout);
        recLabour.setAdapter(labourAdapter);

        etOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Kept in step with every edit; when getMessage clears the box this becomes empty,
                // so sending again without typing shows the prompt toast.
                text = etOne.getText().toString();
            }
        });
        tvTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<LabourBean.MsgBean> list = new ArrayList<>();
                if (!TextUtils.isEmpty(text)) {
                    // The user's own message gets type 1, while getMessage marks service replies
                    // with type 0, which lets the adapter tell the two apart.
                    list.add(new LabourBean.MsgBean(1, null, null, text));
                    labourAdapter.resetData(list);
                    // The typed text is shown first, then sent to the reply service, whose answers
                    // replace the list in getMessage.
                    getMessage(text);
                } else {
                    ToastUtils.show(LabourActivity.this, "请输入内容。。。");

                }
                LogUtil.d(TAG, "tvTwo====" + list.toString());
            }
        });
        tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                staffService();
            }
        });
    }

    private void staffService() {
        loadingDialog.show();
        showToast("正在分配客服...");
        UserNetService.getInstance(this).staffService(new StringResultListener() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                // If the response is not JSON or lacks job_number, the exception is only printed
                // and number stays empty, and the chat is still opened with that empty id.
                String number = "";
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    number = jsonObject.getString("job_number");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The fixed phone string becomes a call hint in the chat only if it passes the
                // mobile or landline check in toChatWhitId.
                toChatWhitId(number, "客服中心", "4000000000");
                LogUtil.d(TAG, "job_number===" + number);
            }

            @Override
            public void onFail(int resultCode, String msg) {
                loadingDialog.dismiss();
                ToastUtils.show(LabourActivity.this, msg);
            }
        });
    }

    /**
     * Posts str to the reply service; on success every returned message is marked as a reply and
     * given to resetData, and the input box is cleared. A failure is only logged.
     */
    private void getMessage(String str) {
        UserNetService.getInstance(this).replayContent(str, new LabouerListener() {
            @Override
            public void onSuccess(LabourBean beanList) {

                List<LabourBean.MsgBean> list = new ArrayList<>();
                for (LabourBean.MsgBean bean : beanList.getMsg()) {
                    bean.setType(0);
                    list.add(bean);
                }
                labourAdapter.resetData(list);
                etOne.setText("");
                LogUtil.d(TAG, "replayContent====" + beanList.toString());
            }

            @Override
            public void onFail(int resultCode, String msg) {
                LogUtil.d(TAG, "replayContent====" + msg);

            }
        });
    }

    private void toChatWhitId(final String userId, final String userName, final String phone) {
        // Three paths: not logged in to the app opens the login screen; logged in to IM opens the
        // chat at once; otherwise IM login is tried first.
        if (BSZXApplication.isLogin()) {
            if (TencentIMBusiness.isLogined()) {
                Bundle bundle = new Bundle();
                bundle.putString("userid", userId);
                bundle.putString("username", userName);
                // The call hint is added only for a non-empty number that passes the mobile or
                // landline check.
                if (!TextUtils.isEmpty(phone) && (RegexUtils.checkMobile(phone) || RegexUtils.checkPhone(phone))) {
                    bundle.putString("phone_hint", "拨打电话:" + phone);
                }
                ActivityUtil.openActivity(ChatActivity.class, bundle);
                if (kefuConversation != null) {
                    kefuConversation.setReadMessage();
                }
            } else {
                IMNetService.getInstence(this).loginIM(this, new LoginIMListener() {
                    @Override
                    public void onSuccess() {
                        // Calls itself again after IM login, so the logged-in branch builds the
                        // chat bundle.
                        toChatWhitId(userId, userName, phone);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Even when IM login fails, the chat screen still opens with the same
                        // bundle after the failure toast.
                        ToastUtils.show(LabourActivity.this, "连接服务器失败");
                        Bundle bundle = new Bundle();
                        bundle.putString("userid", userId);
                        bundle.putString("username", userName);
                        if (!TextUtils.isEmpty(phone) && (RegexUtils.checkMobile(phone) || RegexUtils.checkPhone(phone))) {
                            bundle.putString("phone_hint", "拨打电话:" + phone);
                        }
                        ActivityUtil.openActivity(ChatActivity.class, bundle);
                        if (kefuConversation != null) {
                            kefuConversation.setReadMessage();
                        }
                    }
                });
            }
        } else {
            ToastUtils.show(this, "未登录，请先登录");
            ActivityUtil.openActivity(LoginQQActivity.class);
        }
    }
}

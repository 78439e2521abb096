/*
 * Shows the message centre. Its two rows open the notification list and the customer service chat.
 * At start one request fetches pushed messages, and the first entry of the reply becomes the
 * preview text under the notification row.
 */
package com.melratix.shopping.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.melratix.shopping.R;
import com.melratix.shopping.net.UserNetService;
import com.melratix.shopping.net.bean.XinGeBeanDetails;
import com.melratix.shopping.net.listener.GetXinGeListener;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;

import java.util.List;

/**
 * 消息中心: notification messages (the latest pushed one previewed) and customer service.
 */
public class MessageActivity extends BaseActivity {
    private static final String TAG = "MessageActivity";
    private TextView tvNoticeContent;

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_message;
    }

    @Override
    public void bindViews() {
        tvNoticeContent = (TextView) findViewById(R.id.tv_notice_content);
        findViewById(R.id.ll_notice_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.openActivity(NotificationMessageActivity.class);
            }
        });
        findViewById(R.id.ll_service_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.openActivity(LabourActivity.class);
            }
        });
    }

    @Override
    public void init() {
        // Loaded once in init, so the preview does not change when the user comes back from the
        // notification list.
        UserNetService.getInstance(this).getXinGeDetails(1, new GetXinGeListener() {
            @Override
            public void onSuccess(List<XinGeBeanDetails> detailsList) {
                // A null or empty reply shows that there are no messages, instead of leaving the
                // layout's text.
                if (detailsList == null || detailsList.isEmpty()) {
                    tvNoticeContent.setText("暂无消息");
                } else {
                    // Only the first entry of the reply is previewed, so the preview shows
                    // whatever message the server lists first.
                    tvNoticeContent.setText(detailsList.get(0).getSend_content());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // A failure is only logged, and the preview keeps whatever the layout shows.
                LogUtil.d(TAG, "get_xinge_details: " + msg);
            }
        });
    }
}

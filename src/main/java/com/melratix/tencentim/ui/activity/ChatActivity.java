/*
 * One-to-one chat screen for the peer whose identifier comes in the launch intent. onCreate binds
 * the views, and then init reads the extras, builds the shared send listener and sets up the
 * optional call button. Only after the adapter exists does it open the C2C conversation and
 * register for incoming messages, because both the receiver and the history loader write into
 * mAdapter. History comes from ConversationHelper ten messages at a time, anchored on the
 * adapter's last message, and each pull-down asks for another page. Sent text and images appear in
 * the adapter at once and are refreshed when the send finishes, while incoming messages are
 * filtered by peer.
 */
package com.melratix.tencentim.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.melratix.tencentim.R;
import com.melratix.tencentim.helper.ConversationHelper;
import com.melratix.tencentim.listener.GetLocalMessageListener;
import com.melratix.tencentim.listener.SendMessageListener;
import com.melratix.tencentim.ui.view.ChatInput;
import com.melratix.tencentim.ui.view.ChatView;
import com.melratix.tencentim.ui.view.RecycerViewVerticalItemDecoration;
import com.melratix.tencentim.ui.view.TitleBar;
import com.melratix.ui.pullrefresh.PullToRefreshBase;
import com.melratix.ui.pullrefresh.PullToRefreshRecyclerView;
import com.melratix.util.ActivityUtil;
import com.melratix.util.FileUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.ToastUtils;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天会话页面
 */

public class ChatActivity extends Activity implements ChatView {

    private ChatAdapter mAdapter;
    private RecyclerView mRcl_recycler;
    private TitleBar mTb_bar;
    private ChatInput mChatInputView;
    /**
     * Created in initChat as the C2C conversation with mIdentifier; it stays null when init
     * finishes early for lack of a peer, which is why onDestroy checks it.
     */
    private TIMConversation mConversation;

    public static final String userHead = "userHead";

    /**
     * Intent extra keys read in init; only the USERID_KEY value is required, because without it
     * the screen closes.
     */
    public static final String USERID_KEY = "userid";
    public static final String NAME_KEY = "username";
    /**
     * Hint text shown in the call dialog; the phone number is whatever follows its first colon.
     */
    public static final String CALL_PHONE_HINT = "phone_hint";

    /**
     * Peer identifier: it opens the conversation and is the filter that keeps other chats'
     * incoming messages out of this screen.
     */
    private String mIdentifier;
    private OnReceiveMessage onReceiveMessageListener;
    private SendMessageListener mSendMessageListener;
    private PullToRefreshRecyclerView pullRecyclerView;
    private static final String TAG = "ChatActivity";
    private String callPhoneHint;
    /**
     * Request codes that onActivityResult uses to tell a camera capture from a gallery pick.
     */
    private static final int REQUEST_CODE_CAPTURE_CAMEIA = 100;
    private static final int REQUEST_CODE_IMAGE_STORE = 200;
    /**
     * Static and kept in the saved state, so the path chosen before the camera starts is still
     * here when the result returns.
     */
    private static String cameraTempFilePath;
    /**
     * Bundle key under which onSaveInstanceState stores cameraTempFilePath.
     */
    private static final String CAMERA_PATH_KEY = "camera_temp_file_path";

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera path after the activity is recreated; the current static value is
        // the default, so a bundle without the key leaves the path unchanged.
        if (savedInstanceState != null) {
            cameraTempFilePath = savedInstanceState.getString(CAMERA_PATH_KEY, cameraTempFilePath);
        }
        setContentView(R.layout.activity_chat);
        // bindViews must run first, because init uses mTb_bar, mChatInputView and the recycler it
        // looks up.
        bindViews();
        init();

    }

    private void init() {

        Bundle bundle = getIntent().getExtras();


        // A launch with no extras leaves mIdentifier null, so the check below closes the screen.
        if (bundle != null) {
            mIdentifier = bundle.getString(USERID_KEY);
            String username = bundle.getString(NAME_KEY);
            mTb_bar.setTitle(username);
            callPhoneHint = bundle.getString(CALL_PHONE_HINT);
        }
        Log.i(TAG, "identifier=" + mIdentifier + ",callPhoneHint===" + callPhoneHint);

        // finish() does not end this method, so all further setup sits in the else branch.
        if (mIdentifier == null) {
            finish();
        } else {

            // Success and failure both call refreshMessage on the message already added by
            // sendText or sendImage, so its shown state follows the send result.
            mSendMessageListener = new SendMessageListener() {
                @Override
                public void onSuccess(TIMMessage timMessage) {
                    LogUtil.d(TAG, "成功发送Message = " + timMessage);
                    mAdapter.refreshMessage(timMessage);
                    scrollBottom();
                }

                @Override
                public void onFail(TIMMessage timMessage, int code, String desc) {
                    handlerError(timMessage, code, desc);
                    LogUtil.d(TAG, "onFail -=" + timMessage + ",code=" + code + ",desc = " + desc);
                }
            };
            mChatInputView.setChatView(this);
            // With no hint, 0 is passed as the right icon and no click listener is attached.
            if (TextUtils.isEmpty(callPhoneHint)) {
                mTb_bar.setRightIcon(0);
            } else {
                // 电话号码位于提示文字的冒号之后
                final int startIndex = callPhoneHint.indexOf(":") + 1;
                if (startIndex > 0) {
                    final String phone = callPhoneHint.substring(startIndex, callPhoneHint.length());
                    mTb_bar.setRightIconClickListener(new View.OnClickListener() {
                        @Override
                        @RequiresApi(api = Build.VERSION_CODES.M)
                        public void onClick(View v) {


                            // Below API level M no runtime check is made; from M on the permission
                            // must already be granted, because this click only shows a toast and
                            // never asks for it.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ChatActivity.this.checkSelfPermission(
                                    "android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(ChatActivity.this);

                                builder.setMessage(callPhoneHint);
                                // Dismisses the dialog before dialing the number parsed from the
                                // hint.
                                builder.setNegativeButton("拨打", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        ActivityUtil.callPhone(ChatActivity.this, phone);
                                    }
                                });
                                builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                AlertDialog dialog = builder.create();
                                dialog.show();
                            } else {
                                ToastUtils.show(ChatActivity.this, "没有拨打电话权限");
                            }

                        }

                    });
                } else {
                    mTb_bar.setRightIcon(0);
                }
            }

            initRecycelView();
            initChat();
        }
    }

    /**
     * Only code 6013 gets its own toast; for any code the message is still refreshed and the list
     * scrolled, so the failed message shows its new state.
     */
    private void handlerError(TIMMessage timMessage, int code, String desc) {
        switch (code) {
            case 6013:
                ToastUtils.show(this, "未登录或登录失效,请重新进入后重试");
                break;
        }

        mAdapter.refreshMessage(timMessage);
        scrollBottom();
    }

    /**
     * The refresh listener set here does nothing; initRecycelView replaces it, but if init
     * finishes early this empty one is left in place.
     */
    private void bindViews() {
        mTb_bar = (TitleBar) findViewById(R.id.tb_bar);
        pullRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.rcl_recycler);
        // The RecyclerView inside the pull-to-refresh wrapper, which receives the adapter and
        // layout manager.
        mRcl_recycler = pullRecyclerView.getRefreshableView();
        mChatInputView = (ChatInput) findViewById(R.id.chat_input);

        pullRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {


            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }
        });

    }

    /**
     * Pull-down is wired to load older history; pull-up does nothing. The adapter starts with null
     * data and is filled by loadMoreMessage.
     */
    private void initRecycelView() {
        pullRecyclerView.setPullDownRefreshString("加载更多", "释放加载", "加载中...");
        pullRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadMoreMessage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }
        });


        mAdapter = new ChatAdapter(this, null);
        // Adds an item decoration built with the value 15 between messages.
        mRcl_recycler.addItemDecoration(new RecycerViewVerticalItemDecoration(this, 15));
        mRcl_recycler.setLayoutManager(new LinearLayoutManager(this));
        mRcl_recycler.setAdapter(mAdapter);
    }

    /**
     * Registers the receiver and marks the conversation read before the first page loads, so
     * messages arriving during the load still reach the adapter. Must run after initRecycelView,
     * because both paths use mAdapter.
     */
    public void initChat() {
        onReceiveMessageListener = ChatActivity.this.new OnReceiveMessage();
        TIMManager.getInstance().addMessageListener(onReceiveMessageListener);
        mConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, mIdentifier);
        mConversation.setReadMessage();

        loadMoreMessage();
    }

    /**
     * mAdapter.getLastMessage() is passed as the anchor with a count of 10, so each call asks for
     * the next 10 messages relative to the one the adapter reports.
     */
    public void loadMoreMessage() {
        LogUtil.d(TAG, "lastMessage = " + mAdapter.getLastMessage());

        ConversationHelper.getLoalMessage(mConversation, 10, mAdapter.getLastMessage(), new GetLocalMessageListener() {
            @Override
            public void onSuccess(List<TIMMessage> msgs) {
                LogUtil.d(TAG, "msgs = " + (msgs == null || msgs.isEmpty()));
                // Ends the pull-to-refresh indicator before the data is applied; the failure
                // branch does the same, so the spinner stops either way.
                pullRecyclerView.onRefreshComplete();
                // The count is read before loading: 0 means this was the first page, which scrolls
                // to the bottom. Otherwise the list scrolls to the last message of the new batch,
                // for example position 9 for 10 messages.
                int messageCount = mAdapter.getItemCount();
                mAdapter.loadMessage(msgs);
                if (messageCount == 0)
                    scrollBottom();
                else {
                    // An empty page after earlier messages were shown means nothing older remains,
                    // so only a toast appears.
                    if (msgs == null || msgs.isEmpty()) {
                        ToastUtils.show(ChatActivity.this, "只有这么多了~~~");
                    } else
                        scrollPosition(msgs.size() - 1);
                }
            }

            @Override
            public void onFail(int code, String desc) {
                pullRecyclerView.onRefreshComplete();
                ToastUtils.show(ChatActivity.this, desc);
            }
        });
    }

    boolean isAndroid;

    @Override
    @TargetApi(19)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera returns no path of its own, so its result is read from cameraTempFilePath as
        // set in sendImageFromCamera. A gallery result carries a content Uri that FileUtil turns
        // into a file path.
        switch (requestCode) {
            case REQUEST_CODE_CAPTURE_CAMEIA:
                if (resultCode == Activity.RESULT_OK) {
                    Log.i(TAG, "cameraTempFilePath = " + cameraTempFilePath);
                    // The path can be null when the stored value was lost before the result
                    // arrived; then nothing is sent.
                    if (cameraTempFilePath != null) {
                        sendImage(cameraTempFilePath);
                    }
                }
                break;
            case REQUEST_CODE_IMAGE_STORE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    String fileDir = FileUtil.getFilePath(this, uri);
                    sendImage(fileDir);

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void sendImageFromStore() {
        // Opens any app that can return an image; the result comes back under
        // REQUEST_CODE_IMAGE_STORE.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_IMAGE_STORE);
    }

    @Override
    public void sendImageFromCamera() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String tempPath = FileUtil.getTempPath();
        // The file name is the temp directory plus the current time in milliseconds plus ".jpg",
        // so each capture gets its own file.
        cameraTempFilePath = tempPath + System.currentTimeMillis() + ".jpg";
        // The FileProvider authority must be the package name plus ".provider" to match the
        // provider declaration; the content Uri lets the camera app write to the file.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(cameraTempFilePath));
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        openCameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(openCameraIntent, REQUEST_CODE_CAPTURE_CAMEIA);
    }

    @Override
    public void sendText() {
        Editable edit = mChatInputView.getText();
        if (!TextUtils.isEmpty(edit)) {

            if (isAndroid) {
                SpannableString spannableString = new SpannableString(edit);
                String req = spannableString.toString();
                requestMessage(req);
            }

            TIMMessage sendMessage = ConversationHelper.sendTextMsg(mConversation, edit, mSendMessageListener);
            LogUtil.d(TAG, "发送Message = " + sendMessage);
            mAdapter.addMessage(sendMessage);
            mChatInputView.setText("");
        }
    }

    public void requestMessage(String str) {

    }


    /**
     * The file is checked first so a missing image shows a toast instead of being sent. A sent
     * image is added to the adapter at once, like text.
     */
    public void sendImage(String imagePath) {
        if (new File(imagePath).exists()) {
            TIMMessage sendMessage = ConversationHelper.sendImage(mConversation, imagePath, mSendMessageListener);
            mAdapter.addMessage(sendMessage);

            mChatInputView.setText("");
        } else {
            ToastUtils.show(this, "图片不存在");
        }
    }


    /**
     * Aims one position past the item count, for example 21 for 20 items, which is beyond the last
     * index of 19.
     */
    private void scrollBottom() {
        scrollPosition(mAdapter.getItemCount() + 1);
    }

    private void scrollPosition(int position) {
        mRcl_recycler.smoothScrollToPosition(position);
    }

    /**
     * Receives every new message the SDK delivers, from any conversation, while registered between
     * initChat and onDestroy.
     */
    class OnReceiveMessage implements TIMMessageListener {

        @Override
        public boolean onNewMessages(List<TIMMessage> list) {
            Log.i(TAG, "收到消息," + list.size());
            if (list != null && !list.isEmpty()) {
                // The first message is used only for logging.
                TIMMessage timMessage = list.get(0);
                LogUtil.d(TAG, "收到消息:" + timMessage.getConversation().getPeer());
                // Each message's peer is compared; only those from this chat are added.
                List<TIMMessage> currentMessages = new ArrayList<TIMMessage>();
                for (TIMMessage message : list) {
                    if (mIdentifier.equals(message.getConversation().getPeer())) {
                        currentMessages.add(message);
                    }
                }
                if (!currentMessages.isEmpty()) {
                    mAdapter.addMessages(currentMessages);
                    scrollBottom();
                } else {
                    LogUtil.d(TAG, "不是当前会话:" + "curUser = " + mIdentifier + ",conUser = " + timMessage.getConversation().getPeer());
                }

                // The conversation is marked read for every non-empty batch, even one with nothing
                // from this chat.
                mConversation.setReadMessage();
            }
            // Returns false for every batch, whether or not it belonged to this chat.
            return false;
        }


        @Override
        public String toString() {
            // Prefixes the class name so the listener can be told apart in logs.
            return ChatActivity.class.getSimpleName() + "=" + super.toString();
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the camera path so a recreated activity can restore it in onCreate before the
        // camera result arrives.
        outState.putString(CAMERA_PATH_KEY, cameraTempFilePath);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver so the SDK stops writing into this screen's adapter, then marks
        // the conversation read one last time.
        TIMManager.getInstance().removeMessageListener(onReceiveMessageListener);
        if (mConversation != null) {
            mConversation.setReadMessage();
        }
        super.onDestroy();
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}

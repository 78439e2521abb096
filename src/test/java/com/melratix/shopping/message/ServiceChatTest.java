/*
 * Drives the customer-service screens under Robolectric against the stub shop server: the FAQ bot
 * in LabourActivity, the hand-off to an IM agent in ChatActivity, a camera photo sent in that
 * chat, and IM login following connectivity broadcasts. The labour() and chat() helpers build each
 * activity with the extras the app passes it, and find() walks a view tree to reach text that has
 * no id. Steps that send a request or an IM message are followed by Backend.settle() or
 * Backend.waitFor(), so replies and callbacks have landed before anything is asserted. Tests that
 * need a signed-in user call Backend.login() first; agentNeedsLoginAndAnAgentOnline and
 * chatNeedsPeerAndImLogin check what happens without it.
 */
package com.melratix.shopping.message;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melratix.shopping.Backend;
import com.melratix.shopping.R;
import com.melratix.shopping.ui.activity.LabourActivity;
import com.melratix.shopping.ui.activity.LoginQQActivity;
import com.melratix.stub.server.ShopServer;
import com.melratix.tencentim.ui.activity.ChatActivity;
import com.melratix.tencentim.ui.view.ChatInput;
import com.melratix.ui.PhotoPreviewActivity;
import com.tencent.TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The FAQ bot, the assigned agent's chat over IM, images in the chat, IM login on network return. */
@RunWith(RobolectricTestRunner.class)
public class ServiceChatTest {
    /**
     * The application-level handle used for system services, permission grants and the
     * started-activity queue that the login redirect is read from.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so agentNeedsLoginAndAnAgentOnline can take the agent entry out of the store config
     * between its two attempts.
     */
    private ShopServer server;

    @Before
    public void setUp() {
        server = Backend.server();
    }

    /** LabourActivity as link 15 opens it, its greeting answered. */
    private static LabourActivity labour() {
        // The activity reads these two extras; the values match what the screen is opened with
        // elsewhere in the app.
        Intent intent = new Intent().putExtra("username", "客服").putExtra("userid", "1000");
        LabourActivity labour = Robolectric.buildActivity(LabourActivity.class, intent).setup().get();
        // Without this the bot's greeting request is still pending and shownText would not yet
        // hold the suggestion list the first test checks.
        Backend.settle();
        return labour;
    }

    private static ChatActivity chat() {
        // Peer id 1002 is the same agent id agentIsAssignedAndAnswersOverIm expects, so chat()
        // reopens that conversation. Nothing settles here, so callers wait with Backend.waitFor.
        Intent intent = new Intent().putExtra("userid", "1002").putExtra("username", "客服中心");
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /** The first TextView under v whose text holds part. */
    private static TextView find(View v, String part) {
        // Pre-order, depth-first search: a view is tested before its children and children in
        // index order, so the first match in layout order wins; null means no TextView under v
        // contains part.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) {
            return (TextView) v;
        }
        // The instanceof test in the loop condition lets a leaf view skip the loop and fall
        // through to null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), part);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    @Test
    public void botAnswersTypedAndTappedQuestions() {
        LabourActivity labour = labour();
        // The greeting carries the numbered suggestions that the clickable spans below correspond
        // to; index 1 of those spans is the second suggestion.
        assertTrue(Backend.shownText(labour).contains("您好，我是智能客服，请问有什么可以帮您？\n猜你想问：\n[1]什么时候发货？"));
        // Tapping the second suggested question asks it.
        TextView greeting = find(labour.getWindow().getDecorView(), "猜你想问");
        ((Spanned) greeting.getText()).getSpans(0, greeting.length(), ClickableSpan.class)[1].onClick(greeting);
        // The span click sends the question; settling lets the bot answer, and both the echoed
        // question line and the answer are then checked.
        Backend.settle();
        assertTrue(Backend.shownText(labour).contains("\n如何申请退货？\n"));
        assertTrue(Backend.shownText(labour).contains("在订单详情点击“申请售后”，选择退货退款即可。"));
        ((EditText) labour.findViewById(R.id.et_one)).setText("快递几天到");
        // tv_two sends whatever is in et_one; emptyQuestionIsNotSent shows the same button
        // refusing an empty field.
        labour.findViewById(R.id.tv_two).performClick();
        Backend.settle();
        assertTrue(Backend.shownText(labour).contains("快递几天到\n"));
        assertTrue(Backend.shownText(labour).contains("付款后48小时内发货，偏远地区稍晚。"));
    }

    @Test
    public void agentIsAssignedAndAnswersOverIm() {
        // Asking for an agent needs a signed-in user; without this the app redirects to
        // LoginQQActivity instead.
        Backend.login();
        // tv_one asks the server for an agent; the app then starts ChatActivity with the agent's
        // IM id and a phone hint, and signs in to IM as the user's IM account.
        labour().findViewById(R.id.tv_one).performClick();
        ChatActivity chat = Backend.next(ChatActivity.class);
        assertEquals("1002", chat.getIntent().getStringExtra("userid"));
        assertEquals("拨打电话:4000000000", chat.getIntent().getStringExtra("phone_hint"));
        // 100001 is the IM identity the login produced; imLogsInAgainWhenNetworkReturns waits for
        // the same value.
        assertEquals("100001", TIMManager.getInstance().getLoginUser());
        ((ChatInput) chat.findViewById(R.id.chat_input)).setText("要填身份证吗");
        chat.findViewById(R.id.btn_send).performClick();
        // The agent's reply comes back asynchronously over IM, so this polls until the answer text
        // is shown rather than settling once.
        Backend.waitFor(() -> Backend.shownText(chat).contains("跨境商品清关需要收货人实名信息。"));
        // The shown text opens with the peer's display name from the intent extra, i.e. the title
        // bar.
        assertTrue(Backend.shownText(chat).startsWith("客服中心\n"));
        // The hint's number is called from the title bar.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        chat.findViewById(R.id.ib_right_icon).performClick();
        // In this dialog the negative button is the one that dials; idling the main looper runs
        // the call start it posts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dial intent carries the number from the phone_hint extra as a tel: Uri.
        assertEquals("tel:4000000000", shadowOf(chat).getNextStartedActivity().getDataString());
        // The chat opened again shows its history.
        ChatActivity again = chat();
        // A new ChatActivity for the same peer loads the stored conversation, so the earlier
        // question and answer reappear without being sent again.
        Backend.waitFor(() -> Backend.shownText(again).contains("要填身份证吗\n"));
        assertTrue(Backend.shownText(again).contains("跨境商品清关需要收货人实名信息。"));
    }

    @Test
    public void photoSentInChatOpensPreview() throws Exception {
        ChatActivity chat = chat();
        // The camera button starts an external capture intent rather than taking the picture
        // itself.
        chat.findViewById(R.id.btn_camera).performClick();
        Intent camera = shadowOf(chat).getNextStartedActivity();
        // The camera gets a content Uri of the app's provider (file_paths.xml: "cache" is the app's cache).
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A content Uri, not a file Uri, is what the camera receives to write into.
        assertEquals("content", output.getScheme());
        // Maps the provider path back to a real file: the leading /cache segment is stripped and
        // the rest is resolved under getCacheDir(), so a path "/cache/x.jpg" becomes
        // cacheDir/x.jpg.
        File photo = new File(chat.getCacheDir(), output.getPath().replaceFirst("^/cache", ""));
        // Writing a few bytes stands in for the camera's output so the app finds a file where it
        // expects one.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Data is null because a capture with EXTRA_OUTPUT returns its image at that Uri, not in
        // the result intent.
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        // Sending the image is asynchronous; the image view exists only once the message row is
        // shown.
        Backend.waitFor(() -> chat.findViewById(R.id.iv_image) != null);
        chat.findViewById(R.id.iv_image).performClick();
        PhotoPreviewActivity preview = Backend.next(PhotoPreviewActivity.class);
        preview.findViewById(R.id.iv_photo).performClick();
        // Tapping the previewed photo closes the preview.
        assertTrue(preview.isFinishing());
    }

    @Test
    public void imLogsInAgainWhenNetworkReturns() {
        Backend.login();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // A disconnected Wi-Fi network becomes the active one before the broadcast, so the
        // receiver sees no connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Backend.settle();
        // With the network gone, IM has no logged-in user.
        assertNull(TIMManager.getInstance().getLoginUser());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // After the connected broadcast, login happens asynchronously, so this polls until the
        // same IM user is back.
        Backend.waitFor(() -> "100001".equals(TIMManager.getInstance().getLoginUser()));
    }

    @Test
    public void emptyQuestionIsNotSent() {
        LabourActivity labour = labour();
        labour.findViewById(R.id.tv_two).performClick();
        // The empty field is refused locally with a toast, which is why no settle is needed before
        // checking it.
        assertEquals("请输入内容。。。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agentNeedsLoginAndAnAgentOnline() {
        // No Backend.login here, so the agent request is refused.
        labour().findViewById(R.id.tv_one).performClick();
        Backend.settle();
        assertEquals("未登录，请先登录", ShadowToast.getTextOfLatestToast());
        // The redirect is read from the application's queue since it is started from the app
        // context, not from the activity.
        assertEquals(LoginQQActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Backend.login();
        // With the agent_im entry gone from the server config, a signed-in user is told no agent
        // is online.
        server.store().config().remove("agent_im");
        labour().findViewById(R.id.tv_one).performClick();
        Backend.settle();
        assertEquals("暂无客服在线，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chatNeedsPeerAndImLogin() {
        // Started with no extras, ChatActivity has no peer and finishes at once.
        assertTrue(Robolectric.buildActivity(ChatActivity.class).setup().get().isFinishing());
        ChatActivity chat = chat();
        ((ChatInput) chat.findViewById(R.id.chat_input)).setText("在吗");
        chat.findViewById(R.id.btn_send).performClick();
        // IM was never logged in here, so sending shows this toast and then marks the message as
        // failed with the visible state icon.
        Backend.waitFor(() -> "未登录或登录失效,请重新进入后重试".equals(ShadowToast.getTextOfLatestToast()));
        Backend.waitFor(() -> chat.findViewById(R.id.iv_message_state) != null
                && chat.findViewById(R.id.iv_message_state).getVisibility() == View.VISIBLE);
    }
}

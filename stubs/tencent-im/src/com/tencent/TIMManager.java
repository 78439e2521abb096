// Stand-in for the Tencent IM SDK class TIMManager (not the vendor's code): an IM kept in this
// process. A text sent to a peer is answered by the shop's reply service (Customer/reply_content
// of the backend), delivered as an incoming message from that peer.
package com.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();
    private final List<TIMMessageListener> listeners = new ArrayList<>();
    private final Map<String, TIMConversation> conversations = new HashMap<>();
    private TIMRefreshListener refreshListener;
    private String loginUser;

    public static TIMManager getInstance() {
        return instance;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Starts a fresh IM: logged out, no listeners, no stored messages. */
    public void init(Context context) {
        listeners.clear();
        conversations.clear();
        refreshListener = null;
        loginUser = null;
    }

    public void setLogLevel(TIMLogLevel level) {
    }

    /** Nobody else logs in with the same user here, so there is no forced offline to report. */
    public void setUserStatusListener(TIMUserStatusListener listener) {
    }

    public void setRefreshListener(TIMRefreshListener listener) {
        refreshListener = listener;
    }

    /** Every message is delivered online to the message listeners, so no offline push comes. */
    public void setOfflinePushListener(TIMOfflinePushListener listener) {
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Null when logged out. */
    public String getLoginUser() {
        return loginUser;
    }

    /** Needs a user number and a sign; the result comes on the main thread. */
    public void login(int sdkAppId, final TIMUser user, final String userSig, final TIMCallBack callBack) {
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(user.identifier) || TextUtils.isEmpty(userSig)) {
                    callBack.onError(70001, "identifier or sign is empty");
                } else {
                    loginUser = user.identifier;
                    callBack.onSuccess();
                }
            }
        });
    }

    public void logout() {
        loginUser = null;
    }

    /** Each logged-in user has their own conversations. */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = loginUser + "/" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    /** Asks the reply service on a worker thread; no answer (or no server) delivers nothing. */
    void askReply(final TIMConversation conversation, final String text) {
        new Thread() {
            @Override
            public void run() {
                final String reply = fetchReply(text);
                if (!TextUtils.isEmpty(reply)) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            TIMTextElem elem = new TIMTextElem();
                            elem.setText(reply);
                            TIMMessage msg = new TIMMessage();
                            msg.addElement(elem);
                            conversation.receive(msg);
                            List<TIMMessage> msgs = new ArrayList<>(Collections.singletonList(msg));
                            for (TIMMessageListener listener : new ArrayList<>(listeners)) {
                                listener.onNewMessages(msgs);
                            }
                            if (refreshListener != null) {
                                refreshListener.onRefreshConversation(Collections.singletonList(conversation));
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /** The first reply content, or null. The data field is 15 characters, then Base64 JSON. */
    private static String fetchReply(String text) {
        try {
            String base = System.getProperty("shop.base.url", "https://www.shop.example/");
            HttpURLConnection c = (HttpURLConnection) new URL(base + "api/app.html?c=Customer&a=reply_content").openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = c.getOutputStream();
            out.write(("key=" + URLEncoder.encode(text, "UTF-8")).getBytes("UTF-8"));
            out.close();
            Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A");
            JSONObject envelope = new JSONObject(in.hasNext() ? in.next() : "");
            in.close();
            if (envelope.optInt("code") != 1) {
                return null;
            }
            byte[] payload = Base64.decode(envelope.getString("data").substring(15), Base64.DEFAULT);
            return new JSONObject(new String(payload, "UTF-8")).getJSONArray("msg").getJSONObject(0).optString("content");
        } catch (Exception e) {
            return null;
        }
    }
}

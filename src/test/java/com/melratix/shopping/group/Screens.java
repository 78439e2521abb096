package com.melratix.shopping.group;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.Backend;
import com.melratix.shopping.net.OrdersService;
import com.melratix.shopping.net.bean.CommitOrderResult;
import com.melratix.shopping.net.bean.WriteOpenGroupInfo;
import com.melratix.shopping.net.listener.CommitOrderListener;
import com.melratix.shopping.net.listener.WriteOpenGroupInfoListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test support for the group screens: start, read, click, and the checkout calls behind them. */
final class Screens {

    /**
     * Waits (up to a minute) for the AsyncTasks queued so far: they run one at a time, process-wide,
     * and the details screens sleep 500 ms in theirs, which would hold up the next test's tasks.
     */
    static void drain() {
        boolean[] done = {false};
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... v) {
                done[0] = true;
                return null;
            }
        }.execute();
        for (long end = System.currentTimeMillis() + 60000; !done[0] && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static <T extends Activity> T start(Class<T> cls, Bundle extras) {
        return Robolectric.buildActivity(cls, new Intent().putExtras(extras)).setup().get();
    }

    static Bundle extras(Object... kv) {
        Bundle b = new Bundle();
        for (int i = 0; i < kv.length; i += 2) {
            b.putInt((String) kv[i], (Integer) kv[i + 1]);
        }
        return b;
    }

    /** What the screen shows once the app's requests are answered and the screen laid out. */
    static String shown(Activity a) {
        // Runs what is posted (fragment transactions send their requests), then waits for the answers.
        shadowOf(Looper.getMainLooper()).idle();
        Backend.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return Backend.shownText(a);
    }

    /** Clicks the shown view with this text (or the row around it that takes the click). */
    static void click(Activity a, String text) {
        shown(a);
        click(a.getWindow().getDecorView(), text);
    }

    static void click(View root, String text) {
        View v = Backend.find(root, text);
        while (v != null && !v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        assertTrue(text, v != null && v.performClick());
    }

    /** The content of the popup shown last. */
    static View popup() {
        shadowOf(Looper.getMainLooper()).idle();
        Backend.settle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The extras of the next activity of this class the app started. */
    static Bundle started(Class<?> cls) {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i.getExtras();
    }

    /**
     * What FillingOrderActivity does for type 1 (open, id = gr_id) or 2 (join, id = pr_id): loads
     * the order form, then submits it with an address; the CommitOrderResult, or the error message.
     */
    static Object checkout(int type, int id) {
        OrdersService orders = OrdersService.getInstance(RuntimeEnvironment.getApplication());
        Object[] out = new Object[1];
        WriteOpenGroupInfoListener form = new WriteOpenGroupInfoListener() {
            @Override
            public void onSuccess(WriteOpenGroupInfo info) {
                out[0] = info;
            }

            @Override
            public void onFail(int code, String msg) {
                out[0] = msg;
            }
        };
        if (type == 1) {
            orders.writeOpenGroupInfo(id, 1, BSZXApplication.getLoginUserId(), form);
        } else {
            orders.writePartGroupInfo(0, id, 1, form);
        }
        Backend.waitFor(() -> out[0] != null);
        if (!(out[0] instanceof WriteOpenGroupInfo)) {
            return out[0];
        }
        WriteOpenGroupInfo info = (WriteOpenGroupInfo) out[0];
        out[0] = null;
        orders.openAndpartOrder("花果园大街1号", "520102", "520100", "520000", info.getGoods().getNumber(), 0,
                type == 1 ? info.getGr_id() : info.getPr_id(), "520102199001011234", "13800000000", "张三", "张三", null, 0,
                type == 1 ? 0 : -1, new CommitOrderListener() {
                    @Override
                    public void onSuccess(CommitOrderResult result) {
                        out[0] = result;
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        out[0] = msg;
                    }
                });
        Backend.waitFor(() -> out[0] != null);
        return out[0];
    }
}

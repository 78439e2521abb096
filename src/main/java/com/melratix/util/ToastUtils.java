package com.melratix.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Shows msg as a short toast. A null context (e.g. a detached fragment's getActivity()) shows
     * nothing.
     */
    public static void show(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}

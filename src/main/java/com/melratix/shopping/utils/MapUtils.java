package com.melratix.shopping.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.melratix.util.ToastUtils;

public class MapUtils {

    /**
     * Hands the place at lat/lng to an installed map app by a geo: URI; with no map app a toast
     * says so.
     */
    public static void navi(Context context, double lat, double lng) {
        Uri uri = Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            ToastUtils.show(context, "未安装地图应用");
        }
    }
}

/*
 * Builds one child View from a CustomViewAttr. The layout string of its ViewTagBean is first
 * looked up as a layout resource and inflated; only when no such resource exists is it treated as
 * a class name whose Context constructor is called by reflection. The attr is stored on the
 * resulting view under R.id.custom_view_bean_tag_key, which is where callers read it back.
 */
package com.melratix.customview.utils;

import android.content.Context;
import android.view.View;

import com.melratix.customview.bean.ViewTagBean;
import com.melratix.customview.view.CustomViewAttr;
import com.melratix.shopping.R;
import com.melratix.util.LogUtil;
import com.melratix.util.ResourceUtil;

import java.lang.reflect.Constructor;

/**
 * 创建自定义View代理类
 */
public class CustomViewFactory {

    private static final String TAG = "CustomViewProxy";

    public static View getViewFromViewBean(Context context, CustomViewAttr viewAttr) {
        View view = null;
        ViewTagBean viewTagBean = viewAttr.getViewTagBean();
        LogUtil.d(TAG, "getViewFromViewBean === " + viewAttr + ",viewTagBean = " + viewTagBean);
        String layout = viewTagBean.getLayout();
        int layoutId = ResourceUtil.getResourceId(context, "layout", layout);
        // A zero id means the name did not resolve as a layout, so a name such as "a.b.BannerView"
        // takes the reflection path while a resource name is inflated below.
        if (layoutId == 0) {
            //说明传入的可能是个类的路径，这里通过反射来创建类对象
            try {
                Class<?> cls = CustomViewFactory.class.getClassLoader().loadClass(layout);
                Constructor<?> constructor = cls.getConstructor(Context.class);
                Object viewO = constructor.newInstance(context);
                // A loaded class that is not a View leaves view null, so the method returns null
                // and no tag is set.
                if (viewO instanceof View) {
                    view = (View) viewO;
                }
            } catch (Exception e) {
                if (e instanceof ClassNotFoundException) {
                    LogUtil.e(TAG, "找不到配置文件view_tag_config.config 中<child>节点配置的资源：" + layout);
                } else {
                    LogUtil.e(TAG, layout + " 创建失败");
                }
                e.printStackTrace();
            }
        } else {
            view = View.inflate(context, layoutId, null);
        }
        if (view != null) {
            view.setTag(R.id.custom_view_bean_tag_key, viewAttr);
        }
        return view;
    }
}

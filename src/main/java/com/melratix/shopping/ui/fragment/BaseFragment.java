/*
 * Forwards permission requests to the host activity, so the fragment must be attached to a
 * BaseActivity or the cast or call throws.
 */
package com.melratix.shopping.ui.fragment;

import android.app.Fragment;

import com.melratix.shopping.listener.RequestPermissionListener;
import com.melratix.shopping.ui.activity.BaseActivity;

/**
 * Fragment基类 权限申请交给宿主 BaseActivity 处理
 */
public class BaseFragment extends Fragment {

    public void requestPermission(String permissionName, RequestPermissionListener listener) {
        ((BaseActivity) getActivity()).requestPermission(permissionName, listener);
    }
}

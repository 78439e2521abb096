package com.melratix.shopping.listener;

public interface RequestPermissionListener {

    /**
     * Called with the permission that was granted.
     */
    void onAccept(String permission);

    /**
     * 拒绝 获取权限
     *
     * @param deniedPermission 拒绝的权限
     * @param neverAsk         是否再次询问
     */
    void onRefuse(String deniedPermission, boolean neverAsk);
}

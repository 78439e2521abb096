package com.melratix.customview.view;

import android.view.View;

/**
 * 布局Panel接口
 */
public interface ILayoutPanel {

    /**放置自定义View容器的布局Id*/
    public int getLayoutId();

    /**当<child />节点所指向的子布局填充完毕时回调*/
    void onChileViewPrepared(View childView, CustomViewAttr customViewAttr);

}

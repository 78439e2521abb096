package com.melratix.customview.view;

/**
 * 自定义View接口
 */
public interface ICustomView<T extends CustomViewAttr>{

    /**
     * View被添加到屏幕上，可根据此回到方法，设置View控件内容
     * @param viewAttr View属性对象
     */
    public void onAttachToWindown(T viewAttr);

}

/*
 * A vertical LinearLayout that fills itself in pages from a list of CustomViewAttr. Its inner
 * controller, created lazily by getController, holds the full list and remembers the last attr it
 * added. Each loadMoreView call resumes after that attr, builds views with CustomViewFactory, adds
 * them and calls onAttachToWindown on any that implement ICustomView. isLoadFinish reports whether
 * the last attr has been reached, and reload clears the children and starts over.
 */
package com.melratix.customview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.melratix.customview.utils.CustomViewFactory;
import com.melratix.util.LogUtil;

import java.util.List;

/**
 * 自定义布局，子控件纵向排放的线性布局
 */
public class CustomLinearLayout extends LinearLayout{
    private static final String TAG = "CustomLinearLayout";
    private Context mContext;
    private CustomLinearLayoutController mController;


    public CustomLinearLayout(Context context) {
        this(context,null);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        mContext = context;
    }

    /**
     * 获取layout控制器对象
     */
    public CustomLinearLayoutController getController(){
        // There is one controller per layout; repeated calls return the same instance, so its list
        // and position are kept between calls.
        if(mController == null){
            mController = new CustomLinearLayoutController();
        }
        return mController;
    }


    /**
     * 控制类，分段加载自定义View对象，到LinearLayout中
     */
    public class CustomLinearLayoutController{
        /**默认的每次add的view数量*/
        private static final int DEFAULT_PAGE_SIZE = 10;
        /**所有待添加的数据对象*/
        private List<CustomViewAttr> allViewAttrs;
        /**上一次被添加的数据对象*/
        private CustomViewAttr lastViewAttr;
        /**每次加载的View数量*/
        private int pageSize = DEFAULT_PAGE_SIZE;

        /**
         * 设置待添加的自定义View属性集合对象
         */
        public void setCustomViewAttr(List<CustomViewAttr> views) {
            // The remembered lastViewAttr is not reset here, so loading resumes after wherever
            // that attr sits in the new list, or from the start when it is absent.
            allViewAttrs = views;

            for (CustomViewAttr attr : views) {
                LogUtil.d(TAG, "allViewAttrs  = " + attr);
            }
        }

        /**
         * 设置分页大小
         */
        public void setPageSize(int size){
            pageSize = size;
        }


        /**
         * 加载更多的View到布局中
         */
        public void loadMoreView() {
            loadMoreView(pageSize);
        }

        /**
         * 根据所传size加载更多的View到布局中
         */
        public void loadMoreView(int size) {
            //无数据或size<1时，不合法
            if (allViewAttrs == null || allViewAttrs.isEmpty() || size < 1) {
                return;
            }
            // The position is found by looking up the last added attr with indexOf, which gives -1
            // before the first load or after reload.
            int lastIndex = allViewAttrs.indexOf(lastViewAttr);
            int endIndex = -1;
            //如果lastViewAttr等于null,说明第一次load数据
            if (lastIndex == -1) {
                endIndex = size - 1;
            } else {
                endIndex = lastIndex + size;
            }
            int allViewsSize = allViewAttrs.size();
            // With 25 attrs and size 10, the first call gives lastIndex -1 and endIndex 9 and adds
            // indices 0 to 9. The second gives 9 and 19. The third clamps 29 to 24 and adds 20 to
            // 24.
            endIndex = Math.min(endIndex, allViewsSize - 1);
            LogUtil.d(TAG, "lastIndex = " + lastIndex + ",endIndex = " + endIndex + ",size = " + size + ",countSize = " + allViewAttrs.size());
            for (int i = lastIndex; i < endIndex; ) {
                // i is advanced before get, so the loop adds indices lastIndex+1 through endIndex
                // inclusive.
                lastViewAttr = allViewAttrs.get(++i);
                LogUtil.d(TAG, "lastIndex = " + i + ",lastViewAttr = " + lastViewAttr);
                View customView = CustomViewFactory.getViewFromViewBean(mContext, lastViewAttr);
                LogUtil.d(TAG, "customView = " + customView);
                addView(customView);
                if(customView instanceof ICustomView){
                    ICustomView cusView = (ICustomView) customView;
                    cusView.onAttachToWindown(lastViewAttr);//自定义View可以根据这个回调方法，获取设置自定义属性
                }
            }
        }

        /**
         * 数据是否加载完毕，用于实现无限加载控制
         */
        public boolean isLoadFinish() {
            if (allViewAttrs == null || allViewAttrs.isEmpty()) {
                return true;
            }
            int lastIndex = allViewAttrs.indexOf(lastViewAttr);

            // Loading is finished only when the last added attr sits at the final index; before
            // any load indexOf gives -1, so a non-empty list reports false.
            if (lastIndex < allViewAttrs.size() - 1) {
                return false;
            }

            return true;
        }

        /**
         * 获取子控件数量
         */
        public int getChildViewSize() {
            return getChildCount();
        }

        /**
         * 重新加载
         */
        public void reload() {
            // lastViewAttr is cleared, so the next load starts again from index 0.
            removeAllViews();
            lastViewAttr = null;
            loadMoreView();
        }
    }
}

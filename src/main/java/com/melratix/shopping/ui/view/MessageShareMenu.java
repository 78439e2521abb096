/*
 * A menu button view with a red badge dot that, when tapped, opens a small popup anchored below
 * itself with share and message rows. init inflates the layout and makes the whole view open the
 * popup on click; openMenu builds a fresh PopupWindow each time and routes both row clicks to this
 * view's onClick. onClick dismisses the popup and forwards the choice to the registered
 * OnClickItemListener, if any. showRedPoint toggles the badge.
 */
package com.melratix.shopping.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.melratix.shopping.R;
import com.melratix.util.LogUtil;

/**
 * 带消息和分享选项的菜单按钮
 */
public class MessageShareMenu extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "MoreMenu";
    private Context mContext;
    private PopupWindow popWin;
    private OnClickItemListener onClickItemListener;
    private View redPoint;

    public MessageShareMenu(Context context) {
        super(context);
        init(context);
    }

    public MessageShareMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MessageShareMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        View.inflate(context, R.layout.view_more_menu, this);
        redPoint = findViewById(R.id.v_red_point);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openMenu();
            }
        });
    }

    public void openMenu() {

        View view = View.inflate(mContext, R.layout.pop_menu_share_msg, null);
        // A new PopupWindow is built on every open, and popWin always holds the latest one, which
        // onClick dismisses.
        popWin = new PopupWindow(view, RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable, even a transparent one, lets the popup react to outside touches
        // and close when the user taps elsewhere.
        popWin.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popWin.setFocusable(true);
        popWin.setOutsideTouchable(true);
        // Drops the popup 15 px below this view's bottom-left corner.
        popWin.showAsDropDown(this, 0, 15);

        view.findViewById(R.id.rl_share).setOnClickListener(this);
        view.findViewById(R.id.rl_message).setOnClickListener(this);
    }

    public void showRedPoint(boolean show) {
        if (show) {
            redPoint.setVisibility(VISIBLE);
        } else {
            redPoint.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The rows exist only inside the popup, so popWin is always set by openMenu before this
        // runs; it closes before the callback fires.
        popWin.dismiss();
        if (v.getId() == R.id.rl_share) {
            if (onClickItemListener != null) {
                onClickItemListener.onClickSharedItem();
            }
        } else if (v.getId() == R.id.rl_message) {
            if (onClickItemListener != null) {
                onClickItemListener.onClickMessageItem();
            }
        }
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }


    /**
     * Callbacks for the two popup rows; a null listener just means the popup closes with no
     * further action.
     */
    public abstract static class OnClickItemListener {
        public abstract void onClickMessageItem();

        public abstract void onClickSharedItem();
    }

    private void openSharePopupWindow() {
        // PopupWindow needs an Activity to show in, so any other context only logs a warning.
        if (mContext instanceof Activity) {
            SharePopupWindow sharePopupWindow = new SharePopupWindow((Activity) mContext);
            sharePopupWindow.show();
        } else {
            LogUtil.w(TAG, "Context 不是Activity，不能打开PopupWindow");
        }
    }
}

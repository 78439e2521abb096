/*
 * A FrameLayout overlay that shows one page state: a spinning circle while loading, an icon with
 * text and a reload button for the error, no-network and empty-data states, and nothing once done,
 * when it hides itself. Every constructor calls init, which inflates the layout and caches the
 * child views that the state methods use later. setLoadingState picks a private handler for each
 * state constant, and each handler calls setViewState to switch between the loading frame and the
 * result block. Clicks on the reload text reach the registered OnClickReloadListener until
 * setButton replaces that click handler.
 */
package com.melratix.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melratix.ui.R;

public class LoaddingPageView extends FrameLayout {

    private static final String TAG = "LoaddingPageView";
    /**
     * Same id that init looks up for flLoadding.
     */
    private static final int IMAGE_LOADDING = R.id.fl_loadding;

    /**
     * The values setLoadingState acts on; any other value is stored as the state but changes no
     * view.
     */
    public static final int STATE_LOADDING = 0;
    public static final int STATE_LOAD_ERROR = 1;
    public static final int STATE_NOT_NET_CONNECT = 2;
    public static final int STATE_DATA_ISEMPTY = 3;
    public static final int STATE_DONE = 4;

    private ImageView ivIcon;
    private TextView tvDesc;
    private TextView tvReload;
    private ImageView ivCircle;

    private OnClickReloadListener onClickReloadListener;

    /**
     * The error, no-network and empty states each set their own icon, so a later change to one of
     * them overwrites this picture.
     */
    public void setPicture(int res) {
        ivIcon.setImageResource(res);
    }

    public interface OnClickReloadListener {
        void onClickReload();
    }

    public LoaddingPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public LoaddingPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoaddingPageView(Context context) {
        super(context);
        init(context);
    }

    private View llLoaded;
    private View flLoadding;

    private void init(Context context) {
        // A clickable view consumes touches, so the overlay keeps them from reaching the views
        // beneath it.
        setClickable(true);
        inflate(context, R.layout.layout_default_page, this);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvReload = (TextView) findViewById(R.id.tv_reload);
        llLoaded = findViewById(R.id.ll_loaded);
        flLoadding = findViewById(R.id.fl_loadding);
        ivCircle = (ImageView) findViewById(R.id.iv_circle);

        // Reads the field at click time, so a listener set after init still gets the click, and a
        // null listener makes the click do nothing.
        tvReload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickReloadListener != null) {
                    onClickReloadListener.onClickReload();
                }
            }
        });
    }

    private void loadError(String desc) {
        // Null or empty desc falls back to a fixed default text.
        if (TextUtils.isEmpty(desc)) {
            desc = "请求错误";
        }
        setViewState(STATE_LOAD_ERROR);
        ivIcon.setImageResource(R.mipmap.ic_loadding_error);
        tvDesc.setText(desc);
    }

    /**
     * Duration in milliseconds of one full turn of the loading circle.
     */
    private static final int animTime = 3000;

    private void loadding() {
        setViewState(STATE_LOADDING);
        // Spins from 0 to 360 degrees about the image's own centre (0.5, 0.5 of its size).
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF,
                0.5f);
        // Repeats without end; setViewState clears it when any non-loading state is shown.
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        rotateAnimation.setDuration(animTime);
        ivCircle.startAnimation(rotateAnimation);
    }

    private void notNetConnect(String desc) {
        if (TextUtils.isEmpty(desc)) {
            desc = "请求网络失败";
        }
        setViewState(STATE_NOT_NET_CONNECT);
        ivIcon.setImageResource(R.mipmap.ic_not_netconnect);
        tvDesc.setText(desc);
    }

    private void dataIsEmpty(String desc) {
        if (TextUtils.isEmpty(desc)) {
            desc = "暂无数据...";
        }
        setViewState(STATE_DATA_ISEMPTY);
        ivIcon.setImageResource(R.mipmap.ic_data_isempty);
        tvDesc.setText(desc);
    }

    private void setViewState(int state) {
        // Comes first so that a state set after done (which leaves the view GONE) is shown again.
        setVisibility(View.VISIBLE);
        if (state == STATE_LOADDING) {
            flLoadding.setVisibility(View.VISIBLE);
            llLoaded.setVisibility(View.GONE);
        } else {
            ivCircle.clearAnimation();
            flLoadding.setVisibility(View.GONE);
            llLoaded.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the whole overlay rather than switching child views.
     */
    private void done() {
        clearAnimation();
        setVisibility(View.GONE);
    }

    /**
     * Starts at -1, which matches no state, so the first setLoadingState call always runs.
     */
    private int currState = -1;

    public int getState() {
        return currState;
    }

    public void setLoadingState(int state) {
        // Repeating the current state does nothing; for example, a second STATE_LOADDING call does
        // not restart the spin.
        if (currState == state) {
            return;
        }
        Log.d(TAG, "setLoadingState = " + state);
        currState = state;
        switch (state) {
            case STATE_LOADDING:
                loadding();
                break;
            case STATE_NOT_NET_CONNECT:
                // Fixed texts per state, so this form always shows the defaults; use the
                // two-argument form for custom text.
                notNetConnect("请求网络失败");
                break;
            case STATE_DATA_ISEMPTY:
                dataIsEmpty("暂无数据...");
                break;
            case STATE_LOAD_ERROR:
                loadError("加载错误");
                break;
            case STATE_DONE:
                done();
                break;
        }
    }

    /**
     * Runs even when state equals the current state. It stores state as currState, so getState()
     * returns it. An empty desc uses each state's default text.
     */
    public void setLoadingState(int state, String desc) {
        currState = state;
        switch (state) {
            case STATE_LOADDING:
                loadding();
                break;
            case STATE_NOT_NET_CONNECT:
                notNetConnect(desc);
                break;
            case STATE_DATA_ISEMPTY:
                dataIsEmpty(desc);
                break;
            case STATE_LOAD_ERROR:
                loadError(desc);
                break;
            case STATE_DONE:
                done();
                break;
        }
    }


    public void setOnClickReloadListener(OnClickReloadListener onClickReloadListener) {
        this.onClickReloadListener = onClickReloadListener;
    }

    /**
     * Replaces the click listener set in init, so tvReload clicks then go to this listener and no
     * longer to the OnClickReloadListener.
     */
    public void setButton(String text, OnClickListener onClickReloadListener) {
        tvReload.setText(text);
        tvReload.setOnClickListener(onClickReloadListener);
    }
}

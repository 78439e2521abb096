/*
 * Renders one day cell of a sign-in calendar. The constructors inflate a layout and cache its day
 * label, score label and check icon. onAttatch then fills those views for a given date, using a
 * static lookup on SigninStoryDataHepler for that day's record.
 */
package com.melratix.shopping.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melratix.shopping.R;
import com.melratix.shopping.net.bean.SignDataBean;
import com.melratix.shopping.utils.SigninStoryDataHepler;
import com.melratix.util.LogUtil;

public class SignInCalendarDayView extends FrameLayout implements ICalendarDayView{
    private TextView mTvScore;
    private TextView mTvDay;
    private View ivOk;
    private SigninStoryDataHepler signinStoryDataHepler;

    public SignInCalendarDayView(Context context) {
        this(context,null);
    }

    public SignInCalendarDayView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SignInCalendarDayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context,AttributeSet attrs){
        LayoutInflater.from(context).inflate(R.layout.view_signin_calendar_day,this);
        mTvDay = findViewById(R.id.tv_day);
        mTvScore = findViewById(R.id.tv_score);
        ivOk = findViewById(R.id.iv_ok_icon);
    }

    @Override
    public void onAttatch(int year, int month, int day) {
        mTvDay.setText(String.valueOf(day));
        SignDataBean.DataListBean singData = SigninStoryDataHepler.getSingData(year, month, day);
        LogUtil.d("SignDataBean","SignDataBean"+singData+year+month+day);
        // Only a day with a record is restyled. When no record is found, the colour, score text
        // and icon are left as they were, so they show whatever the layout or an earlier call set.
        if (singData!=null){
            mTvDay.setTextColor(getResources().getColor(R.color.txt_red));
            mTvScore.setVisibility(VISIBLE);
            mTvScore.setText("+"+singData.getIntegral());
            ivOk.setVisibility(VISIBLE);
        }
    }
}

/*
 * A playback progress strip that shows the current and total time as text and fills a progress bar
 * with the ratio between them. setMusicCountTime stores the total and prints it; setCurrTime
 * stores the current time, prints it and recomputes the bar. Both format with
 * TimeUtil.getDHMSFromMillTime, so both take the same time unit. The total should be set before
 * current times arrive, since the bar stays at 0 until it is.
 */
package com.melratix.shopping.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melratix.shopping.R;
import com.melratix.util.LogUtil;
import com.melratix.util.TimeUtil;

public class MusicPlayProgress extends RelativeLayout{
    private static final String TAG = "MusicPlayProgress";
    private TextView mtvCurrTime,mtvCountTime;
    private int countTime,currTime;
    private ProgressBar mProgressbar;

    public MusicPlayProgress(Context context) {
        super(context);
        init(context);
    }
    public MusicPlayProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MusicPlayProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        View.inflate(context, R.layout.view_music_play_progress,this);
        mtvCurrTime = (TextView) findViewById(R.id.tv_curr_time);
        mtvCountTime = (TextView) findViewById(R.id.tv_count_time);
        mProgressbar = (ProgressBar) findViewById(R.id.pb_progressbar);
    }

    public void setMusicCountTime(int musicCountTime){
        countTime = musicCountTime;
        int[] dhmsFromMillTime = TimeUtil.getDHMSFromMillTime(musicCountTime);
        StringBuffer sb = new StringBuffer();
        // Element 1 (the H in DHMS) is printed only when nonzero, giving text such as 03:07 or
        // 01:03:07; element 0 is never shown.
        if(dhmsFromMillTime[1]!=0){
            sb.append(getIntString(dhmsFromMillTime[1])+":");
        }
        sb.append(getIntString(dhmsFromMillTime[2])+":");
        sb.append(getIntString(dhmsFromMillTime[3]));
        mtvCountTime.setText(sb.toString());
    }

    /**
     * 设置当前时间
     * @param currMusicTime
     */
    public void setCurrTime(int currMusicTime){
        LogUtil.d(TAG,"setCurrTime = "+currMusicTime);
        currTime = currMusicTime;
        int[] dhmsFromMillTime = TimeUtil.getDHMSFromMillTime(currMusicTime);
        StringBuffer sb = new StringBuffer();
        if(dhmsFromMillTime[1]!=0){
            sb.append(getIntString(dhmsFromMillTime[1])+":");
        }
        sb.append(getIntString(dhmsFromMillTime[2])+":");
        sb.append(getIntString(dhmsFromMillTime[3]));
        mtvCurrTime.setText(sb.toString());
        updateProgress();
    }

    private String getIntString(int value){
        // Pads single digits to two characters, so 7 becomes 07 and 12 stays 12.
        return value < 10 ? String.valueOf("0" + value) : String.valueOf(value);
    }

    private void updateProgress(){
        int progress = 0;
        // With no total set, the bar stays at 0 rather than dividing by zero.
        if(countTime!=0){
            if(currTime==countTime){
                progress = 100;
            }else {
                // The percentage is truncated: 45000 of 180000 gives 25, and 179999 of 180000
                // gives 99, with exactly equal times forced to 100.
                progress = (int)((currTime*1.0f)/countTime*100);
            }
        }
        mProgressbar.setProgress(progress);
    }

}

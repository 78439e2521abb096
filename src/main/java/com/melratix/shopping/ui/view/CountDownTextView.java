/*
 * Shows a countdown as a horizontal row of text views built from a template whose %day%, %hour%,
 * %minute% and %second% tokens become number slots and whose other text stays literal. start()
 * cancels any running timer, clears the row, parses the template, and adds one TextView per piece,
 * with number slots tagged by their token. It then picks the tick interval from intervalType and
 * runs a MyCountDownTimer over countMillsTime. Each tick writes the remaining time back to
 * countMillsTime and refreshes the tagged slots. The finish listener runs once under a second
 * remains or when the timer ends. A template must be set before start().
 */
package com.melratix.shopping.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melratix.shopping.R;
import com.melratix.util.DensityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字带时间倒数控件,倒计时结束的时候,自动回调设置的onTimeFinishListener
 */
public class CountDownTextView extends LinearLayout {
    private static final String TAG = "CountDownTextView";
    /**
     * 数字每次递减的间隔模式
     */
    public static final int INTERVAL_TYPE_SECOND = 3;
    public static final int INTERVAL_TYPE_MINUTE = 2;
    public static final int INTERVAL_TYPE_HOUR = 1;
    public static final int INTERVAL_TYPE_DAY = 0;
    /**
     * 文本内容设置模版，可用模版为:%day%,%hour%,%minute%,%second%
     */
    public static final String TEMPLETE_DAY = "%day%";
    public static final String TEMPLETE_HOUR = "%hour%";
    public static final String TEMPLETE_MINUTE = "%minute%";
    public static final String TEMPLETE_SECOND = "%second%";

    /**
     * Defaults to per-second ticks; start() maps each type to its interval length.
     */
    private int intervalType = INTERVAL_TYPE_SECOND;

    private int textColor; //用于设置非%:%形式得字符的颜色
    private int numColor;  //用于设置%:%形式的字符的颜色
    private int numBackground = 0;         //%:%形式的字符的时间模块单元的颜色
    private int numBackgroundResId = -1;   //时间模块单元图片的的资源ID(优先使用)

    private int textSize;//文字的大小
    private int numSize;
    private String textTemplete;

    /**
     * Holds every TextView added by start(), in row order; onTick walks it and updates only the
     * ones that carry a tag.
     */
    List<TextView> textViews;


    //默认为1分钟
    private long countMillsTime = 1*60*1000;
    //倒计时间隔,start()时按intervalType重新设置
    private long intervalTime = 1*1*60;

    /**
     * Kept so that stop() and the next start() can cancel the running timer, and so that onTick
     * can cancel it after firing the listener.
     */
    private MyCountDownTimer countDownTimer;
    private OnTimeFinishListener onTimeFinishListener;

    private String textValue;
    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);

    }

    public CountDownTextView(Context context) {
        this(context,null);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    private void init(Context context, AttributeSet attrs){
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        // initAttrs may call setText, which replaces child views without using textViews, so
        // running it before the list is created works.
        initAttrs(context,attrs);
        textViews = new ArrayList<>();
    }

    /**
     * Without attrs, textColor, numColor, textSize and numSize take the default colour and size.
     */
    private void initAttrs(Context context,AttributeSet attrs){
        if (attrs == null){
            textColor = context.getResources().getColor(R.color.txt_black);
            numColor = textColor;
            // The dimension comes back in pixels and is converted to sp because
            // TextView.setTextSize(float) reads its argument as sp.
            textSize = DensityUtil.px2sp(context,(int) context.getResources().getDimension(R.dimen.txt_size_normal));
            numSize = textSize;
            return;
        }
        textColor = context.getResources().getColor(R.color.txt_black);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountDownTextView);
        // Each colour falls back along a chain: textColor falls back to the txt_black resource and
        // numColor to the resolved textColor, so setting only cd_textColor colours both kinds of
        // text.
        textColor = typedArray.getColor(R.styleable.CountDownTextView_cd_textColor,textColor);
        numColor = textColor;
        numColor = typedArray.getColor(R.styleable.CountDownTextView_cd_numColor,numColor);

        textSize = (int) context.getResources().getDimension(R.dimen.txt_size_normal);
        numSize = textSize;
        // numSize was copied before textSize was overwritten, so its fallback is the normal text
        // dimension, not cd_textSize.
        textSize = (int) typedArray.getDimension(R.styleable.CountDownTextView_cd_textSize,textSize);
        numSize = (int) typedArray.getDimension(R.styleable.CountDownTextView_cd_numSize,numSize);
        textSize = DensityUtil.px2sp(context,textSize); //转成sp识别
        numSize = DensityUtil.px2sp(context,numSize);
        String text = typedArray.getString(R.styleable.CountDownTextView_cd_text);

        TypedValue typedValue = new TypedValue();
        // getValue resolves the attribute; an RGB4 or RGB8 colour is kept in numBackground, while
        // a value that resolves to a string, as a drawable file reference does, is kept as
        // numBackgroundResId, which getNumberTextView prefers.
        if (typedArray.getValue(R.styleable.CountDownTextView_cd_numBackground,typedValue)){ //数字背景:颜色或资源
            if (typedValue.type == TypedValue.TYPE_INT_COLOR_RGB4 || typedValue.type == TypedValue.TYPE_INT_COLOR_RGB8){
                numBackground = typedArray.getColor(R.styleable.CountDownTextView_cd_numBackground,0);
            }else if (typedValue.type == TypedValue.TYPE_STRING){
                numBackgroundResId = typedArray.getResourceId(R.styleable.CountDownTextView_cd_numBackground,-1);
            }
        }
        if (typedArray.hasValue(R.styleable.CountDownTextView_cd_numBackground)){
            LogUtil.d(TAG,"typeValue="+typedValue.type+","+typedValue.data);
        }

        // Applied only after the colours and sizes are set, because setText builds its TextView
        // from them.
        if (text!=null){
            setText(text);
        }
        typedArray.recycle();
    }



    public void setCountTime(long millsTime){
        // This value is also where the next start() begins, since onTick overwrites countMillsTime
        // with the time left.
        this.countMillsTime = millsTime;
    }

    /**
     * 根据时间值设置倒计时
     * @param days
     * @param hours
     * @param minute
     * @param second
     */
    public void setCountTime(int days,int hours,int minute,int second){
        // Only minute and second are capped at 59, with a warning; days, hours and negative values
        // pass through, so (0, 1, 75, 10) is passed on as (0, 1, 59, 10).
        if (minute>59){
            LogUtil.w(TAG,"minute 最大值为59");
            minute = 59;
        }

        if (second>59){
            LogUtil.w(TAG,"second 最大值为59");
            second = 59;
        }
        setCountTime(TimeUtil.getMillTime(days,hours,minute,second));
    }


    public void setIntervalType(int intervalType){
        this.intervalType = intervalType;
    }

    /**
     * 设置time文本的展示模版
     * @param textTemplete
     */
    public void setTextTemplete(String textTemplete){
        this.textTemplete = textTemplete;
    }

    /**
     * Number slots start at "00" and keep their token as tag, which is how onTick finds them; a
     * background resource id above zero wins over numBackground.
     */
    private TextView getNumberTextView(String tag){
        TextView timeTextView = new TextView(getContext());
        timeTextView.setTag(tag);
        timeTextView.setTextColor(numColor);
        timeTextView.setTextSize(numSize);
        timeTextView.setPadding(3,3,3,3);
        timeTextView.setText("00");
        timeTextView.setGravity(Gravity.CENTER);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        timeTextView.setLayoutParams(layoutParams);
        if (numBackgroundResId>0)
            timeTextView.setBackgroundResource(numBackgroundResId);
        else {
            timeTextView.setBackgroundColor(numBackground);
        }
        return timeTextView;
    }

    /**
     * Literal pieces get no tag, so onTick leaves them alone.
     */
    private TextView getTextView(String text){
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(textSize);
        return textView;
    }

    //解析模版
    private List<String> pareseTemplete(){

        if (textTemplete.contains(TEMPLETE_DAY)){
            textTemplete.split(TEMPLETE_DAY);
        }

        int charLength = textTemplete.length();
        StringBuffer preBuffer = new StringBuffer();
        StringBuffer paseBuffer = new StringBuffer(); //缓存但前解析的字符串
        List<String> valueList = new ArrayList<>();
        int checkTagRe = 0; //这次将作可用标签
        // True while characters belong to a candidate tag in paseBuffer rather than to literal
        // text.
        boolean startCheckTag = false;
        // Characters outside a candidate collect in preBuffer; a '%' opens a candidate in
        // paseBuffer and the next '%' closes it. A known token flushes preBuffer and then the
        // token as separate entries, so "Left %hour%:%minute%" yields ["Left ", "%hour%", ":",
        // "%minute%"].
        for (int i = 0; i < charLength; i++) {
            String charStr = textTemplete.substring(i,i+1);
            if ("%".equals(charStr)){
                paseBuffer.append(charStr);
                if (checkTagRe == 0){
                    checkTagRe ++;
                    startCheckTag = true;
                }else {
                    // On the closing '%', the candidate is compared with the four tokens.
                    if (TEMPLETE_DAY.equals(paseBuffer.toString())||TEMPLETE_HOUR.equals(paseBuffer.toString())||
                            TEMPLETE_MINUTE.equals(paseBuffer.toString())||TEMPLETE_SECOND.equals(paseBuffer.toString()))
                        checkTagRe = 0;
                    else {
                        // An unknown candidate such as "%x%" moves to literal text without its
                        // closing '%', which is reused to open the next candidate; "a%x%b%second%"
                        // yields ["a%x%b", "%second%"].
                        preBuffer.append(paseBuffer.subSequence(0,paseBuffer.length()-1));
                        paseBuffer.delete(0,paseBuffer.length());
                        paseBuffer.append(charStr);
                        checkTagRe++;
                        startCheckTag = true;
                        continue;
                    }
                    //添加pre和tag到集合中并重置缓存变量
                    if (preBuffer.length()>0){
                        valueList.add(preBuffer.toString());
                        preBuffer.delete(0,preBuffer.length());
                    }
                    valueList.add(paseBuffer.toString());
                    paseBuffer.delete(0,paseBuffer.length());

                    startCheckTag = false;
                }
            }else {
                if (startCheckTag){
                    paseBuffer.append(charStr);
                }else {
                    preBuffer.append(charStr);
                }
            }
        }

        // An unclosed candidate at the end, as in "a%hour", stays literal text, giving ["a%hour"].
        if (paseBuffer.length()>0){
            preBuffer.append(paseBuffer);
        }
        if (preBuffer.length()>0){
            valueList.add(preBuffer.toString());
            preBuffer.delete(0,preBuffer.length());
        }

        // An empty template returns an empty list, leaving start() with no child views.
        return valueList;
    }

    /**
     * 设置倒计时时长
     * @param millsTime
     */
    public void setCountMillsTime(long millsTime){
        countMillsTime = millsTime;
    }

    public long getCuttMillTime(){
        return countMillsTime;
    }

    /**
     * Rebuilds the row and starts a fresh timer from countMillsTime; after an earlier run that
     * field holds the time that was left, so stop() then start() resumes rather than restarts, and
     * once a run has finished it holds 0.
     */
    public void start(){
        //停止计时
        stop();
        //清空设置
        removeAllViews();
        // Tokens become tagged number slots and every other piece becomes a plain label; textViews
        // gains one entry per piece.
        List<String> strings = pareseTemplete();
        for (String string:strings) {
            TextView textView;
            if (TEMPLETE_DAY.equals(string)||TEMPLETE_HOUR.equals(string)||
                    TEMPLETE_MINUTE.equals(string)||TEMPLETE_SECOND.equals(string)){
                textView = getNumberTextView(string);
            }else {
                textView = getTextView(string);
            }
            addView(textView);
            textViews.add(textView);
        }

        // A type outside the four constants leaves intervalTime at its previous value, initially
        // 60 ms; the day interval of 86,400,000 ms still fits in int arithmetic.
        if (intervalType == INTERVAL_TYPE_SECOND)
            intervalTime = 1000;
        else if (intervalType == INTERVAL_TYPE_MINUTE)
            intervalTime = 1*60*1000;
        else if (intervalType == INTERVAL_TYPE_HOUR)
            intervalTime = 1*60*60*1000;
        else if (intervalType == INTERVAL_TYPE_DAY)
            intervalTime = 1*60*60*1000*24;

        // countDownTimer is assigned before start() so that the cancel call in onTick reaches this
        // timer.
        countDownTimer = new MyCountDownTimer(countMillsTime,intervalTime);
        countDownTimer.start();

    }

    public long getCurrTime(){
        return countMillsTime;
    }

    /**
     * Does nothing before the first start(); cancel stops further onTick and onFinish calls and
     * leaves countMillsTime at the last tick's value.
     */
    public void stop(){
        if (countDownTimer!=null)
            countDownTimer.cancel();
    }

    /**
     * Replaces the row with a single plain label; a running timer is not stopped here.
     */
    public void setText(String text){
        LogUtil.d(TAG,"text = "+text);
        removeAllViews();
        addView(getTextView(text));
    }

    public void setOnTimeFinishListener(OnTimeFinishListener onTimeFinishListener) {
        this.onTimeFinishListener = onTimeFinishListener;
    }

    //倒计时器
    private class MyCountDownTimer extends CountDownTimer {

        /**
         *
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Writing back the remaining time is what getCurrTime, getCuttMillTime and a later
            // start() read.
            countMillsTime = millisUntilFinished;
            // Indexes 0 to 3 are read as days, hours, minutes and seconds for the matching tags
            // below.
            int[] dhms = TimeUtil.getDHMSFromMillTime(millisUntilFinished);
            for (TextView txtView:textViews){
                Object object = txtView.getTag();
                if (object != null){
                    String tag = (String) object;
                    if (tag.equals(TEMPLETE_DAY)){
                        // Single digits get a leading zero, so 7 shows as "07" and 12 as "12".
                        txtView.setText(dhms[0]>9?String.valueOf(dhms[0]):"0"+dhms[0]);
                    }else if (tag.equals(TEMPLETE_HOUR)){
                        txtView.setText(dhms[1]>9?String.valueOf(dhms[1]):"0"+dhms[1]);
                    }else if (tag.equals(TEMPLETE_MINUTE)){
                        txtView.setText(dhms[2]>9?String.valueOf(dhms[2]):"0"+dhms[2]);
                    }else if (tag.equals(TEMPLETE_SECOND)){
                        txtView.setText(dhms[3]>9?String.valueOf(dhms[3]):"0"+dhms[3]);
                    }
                }
            }

            //时间不足1秒则为终止
            if (countMillsTime<1000){
                // With under a second left the listener fires here, and the cancel that follows
                // keeps onFinish from calling it a second time; without a listener nothing is
                // cancelled and onFinish still runs.
                if (onTimeFinishListener!=null){
                    onTimeFinishListener.onTimeFinish();
                    countDownTimer.cancel();
                }
            }

        }

        @Override
        public void onFinish() {

            // Zeroing the stored time means getCurrTime reports 0 and a following start() runs a
            // zero-length countdown.
            countMillsTime = 0;
            //时间完毕结果通知
            if (onTimeFinishListener!=null){
                onTimeFinishListener.onTimeFinish();
            }
        }
    }

    //倒计时结束监听
    public static interface OnTimeFinishListener{
        public void onTimeFinish();
    }

}

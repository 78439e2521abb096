/*
 * A stepper widget that shows a number between add and subtract buttons and moves it by stepNum
 * per click within minValue and maxValue. Bounds, step and starting value come from XML attributes
 * in init, or from the setters later. Changes go through setValue, which drops out-of-range values
 * and lets OnValueChangerListener rewrite the shown text. It then reports the new value and
 * whether it rose compared with currValue. Clicks read the number back from the text with
 * getValue, so they step from what is displayed.
 */
package com.melratix.shopping.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melratix.shopping.R;

public class NumberSelectorView extends LinearLayout {
    private TextView tvValue;
    private Button btnAdd, btnSub;
    private int defaultValue = 0; //默认值
    private int stepNum = 1; //自增数
    private int minValue = Integer.MIN_VALUE; //最小值
    private int maxValue = Integer.MAX_VALUE; //最大值
    private OnExceedMostValueListener onExceedMostValueListener;
    private OnValueChangerListener onValueChangerListener;
    private OnOperateListener onOperateListener;
    /**
     * Value from the last accepted setValue call, kept only so the next call can tell whether the
     * value moved up.
     */
    private int currValue;

    public NumberSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public NumberSelectorView(Context context) {
        this(context, null);
    }

    public NumberSelectorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attributeSet) {
        View.inflate(context, R.layout.view_number_selector, this);
        tvValue = (TextView) findViewById(R.id.tv_value);
        btnAdd = (Button) findViewById(R.id.btn_add);
        btnSub = (Button) findViewById(R.id.btn_sub);
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.NumberSelectorView);
            // The default is read last so setValue checks it against the bounds just read. An
            // out-of-range default is dropped and the inflated text stays.
            maxValue = typedArray.getInteger(R.styleable.NumberSelectorView_ns_max, maxValue);
            minValue = typedArray.getInteger(R.styleable.NumberSelectorView_ns_min, minValue);
            stepNum = typedArray.getInteger(R.styleable.NumberSelectorView_ns_step, stepNum);
            defaultValue = typedArray.getInteger(R.styleable.NumberSelectorView_ns_default, defaultValue);
            // currValue starts at minValue, so the default applied on the next line counts as a
            // rise unless it equals minValue. Example: min 1, default 1 gives isUp false; default
            // 3 gives true.
            currValue = minValue;
            setValue(defaultValue);
            typedArray.recycle();
        }
        updateBtnState();
        btnAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int value = getValue() + stepNum;
                if (value > maxValue) {
                    if (onExceedMostValueListener != null) {
                        onExceedMostValueListener.onExceedMostValue(true);
                    }
                } else {
                    setValue(value);
                }
            }
        });
        btnSub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int value = getValue() - stepNum;
                if (value < minValue) {
                    if (onExceedMostValueListener != null) {
                        onExceedMostValueListener.onExceedMostValue(false);
                    }
                } else {
                    setValue(value);
                }
            }
        });
        // Adds stepNum to the shown value; past maxValue it reports the limit and keeps the value,
        // otherwise it applies it. Example: max 10, step 1, shown 10 gives 11, so
        // onExceedMostValue(true) fires and onOperateAdd gets (10, false).
        btnAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean flag;
                int value = getValue() + stepNum;
                if (value > maxValue) {
                    if (onExceedMostValueListener != null) {
                        onExceedMostValueListener.onExceedMostValue(true);
                    }
                    flag = false;
                } else {
                    setValue(value);
                    flag = true;
                }
                if (onOperateListener != null) {
                    onOperateListener.onOperateAdd(getValue(), flag);
                }
            }
        });
        // Mirrors the add button: below minValue it calls onExceedMostValue(false), and
        // onOperateSub gets the unchanged value with false.
        btnSub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean flag;
                int value = getValue() - stepNum;
                if (value < minValue) {
                    if (onExceedMostValueListener != null) {
                        onExceedMostValueListener.onExceedMostValue(false);
                    }
                    flag = false;
                } else {
                    setValue(value);
                    flag = true;
                }
                if (onOperateListener != null) {
                    onOperateListener.onOperateSub(getValue(), flag);
                }
            }
        });
        // Without attributes no default was set, so the first later change compares against
        // minValue when it computes isUp.
        if (attributeSet == null) {
            currValue = minValue;
        }
    }

    private void updateBtnState() {
    }

    /**
     * Out-of-range values are dropped without any callback, so the text stays and no listener
     * hears of it.
     */
    public void setValue(int value) {
        if (value > maxValue || value < minValue) {
            return;
        }
        int viewValue = value;
        if (onValueChangerListener != null) {
            // The listener may return a different number to display, and later clicks step from
            // that number because getValue reads the text.
            viewValue = onValueChangerListener.onPreChangerValue(value);
        }
        tvValue.setText(String.valueOf(viewValue));
        updateBtnState();
        invalidate();
        if (onValueChangerListener != null) {
            onValueChangerListener.onValueChanger(value);
        }
        if (onValueChangerListener != null) {
            // isUp compares with the previous accepted value before currValue is updated below,
            // and an equal value gives false. Example: 3 then 5 gives true; 5 then 3 gives false.
            onValueChangerListener.onValueChanger(value, currValue < value);
        }
        currValue = value;
    }

    public int getValue() {
        String value = tvValue.getText().toString().trim();
        // Throws NumberFormatException when the shown text does not parse as an integer.
        return Integer.valueOf(value);
    }

    public int getMaxValue() {
        return maxValue;
    }

    /**
     * Changing a bound does not recheck the shown value; only later setValue calls and clicks are
     * held to it.
     */
    public void setMaxValue(int _maxValue) {
        maxValue = _maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public int getDefaultValue() {
        return defaultValue;
    }

    /**
     * Affects only later reset calls and getDefaultValue; the displayed value is not changed here.
     */
    public void setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void reset() {
        // A default outside the current bounds is dropped by setValue, so reset then does nothing.
        setValue(defaultValue);
    }

    public void setOnExceedMostValueListener(OnExceedMostValueListener onExceedMostValueListener) {
        this.onExceedMostValueListener = onExceedMostValueListener;
    }

    public void setOnValueChangerListener(OnValueChangerListener onValueChangerListener) {
        this.onValueChangerListener = onValueChangerListener;
    }

    public void setOnOperateListener(OnOperateListener onOperateListener) {
        this.onOperateListener = onOperateListener;
    }

    public interface OnExceedMostValueListener {
        /***
         * 当前输入值是否超过最大值或最小值边界
         *
         * @param bigOrSmall true表示超过最大值，false表示超过最小值
         */
        void onExceedMostValue(boolean bigOrSmall);
    }

    /**
     * A class with empty methods, so a caller overrides only the callbacks it needs; the default
     * onPreChangerValue shows the value unchanged.
     */
    public static class OnValueChangerListener {
        public void onValueChanger(int value) {
        }

        public void onValueChanger(int value, boolean isUp) {
        }

        // 返回实际显示在界面上的值
        public int onPreChangerValue(int value) {
            return value;
        }
    }

    public interface OnOperateListener {
        /**
         * isSave is true when the step was applied and false when it hit a bound.
         */
        void onOperateAdd(int value, boolean isSave);
        void onOperateSub(int value, boolean isSave);
    }

}

/*
 * A price label built in code from two TextViews in a row: a fixed currency symbol and the number.
 * The symbol follows the price's colour and size unless it is given its own. A zero in
 * symbolTextColor or symbolTextSize means no separate value has been set.
 */
package com.melratix.shopping.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PriceView extends LinearLayout {
    TextView tvSymbol;
    TextView tvPrice;
    /***
     * 符号内容大小
     */
    private int symbolTextSize;
    /***
     * 符号内容颜色
     */
    private int symbolTextColor = 0;
    public PriceView(Context context) {
        super(context);
        init(context);
    }

    public PriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The children are created here rather than inflated, so XML attributes passed to the
     * constructors are not read.
     */
    private void init(Context context){
        setOrientation(HORIZONTAL);
        tvSymbol = new TextView(context);
        tvPrice = new TextView(context);
        LayoutParams tvSymbolParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        tvSymbol.setLayoutParams(tvSymbolParams);
        tvSymbol.setText("￥");
        addView(tvSymbol);
        LayoutParams tvPriceParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        tvPrice.setLayoutParams(tvPriceParams);
        addView(tvPrice);
    }

    /***
     * 设置符号内容大小
     * @param size
     */
    public void setSymbolTextSize(int size){
        symbolTextSize = size;
        tvSymbol.setTextSize(size);
    }
    /***
     * 设置符号内容颜色
     * @param color
     */
    public void setSymbolTextColor(int color){
        symbolTextColor = color;
        tvSymbol.setTextColor(color);
    }

    /***
     * 设置内容颜色
     * @param color
     */
    public void setTextColor(int color){
        tvPrice.setTextColor(color);
        // While no symbol colour is set, the symbol follows the price colour on every call; a
        // symbol colour of 0 also counts as unset.
        if(symbolTextColor == 0){
            tvSymbol.setTextColor(color);
        }
    }
    /***
     * 设置内容大小
     * @param size
     */
    public void setTextSize(int size){
        tvPrice.setTextSize(size);
        // Unlike the colour, the size is copied only once. Example: setTextSize(14) then
        // setTextSize(20) leaves the symbol at 14, because the first call makes symbolTextSize
        // non-zero.
        if(symbolTextSize == 0){
            symbolTextSize = size;
            tvSymbol.setTextSize(size);
        }
    }

    /***
     * 设置价格
     * @param price
     */
    public void setPrice(int price){
        // The int is shown as it is, with no decimal formatting.
        tvPrice.setText(String.valueOf(price));
    }
}

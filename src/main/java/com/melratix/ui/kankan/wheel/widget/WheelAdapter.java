/*
 * Text data source giving item strings by index, their count and a maximum length.
 */
package com.melratix.ui.kankan.wheel.widget;

public interface WheelAdapter {

    String getItem(int index);

    int getItemsCount();

    int getMaximumLength();

}

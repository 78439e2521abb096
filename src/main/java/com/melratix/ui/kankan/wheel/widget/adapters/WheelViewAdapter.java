/*
 * Supplies item views by index, with a convertView to reuse, plus an empty item view and the item
 * count; registered DataSetObservers follow data changes.
 */
package com.melratix.ui.kankan.wheel.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    View getItem(int index, View convertView, ViewGroup parent);
    View getEmptyItem(View convertView, ViewGroup parent);
    int getItemsCount();
    void registerDataSetObserver(DataSetObserver observer);
    void unregisterDataSetObserver(DataSetObserver observer);
    
}

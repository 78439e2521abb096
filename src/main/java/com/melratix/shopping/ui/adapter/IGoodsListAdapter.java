/*
 * Contract for goods-list adapters: append a loaded GoodsList, replace the rows, and read the
 * count and rows.
 */
package com.melratix.shopping.ui.adapter;

import com.melratix.shopping.net.bean.GoodsList;

import java.util.List;

/**
 * 描述:商品列表适配器
 */
public interface IGoodsListAdapter {

    void addDataToBottom(GoodsList result);

    void resetData(List<Object> data);

    int getItemCount();

    List<Object> getData();
}

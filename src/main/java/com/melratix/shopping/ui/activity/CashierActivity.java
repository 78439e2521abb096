/*
 * Runs a self-service checkout. Each scan result is looked up on the server and merged into a cart
 * kept as two parallel lists. After each change the visible list is rebuilt and the server is
 * asked for the total. Settling hands the cart to FillingOrderActivity as PostGoodsBean entries.
 */
package com.melratix.shopping.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melratix.network.base.NetResponse;
import com.melratix.network.base.StringResultListener;
import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.R;
import com.melratix.shopping.bean.CashOrderBean;
import com.melratix.shopping.net.SelfHelpService;
import com.melratix.shopping.net.bean.CashieGoods;
import com.melratix.shopping.net.bean.PostGoodsBean;
import com.melratix.shopping.net.listener.GetGoodsInfoByBarCodeListener;
import com.melratix.shopping.ui.view.TitleBar;
import com.melratix.util.ActivityUtil;
import com.melratix.util.RegexUtils;
import com.melratix.util.ToastUtils;
import com.melratix.zxing_library.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Self-service shopping: scan the goods in hand (a shop goods link or a barcode), see them listed
 * with the total the server counts, then check out through the order form (IS_BONDED), which asks
 * for the shopping guide's QR code, places the order and opens the payment screen.
 */
public class CashierActivity extends BaseActivity {
    /**
     * Request code that matches the scanner's reply in onActivityResult.
     */
    private static final int REQUEST_CODE_SCAN = 10001;
    // channel sent with getCountPrice
    private static final String CHANNEL = "app";

    private TitleBar tbBar;
    private ListView lvGoods;
    private TextView tvTotal;
    /**
     * goodsList and numbers are parallel: index i of numbers is the quantity of goodsList at index
     * i. Both lists only grow or change together in addGoods, and settle relies on that.
     */
    private final List<CashieGoods> goodsList = new ArrayList<>();
    private final List<Integer> numbers = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_cashier;
    }

    @Override
    public void bindViews() {
        tbBar = (TitleBar) findViewById(R.id.tb_bar);
        lvGoods = (ListView) findViewById(R.id.lv_goods);
        tvTotal = (TextView) findViewById(R.id.tv_total);
    }

    @Override
    public void init() {
        tbBar.setTitle("自助购物");
        // The adapter shows plain strings that addGoods rebuilds from the two lists. It keeps no
        // link to the goods objects.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lvGoods.setAdapter(adapter);
        findViewById(R.id.tv_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner reports back through onActivityResult with the code in the "result"
                // extra.
                startActivityForResult(new Intent(CashierActivity.this, CaptureActivity.class), REQUEST_CODE_SCAN);
            }
        });
        findViewById(R.id.tv_settle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settle();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan, or one with no result text, is ignored without any message.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK && data != null
                && data.getStringExtra("result") != null) {
            findGoods(data.getStringExtra("result"));
        }
    }

    /**
     * A shop goods link (".../item/123.html", as ScannerHelper reads it) is looked up by its goods
     * id (code type 2); any other code as a barcode.
     */
    private void findGoods(String code) {
        // Code type 1 is the default for a plain barcode.
        int codeType = 1;
        // The dot must come after the last slash, or the substring below would have an end before
        // its start. For example ".../item/123.html" gives slash and dot positions around "123",
        // so the goods id "123" is sent with code type 2.
        if (RegexUtils.checkUrl(code) && code.contains("/item/") && code.lastIndexOf('.') > code.lastIndexOf('/')) {
            code = code.substring(code.lastIndexOf('/') + 1, code.lastIndexOf('.'));
            codeType = 2;
        }
        SelfHelpService.getInstance(this).getGoodsInfoByBarCode(code, 1, codeType, new GetGoodsInfoByBarCodeListener() {
            @Override
            public void onSuccess(NetResponse response, CashieGoods cashieResult) {
                // A successful reply with no goods means the code is unknown. A toast is shown and
                // the cart stays as it was.
                if (cashieResult == null) {
                    ToastUtils.show(CashierActivity.this, "找不到商品信息");
                } else {
                    addGoods(cashieResult);
                }
            }

            @Override
            public void onFail(int code, String err) {
                ToastUtils.show(CashierActivity.this, err);
            }
        });
    }

    /**
     * The same goods scanned again adds one to its line.
     */
    private void addGoods(CashieGoods goods) {
        // Goods are matched by id, not by object, so the same goods fetched again by a second scan
        // still finds its line.
        int index = -1;
        for (int i = 0; i < goodsList.size(); i++) {
            if (goodsList.get(i).getId() == goods.getId()) {
                index = i;
            }
        }
        // A new goods gets its own line with quantity 1. A repeat goods only raises the count, so
        // the order of lines is the order of first scans.
        if (index < 0) {
            goodsList.add(goods);
            numbers.add(1);
        } else {
            numbers.set(index, numbers.get(index) + 1);
        }
        // The whole list is cleared and rebuilt from the parallel lists on every scan rather than
        // patched, and the order list for the total is built in the same pass.
        adapter.clear();
        List<CashOrderBean> orderList = new ArrayList<>();
        for (int i = 0; i < goodsList.size(); i++) {
            CashieGoods g = goodsList.get(i);
            // The price shown is the unit price, not price times quantity. For example, goods at
            // 12.5 scanned twice read "x2  ￥12.50".
            adapter.add(String.format("%s  x%d  ￥%.2f", g.getGoods_title(), numbers.get(i), g.getShop_price()));
            orderList.add(new CashOrderBean(g.getId(), numbers.get(i)));
        }
        adapter.notifyDataSetChanged();
        // the guide is chosen later, at the order form
        SelfHelpService.getInstance(this).getCountPrice(orderList, CHANNEL, BSZXApplication.getLoginUserId(), 0,
                new StringResultListener() {
                    // The server's total string is shown as it comes and replaces the previous
                    // total. It covers the whole cart, because every call sends every line.
                    @Override
                    public void onSuccess(String result) {
                        tvTotal.setText("合计：￥" + result);
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        ToastUtils.show(CashierActivity.this, msg);
                    }
                });
    }

    private void settle() {
        // Settling needs at least one scanned goods; otherwise the user is only prompted to scan.
        if (goodsList.isEmpty()) {
            ToastUtils.show(this, "请先扫描商品");
            return;
        }
        ArrayList<PostGoodsBean> postGoods = new ArrayList<>();
        for (int i = 0; i < goodsList.size(); i++) {
            postGoods.add(new PostGoodsBean(goodsList.get(i).getId(), numbers.get(i), 0));
        }
        Bundle bundle = new Bundle();
        // ORDER_TYPE_GOODS with INTENT_KEY_DATA gives FillingOrderActivity the goods ids and
        // quantities. Prices are not passed; only ids and counts go in the list.
        bundle.putInt(FillingOrderActivity.INTENT_KEY_TYPE, FillingOrderActivity.ORDER_TYPE_GOODS);
        bundle.putParcelableArrayList(FillingOrderActivity.INTENT_KEY_DATA, postGoods);
        // self-service order: the form hides group and arrival time, and asks for the guide's QR
        bundle.putInt("IS_BONDED", 0);
        ActivityUtil.openActivity(FillingOrderActivity.class, bundle);
    }
}

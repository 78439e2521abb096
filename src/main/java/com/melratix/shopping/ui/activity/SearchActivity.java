/*
 * Search screen that draws on three sources: hot keywords fetched from the server, a search
 * history stored through SPUtils, and goods-title suggestions fetched as the user types. Every way
 * into a search ends in search(): the search button, the keyboard's search action, or a tap on a
 * history tag, hot keyword or suggestion. search() moves the keyword to the front of the history,
 * trims the list to HISTORY_MAX, saves it and opens GoodsListActivity. Typing switches between two
 * panels: empty text shows llKeywords, and an answer for the current text shows lvSearchGoods.
 * init relies on bindViews having found every view first.
 */
package com.melratix.shopping.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melratix.network.base.VolleyService;
import com.melratix.shopping.R;
import com.melratix.shopping.net.BasisService;
import com.melratix.shopping.net.GoodsNetService;
import com.melratix.shopping.net.bean.HotKeyword;
import com.melratix.shopping.net.bean.SearchGoods;
import com.melratix.shopping.net.listener.GetHotKeywordListener;
import com.melratix.shopping.net.listener.SearchGoodsListener;
import com.melratix.shopping.ui.adapter.SearchHistoryTagAdapter;
import com.melratix.shopping.utils.Constant;
import com.melratix.util.ActivityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面: hot keywords, the saved search history and goods matching the typed text. A search
 * saves its keyword and opens GoodsListActivity with it.
 */
public class SearchActivity extends BaseActivity {
    private static final String TAG = "SearchActivity";
    /**
     * This is the cap on saved history entries. search() drops entries from the end beyond it, so
     * an 11th distinct keyword pushes out the oldest one.
     */
    private static final int HISTORY_MAX = 10;
    private EditText etSearch;
    private GridView gvHotKeyword;
    private GridView gvHistory;
    private ListView lvSearchGoods;
    private View llKeywords;
    private SearchHistoryTagAdapter hotAdapter;
    private SearchHistoryTagAdapter historyAdapter;
    private ArrayAdapter<String> goodsAdapter;
    /**
     * The same list object is given to historyAdapter, changed in place by search() and the clear
     * button, and then passed back through resetData.
     */
    private ArrayList<String> history;

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_search;
    }

    @Override
    public void bindViews() {
        etSearch = (EditText) findViewById(R.id.et_search);
        gvHotKeyword = (GridView) findViewById(R.id.gv_hot_keyword);
        gvHistory = (GridView) findViewById(R.id.gv_search_history);
        lvSearchGoods = (ListView) findViewById(R.id.lv_search_goods);
        llKeywords = findViewById(R.id.ll_keywords);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(etSearch.getText().toString().trim());
            }
        });
        findViewById(R.id.tv_clear_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the stored copy and the in-memory list are cleared, so the next search
                // starts a new history.
                SPUtils.remove(SearchActivity.this, Constant.SP_KEY_SEARCH_HOSTRY);
                history.clear();
                historyAdapter.resetData(history);
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public void init() {
        // kept as a JSON list, newest first
        history = (ArrayList<String>) SPUtils.get(this, Constant.SP_KEY_SEARCH_HOSTRY, new ArrayList<String>());
        // This guard keeps history non-null, because search() and the clear button use it without
        // checks.
        if (history == null) {
            history = new ArrayList<>();
        }
        historyAdapter = new SearchHistoryTagAdapter(this, history);
        // Hot keywords start empty; loadHotKeyword fills them when the server answers.
        hotAdapter = new SearchHistoryTagAdapter(this, null);
        goodsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        gvHistory.setAdapter(historyAdapter);
        gvHotKeyword.setAdapter(hotAdapter);
        lvSearchGoods.setAdapter(goodsAdapter);
        // One listener serves all three lists. The item at the tapped position is turned into text
        // with String.valueOf and then searched.
        AdapterView.OnItemClickListener searchItem = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                search(String.valueOf(parent.getItemAtPosition(position)));
            }
        };
        gvHistory.setOnItemClickListener(searchItem);
        gvHotKeyword.setOnItemClickListener(searchItem);
        lvSearchGoods.setOnItemClickListener(searchItem);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. Returning false for other actions
                // leaves their default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(v.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs on every edit, so each keystroke can start a request. Answers that
                // arrive out of date are filtered in searchGoods.
                searchGoods(s.toString().trim());
            }
        });
        loadHotKeyword();
    }

    private void loadHotKeyword() {
        BasisService.getInstance(this).getHotkeyWord(VolleyService.CacheMode.NETWORK_PRIORITY, new GetHotKeywordListener() {
            @Override
            public void onSuccess(List<HotKeyword> list) {
                List<String> words = new ArrayList<>();
                if (list != null) {
                    for (HotKeyword hotKeyword : list) {
                        words.add(hotKeyword.getKeyword());
                    }
                }
                // A null answer still resets the adapter, to an empty list.
                hotAdapter.resetData(words);
            }

            @Override
            public void onFail(int code, String err) {
                // A failure is only logged, and the hot keyword grid keeps whatever it showed
                // before.
                LogUtil.d(TAG, "get_hot_keyword: " + err);
            }
        });
    }

    /**
     * Lists the goods whose titles match the typed text; empty text shows the keywords again.
     */
    private void searchGoods(final String text) {
        // Empty text hides the suggestions without sending a request, for example after the user
        // deletes the last character.
        if (TextUtils.isEmpty(text)) {
            lvSearchGoods.setVisibility(View.GONE);
            llKeywords.setVisibility(View.VISIBLE);
            return;
        }
        GoodsNetService.getInstance(this).searchGoods(text, new SearchGoodsListener() {
            @Override
            public void onSuccess(List<SearchGoods> searchGoods) {
                // an answer for text no longer in the box is dropped
                if (!text.equals(etSearch.getText().toString().trim())) {
                    return;
                }
                // Clearing first means the new titles replace the old suggestions instead of being
                // added after them.
                goodsAdapter.clear();
                if (searchGoods != null) {
                    for (SearchGoods goods : searchGoods) {
                        goodsAdapter.add(goods.getGoods_title());
                    }
                }
                lvSearchGoods.setVisibility(View.VISIBLE);
                llKeywords.setVisibility(View.GONE);
            }

            @Override
            public void onFail(int code, String msg) {
                // A failure is only logged, so earlier suggestions stay on screen.
                LogUtil.d(TAG, "search_goods: " + msg);
            }
        });
    }

    private void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入搜索内容");
            return;
        }
        // Removing the keyword first keeps the entries unique. Searching "shoes" again moves it
        // from wherever it was to index 0 instead of adding a second copy.
        history.remove(keyword);
        history.add(0, keyword);
        // A loop, not a single removal, so a stored list that is already longer than HISTORY_MAX
        // is also cut down to size.
        while (history.size() > HISTORY_MAX) {
            history.remove(history.size() - 1);
        }
        // The history is saved before leaving, because finish() below closes this screen.
        SPUtils.put(this, Constant.SP_KEY_SEARCH_HOSTRY, history);
        historyAdapter.resetData(history);
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        ActivityUtil.openActivity(GoodsListActivity.class, bundle);
        // This screen closes, so going back from GoodsListActivity skips the search screen.
        finish();
    }
}

/*
 * Robolectric tests for SearchActivity, opened through open with no extras. Typing shows matching
 * goods, and choosing one opens GoodsListActivity. The chosen text is kept as history that a later
 * SearchActivity still shows until it is cleared, and an empty search starts nothing.
 */
package com.melratix.shopping.catalog;

import android.widget.EditText;
import android.widget.ListView;

import com.melratix.shopping.Backend;
import com.melratix.shopping.R;
import com.melratix.shopping.ui.activity.GoodsListActivity;
import com.melratix.shopping.ui.activity.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Hot keywords, matching goods as one types, the search itself and its history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() {
        Backend.server();
    }

    static SearchActivity open() {
        // Each call builds a new activity, so the history test sees what outlasted the earlier
        // instance.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        Backend.settle();
        return search;
    }

    @Test
    public void typedTextFindsGoodsAndIsKept() {
        SearchActivity search = open();
        assertTrue(Backend.shownText(search).contains("热门搜索\n奶粉\n纸尿裤\n面膜\n坚果\n历史搜索"));
        ((EditText) search.findViewById(R.id.et_search)).setText("面");
        // A single typed character is enough for the matching goods to be listed once the backend
        // answers.
        Backend.settle();
        assertTrue(Backend.shownText(search).endsWith("禾悦保湿面霜 50g\n禾悦补水面膜 10片\n"));
        ListView found = search.findViewById(R.id.lv_search_goods);
        // Clicking the first match searches its full title.
        found.performItemClick(found.getChildAt(0), 0, 0);
        // the keyword, sent encoded, comes back with its space
        String goods = CategoryTest.shownAfterLoad(Backend.next(GoodsListActivity.class));
        assertTrue(goods.contains("禾悦保湿面霜 50g\n￥159.00"));
        // Only the face cream is found, not the face mask, so the whole title served as the
        // keyword.
        assertFalse(goods.contains("面膜"));

        search = open();
        assertTrue(Backend.shownText(search).endsWith("历史搜索\n清空\n禾悦保湿面霜 50g\n"));
        search.findViewById(R.id.tv_clear_history).performClick();
        // After clearing, a new screen shows the history header with no entries.
        assertTrue(Backend.shownText(open()).endsWith("历史搜索\n清空\n"));
    }

    @Test
    public void emptyKeywordIsRefused() {
        SearchActivity search = open();
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity returns null when nothing was started, so the empty keyword
        // opened no list.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}

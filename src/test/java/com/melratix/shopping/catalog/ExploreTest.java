package com.melratix.shopping.catalog;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.melratix.shopping.Backend;
import com.melratix.shopping.R;
import com.melratix.shopping.ui.activity.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    @Before
    public void setUp() {
        Backend.server();
    }

    @Test
    public void classification() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fragment_tag", "classification");
        MainActivity a = Robolectric.buildActivity(MainActivity.class, i).setup().get();
        Backend.settle();
        RecyclerView rv = a.findViewById(R.id.rcl_recycler);
        rv.getChildAt(1).performClick();
        GoodsListActivity g = Backend.next(GoodsListActivity.class);
        Backend.settle();
        System.out.println("SHOWN2:\n" + Backend.shownText(g));
        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(1).select();
        Backend.settle();
        System.out.println("FRAGS " + a.getFragmentManager().getFragments() + " sel=" + ((TabLayout) a.findViewById(R.id.tab_layout)).getSelectedTabPosition());
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        Backend.settle();
        Backend.waitFor(() -> ((RecyclerView) a.findViewById(R.id.rcl_recycler_brand)).getChildCount() > 0);
        System.out.println("SHOWN3:\n" + Backend.shownText(a));
        ((RecyclerView) a.findViewById(R.id.rcl_recycler_brand)).getChildAt(0).performClick();
        g = Backend.next(GoodsListActivity.class);
        Backend.settle();
        System.out.println("SHOWN4:\n" + Backend.shownText(g));
        g.findViewById(R.id.tv_classification_details_cost).performClick();
        ((android.view.View) g.findViewById(R.id.tv_classification_details_cost).getParent()).performClick();
        Backend.settle();
        System.out.println("SHOWN5:\n" + Backend.shownText(g));
    }

    @Test
    public void activities() {
        ActivityListActivity a = Robolectric.buildActivity(ActivityListActivity.class).setup().get();
        Backend.settle();
        System.out.println("SHOWN6:\n" + Backend.shownText(a));
        RecyclerView rv = ((com.melratix.ui.pullrefresh.PullToRefreshRecyclerView) a.findViewById(R.id.pull_recycler)).getRefreshableView();
        rv.getChildAt(1).performClick();
        ActivityDetailsActivity d = Backend.next(ActivityDetailsActivity.class);
        Backend.settle();
        System.out.println("SHOWN7:\n" + Backend.shownText(d));
    }

    @Test
    public void search() {
        GoodsListActivity g = Robolectric.buildActivity(GoodsListActivity.class).setup().get();
        Backend.settle();
        g.findViewById(R.id.fl_center).performClick();
        SearchActivity s = Backend.next(SearchActivity.class);
        Backend.settle();
        System.out.println("SHOWN8:\n" + Backend.shownText(s));
        ((android.widget.EditText) s.findViewById(R.id.et_search)).setText("面");
        Backend.settle();
        System.out.println("SHOWN9:\n" + Backend.shownText(s));
        android.widget.ListView lv = s.findViewById(R.id.lv_search_goods);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        GoodsListActivity g2 = Backend.next(GoodsListActivity.class);
        Backend.settle();
        System.out.println("SHOWN10:\n" + Backend.shownText(g2));
        SearchActivity s2 = Robolectric.buildActivity(SearchActivity.class).setup().get();
        Backend.settle();
        System.out.println("SHOWN11:\n" + Backend.shownText(s2));
    }
}

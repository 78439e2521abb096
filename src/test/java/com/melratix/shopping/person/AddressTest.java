/*
 * Checks address management against the stub store: MangerAdressActivity listing, setting a
 * default and deleting, and PersonAdress adding and editing with AddressSelectorActivity as the
 * region picker. setUp signs in and opens the list, then row() scrolls a RecyclerView to a
 * position and steps the main looper until that row is bound, and tap() clicks a view inside such
 * a row before settling. Results are read straight from the store's "addresses" records by id. An
 * added address is then fed back to the list as an activity result so the list reloads.
 */
package com.melratix.shopping.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melratix.shopping.Backend;
import com.melratix.shopping.R;
import com.melratix.shopping.ui.activity.AddressSelectorActivity;
import com.melratix.shopping.ui.activity.personmenu.MangerAdressActivity;
import com.melratix.shopping.ui.activity.personmenu.PersonAdress;
import com.melratix.stub.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MangerAdressActivity lists, deletes and sets the default; PersonAdress adds and edits with the region picker. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    /**
     * The stub store whose "addresses" records are read and edited by id.
     */
    private Store store;
    /**
     * Opened after login and settled in setUp so its rows are loaded before each test.
     */
    private MangerAdressActivity list;

    @Before
    public void setUp() {
        store = Backend.server().store();
        Backend.login();
        list = Robolectric.buildActivity(MangerAdressActivity.class).setup().get();
        Backend.settle();
    }

    /** The row at the position of the activity's list. */
    private static View row(Activity a, int position) {
        // position is an adapter position, so it must be below the adapter's item count for a
        // holder to appear.
        RecyclerView rv = a.findViewById(R.id.rcl_recycler);
        // Scrolling makes sure the row at position is laid out even if it was off screen.
        rv.scrollToPosition(position);
        // The list lays its rows out on the next frame.
        Backend.waitFor(() -> {
            // Each try advances the main looper by 20 ms so a layout frame can run, until the
            // row's view holder exists.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Clicks the view with this id inside the row, then settles so the request it sends is
     * answered.
     */
    private static void tap(Activity a, int position, int id) {
        row(a, position).findViewById(id).performClick();
        Backend.settle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void listsSetsDefaultAndDeletes() {
        // Lays out row 1 first, so the text of both rows is on screen when it is read.
        row(list, 1);
        String shown = Backend.shownText(list);
        assertTrue(shown, shown.contains("张三\n138****0000\n贵州省-贵阳市-南明区-中华北路1号\n520102****1234\n默认地址"));
        // Ticking row 1's checkbox makes address 2 the default and clears it on address 1.
        tap(list, 1, R.id.cb_check);
        assertEquals(1, store.get("addresses", 2).get("is_default").getAsInt());
        assertEquals(0, store.get("addresses", 1).get("is_default").getAsInt());
        // Deleting row 0 removes address 1 from the store.
        tap(list, 0, R.id.tv_delete);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(store.get("addresses", 1));
    }

    @Test
    public void refusedDeleteKeepsTheAddress() {
        // The address was deleted on another device meanwhile.
        store.remove("addresses", store.get("addresses", 1));
        tap(list, 0, R.id.tv_delete);
        assertEquals("失败", ShadowToast.getTextOfLatestToast());
        // A refused delete keeps both rows in the list.
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.rcl_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void addsWithRegionPicker() {
        // goAddress is called directly with a null view; it opens PersonAdress to add an address.
        list.goAddress(null);
        PersonAdress add = Backend.next(PersonAdress.class);
        type(add, R.id.ev_adress, "赵六");
        // Seven digits are refused as an invalid phone number on save, before any region is
        // chosen.
        type(add, R.id.ev_adress_phone, "1360000");
        type(add, R.id.ev_adress_details, "中山西路2号");
        type(add, R.id.ev_adress_name, "赵六");
        type(add, R.id.ev_adress_number, "52010319900101567X");
        add.findViewById(R.id.tv_right_text).performClick();
        assertEquals("手机号不合法", ShadowToast.getTextOfLatestToast());
        type(add, R.id.ev_adress_phone, "13600000000");

        // rl_address starts the region picker.
        add.findViewById(R.id.rl_address).performClick();
        // Province, then city, then county: each level is a new screen.
        for (int pick : new int[]{0, 0, 1}) {
            // Row 0 for the province, 0 for the city and 1 for the county; each pick starts a new
            // AddressSelectorActivity for the next level.
            row(Backend.next(AddressSelectorActivity.class), pick).performClick();
        }
        assertTrue(Backend.shownText(add).contains("贵州省贵阳市云岩区"));
        add.findViewById(R.id.tv_right_text).performClick();
        Backend.settle();
        // The new address gets id 4, with the chosen county's area code and the signed-in user's
        // id 1.
        JsonObject saved = store.get("addresses", 4);
        assertEquals("520103", saved.get("area").getAsString());
        assertEquals(1, saved.get("user_id").getAsInt());
        assertTrue(add.isFinishing());

        // Delivering RESULT_OK as if PersonAdress had returned makes the list reload, so the new
        // address appears as the third row.
        shadowOf(list).receiveResult(new Intent(list, PersonAdress.class), Activity.RESULT_OK, null);
        Backend.settle();
        assertEquals("贵州省-贵阳市-云岩区-中山西路2号", ((TextView) row(list, 2).findViewById(R.id.tv_item_adress_details)).getText().toString());
    }

    @Test
    public void editsAnAddress() {
        // Editing row 0 opens PersonAdress on address 1 with the edit title.
        tap(list, 0, R.id.tv_edit);
        PersonAdress edit = Backend.next(PersonAdress.class);
        assertTrue(Backend.shownText(edit).contains("修改收货地址"));
        type(edit, R.id.ev_adress_details, "中华北路99号");
        edit.findViewById(R.id.tv_right_text).performClick();
        Backend.settle();
        assertEquals("中华北路99号", store.get("addresses", 1).get("address").getAsString());
        // Only the street line changed; the stored area code stays as it was.
        assertEquals("520102", store.get("addresses", 1).get("area").getAsString());
    }
}

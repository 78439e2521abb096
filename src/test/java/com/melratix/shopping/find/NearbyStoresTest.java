/*
 * Tests the find tab of MainActivity: its nearby stores sorted by distance from the location the
 * host reports, the fallback when location is refused, recreation, and handing a store to a map
 * app. openFind opens the tab and refuses a location request if one was made. shownList and stores
 * read the rows of the visible list, and StoryTest reuses openFind and shownList.
 */
package com.melratix.shopping.find;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melratix.shopping.Backend;
import com.melratix.shopping.R;
import com.melratix.shopping.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The find tab's nearby stores, nearest to the host's location first, and map navigation. */
@RunWith(RobolectricTestRunner.class)
public class NearbyStoresTest {
    private Application app;

    @Before
    public void setUp() {
        // Called for the server it sets up; its return value is not needed here.
        Backend.server();
        app = RuntimeEnvironment.getApplication();
    }

    /** MainActivity opened on the find tab, as link 18 opens it, its first answers shown. */
    static ActivityController<MainActivity> openFind() {
        Application app = RuntimeEnvironment.getApplication();
        // The fragment_tag extra picks the find tab when MainActivity starts.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("fragment_tag", "find")).setup();
        // Idling first lets posted work, including any permission request, happen before
        // Backend.settle.
        shadowOf(Looper.getMainLooper()).idle();
        Backend.settle();
        // Location not yet allowed: the host asks for it, and the user says no.
        if (shadowOf(main.get()).getLastRequestedPermission() != null) {
            // Backend.refuse answers the request with a no, so a test that needs location grants
            // it before calling openFind.
            Backend.refuse(main.get());
        }
        return main;
    }

    /** The list the find tab shows (the other page's is hidden). */
    static RecyclerView shownList(View v) {
        // isShown is true only when the view and all of its ancestors are visible, which rules out
        // the list on the hidden page.
        if (v instanceof RecyclerView && v.isShown()) {
            return (RecyclerView) v;
        }
        // Searches depth first in child order, returning the first visible RecyclerView, or null
        // if there is none.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = shownList(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Each listed store's name and distance, a line each. */
    private static String stores(MainActivity main) {
        StringBuilder sb = new StringBuilder();
        RecyclerView list = shownList(main.findViewById(R.id.find_fragment_rec));
        // Only attached rows are read, in screen order, each written as its name, a space, its
        // distance and a newline.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            sb.append(((TextView) row.findViewById(R.id.tv_shop_name)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.tv_distance)).getText()).append('\n');
        }
        return sb.toString();
    }

    @Test
    public void listsTheStoresNearestToTheHostFirst() {
        // With the permission granted and a last known GPS fix, openFind sees no permission
        // request and the host's position is used.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(23.13);
        here.setLongitude(113.36);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        MainActivity main = openFind().get();
        // The nearest store comes first with its distance in metres; the farther ones are given in
        // kilometres.
        assertEquals("示例商城天河店 613.0米\n示例商城南明店 771.69公里\n示例商城云岩店 773.67公里\n", stores(main));
    }

    @Test
    public void withoutLocationPermissionStoresAreOrderedFromTheDefaultPlace() {
        MainActivity main = openFind().get();
        // The tab asked for fine location, and openFind refused it.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("获取定位失败", ShadowToast.getTextOfLatestToast());
        // Measured from the app's default place (26.65, 106.63)
        assertEquals("示例商城云岩店 9.72公里\n示例商城南明店 12.35公里\n示例商城天河店 783.80公里\n", stores(main));
    }

    @Test
    public void aRecreatedFindTabShowsOneStoresPage() {
        ActivityController<MainActivity> main = openFind();
        // as a rotation does
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Backend.settle();
        // One child in find_fragment_rec means recreation did not add a second stores page.
        assertEquals(1, ((ViewGroup) main.get().findViewById(R.id.find_fragment_rec)).getChildCount());
    }

    @Test
    public void navigationHandsTheStoreToAMapApp() throws Exception {
        MainActivity main = openFind().get();
        // The navigate button in the first row of the visible list.
        View navigate = shownList(main.findViewById(R.id.find_fragment_rec)).getChildAt(0).findViewById(R.id.tv_find_nearby);
        navigate.performClick();
        // No installed activity handles the map intent yet, so the tab shows a toast instead of
        // starting one.
        assertEquals("未安装地图应用", ShadowToast.getTextOfLatestToast());

        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.MapActivity");
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        // An implicit intent passed to startActivity only resolves to activities whose filter has
        // CATEGORY_DEFAULT, so this filter needs it.
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        // Registers the map activity with the package manager before giving it the geo filter.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(maps, geo);
        navigate.performClick();
        // The started intent carries a geo URI with the store's latitude and longitude, used both
        // as the point and as the query.
        assertEquals("geo:26.6047,106.7136?q=26.6047,106.7136", shadowOf(app).getNextStartedActivity().getDataString());
    }
}

/*
 * Tests story playback from the find tab's stories page and from the story screen. MusicService
 * plays through Robolectric's MediaPlayer, and a MusicPlayerFloatView is added to the window
 * manager while a story plays. setUp registers the stories' audio with the shadow player and
 * captures each player created. The helpers open screens and the service from intents the app
 * queues, keeping their controllers so tearDown can stop them. The tests play from the list, tap
 * and drag the floating player, step through stories, reload a missing story, and check a load
 * error and the end of the list.
 */
package com.melratix.shopping.find;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melratix.shopping.Backend;
import com.melratix.shopping.R;
import com.melratix.shopping.service.MusicService;
import com.melratix.shopping.ui.activity.FindStoryDetailsActivity;
import com.melratix.shopping.ui.activity.MainActivity;
import com.melratix.shopping.ui.view.MusicPlayerFloatView;
import com.melratix.stub.server.ShopServer;
import com.melratix.ui.view.LoaddingPageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Stories on the find tab, played by MusicService on the host's player, with the floating player. */
@RunWith(RobolectricTestRunner.class)
public class StoryTest {
    private Application app;
    private ShopServer server;
    /**
     * Every activity controller opened, in order; tearDown pauses, stops and destroys each one.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Set by serviceStarts, and null in tests that never start the service.
     */
    private ServiceController<MusicService> service;
    /**
     * The last MediaPlayer created, captured by the create listener set in setUp.
     */
    private MediaPlayer player;

    @Before
    public void setUp() throws IOException {
        server = Backend.server();
        app = RuntimeEnvironment.getApplication();
        // Robolectric's player decodes nothing: it is told the stories' audio, which the stand-in
        // serves, lasts 10 minutes (so it doesn't end during a test).
        String audio = server.getBaseUrl() + "files/story.wav";
        // Checks that the server really serves the file before the player is told about it.
        assertEquals(200, ((HttpURLConnection) new URL(audio).openConnection()).getResponseCode());
        // 600000 ms is 10 minutes, which is why story() waits for 10:00 to be shown.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(600000, 0));
        // Each new MediaPlayer replaces the previous value of player, so the field names the
        // latest one.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player = mp);
    }

    /** Ends what the test started: the screens' and the service's event subscriptions and timers. */
    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        if (service != null) {
            service.destroy();
        }
    }

    /** Waits for the app to start an activity of the class, and starts it as the host would. */
    private <T extends Activity> T opened(Class<T> cls) {
        Intent[] found = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so intents for other classes are
        // dropped while waiting.
        Backend.waitFor(() -> (found[0] = shadowOf(app).getNextStartedActivity()) != null
                && cls.getName().equals(found[0].getComponent().getClassName()));
        return open(cls, found[0]);
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Built from the app's own intent, so the screen receives the extras exactly as the app
        // set them.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        // Recorded so that tearDown ends it.
        screens.add(c);
        return c.get();
    }

    /** Creates MusicService when the app first starts it, as the host would. */
    private void serviceStarts() {
        Intent[] found = new Intent[1];
        // Takes the first service intent queued, of whatever class it is, and builds MusicService
        // from it.
        Backend.waitFor(() -> (found[0] = shadowOf(app).getNextStartedService()) != null);
        // create, then startCommand with flags 0 and start id 1, the calls the host makes on a
        // first start.
        service = Robolectric.buildService(MusicService.class, found[0]).create().startCommand(0, 1);
    }

    /** The find tab switched to its stories page: the list of stories. */
    private RecyclerView storiesTab() {
        ActivityController<MainActivity> main = NearbyStoresTest.openFind();
        // Added to screens so that tearDown ends the main screen too.
        screens.add(main);
        // The right navbar switches the find tab to its stories page.
        main.get().findViewById(R.id.ll_right_navbar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Backend.settle();
        // The stores page's list is now hidden, so shownList returns the stories list.
        return NearbyStoresTest.shownList(main.get().findViewById(R.id.find_fragment_rec));
    }

    /** The story screen opened by id, as link 9 opens it, once its story is ready to play. */
    private FindStoryDetailsActivity story(int id) {
        // Opened from an intent built here that carries only the story id.
        FindStoryDetailsActivity details = open(FindStoryDetailsActivity.class,
                new Intent(app, FindStoryDetailsActivity.class).putExtra("id", id));
        // The screen starts MusicService, which is created here as the host would create it.
        serviceStarts();
        // Seeing 10:00 means the player has the 600000 ms media info from setUp, so the story is
        // loaded.
        Backend.waitFor(() -> withText(details.getWindow().getDecorView(), "10:00") != null);
        return details;
    }

    private static void tap(Activity a, String text) {
        // Matches exact text, unlike CouponTest.tap; if no view matches, the call throws
        // NullPointerException.
        withText(a.getWindow().getDecorView(), text).performClick();
    }

    private static View withText(View v, String text) {
        // contentEquals compares against any CharSequence, so styled text still matches on its
        // characters.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // Searches depth first, returning the first exact match in child order, or null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static int image(View v) {
        // The resource id the ImageView's drawable was created from, for comparison with R.mipmap
        // ids.
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    /** The music player floating over the app, if shown. */
    private static View floatView(ShadowWindowManagerImpl wm) {
        // Returns the first MusicPlayerFloatView among the views added to the window, or null once
        // it has been removed.
        for (View v : wm.getViews()) {
            if (v instanceof MusicPlayerFloatView) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void playsAStoryFromTheListAndFloatsThePlayerOverTheApp() {
        // the player floats over the app only with the permission to draw over it
        shadowOf(app).grantPermissions(Manifest.permission.SYSTEM_ALERT_WINDOW);
        RecyclerView list = storiesTab();
        assertEquals("小熊找妈妈", ((TextView) list.getChildAt(0).findViewById(R.id.txt_title_find_story)).getText());
        // Tapping the first row's play button starts MusicService, which serviceStarts then
        // creates.
        list.getChildAt(0).findViewById(R.id.iv_play_btn).performClick();
        serviceStarts();
        Backend.waitFor(() -> player != null && player.isPlaying());
        // The player was given the story's audio URL, the one registered in setUp.
        assertEquals(DataSource.toDataSource(server.getBaseUrl() + "files/story.wav"), shadowOf(player).getDataSource());
        // The row of the story playing shows the pause button.
        Backend.waitFor(() -> image(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_play_btn)) == R.mipmap.ic_play_pause);
        // Robolectric's shadow of the app's window manager lists the views added over the app.
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        Backend.waitFor(() -> floatView(wm) != null);
        View floatView = floatView(wm);
        // All four events share one time and one point, making two taps on the same spot.
        long t = SystemClock.uptimeMillis();
        for (int a : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            floatView.dispatchTouchEvent(MotionEvent.obtain(t, t, a, 10, 10, 0));
        }
        // The taps open the story screen, which is started here from the app's intent.
        FindStoryDetailsActivity details = opened(FindStoryDetailsActivity.class);
        Backend.waitFor(() -> Backend.shownText(details).contains("小熊找妈妈"));
        // Once the story screen is open, the floating player is removed.
        Backend.waitFor(() -> floatView(wm) == null);
    }

    @Test
    public void draggingTheFloatingPlayerMovesItAndKeepsTheStoryPlaying() {
        shadowOf(app).grantPermissions(Manifest.permission.SYSTEM_ALERT_WINDOW);
        storiesTab().getChildAt(0).findViewById(R.id.iv_play_btn).performClick();
        serviceStarts();
        Backend.waitFor(() -> player != null && player.isPlaying());
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        Backend.waitFor(() -> floatView(wm) != null);
        View floatView = floatView(wm);
        // a slow drag down: each step is shorter than the drag threshold
        long t = SystemClock.uptimeMillis();
        // Down at y 10, followed by 45 moves from 12 to 100 in steps of 2.
        floatView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int y = 12; y <= 100; y += 2) {
            floatView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        // The window's y keeps the finger at the view's middle: a view 60 px tall dragged to 100
        // ends at y 70.
        assertEquals(100 - floatView.getMeasuredHeight() / 2, ((WindowManager.LayoutParams) floatView.getLayoutParams()).y);
        floatView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 100, 0));
        // One second of main-thread time lets delayed work from the release run before playback is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(player.isPlaying());
    }

    @Test
    public void aStoryOpenedByItsIdPlaysAndStepsThroughTheStories() {
        // Story 602, opened by its id, with its audio loaded.
        FindStoryDetailsActivity details = story(602);
        assertTrue(Backend.shownText(details).contains("月亮船\n弯弯的月亮像一只小船"));
        details.findViewById(R.id.iv_play_btn).performClick();
        Backend.waitFor(() -> player.isPlaying());

        // The next story after 602 here is 会唱歌的种子, and one more next finds nothing and only shows
        // a toast.
        tap(details, "下一个");
        Backend.waitFor(() -> Backend.shownText(details).contains("会唱歌的种子"));
        tap(details, "下一个");
        Backend.waitFor(() -> "没有更多故事".equals(ShadowToast.getTextOfLatestToast()));
        // Previous from the second story goes back to 602.
        tap(details, "上一个");
        Backend.waitFor(() -> Backend.shownText(details).contains("月亮船"));
        tap(details, "停止");
        // Stop makes MusicService stop itself.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void anUnknownStoryShowsTheEmptyPage() {
        FindStoryDetailsActivity details = open(FindStoryDetailsActivity.class,
                new Intent(app, FindStoryDetailsActivity.class).putExtra("id", 999));
        // Backend.settle lets the failed lookup for id 999 finish before the state is read.
        Backend.settle();
        assertEquals(LoaddingPageView.STATE_DATA_ISEMPTY, ((LoaddingPageView) details.findViewById(R.id.load_page_view)).getState());
        // Once the story is published, reloading fetches and shows it.
        JsonObject published = server.store().get("stories", 602).deepCopy();
        published.addProperty("id", 999);
        server.store().add("stories", published);
        // Reloading asks the server again, and this time it finds id 999.
        details.findViewById(R.id.tv_reload).performClick();
        Backend.settle();
        assertEquals(LoaddingPageView.STATE_DONE, ((LoaddingPageView) details.findViewById(R.id.load_page_view)).getState());
        assertTrue(Backend.shownText(details).contains("月亮船\n弯弯的月亮像一只小船"));
    }

    @Test
    public void audioTheServerDoesNotHaveFailsToLoad() {
        // Points 603 at a file the server does not have; 603 is the story that next moves to from
        // 602.
        server.store().get("stories", 603).addProperty("audio", "{base}files/story-603.mp3");
        tap(story(602), "下一个");
        Backend.waitFor(() -> "加载错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theStoryListSaysWhenThereAreNoMore() {
        RecyclerView list = storiesTab();
        // pull the list up past its end: page 2 is asked for, and there is none
        list.scrollBy(0, 100000);
        // The list's parent is the pull-to-refresh container, which receives the drag.
        View pull = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        // An upward drag of 300 px, from 400 to 100, made in two moves and then released.
        int[] ys = {400, 350, 100, 100};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0));
        }
        Backend.settle();
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        // The list still holds the 3 stories of its first page.
        assertEquals(3, list.getAdapter().getItemCount());
    }
}

/*
 * Tests PersonMans, the profile screen, against the Backend store. Before each test user 1 is
 * fetched and logged in, so the assertions read each edit straight from that user's JsonObject.
 * The helpers tap a row through the parent of its text view, find a view in the latest popup, and
 * type into and confirm the latest name dialog. Each test opens a fresh screen through open().
 */
package com.melratix.shopping.person;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melratix.shopping.Backend;
import com.melratix.shopping.R;
import com.melratix.shopping.ui.activity.personmenu.PersonMans;
import com.melratix.ui.kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PersonMans edits the profile and uploads the avatar. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * The store's record of user 1. The assertions read it after each edit, so they rely on the
     * server changing this object in place.
     */
    private JsonObject user;

    @Before
    public void setUp() {
        user = Backend.server().store().get("users", 1);
        Backend.login();
    }

    private static PersonMans open() {
        PersonMans m = Robolectric.buildActivity(PersonMans.class).setup().get();
        Backend.settle();
        return m;
    }

    /** Taps the row holding the view. */
    private static void tapRow(Activity a, int id) {
        ((View) a.findViewById(id).getParent()).performClick();
    }

    /**
     * Looks only in the popup shown last, so it serves the popup opened by the latest tap.
     */
    private static View popup(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }

    /** Enters text in the latest name dialog and confirms it. */
    private static void enter(String text) {
        // Only the latest dialog is used. Each call types the text, presses tv_ok and settles, so
        // the save reaches the store before the next assertion.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_value)).setText(text);
        dialog.findViewById(R.id.tv_ok).performClick();
        Backend.settle();
    }

    @Test
    public void showsAndEditsProfile() {
        PersonMans m = open();
        // The expected date is built from the seeded timestamp 631123200 s in the default time
        // zone, not written out. This keeps the check valid in whatever zone runs the test, as
        // long as the screen formats the same way.
        String birthday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(631123200 * 1000L));
        assertTrue(Backend.shownText(m).contains("演示用户\n姓名\n张三\n性别\n男\n生日\n" + birthday));

        tapRow(m, R.id.tv_person_mans_nickname);
        // An empty name is refused with a toast and nothing is saved. The next call types into
        // whichever dialog is latest.
        enter("");
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        enter("小张");
        assertEquals("小张", user.get("user_nickname").getAsString());
        tapRow(m, R.id.tv_person_mans_name);
        enter("张小三");
        assertEquals("张小三", user.get("user_name").getAsString());

        tapRow(m, R.id.tv_person_mans_sex);
        popup(R.id.woman).performClick();
        Backend.settle();
        // The woman option is stored as sex 2.
        assertEquals(2, user.get("sex").getAsInt());

        tapRow(m, R.id.tv_person_mans_birthday);
        // Years start at 1970, months and days at 1.
        ((WheelView) popup(R.id.wv_1)).setCurrentItem(22);
        ((WheelView) popup(R.id.wv_2)).setCurrentItem(2);
        ((WheelView) popup(R.id.wv_3)).setCurrentItem(4);
        // With the wheel origins above, items 22, 2 and 4 pick 1970+22 = 1992, month 3 and day 5.
        // The screen shows this unpadded as 1992-3-5.
        popup(R.id.tv_ok).performClick();
        Backend.settle();
        assertEquals("1992-3-5", ((TextView) m.findViewById(R.id.tv_person_mans_birthday)).getText().toString());
        // The stored birthday must be the start of that day in Asia/Shanghai in epoch seconds,
        // whatever zone the test machine uses.
        long seconds = LocalDate.of(1992, 3, 5).atStartOfDay(ZoneId.of("Asia/Shanghai")).toEpochSecond();
        assertEquals(seconds, user.get("user_birthday").getAsLong());
    }

    @Test
    public void avatarFromCameraOrGalleryIsUploaded() throws Exception {
        // Camera and both storage permissions are granted first. cameraNeedsStoragePermission
        // shows that camera alone is not enough.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonMans m = open();
        tapRow(m, R.id.person_head_image);
        popup(R.id.tv_take_photo).performClick();
        // The camera is started for a result, and its intent carries the output Uri the screen
        // later reads.
        Intent camera = shadowOf(m).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes its photo where the app asked (file_paths.xml: "external" is external storage).
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The Uri path starts with /external; stripping that prefix places the file under external
        // storage. The three bytes written here are what the length check below expects.
        Files.write(new File(Environment.getExternalStorageDirectory(), output.getPath().replaceFirst("^/external", "")).toPath(), new byte[]{1, 2, 3});
        // RESULT_OK with no data intent makes the screen use the file it named as output.
        shadowOf(m).receiveResult(camera, Activity.RESULT_OK, null);
        // waitFor keeps checking until the portrait turns into a file: URI, so the upload need not
        // finish within this call.
        Backend.waitFor(() -> user.get("user_portrait").getAsString().startsWith("file:"));
        // A length of 3 shows the uploaded file is the camera file unchanged.
        assertEquals(3, new File(Uri.parse(user.get("user_portrait").getAsString()).getPath()).length());

        tapRow(m, R.id.person_head_image);
        popup(R.id.tv_photo_album).performClick();
        Intent gallery = shadowOf(m).getNextStartedActivityForResult().intent;
        File picked = new File(m.getFilesDir(), "picked.jpg");
        Files.write(picked.toPath(), new byte[]{4, 5});
        // The gallery answer carries the picked file as its data Uri, unlike the camera answer.
        shadowOf(m).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The new portrait ends with /img/Head/ plus the picked file's name, so the upload keeps
        // that name.
        Backend.waitFor(() -> user.get("user_portrait").getAsString().endsWith("/img/Head/picked.jpg"));
        Backend.settle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraNeedsStoragePermission() {
        // Only CAMERA is granted and storage is missing, so the photo option must start nothing
        // and show a toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PersonMans m = open();
        tapRow(m, R.id.person_head_image);
        popup(R.id.tv_take_photo).performClick();
        // Null means no activity was started for a result.
        assertNull(shadowOf(m).getNextStartedActivityForResult());
        assertEquals("权限拒绝", ShadowToast.getTextOfLatestToast());
    }
}

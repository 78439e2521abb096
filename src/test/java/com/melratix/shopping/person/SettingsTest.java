/*
 * Tests PersonSetActivity with a logged-in user: the version check and download, cache clearing
 * with and without granted storage, the about page and logging out. setUp builds a fresh activity
 * for each test. When the screen asks for a permission, the test answers by calling
 * onRequestPermissionsResult itself, just as the system would after the user replies.
 */
package com.melratix.shopping.person;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.melratix.base.constant.UrlConstant;
import com.melratix.shopping.BSZXApplication;
import com.melratix.shopping.Backend;
import com.melratix.shopping.R;
import com.melratix.shopping.ui.activity.WebViewActivity;
import com.melratix.shopping.ui.activity.personmenu.PersonSetActivity;
import com.melratix.util.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PersonSetActivity (update, clear cache, log out, web pages). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private PersonSetActivity set;

    @Before
    public void setUp() {
        Backend.server();
        Backend.login();
        // The server and login come first, so the screen is created already logged in.
        set = Robolectric.buildActivity(PersonSetActivity.class).setup().get();
    }

    @Test
    public void newVersionIsDownloaded() throws Exception {
        set.findViewById(R.id.tv_check_version).performClick();
        Backend.settle();
        // The host asks the user for storage access and hands the answer back.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(set).getLastRequestedPermission().requestedPermissions[0]);
        // The grant is recorded before the answer is delivered, so any later permission check by
        // the screen also succeeds.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        set.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title carries the server's version 1.5. sameVersionIsLatest shows that 1.4 counts as
        // the app's own version.
        assertEquals("新版本发布啦(v1.5)", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());

        dialog.findViewById(R.id.tv_update).performClick();
        // The download completes later; the test waits for the completion toast before it reads
        // bszx.apk from the SD card path.
        Backend.waitFor(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        File apk = new File(FileUtil.getSDCardPath(), "bszx.apk");
        // The file must hold exactly the bytes the server serves for the download.
        assertEquals("APK stand-in: the update download of the settings screen.\n", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        Intent install = shadowOf(set).getNextStartedActivity();
        // Once the file is saved, the screen starts an install intent with the APK MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void sameVersionIsLatest() {
        // Setting the server's versionCode to 1.4 makes the check find no newer version.
        Backend.server().store().config().getAsJsonObject("version").addProperty("versionCode", "1.4");
        set.findViewById(R.id.tv_check_version).performClick();
        Backend.settle();
        assertEquals("当前为最新版本!", ShadowToast.getTextOfLatestToast());
        // With nothing to download, no permission is requested at all.
        assertNull(shadowOf(set).getLastRequestedPermission());
    }

    @Test
    public void clearsCacheOnceStorageIsGranted() {
        // Storage was refused once before, so the host asks again.
        shadowOf(set.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        shadowOf(set.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        // Neither storage permission is granted, so getCleanCache asks for both. The two grants
        // below answer them in the order they were asked.
        set.getCleanCache(null);
        // The request code and permissions come from the recorded request, so the answer matches
        // whatever code the screen used.
        ShadowActivity.PermissionsRequest asked = shadowOf(set).getLastRequestedPermission();
        set.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Clearing runs only after the answer, and the success toast shows that it ran.
        Backend.waitFor(() -> "缓存清理成功！！！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void clearsCacheAndLogsOut() throws Exception {
        // A file under bazs in the cache root gives the clearing something to delete.
        File cached = new File(FileUtil.getCacheRootDir(set), "bazs/page.json");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[]{1});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The click handlers are called directly, with null in place of the clicked view.
        set.getCleanCache(null);
        Backend.waitFor(() -> "缓存清理成功！！！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cached.exists());

        set.getAboutUs(null);
        Intent about = shadowOf(set).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
        // The about page opens the web view with UrlConstant.ABOUT_URL in its url extra.
        assertEquals(UrlConstant.ABOUT_URL, about.getStringExtra("url"));

        // Logging out must clear the application's user info and finish the screen.
        set.exitApp(null);
        assertNull(BSZXApplication.getUserInfo());
        assertTrue(set.isFinishing());
    }
}

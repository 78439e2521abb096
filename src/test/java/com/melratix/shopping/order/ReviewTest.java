/*
 * Opens the review screens for a finished order and checks the comment records and order lines the
 * stub store holds afterwards, including a photo picked from the album or taken with the camera,
 * and a single follow-up. review() opens the order's goods list, taps a line's action and types
 * the text without submitting; line() reads an order line by its 1-based id. Uploads are
 * asynchronous, so tests wait for the comment count rather than settling once. Each test signs in
 * first.
 */
package com.melratix.shopping.order;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.melratix.shopping.Backend;
import com.melratix.shopping.R;
import com.melratix.shopping.ui.activity.CommentGoodsActivity;
import com.melratix.shopping.ui.activity.CommentGoodsListActivity;
import com.melratix.shopping.ui.activity.GoodsDetailsActivity;
import com.melratix.shopping.ui.activity.OrderDetailsActivity;
import com.melratix.stub.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reviewing the goods of a finished order, with stars, text and a photo; a follow-up. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

    /**
     * The stub store read for comments and order lines, and shared by every helper here.
     */
    private Store store;

    @Before
    public void setUp() {
        store = Backend.server().store();
        Backend.login();
    }

    /**
     * action is the label tapped on the goods list, e.g. 评论 for a first review or 去追评 for a
     * follow-up.
     */
    private CommentGoodsActivity review(String action, String text) {
        Ui.tap(Ui.start(CommentGoodsListActivity.class, "orderNum", "2024060400006"), action);
        CommentGoodsActivity activity = Ui.next(CommentGoodsActivity.class);
        ((EditText) activity.findViewById(R.id.iv_comment_content)).setText(text);
        return activity;
    }

    private JsonObject line(int id) {
        // id is 1-based: line(2) reads goods_list index 1.
        return store.find("orders", "num", "2024060400006").getAsJsonArray("goods_list").get(id - 1).getAsJsonObject();
    }

    @Test
    public void reviewWithStarsAndPhoto() throws Exception {
        // The review path starts at the order's details, then the goods list, then one line's 评论.
        Ui.tap(Ui.start(OrderDetailsActivity.class, "orderNum", "2024060400006"), "评价晒单");
        Ui.tap(Ui.next(CommentGoodsListActivity.class), "评论");
        CommentGoodsActivity activity = Ui.next(CommentGoodsActivity.class);
        assertTrue(Backend.shownText(activity).contains("北岸农场每日坚果 30袋\n数量：X1"));
        // 好评 is stored below as comment_level 3.
        Ui.tap(activity, "好评");
        ((EditText) activity.findViewById(R.id.iv_comment_content)).setText("每天一袋，很新鲜。");
        activity.findViewById(R.id.iv_upload_img).performClick();
        // The upload icon shows a popup; 从相册选择 starts the album picker for a result.
        Backend.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "从相册选择");
        File photo = new File(activity.getCacheDir(), "nuts.png");
        // The file only needs to exist with a PNG signature for the app to upload it.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The album result returns the picked file as a file Uri in the data.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Ui.tap(activity, "提交");
        // The submit uploads the photo before saving, so this polls until the store holds five
        // comments.
        Backend.waitFor(() -> store.list("comments").size() == 5);
        List<JsonObject> mine = store.where("comments", "order_num", "2024060400006");
        assertEquals("每天一袋，很新鲜。", Store.s(mine.get(1), "content_text"));
        // The second comment for this order is the new one, tied to details id 111.
        assertEquals(111, Store.n(mine.get(1), "details_id"), 0);
        assertEquals(3, Store.n(mine.get(1), "comment_level"), 0);
        assertTrue(Store.s(mine.get(1), "comment_imgs").contains("/img/Comment/"));
        // is_evaluation becomes 1 after a first review; followUpOnceOnly shows it at 2 after a
        // follow-up.
        assertEquals(1, Store.n(line(1), "is_evaluation"), 0);
        GoodsDetailsActivity goods = Ui.start(GoodsDetailsActivity.class, GoodsDetailsActivity.DATA_ID_KEY, 111);
        Ui.tap(goods, "商品评价");
        String shown = Backend.shownText(goods);
        // The goods page's review tab counts both reviews, one with a picture, and shows the
        // reviewer's masked phone.
        assertTrue(shown, shown.contains("全部(2)\n有图(1)\n138****0000") && shown.contains("每天一袋，很新鲜。"));
    }

    @Test
    public void followUpOnceOnly() {
        Ui.tap(review("去追评", "喝了一个月，还不错。"), "提交");
        // The follow-up is stored in the previous array of comment 4, the existing review of that
        // line.
        JsonObject first = store.get("comments", 4);
        assertEquals("喝了一个月，还不错。", Store.s(first.getAsJsonArray("previous").get(0).getAsJsonObject(), "content_text"));
        assertEquals(2, Store.n(line(2), "is_evaluation"), 0);
        Ui.tap(Ui.start(CommentGoodsListActivity.class, "orderNum", "2024060400006"), "已追评");
        // A line already followed up shows 已追评 and refuses another review.
        assertEquals("已追评，不可再次评价!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhotoIsTakenOnceTheCameraIsAllowed() throws Exception {
        CommentGoodsActivity activity = review("评论", "每天一袋，很新鲜。");
        // Drains the start-for-result intents left by the earlier screens so the checks below only
        // see what 拍照 starts.
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            // the screens opened on the way here
        }
        activity.findViewById(R.id.iv_upload_img).performClick();
        Backend.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "拍照");
        // Never asked for before: the host asks for the camera, and no camera opens yet.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        // Nothing else was started, so no camera intent exists yet.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // With CAMERA granted, repeating the same taps starts the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.iv_upload_img).performClick();
        Backend.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "拍照");
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The camera gets a content Uri of the app's provider (file_paths.xml: "cache" is the app's cache).
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // The provider path is mapped into the cache as in ServiceChatTest: the leading /cache
        // segment is stripped and the rest resolved under getCacheDir().
        Files.write(new File(activity.getCacheDir(), output.getPath().replaceFirst("^/cache", "")).toPath(),
                new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // Data is null because the capture wrote its image to the EXTRA_OUTPUT Uri.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        Ui.tap(activity, "提交");
        Backend.waitFor(() -> store.list("comments").size() == 5);
        assertTrue(Store.s(store.where("comments", "order_num", "2024060400006").get(1), "comment_imgs").contains("/img/Comment/"));
    }

    @Test
    public void emptyReviewIsRefused() {
        // Text made only of a space counts as empty.
        CommentGoodsActivity activity = review("评论", " ");
        Ui.tap(activity, "提交");
        assertEquals("请填写评价内容", ShadowToast.getTextOfLatestToast());
        // A refused review leaves the line's is_evaluation at 0 and the screen open.
        assertEquals(0, Store.n(line(1), "is_evaluation"), 0);
        assertTrue(!activity.isFinishing());
    }
}

/*
 * Robolectric tests for code scanning and the self-checkout cashier. frame builds a camera preview
 * buffer in NV21 layout whose luminance plane draws a ZXing-encoded code. scan feeds that buffer
 * to the CaptureActivity the app just started, waits for it to finish and hands its result back to
 * the opening activity. The tests then check where each kind of scanned text leads: goods or suit
 * details, a web page, the plain result screen, or a cashier line that is later ordered with a
 * shopping guide.
 */
package com.melratix.shopping.cart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.melratix.shopping.Backend;
import com.melratix.shopping.R;
import com.melratix.shopping.ui.activity.CashierActivity;
import com.melratix.shopping.ui.activity.FillingOrderActivity;
import com.melratix.shopping.ui.activity.GoodsDetailsActivity;
import com.melratix.shopping.ui.activity.MainActivity;
import com.melratix.shopping.ui.activity.PaymentActivity;
import com.melratix.shopping.ui.activity.ScannerResultActivity;
import com.melratix.shopping.ui.activity.SuitDetailsActivity;
import com.melratix.shopping.ui.activity.WebViewActivity;
import com.melratix.shopping.utils.ScannerHelper;
import com.melratix.stub.server.Store;
import com.melratix.zxing_library.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scanning (CaptureActivity handed a camera preview frame holding a code) and self-checkout. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    /**
     * The backend store, read at the end to check the order placed by self-checkout.
     */
    private Store store;

    @Before
    public void setUp() {
        // Gets the store and logs in before each test; the cashier flow places its order under
        // that login.
        store = Backend.server().store();
        Backend.login();
    }

    /** A camera frame (NV21: luminance, then neutral colour) showing the text as a code of the format. */
    private static byte[] frame(String text, BarcodeFormat format, int width, int height) throws Exception {
        // The writer returns a matrix of modules in which true marks a dark module.
        BitMatrix code = new MultiFormatWriter().encode(text, format, width, height);
        // NV21 is a luminance plane of width × height bytes followed by interleaved colour of half
        // that size: 640 × 480 gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // 128 in every byte leaves the colour plane neutral; the luminance bytes are overwritten
        // below.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Dark modules become luminance 0 and light ones 255, row by row from the top
                // left, so the code reads as black on white.
                frame[y * width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }

    /** The scanner the app opened, its camera showing the text as a code; its result goes back to the opener. */
    private static void scan(Activity opener, String text, BarcodeFormat format) throws Exception {
        CaptureActivity capture = Backend.next(CaptureActivity.class);
        // The camera is a private field of the capture screen's camera manager, read by reflection
        // so the frame can match its preview size.
        Camera camera = ReflectionHelpers.getField(capture.getCameraManager(), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The frame is built at the preview's width and height so its rows have the length the
        // preview callback is set up for.
        shadowOf(camera).invokePreviewCallback(frame(text, format, size.width, size.height));
        // Polls until the capture screen has decoded the frame and finished.
        Backend.waitFor(capture::isFinishing);
        // Robolectric matches the started intent to its request code and calls the opener's
        // onActivityResult with RESULT_OK and the capture screen's result intent.
        shadowOf(opener).receiveResult(capture.getIntent(), Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        Backend.settle();
    }

    @Test
    public void aScannedBarcodeOpensItsGoods() throws Exception {
        // The main screen opened on its classification tab, whose top-left icon starts the
        // scanner.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivity.class).putExtra("fragment_tag", "classification")).setup().get();
        main.findViewById(R.id.iv_left_icon).performClick();
        scan(main, "6990000000101", BarcodeFormat.CODE_128);
        assertEquals(101, Backend.started(GoodsDetailsActivity.class).getIntExtra("goodsId", 0));
    }

    @Test
    public void codesAreRoutedByWhatTheyHold() {
        // Routing is checked by calling the handler directly on a ScannerResultActivity, with no
        // camera involved.
        Activity front = Robolectric.setupActivity(ScannerResultActivity.class);
        ScannerHelper.handlerScannerResult(front, "6990000000201");
        assertEquals(201, Backend.started(SuitDetailsActivity.class).getIntExtra("suitId", 0));
        // An item page URL ending in .html opens that goods; the same URL without .html is not
        // matched and only shows a toast.
        ScannerHelper.handlerScannerResult(front, "http://www.shop.example/item/105.html");
        assertEquals(105, Backend.started(GoodsDetailsActivity.class).getIntExtra("goodsId", 0));
        ScannerHelper.handlerScannerResult(front, "http://www.shop.example/item/105");
        assertEquals("找不到商品信息", ShadowToast.getTextOfLatestToast());
        // Any other URL is opened as it is in a WebViewActivity.
        ScannerHelper.handlerScannerResult(front, "https://example.org/a");
        assertEquals("https://example.org/a", Backend.started(WebViewActivity.class).getStringExtra("url"));
        // a code no goods has is shown as it is
        ScannerHelper.handlerScannerResult(front, "1234567");
        assertTrue(Backend.shownText(Backend.next(ScannerResultActivity.class)).contains("扫描结果\n复制\n1234567"));
    }

    @Test
    public void selfCheckoutOrdersTheScannedGoodsWithTheShoppingGuide() throws Exception {
        CashierActivity cashier = Robolectric.setupActivity(CashierActivity.class);
        // Settling an empty cashier is refused with a toast asking for a scan first.
        cashier.findViewById(R.id.tv_settle).performClick();
        assertEquals("请先扫描商品", ShadowToast.getTextOfLatestToast());
        // Scanning the same code twice gives one line of quantity 2: 2 × 19.90 = 39.80.
        for (int i = 0; i < 2; i++) {
            cashier.findViewById(R.id.tv_scan).performClick();
            scan(cashier, "6990000000110", BarcodeFormat.QR_CODE);
        }
        assertTrue(Backend.shownText(cashier).contains("北岸农场全麦饼干 400g  x2  ￥19.90\n合计：￥39.80"));
        cashier.findViewById(R.id.tv_settle).performClick();
        FillingOrderActivity form = Backend.next(FillingOrderActivity.class);
        Backend.settle();
        // placing the order asks for the guide's QR code first
        form.findViewById(R.id.tv_commit).performClick();
        // The guide's code is a URL ending in GUIDE-1001, and the order later records guide_id
        // 1001.
        scan(form, "http://www.shop.example/guide/GUIDE-1001", BarcodeFormat.QR_CODE);
        // The dialog shown after the guide scan is answered with its negative button before
        // payment opens.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Backend.next(PaymentActivity.class);
        JsonObject order = store.list("orders").get(store.list("orders").size() - 1).getAsJsonObject();
        // Source, guide and amount are joined into one string so a single assertion reports all
        // three together.
        assertEquals("2 1001 47.31", Store.s(order, "source") + " " + Store.s(order, "guide_id") + " " + Store.s(order, "meet_price"));
    }
}

/*
 * Both builders turn the content into a ZXing BitMatrix for the requested width and height, and
 * toBitmap maps each set module to an opaque black pixel and every other module to opaque white.
 */
package com.melratix.zxing_library;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws codes as black-on-white bitmaps. Each returns null when the content is empty or cannot be
 * encoded.
 */
public class EncodeUtil {

    public static Bitmap createQRImage(String content, int width, int height) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // Text is encoded as UTF-8 bytes, so non-ASCII content survives the scan.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // A quiet zone of one module, narrower than the writer's default.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            // The bitmap takes the matrix's size, which can be larger than asked for when width or
            // height is too small for the code.
            return toBitmap(new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints));
        } catch (WriterException e) {
            return null;
        }
    }

    /**
     * Code 128 barcode; it takes ASCII only.
     */
    public static Bitmap createCord182Image(String content, int width, int height) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            return toBitmap(new Code128Writer().encode(content, BarcodeFormat.CODE_128, width, height));
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    private static Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Row-major: pixel (x, y) is at y*width+x, so 200x200 needs 40000 ints.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}

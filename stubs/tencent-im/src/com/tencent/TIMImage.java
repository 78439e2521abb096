// Stand-in for the Tencent IM SDK class TIMImage (not the vendor's code): reads the image's
// bytes from its local file.
package com.tencent;

import java.io.File;
import java.io.RandomAccessFile;

public class TIMImage {
    private final String path;

    TIMImage(String path) {
        this.path = path;
    }

    /** Names the cache file; the same file always gives the same uuid. */
    public String getUuid() {
        return Integer.toHexString(new File(path).getAbsolutePath().hashCode()) + "_" + new File(path).getName();
    }

    public void getImage(final TIMValueCallBack<byte[]> callBack) {
        byte[] bytes = null;
        try {
            RandomAccessFile file = new RandomAccessFile(path, "r");
            bytes = new byte[(int) file.length()];
            file.readFully(bytes);
            file.close();
        } catch (Exception e) {
            // reported below
        }
        final byte[] data = bytes;
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (data == null) {
                    callBack.onError(6004, "image file not found: " + path);
                } else {
                    callBack.onSuccess(data);
                }
            }
        });
    }
}

// Stand-in for the Tencent IM SDK class TIMImageElem (not the vendor's code): an image kept as a
// local file, which is its only stored copy here.
package com.tencent;

import java.util.ArrayList;

public class TIMImageElem extends TIMElem {
    private String path;

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public ArrayList<TIMImage> getImageList() {
        ArrayList<TIMImage> list = new ArrayList<>();
        if (path != null) {
            list.add(new TIMImage(path));
        }
        return list;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Image;
    }
}

// Stand-in for the Tencent IM SDK class TIMFaceElem (not the vendor's code); the stand-in itself
// never creates faces.
package com.tencent;

public class TIMFaceElem extends TIMElem {
    private int index;

    public int getIndex() {
        return index;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Face;
    }
}

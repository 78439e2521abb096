/*
 * An attribute bean holding the gap height (show_height), which getShow_height returns for a
 * vertical space view.
 */
package com.melratix.customview.view;

public class VerticalSpaceViewAttr extends CustomViewAttr {
    private int show_height;

    @Override
    public int getShow_height() {
        return show_height;
    }

    @Override
    public String toString() {
        return "VerticalSpaceViewAttr{" +
                "height=" + show_height +
                '}';
    }
}

/*
 * Callback receiving a WheelView along with its previous and new values.
 */
package com.melratix.ui.kankan.wheel.widget;

public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oildValue, int newValue);

}

package com.melratix.ui.pullrefresh.internal;

import android.view.View;

/**
 * Simple interface to allow to calling of setEmptyView on our
 * EmptyViewMethodAccessor views.
 * 
 */
public interface EmptyViewMethodAccessor {
	/**
	 * Calls <code>setEmptyView(View)</code> on this object.
	 * 
	 * @param emptyView - View that should be shown 
	 */
    public void setEmptyView(View emptyView);

    /**
     * Calls <code>setEmptyViewInternal(View)</code> on this object.
     * 
     * @param emptyView - View that should be shown
     */
    public void setEmptyViewInternal(View emptyView);
}

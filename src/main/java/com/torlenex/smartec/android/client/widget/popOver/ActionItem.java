package com.torlenex.smartec.android.client.widget.popOver;

import android.view.View;

/**
 * One entry of a QuickAction; the popover shows its content view.
 */
public class ActionItem {

    public View contentView;

    /**
     * The id and title name the entry for its caller; the popover itself shows only contentView.
     */
    public ActionItem(int actionId, String title) {
    }
}

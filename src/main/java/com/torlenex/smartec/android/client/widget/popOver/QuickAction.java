package com.torlenex.smartec.android.client.widget.popOver;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * A popover by an anchor view, showing the content views of its items.
 */
public class QuickAction {

    private final LinearLayout items;
    private final PopupWindow window;

    /**
     * orientation lines the items up as LinearLayout does: 0 side by side, 1 one under another.
     */
    public QuickAction(Context context, int orientation) {
        items = new LinearLayout(context);
        items.setOrientation(orientation);
        items.setBackgroundColor(Color.rgb(255, 250, 220));
        items.setPadding(16, 16, 16, 16);
        window = new PopupWindow(items, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void addActionItem(ActionItem item) {
        items.addView(item.contentView);
    }

    public void show(View anchor) {
        window.showAsDropDown(anchor);
    }

    public void dismiss() {
        window.dismiss();
    }
}

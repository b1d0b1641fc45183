/*
 * Maps each touch on a TextView to the character under it and hands the tap to a ClickableSpan
 * there. Installed as a touch listener, it consumes only down and up events that land on a link.
 * For every other event it returns false, so the view and its parent handle that event as usual.
 */
package com.youku.messagecenter.util;

import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Lets the links (ClickableSpans) of a TextView take taps while the rest of the text passes its
 * touches on (the row around it keeps its click and long click).
 */
public class ClickMovementMethod implements View.OnTouchListener {

    public static ClickMovementMethod newInstance() {
        return new ClickMovementMethod();
    }

    @Override
    public boolean onTouch(View aView, MotionEvent aEvent) {
        if (!(aView instanceof TextView)) {
            return false;
        }
        TextView view = (TextView) aView;
        CharSequence text = view.getText();
        Layout layout = view.getLayout();
        if (!(text instanceof Spanned) || layout == null) {
            return false;
        }
        int action = aEvent.getAction();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // Turns the touch into layout coordinates by removing the padding and adding the scroll.
        // For example, x=40 with 16 px of left padding and no scroll becomes 24.
        int x = (int) aEvent.getX() - view.getTotalPaddingLeft() + view.getScrollX();
        int y = (int) aEvent.getY() - view.getTotalPaddingTop() + view.getScrollY();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        // A zero-width range returns the spans that touch this offset, so links[0] is the first of
        // those.
        ClickableSpan[] links = ((Spanned) text).getSpans(offset, offset, ClickableSpan.class);
        if (links.length == 0) {
            return false;
        }
        // The link fires on up only. Returning true on down as well makes this view the touch
        // target, so the up event arrives here.
        if (action == MotionEvent.ACTION_UP) {
            links[0].onClick(view);
        }
        return true;
    }
}

/*
 * Types six digits into PinCodeEntryView and checks the result. The last child is the EditText
 * that takes input, and the children before it are boxes that show one digit each. The listener
 * receives the whole code.
 */
package com.youku.usercenter.passport.view;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The code entry: the digits typed show one per box and reach the listener. */
@RunWith(RobolectricTestRunner.class)
public class PinCodeEntryViewTest {
    @Test
    public void typedDigitsFillTheBoxes() {
        final List<String> entered = new ArrayList<>();
        PinCodeEntryView view = new PinCodeEntryView(RuntimeEnvironment.getApplication());
        view.setOnCodeEnteredFinishedListener(code -> entered.add(code.toString()));

        ((EditText) view.getChildAt(view.getChildCount() - 1)).setText("123456");
        // Only the last listener call is checked; it carries all six digits.
        assertEquals("123456", entered.get(entered.size() - 1));
        assertEquals("1", ((TextView) view.getChildAt(0)).getText().toString());
        // The box just before the input field shows the final digit, "6".
        assertEquals("6", ((TextView) view.getChildAt(view.getChildCount() - 2)).getText().toString());
    }
}

/*
 * Checks that PrivacyPolicyDialog reports each button to its listener in order, staying open after
 * disagree and closing after agree.
 */
package com.youku.youkulive.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.youku.youkulive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyDialogTest {

    @Test
    public void disagreeKeepsTheDialogAgreeClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Records each choice, so the final check proves both the count and the order of the
        // calls.
        final List<String> choices = new ArrayList<>();
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(activity);
        dialog.setOnSelectListener(new PrivacyPolicyDialog.OnSelectListener() {
            public void onAgree() {
                choices.add("agree");
            }

            public void onDisAgree() {
                choices.add("disagree");
            }
        });
        dialog.show();

        // Disagree is reported, but the dialog must stay on screen.
        dialog.findViewById(R.id.privacy_disagree).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.privacy_agree).performClick();
        assertFalse(dialog.isShowing());
        // Exactly two calls, disagree then agree, with no repeats.
        assertEquals("[disagree, agree]", choices.toString());
    }
}

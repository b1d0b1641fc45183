/*
 * Starts JumpErrorActivity directly with an unknown yklive link and checks that the first child of
 * its content frame is a TextView showing the expected not-found text.
 */
package com.youku.youkulive.router;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JumpErrorActivityTest {

    @Test
    public void unknownLinkShowsTheErrorPage() {
        // JumpActivity forwards a link it has no page for to this screen, intent unchanged
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("yklive://nothing"));
        JumpErrorActivity a = Robolectric.buildActivity(JumpErrorActivity.class, intent).setup().get();
        ViewGroup content = a.findViewById(android.R.id.content);
        // Assumes the error text is the content frame's first child and is a TextView; the cast
        // fails if another kind of view comes first.
        assertEquals("页面不存在", ((TextView) content.getChildAt(0)).getText().toString());
    }
}

/*
 * Checks how YKCommonProgressDialog follows a progress provider. By the time the test uses it, the
 * dialog has handed its ProgressListener to the provider's start method. The test drives that
 * listener: updates move the DownloadProgressBar, and completion fills it to 100 and closes the
 * dialog when the create flag is true. With the flag false, completion leaves the dialog open and
 * only a failure closes it.
 */
package com.youku.resource.widget.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.youku.resource.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YKCommonProgressDialogTest {

    /**
     * Keeps the listener the dialog passes to start, so the test can report progress in place of
     * real work.
     */
    static class Work implements IYkProgessProvider {
        ProgressListener listener;

        @Override
        public void start(ProgressListener listener) {
            this.listener = listener;
        }
    }

    @Test
    public void barFollowsTheWorkAndTheDialogClosesWhenItEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Work work = new Work();
        // The second argument is the flag that the other test sets to false, where completion no
        // longer closes the dialog.
        YKCommonProgressDialog dialog = YKCommonProgressDialog.create(activity, true, work);
        dialog.show();
        DownloadProgressBar bar = dialog.findViewById(R.id.downloadProgressBar);

        work.listener.updateProgress(40);
        assertEquals(40, bar.getProgress());
        assertTrue(dialog.isShowing());

        work.listener.onComplete();
        // Completion sets the bar to 100 even though only 40 was reported.
        assertEquals(100, bar.getProgress());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutAutoDismissOnlyAFailureCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Work work = new Work();
        YKCommonProgressDialog dialog = YKCommonProgressDialog.create(activity, false, work);
        dialog.show();

        // With the flag false, completion alone must leave the dialog showing.
        work.listener.onComplete();
        assertTrue(dialog.isShowing());
        work.listener.onFailed("disk full");
        assertFalse(dialog.isShowing());
    }
}

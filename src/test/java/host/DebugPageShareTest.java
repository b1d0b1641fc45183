package host;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.youku.youkulive.NewProcess;
import com.youku.youkulive.launcher.DebuggerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The debug page's Share item, run as the README's start command runs it. */
@RunWith(RobolectricTestRunner.class)
public class DebugPageShareTest {

    @Test
    public void weiboAnswerReachesThePageCallback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NewProcess.services(app);
        StartApp phone = new StartApp();
        phone.launch(app, new Intent().setClassName(app, DebuggerActivity.class.getName()));
        StartApp.find("Share").performClick();
        // the Weibo stand-in answers "failed" to the share's callback activity on top, which tells the page
        String logs = "";
        for (int i = 0; i < 100 && !logs.contains("error:"); i++) {
            phone.run(app, 250); // the share's image loads on a loader thread meanwhile
            logs = String.valueOf(ShadowLog.getLogsForTag(DebuggerActivity.TAG).stream().map(l -> l.msg).toList());
        }
        assertTrue(logs, logs.contains("error:SHARE_OPENPLATFORM_ID_WEIBO"));
    }
}

/*
 * Registers one code in ExpressionDict after initialising LFBaseWidget. getFaceExpressionString
 * must replace that code with its face text, but leave a differently cased code, which the
 * dictionary lacks, exactly as written.
 */
package com.youku.laifeng.baselib.commonwidget.expression;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.youku.garbeto.baselib.utils.LFBaseWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegularExpressionUtilTest {

    @Test
    public void aCodeTheDictionaryLacksKeepsTheMessageText() {
        LFBaseWidget.initWithConfig((Application) RuntimeEnvironment.getApplication(), "1", "1.0", "test", "1000", "/sdcard", false);
        ExpressionDict.getInstance().put("f001", "[smile]");
        assertEquals("hi[smile]", RegularExpressionUtil.getFaceExpressionString("hif001", 0));
        // Matching is case-sensitive: F001 differs from the registered f001, so the message text
        // is unchanged.
        assertEquals("hiF001", RegularExpressionUtil.getFaceExpressionString("hiF001", 0));
    }
}

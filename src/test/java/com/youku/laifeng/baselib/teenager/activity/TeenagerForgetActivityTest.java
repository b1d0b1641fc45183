/*
 * Opens TeenagerForgetActivity, checks that content_one shows the fixed reset-password text
 * exactly, including its line break, and that clicking lf_iv_back finishes the activity.
 */
package com.youku.laifeng.baselib.teenager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.youku.laifeng.baselib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeenagerForgetActivityTest {

    @Test
    public void explainsHowToResetThePasswordAndGoesBack() {
        TeenagerForgetActivity a = Robolectric.buildActivity(TeenagerForgetActivity.class).setup().get();
        String text = ((TextView) a.findViewById(R.id.content_one)).getText().toString();
        assertEquals("若忘记青少年模式的密码，可联系客服申请重置密码。\n重置前需核实账号的身份信息。", text);
        a.findViewById(R.id.lf_iv_back).performClick();
        assertTrue(a.isFinishing());
    }
}

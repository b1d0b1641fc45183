/*
 * Switches the designated mode from a page and reads it back; all answers land in one list in call
 * order.
 */
package com.youku.weex.module;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.youku.phone.designatemode.DesignateModeManager;
import com.youku.service.YoukuService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YoukuDesignateModeModuleTest {

    @Test
    public void pageSwitchesToAdolescentModeAndReadsItBackButNoUnknownMode() throws Exception {
        WXSDKEngine.registerModule(YoukuDesignateModeModule.MODULE_NAME, YoukuDesignateModeModule.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YoukuService.context = activity.getApplicationContext();
        WXSDKInstance page = new WXSDKInstance(activity);
        Answers answers = new Answers();

        page.callModuleMethod(YoukuDesignateModeModule.MODULE_NAME, "switchMode", DesignateModeManager.MODE_ADOLESCENT, answers);
        // Seven is not a known mode, so this switch is refused with success false.
        page.callModuleMethod(YoukuDesignateModeModule.MODULE_NAME, "switchMode", 7, answers);
        page.callModuleMethod(YoukuDesignateModeModule.MODULE_NAME, "currentMode", answers);

        assertEquals(true, answers.get(0).get("success"));
        assertEquals(false, answers.get(1).get("success"));
        // The third answer shows that the adolescent mode set first outlived the refused switch.
        assertEquals(DesignateModeManager.MODE_ADOLESCENT, answers.get(2).get("result"));
    }
}

/*
 * Forwards a strategy name, plus a numeric percentage or a rule string, with the application
 * context from YoukuContext to the phone rule switcher, and returns its hit decision.
 */
package com.youku.mtop.rule;

import com.youku.core.context.YoukuContext;

public class RuleSwitcher {
    private static int REFER = 0x000fffff;// 1048575

    public static boolean switchHit(String strategyName, double percentage) throws Exception {
        return com.youku.phone.ruleswitcher.RuleSwitcher.switchHit(YoukuContext.getApplicationContext(), strategyName, percentage);
    }

    public static boolean switchHit(String strategyName, String rule) throws Exception {
        return com.youku.phone.ruleswitcher.RuleSwitcher.switchHit(YoukuContext.getApplicationContext(), strategyName, rule);
    }

}

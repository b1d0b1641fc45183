/*
 * Holds one shared notification-page descriptor, returned by getInstance through a holder class.
 * It only gives fixed values for the spm B, the page name and isActivity (false), and builds no
 * entities.
 */
package com.youku.garbeto.baselib.ut.page;

import com.youku.laifeng.lib.diff.service.ut.UTPage;

public class UTPageMessage extends UTPage {

    private static class UTPageInstance{
        private static final UTPageMessage instance = new UTPageMessage();
    }

    public static UTPageMessage getInstance() {
        return UTPageMessage.UTPageInstance.instance;
    }

    @Override
    public String getSpmB() {
        return "13588217";
    }

    @Override
    public String getPageName() {
        return "page_garbeto_notification";
    }

    @Override
    public boolean isActivity() {
        return false;
    }
}

/*
 * Supplies one shared recharge-page descriptor, returned by getInstance through a holder class,
 * and builds one entity for clicks on an amount.
 */
package com.youku.garbeto.baselib.ut.page;

import com.youku.laifeng.lib.diff.service.ut.UTEntity;
import com.youku.laifeng.lib.diff.service.ut.UTPage;

import java.util.Map;

public class UTPageRecharge extends UTPage {

    /**
     * Lazy holder. It is initialized once on the first getInstance call.
     */
    private static class UTPageInstance{
        private static final UTPageRecharge instance = new UTPageRecharge();
    }

    public static UTPageRecharge getInstance() {
        return UTPageRecharge.UTPageInstance.instance;
    }

    @Override
    public String getPageName() {
        return "page_garbeto_recharge";
    }

    @Override
    public String getSpmB() {
        return "13588237";
    }

    @Override
    public boolean isActivity() {
        return false;
    }

    /**
     * 充值金额点击按钮
     * @param eventID
     * @param params
     * @return
     */
    public UTEntity getMoneyClickEntity(int eventID, Map<String,String> params){
        // Six arguments with the group "moneyclick" and index "0". This is the only index on this
        // page, so it does not tell amounts apart; any per-amount detail must travel in params.
        return new UTEntity(this,eventID,"moneyclick","0","page_garbeto_recharge_moneyclick",params);
    }

}

/*
 * Base for tracked pages: subclasses supply the name, the activity flag and the spm B part, and
 * getSpm joins getSpmA (a fixed code by default) with getSpmB using a dot.
 */
package com.youku.laifeng.lib.diff.service.ut;

/**
 * Description : 自定义UTPage需要的参数
 */
public abstract class UTPage<T> {

    String SPMA_APP = "a2ha4";
    String SPMA_SDK_YOUKU = "youku";
    String SPMA_SDK_UC = "uclive";
    String SPMA_SDK_XIAMI = "xiami";
    public abstract boolean isActivity();
    public abstract String getPageName();
    public String getSpm() {
        return getSpmA() + "." + getSpmB();
    }
    public String getSpmA(){
        return SPMA_APP;
    }
    public abstract String getSpmB();
}

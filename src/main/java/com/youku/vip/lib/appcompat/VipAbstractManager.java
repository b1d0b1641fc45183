/*
 * Base class for VIP managers that receive data broadcasts and send them through the shared
 * VipDataBroadcast. The constructor adds the manager to VipManagerPool only when push2Pool is
 * overridden to return true, skipping duplicates, and then calls init.
 */
package com.youku.vip.lib.appcompat;

import android.os.Bundle;

import com.youku.vip.lib.broadcast.VipDataBroadcast;
import com.youku.vip.lib.common.VipManagerPool;

public abstract class VipAbstractManager implements VipDataBroadcast.DataBroadcasterListener {

    public VipAbstractManager() {
        checkPool();
        init();
    }

    public void checkPool() {
        if (push2Pool()) {
            if (!VipManagerPool.contains(this)) {
                VipManagerPool.add(this);
            }
        }
    }

    /**
     * Runs from the base constructor, so an override must return a value that does not depend on
     * subclass fields.
     */
    public boolean push2Pool() {
        return false;
    }

    public abstract void init();

    public abstract void release();

    protected VipDataBroadcast getDataBroadcast(){
        return VipAbstractAppContext.getBroadcast();
    }

    /**
     * A null bundle selects the two-argument overload rather than passing null on.
     */
    protected void sendBroadcast(String action,int flag,Bundle data){
        if(data == null){
            getDataBroadcast().sendBroadcast(action,flag);
        }else{
            getDataBroadcast().sendBroadcast(action,flag,data);
        }
    }

    @Override
    public void onReceive(String action,int flag,Bundle data) {

    }
}

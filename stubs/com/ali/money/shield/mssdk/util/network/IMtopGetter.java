// Stand-in for com.ali.money.shield.mssdk.util.network.IMtopGetter (security scan SDK): hands the SDK the app's Mtop instance
package com.ali.money.shield.mssdk.util.network;

import mtopsdk.mtop.intf.Mtop;

public interface IMtopGetter {
    Mtop getMtop();
}

// Stand-in for com.taobao.phenix.intf.PhenixCreator (outside SDK)
package com.taobao.phenix.intf;

public class PhenixCreator {
}

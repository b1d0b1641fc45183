// Stand-in for com.taobao.phenix.intf.Phenix (outside SDK)
package com.taobao.phenix.intf;

public class Phenix {
}

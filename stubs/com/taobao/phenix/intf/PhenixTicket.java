// Stand-in for com.taobao.phenix.intf.PhenixTicket (outside SDK)
package com.taobao.phenix.intf;

public class PhenixTicket {
}

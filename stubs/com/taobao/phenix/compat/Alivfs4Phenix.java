// Stand-in for com.taobao.phenix.compat.Alivfs4Phenix (outside SDK)
package com.taobao.phenix.compat;

public class Alivfs4Phenix {
}

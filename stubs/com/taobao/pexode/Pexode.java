// Stand-in for com.taobao.pexode.Pexode (outside SDK)
package com.taobao.pexode;

public class Pexode {
}

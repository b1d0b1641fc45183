// Stand-in for com.taobao.pexode.decoder.APngDecoder (outside SDK)
package com.taobao.pexode.decoder;

public class APngDecoder {
}

// Stand-in for com.taobao.pexode.decoder.SystemDecoder (outside SDK)
package com.taobao.pexode.decoder;

public class SystemDecoder {
}

// Stand-in for the Phenix bytes pool: byte buffers the decoders may reuse
package com.taobao.phenix.bytes;

public class BytesPool {
}

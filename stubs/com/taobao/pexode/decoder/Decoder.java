// Stand-in for com.taobao.pexode.decoder.Decoder (Pexode image decoders): a decoder of some image formats
package com.taobao.pexode.decoder;

import com.taobao.pexode.mimetype.MimeType;

public interface Decoder {
    boolean canDecode(MimeType mimeType);
}

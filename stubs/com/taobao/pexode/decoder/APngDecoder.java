// Stand-in for com.taobao.pexode.decoder.APngDecoder (Pexode image decoders): animated PNG, decoded as its first frame here
package com.taobao.pexode.decoder;

import com.taobao.pexode.mimetype.DefaultMimeTypes;
import com.taobao.pexode.mimetype.MimeType;

public class APngDecoder implements Decoder {
    @Override
    public boolean canDecode(MimeType mimeType) {
        return mimeType == DefaultMimeTypes.APNG;
    }
}

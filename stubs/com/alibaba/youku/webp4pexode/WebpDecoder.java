// Stand-in for com.alibaba.youku.webp4pexode.WebpDecoder (WebP decoder for Pexode): WebP, with and without alpha, which the platform decodes here
package com.alibaba.youku.webp4pexode;

import com.taobao.pexode.decoder.Decoder;
import com.taobao.pexode.mimetype.DefaultMimeTypes;
import com.taobao.pexode.mimetype.MimeType;

public class WebpDecoder implements Decoder {
    @Override
    public boolean canDecode(MimeType mimeType) {
        return mimeType == DefaultMimeTypes.WEBP || mimeType == DefaultMimeTypes.WEBP_A;
    }
}

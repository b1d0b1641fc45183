// Stand-in for com.taobao.pexode.decoder.SystemDecoder (Pexode image decoders): the platform's BitmapFactory formats
package com.taobao.pexode.decoder;

import android.os.Build;

import com.taobao.pexode.mimetype.DefaultMimeTypes;
import com.taobao.pexode.mimetype.MimeType;

public class SystemDecoder implements Decoder {
    @Override
    public boolean canDecode(MimeType mimeType) {
        String name = mimeType.getName();
        if (mimeType == DefaultMimeTypes.WEBP_A) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
        }
        return "JPEG".equals(name) || "PNG".equals(name) || "WEBP".equals(name) || "GIF".equals(name);
    }
}

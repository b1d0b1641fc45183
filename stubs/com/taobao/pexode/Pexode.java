// Stand-in for com.taobao.pexode.Pexode (Pexode image decoders): the decoders installed for Phenix
package com.taobao.pexode;

import android.content.Context;

import com.taobao.pexode.decoder.Decoder;
import com.taobao.pexode.mimetype.MimeType;
import com.taobao.phenix.bytes.BytesPool;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Pexode {
    public static boolean useWebpConvert;
    private static final List<Decoder> sDecoders = new CopyOnWriteArrayList<>();
    private static BytesPool sBytesPool;
    private static Context sContext;

    public static void installDecoder(Decoder decoder) {
        if (decoder != null) {
            sDecoders.add(decoder);
        }
    }

    public static void setBytesPool(BytesPool pool) {
        sBytesPool = pool;
    }

    public static void prepare(Context context) {
        sContext = context;
    }

    /** Whether an installed decoder reads this format. */
    public static boolean canSupport(MimeType mimeType) {
        for (Decoder d : sDecoders) {
            if (d.canDecode(mimeType)) {
                return true;
            }
        }
        return false;
    }
}

// Stand-in for com.taobao.pexode.mimetype.MimeType (Pexode image decoders): an image format
package com.taobao.pexode.mimetype;

public class MimeType {
    private final String name;
    private final boolean hasAlpha;

    public MimeType(String name, boolean hasAlpha) {
        this.name = name;
        this.hasAlpha = hasAlpha;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name + (hasAlpha ? "(A)" : "");
    }
}

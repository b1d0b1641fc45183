// Stand-in for com.taobao.pexode.mimetype.DefaultMimeTypes (Pexode image decoders): the formats Pexode knows
package com.taobao.pexode.mimetype;

public class DefaultMimeTypes {
    public static final MimeType JPEG = new MimeType("JPEG", false);
    public static final MimeType PNG = new MimeType("PNG", false);
    public static final MimeType PNG_A = new MimeType("PNG", true);
    public static final MimeType WEBP = new MimeType("WEBP", false);
    public static final MimeType WEBP_A = new MimeType("WEBP", true);
    public static final MimeType GIF = new MimeType("GIF", true);
    public static final MimeType APNG = new MimeType("APNG", true);
}

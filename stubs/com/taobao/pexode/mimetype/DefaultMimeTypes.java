// Stand-in for com.taobao.pexode.mimetype.DefaultMimeTypes (outside SDK)
package com.taobao.pexode.mimetype;

public class DefaultMimeTypes {
}

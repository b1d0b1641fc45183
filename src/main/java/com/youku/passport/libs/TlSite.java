package com.youku.passport.libs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a string that names a login site (tlsite), such as "taobao", "sina" or "mobile".
 */
@Retention(RetentionPolicy.SOURCE)
public @interface TlSite {
}

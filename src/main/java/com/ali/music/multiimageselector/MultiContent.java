/*
 * Request codes, the result extra key and the default selection limit of nine, shared by the
 * selector and preview screens.
 */
package com.ali.music.multiimageselector;

public class MultiContent {
	public static final int REQUESTF_SELECTOR_CODE = 0x1008;
	public static final int REQUEST_PREVIEW_CODE = 0x1009;
	public static final int REQUEST_CAMERA = 100;
	public static final String EXTRA_RESULT = "select_result";
	static final int DEFAULT_MAX_SELECTOR = 9;
}

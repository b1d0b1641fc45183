/*
 * Reads typed parameters from an Intent. When the intent carries a data URI, values come from its
 * query string; otherwise they come from extras. Any failure falls back to the supplied default.
 */
package com.ali.music.multiimageselector;

import android.content.Intent;
import android.net.Uri;

class MultiIntentParam {
	private static final String TAG = "MultiIntentParam";
	
	private Intent mIntent;
	private final Uri mUri;

	private MultiIntentParam(Intent intent) {
		mIntent = intent;
		// The data URI is read once here and fixes the source for every getter.
		mUri = mIntent.getData();
	}

	public static MultiIntentParam from(Intent intent) {
		// The assert runs only when assertions are enabled. Otherwise a null intent fails with
		// NullPointerException in the constructor.
		assert (intent != null);

		return new MultiIntentParam(intent);
	}

	public int getInt(String key, int def) {
		int ret = def;
		try {
			if (mUri == null) {
				ret = mIntent.getIntExtra(key, def);
			} else {
				// A missing or non-numeric query value makes parseInt throw. The catch then
				// returns def; for example, count=abc gives def.
				ret = Integer.parseInt(mUri.getQueryParameter(key));
			}
		} catch (Exception e) {
		}

		return ret;
	}
	
	public boolean getBoolean(String key, boolean def) {
		boolean ret = def;
		try {
			if (mUri == null) {
				ret = mIntent.getBooleanExtra(key, def);
			} else {
				String value = mUri.getQueryParameter(key);
				// parseBoolean gives true only for "true" in any letter case, so a value such as
				// "yes" becomes false.
				ret = value == null ? def : Boolean.parseBoolean(value);
			}
		} catch (Exception e) {
		}

		return ret;
	}

	public String getString(String key, String def) {
		String ret = def;
		try {
			if (mUri == null) {
				String navigationUri = mIntent.getStringExtra(key);
				// A missing extra leaves the default in place.
				if (navigationUri != null) {
					ret = navigationUri;
				}
			} else {
				String navigationUri = mUri.getQueryParameter(key);
				if (navigationUri != null) {
					ret = navigationUri;
				}
			}
		} catch (Exception e) {
		}

		return ret;
	}
}

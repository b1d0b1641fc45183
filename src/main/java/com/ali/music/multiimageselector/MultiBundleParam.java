/*
 * Reads typed arguments from a Bundle or, when the Bundle holds a Uri under "intent_data", from
 * that Uri's query parameters instead. Each getter falls back to its default when the key is
 * absent or its value cannot be parsed, because every exception is swallowed.
 */
package com.ali.music.multiimageselector;

import android.net.Uri;
import android.os.Bundle;

class MultiBundleParam{
	private static final String TAG = "MultiBundleParam";
	private Bundle mBundle;
    private final Uri mUri;
	
	private MultiBundleParam(Bundle bundle){
		mBundle = bundle;
        // The Uri is looked up once, and its presence decides the source for every later getter.
        mUri = (Uri) mBundle.getParcelable("intent_data");
    }

    public static MultiBundleParam from(Bundle args){
		assert args != null;
		return new MultiBundleParam(args);
	}

    public int getInt(String key, int defValue) {
		int value = defValue;
		try {
            if(mUri == null){
                value = mBundle.getInt(key, defValue);
            }else{
                // A missing parameter gives null, and Integer.parseInt(null) throws. The catch
                // then keeps defValue, as it does for a value like "abc".
                value = Integer.parseInt(mUri.getQueryParameter(key));
            }
		} catch (Exception e) {
		}
		return value;
	}

    public String getString(String key, String defValue) {
		String value = defValue;
		try {
            if(mUri == null){
                value = mBundle.getString(key, defValue);
            }else{
                // getQueryParameter returns null for an absent key, so only a present value
                // replaces the default.
                String result = mUri.getQueryParameter(key);
                if(result != null){
                    value = result;
                }
            }
		} catch (Exception e) {
		}
		return value;
	}

    public long getLong(String key, long defValue) {
		long value = defValue;
		try {
            if(mUri == null){
                value = mBundle.getLong(key, defValue);
            }else{
                value = Long.parseLong(mUri.getQueryParameter(key));
            }
		} catch (Exception e) {
		}
		return value;
	}
}

// Stand-in for the utdid generator: one random device id per install, kept in the app's shared preferences.
package com.ta.utdid2.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

public class UTUtdid {
    private static UTUtdid instance;
    private final Context context;

    private UTUtdid(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized UTUtdid instance(Context context) {
        if (instance == null) instance = new UTUtdid(context);
        return instance;
    }

    public synchronized String getValue() {
        return stored(context, "utdid", 18);
    }

    /** A value kept under key in the "utdid" preferences, made of random bytes (base64) the first time. */
    static synchronized String stored(Context context, String key, int bytes) {
        SharedPreferences sp = context.getSharedPreferences("utdid", Context.MODE_PRIVATE);
        String value = sp.getString(key, null);
        if (value == null) {
            byte[] random = new byte[bytes];
            new SecureRandom().nextBytes(random);
            value = Base64.encodeToString(random, Base64.NO_WRAP | Base64.URL_SAFE);
            sp.edit().putString(key, value).apply();
        }
        return value;
    }
}

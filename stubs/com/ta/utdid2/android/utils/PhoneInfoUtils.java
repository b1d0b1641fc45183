// Stand-in for utdid's phone info: no telephony id is read; a random 15-digit id is made once and kept.
package com.ta.utdid2.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

public class PhoneInfoUtils {
    public static synchronized String getImei(Context context) {
        if (context == null) return null;
        SharedPreferences sp = context.getSharedPreferences("utdid", Context.MODE_PRIVATE);
        String imei = sp.getString("imei", null);
        if (imei == null) {
            StringBuilder sb = new StringBuilder();
            SecureRandom random = new SecureRandom();
            for (int i = 0; i < 15; i++) sb.append(random.nextInt(10));
            imei = sb.toString();
            sp.edit().putString("imei", imei).apply();
        }
        return imei;
    }
}

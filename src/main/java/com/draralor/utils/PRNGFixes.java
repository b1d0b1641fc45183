/*
 * apply is the single entry point: outside API levels 16 to 18 it returns at once; within them it
 * reaches NativeCrypto by reflection, mixes in a seed of clock, process and build values, then
 * loads 1024 bytes of /dev/urandom. Any failure, including a short read, ends as an unchecked
 * SecurityException wrapping the cause.
 */
package com.draralor.utils;

import android.os.Build;
import android.os.Process;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Seeds the OpenSSL random generator of old Android releases (API 16 to 18), whose SecureRandom was
 * not seeded well, with device-specific bytes and /dev/urandom. Newer releases need nothing.
 */
public final class PRNGFixes {
    private static final int VERSION_CODE_JELLY_BEAN = 16;
    private static final int VERSION_CODE_JELLY_BEAN_MR2 = 18;

    private PRNGFixes() {
    }

    public static void apply() {
        if (Build.VERSION.SDK_INT < VERSION_CODE_JELLY_BEAN || Build.VERSION.SDK_INT > VERSION_CODE_JELLY_BEAN_MR2) {
            return;
        }
        try {
            // The class is internal to those releases and not in the public SDK, so it is looked
            // up by name; a missing class or method lands in the catch below.
            Class<?> nativeCrypto = Class.forName("org.apache.harmony.xnet.provider.jsse.NativeCrypto");
            nativeCrypto.getMethod("RAND_seed", byte[].class).invoke(null, (Object) seed());
            // The 1024 is the byte count requested; the call returns how many bytes it actually
            // read.
            int bytesRead = (Integer) nativeCrypto.getMethod("RAND_load_file", String.class, long.class)
                    .invoke(null, "/dev/urandom", 1024);
            // A short read is treated as failure, so a partly seeded generator is not passed off
            // as done.
            if (bytesRead != 1024) {
                throw new IOException("Unexpected number of bytes read from /dev/urandom: " + bytesRead);
            }
        } catch (Exception e) {
            throw new SecurityException("Failed to seed OpenSSL PRNG", e);
        }
    }

    /**
     * writeUTF rejects null strings, hence the empty-string fallbacks for the fingerprint and
     * serial.
     */
    private static byte[] seed() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeLong(System.currentTimeMillis());
        out.writeLong(System.nanoTime());
        out.writeInt(Process.myPid());
        out.writeInt(Process.myUid());
        out.writeUTF(Build.FINGERPRINT == null ? "" : Build.FINGERPRINT);
        out.writeUTF(Build.SERIAL == null ? "" : Build.SERIAL);
        out.close();
        return bytes.toByteArray();
    }
}

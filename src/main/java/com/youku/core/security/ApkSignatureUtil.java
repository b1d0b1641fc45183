/*
 * Reads signing certificates either for the running app, through PackageManager, or for an APK
 * file on disk, by verifying its AndroidManifest.xml entry with JarFile, and returns them as
 * Signature arrays; a failure at any step returns null. getApkSignInfo uses loadCertificates to
 * read the manifest entry in full before turning each certificate into a Signature.
 * IsSignaturesSame then compares two such arrays as sets.
 */
package com.youku.core.security;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.HashSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * apk签名信息
 */

@SuppressWarnings("unused")
public class ApkSignatureUtil {

    @SuppressLint("PackageManagerGetSignatures")
    public static Signature[] getSignInfo(Context mContext) {
        PackageManager pm = mContext.getPackageManager();
        try {
            // GET_SIGNATURES asks for the signing signatures; an unknown package name is caught
            // and the method falls through to return null.
            PackageInfo packageInfo = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            if (packageInfo != null) {
                return packageInfo.signatures;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }

    /**
     * 读取apk文件的签名信息
     */
    public static Signature[] getApkSignInfo(String apkfile) {
        JarFile jarFile = null;
        try {
            jarFile = new JarFile(apkfile);
            // Only the manifest entry is checked; if the archive has none, the entry is null,
            // loadCertificates returns null and so does this method.
            JarEntry jarEntry = jarFile.getJarEntry("AndroidManifest.xml");
            Certificate[] certificates = loadCertificates(jarFile, jarEntry);
            if (certificates != null) {
                Signature[] jarSignature = new Signature[certificates.length];
                for (int i = 0; i < certificates.length; i++) {
                    // Each certificate's encoded bytes become one Signature, keeping the
                    // certificate order.
                    jarSignature[i] = new Signature(certificates[i].getEncoded());
                }
                return jarSignature;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (jarFile != null) {
                try {
                    // A close error is ignored because the result has already been decided.
                    jarFile.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    private static Certificate[] loadCertificates(JarFile jarFile, JarEntry je) {
        Certificate[] certificates = null;
        if (je != null) {
            try {
                // JarFile reports an entry's certificates only after its stream has been read to
                // the end, so the loop below drains it; without that, getCertificates returns
                // null.
                InputStream inStream = jarFile.getInputStream(je);
                // Read in the data so we can load the certs
                byte[] readBuffer = new byte[8192];
                //noinspection StatementWithEmptyBody
                while (inStream.read(readBuffer, 0, readBuffer.length) != -1) {
                }
                inStream.close();
            } catch (IOException e) {
                return certificates;
            }
            certificates = je.getCertificates();
        }
        return certificates;
    }


    /**
     * Duplicates and order are ignored, so [A, B, A] matches [B, A], and two empty arrays match; a
     * null on either side gives false.
     */
    public static boolean IsSignaturesSame(Signature[] s1, Signature[] s2) {
        boolean result = false;
        if (s1 != null && s2 != null) {
            HashSet<Signature> set1 = new HashSet<>();
            Collections.addAll(set1, s1);
            HashSet<Signature> set2 = new HashSet<>();
            Collections.addAll(set2, s2);
            result = set1.equals(set2);
        }
        return result;
    }

}

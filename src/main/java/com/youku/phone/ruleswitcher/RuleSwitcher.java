/*
 * Decides, the same way every time, whether a device falls inside a rollout range for a given
 * switch key. The public switchHit overloads take the utdid and version directly, or fill them
 * from Utils.obtainConfig. They turn a rule (a fraction, or a string such as "10%" or "10%,20%")
 * into a lower and an upper bound and pass it to the private switchHit. That method hashes utdid,
 * switchKey and versionName with SHA-1 and reads the first five hex digits as a number from 0 to
 * REFER. It reports a hit when that number lies inside the scaled bounds, so the same inputs
 * always give the same answer.
 */
package com.youku.phone.ruleswitcher;

import android.content.Context;
import android.text.TextUtils;

import java.security.MessageDigest;

public class RuleSwitcher {
    /**
     * Largest value five hex digits can hold (0xFFFFF), matching the five hash characters read in
     * the private switchHit; rule bounds are fractions of it.
     */
    private static int REFER = 1048575;

    public RuleSwitcher() {
    }

    /**
     * A double rule is an upper fraction with lower bound 0, so 0.1 selects roughly one device in
     * ten; obtainConfig runs first so Utils.utdid and Utils.versionName are filled.
     */
    public static boolean switchHit(Context context, String switchKey, double rule) throws Exception {
        Utils.obtainConfig(context);
        return switchHit(switchKey, Utils.utdid, Utils.versionName, 0.0D, rule);
    }

    /**
     * Argument order here is utdid, versionName, switchKey, unlike the private overload; the hash
     * input is utdid+switchKey+versionName either way.
     */
    public static boolean switchHit(String utdid, String versionName, String switchKey, double rule) throws Exception {
        return switchHit(switchKey, utdid, versionName, 0.0D, rule);
    }

    /**
     * An empty or null rule string parses to [0, 0], which the private switchHit treats as a miss.
     */
    public static boolean switchHit(Context context, String switchKey, String rule) throws Exception {
        Utils.obtainConfig(context);
        double[] rules = parseRule(rule);
        return switchHit(switchKey, Utils.utdid, Utils.versionName, rules[0], rules[1]);
    }

    public static boolean switchHit(String utdid, String versionName, String switchKey, String rule) throws Exception {
        double[] rules = parseRule(rule);
        return switchHit(switchKey, utdid, versionName, rules[0], rules[1]);
    }

    // 取 utdid+switchKey+versionName 的 SHA1 前5位作为 [0, REFER] 内的值，落在 [rule1, rule2] 区间内即命中
    private static boolean switchHit(String switchKey, String utdid, String versionName, double rule1, double rule2) throws Exception {
        // An empty or inverted range, including the [0, 0] from an empty rule, is a miss.
        if (rule1 >= rule2) {
            return false;
        } else {
            try {
                String technique = utdid + switchKey + versionName;
                // Bounds are truncated toward zero: rule 0.1 gives 104857 (from 104857.5), rule
                // 0.2 gives 209715.
                int sRule1 = (int)((double)REFER * rule1);
                int sRule2 = (int)((double)REFER * rule2);
                // The first five of the 40 hex characters of the SHA-1 digest, i.e. its top 20
                // bits.
                String sort = encodeBySHA(technique).substring(0, 5);
                long rand = Long.decode(String.format("0x%s", sort));
                // Both bounds are inclusive, so "10%" covers 0..104857, which is 104858 of the
                // 1048576 possible values.
                return rand <= (long)sRule2 && rand >= (long)sRule1;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Accepts "a" or "a,b", optionally wrapped in double quotes, each part a plain fraction or a
     * percentage ending in %; a single value becomes [0, a]. Example: "\"10%, 20%\"" is unquoted,
     * split and trimmed to [0.1, 0.2]. A parse exception returns whatever was filled so far.
     */
    private static double[] parseRule(String rule) {
        double[] result = new double[]{0.0D, 0.0D};
        if (TextUtils.isEmpty(rule)) {
            return result;
        } else {
            try {
                rule = rule.trim();
                if (rule.startsWith("\"")) {
                    rule = rule.substring(1, rule.length());
                }

                if (rule.endsWith("\"")) {
                    rule = rule.substring(0, rule.length() - 1);
                }

                if (rule.indexOf(",") == -1) {
                    if (rule.endsWith("%")) {
                        result[1] = Double.parseDouble(rule.substring(0, rule.length() - 1));
                        if (result[1] != 0.0D) {
                            result[1] /= 100.0D;
                        }
                    } else {
                        result[1] = Double.parseDouble(rule);
                    }
                } else {
                    // Only the first two comma-separated parts are read; any further parts are
                    // ignored.
                    String[] ruleArray = rule.split(",");
                    ruleArray[0] = ruleArray[0].trim();
                    ruleArray[1] = ruleArray[1].trim();
                    if (ruleArray[0].endsWith("%")) {
                        result[0] = Double.parseDouble(ruleArray[0].substring(0, ruleArray[0].length() - 1));
                        if (result[0] != 0.0D) {
                            result[0] /= 100.0D;
                        }
                    } else {
                        result[0] = Double.parseDouble(ruleArray[0]);
                    }

                    if (ruleArray[1].endsWith("%")) {
                        result[1] = Double.parseDouble(ruleArray[1].substring(0, ruleArray[1].length() - 1));
                        if (result[1] != 0.0D) {
                            result[1] /= 100.0D;
                        }
                    } else {
                        result[1] = Double.parseDouble(ruleArray[1]);
                    }
                }

                return result;
            } catch (Exception e) {
                return result;
            }
        }
    }

    /**
     * Hashes the string's bytes in the platform default charset with SHA-1 and returns lowercase
     * hex.
     */
    private static String encodeBySHA(String input) throws Exception {
        MessageDigest sha = MessageDigest.getInstance("SHA1");
        sha.update(input.getBytes());
        byte[] cipherByte = sha.digest();
        return toHex(cipherByte);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder md5str = new StringBuilder();
        int digital = 0;
        int len = bytes.length;

        for(int i = 0; i < len; ++i) {
            // Masking with 255 maps negative bytes to 0..255 before formatting.
            digital = bytes[i] & 255;
            String hexstr = Integer.toHexString(digital);
            // Integer.toHexString drops the leading zero for bytes below 0x10; padding keeps every
            // byte at two characters so the fixed five-character prefix lines up with the digest's
            // first 20 bits.
            if (hexstr.length() == 1) {
                md5str.append("0");
            }

            md5str.append(hexstr);
        }

        return md5str.toString();
    }
}

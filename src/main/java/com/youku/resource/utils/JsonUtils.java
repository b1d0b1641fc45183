/*
 * Reads, writes and serializes fastjson trees without letting parse or lookup errors escape:
 * failures become null, an empty string or zero. The getters and setValue address nested values
 * with a dotted path such as data.list[0].title, where each segment may carry one bracketed array
 * index. The private helpers split off one segment per call, and the walk recurses on the rest of
 * the path. The boolean, number, bean and list getters all read through getStringValue and convert
 * its text, so they share its path rules. The public TO_JSON_LOG flag is shared state that
 * switches safeToJson and safeToFormatJson between fastjson serialization and plain toString.
 */
package com.youku.resource.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JsonUtils {

    private static final String TAG = "JsonUtils";
    /**
     * Global switch read on every call of safeToJson and safeToFormatJson: true serializes with
     * fastjson, false falls back to the object's own toString; being public and non-final, any
     * caller can change it for every other caller.
     */
    public static boolean TO_JSON_LOG = true;
    /**
     * Compiled on the first bracketed key that getArrayIndex sees and reused afterwards; it
     * captures the shortest non-empty text between a [ and the following ].
     */
    private static Pattern sArrayPattern = null;

    /**
     * 判断 null 或长度为 0
     */
    public static boolean isEmpty(String content) {
        if (content == null || content.length() == 0) {
            return true;
        }
        return false;
    }


    /**
     * 判断非 null 且去除首尾空白后为空
     */
    public static boolean isBlank(String value) {
        // Whitespace-only strings count as blank but null does not, so isBlank(null) is false
        // while isEmpty(null) is true.
        return value != null && isEmpty(value.trim());
    }

    /**
     * 判断  "null"
     */
    public static boolean isNull(String s) {
        // Matches the literal text null in any letter case and with surrounding spaces, e.g. "
        // NULL ".
        return s == null || "null".equalsIgnoreCase(s.trim());
    }

    /**
     * 判断非空且不为 "null"
     */
    public static boolean isNotEmpty(String content) {
        // Whitespace-only input such as "  " still passes, so the parse helpers below hand it to
        // fastjson and rely on its result or on the caught exception.
        return !isEmpty(content) && !isNull(content);
    }


    /**
     * 字符串转成对象
     */
    public static JSONObject safeParseJsonToJSON(String content) {
        // Returns null for empty input, for the text null and for any parse failure; the exception
        // is dropped without logging, so a null result cannot tell these cases apart.
        if (isNotEmpty(content)) {
            try {
                return JSON.parseObject(content);
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * 字符串转成数组
     */
    public static JSONArray safeParseJsonToJSONArray(String content) {
        if (isNotEmpty(content)) {
            try {
                return JSON.parseArray(content);
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * 字符解析成对象
     */
    public static <T> T safeParseJson(String content, Class<T> clazz) {
        if (isNotEmpty(content)) {
            try {
                // Unlike the sibling parse helpers, a failure here prints its stack trace before
                // null is returned.
                return JSON.parseObject(content, clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 字符解析成集合
     */
    public static <T> List<T> safeParseJsonArray(String content, Class<T> clazz) {
        if (isNotEmpty(content)) {
            try {
                return JSON.parseArray(content, clazz);
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * 将对象安全的转换为字符串
     */
    public static String safeToJson(Object content) {
        // Starts as the empty string, so null input, and any exception thrown before assignment,
        // yield "" rather than null.
        String result = "";
        try {
            if (content != null) {
                if (TO_JSON_LOG) {
                    result = JSONObject.toJSONString(content);
                } else {
                    result = content.toString();
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 返回格式化后的json字符串
     */
    public static String safeToFormatJson(Object jsonContent) {
        String jsonFormat = "";
        if (jsonContent == null) {
            return jsonFormat;
        }
        // With the switch off no JSON round trip happens, so the result is whatever toString gives
        // and need not be JSON.
        if (!TO_JSON_LOG) {
            return jsonContent.toString();
        } else {
            try {
                // 返回将对象安全的转换为字符串数据
                jsonFormat = safeToJson(jsonContent);
                // Text that serializes to an object or array is parsed back and printed again by
                // fastjson; anything else, such as a quoted string or a number, is returned as
                // safeToJson produced it. Only JSONException is caught, turning a failed reparse
                // into "".
                if (jsonFormat.startsWith("{")) {
                    jsonFormat = JSON.parseObject(jsonFormat).toString();
                } else if (jsonFormat.startsWith("[")) {
                    jsonFormat = JSON.parseArray(jsonFormat).toString();
                }
            } catch (JSONException e) {
                jsonFormat = "";
            }
        }


        return jsonFormat;
    }

    public static <T> T getValue(JSON json, String keyParams, Class<T> type) {
        // When the path ends on a nested object or array, fastjson's getString returns that node's
        // toString, which is its JSON text; parsing that text again is what turns a sub-tree into
        // an instance of type. Exceptions are logged and leave the result null.
        String JsonStr = getStringValue(json, keyParams);
        T object = null;
        try {
            object = JSON.parseObject(JsonStr, type);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        return object;
    }

    public static <T> List<T> getListValue(JSON json, String keyParams, Class<T> type) {
        // Same round trip as getValue, but the text must be a JSON array, and each element is
        // converted to the given class.
        String JsonStr = getStringValue(json, keyParams);
        List<T> list = null;
        try {
            list = JSON.parseArray(JsonStr, type);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        return list;
    }

    /**
     * 安全的从从json对象中的得到字符串内容。 如果得到的是Null 就返回空白字符串
     */
    @NonNull
    public static String getStringValueNotNull(@Nullable JSON json, @Nullable String keyParams) {
        String result = getStringValue(json, keyParams);
        if (result == null) {
            result = "";
        }
        return result;
    }

    /**
     * 从json对象中安全的取得 String内容
     */
    @Nullable
    public static String getStringValue(@Nullable JSON json, @Nullable String keyParams) {
        String result = null;
        // Null json or a null key returns null. The key is trimmed, then split at its first dot:
        // data.list[0].title gives curKey data and otherKey list[0].title.
        if (json != null && keyParams != null) {
            keyParams = keyParams.trim();
            try {
                String[] arrKey = parserKey(keyParams);
                if (arrKey != null && arrKey.length > 0) {
                    String curKey = arrKey[0];          //data
                    // Used only to test whether a deeper segment exists. It is the second
                    // dot-separated segment, so a..b yields an empty one and the lookup stops at
                    // a.
                    String nextNextKey = getNextKey(keyParams);//boxOffice
                    String otherKey = null;      //boxOffice
                    if (arrKey.length >= 2) {
                        otherKey = arrKey[1];
                    }
                    // -1 when curKey has no numeric bracket; list[0] gives 0, and the array under
                    // list is then indexed.
                    int index = getArrayIndex(curKey);
                    //存在下一级十分调用递归
                    if (isNotEmpty(nextNextKey)) {
                        // Walking into an object: the walk descends only when the child is itself
                        // a JSON node, and a missing or scalar child ends it with null.
                        if (index == -1) {
                            if (json instanceof JSON) {
                                Object jsonTmp = null;
                                jsonTmp = ((JSONObject) json).get(curKey);
                                if (jsonTmp instanceof JSON) {
                                    return getStringValue((JSON) jsonTmp, otherKey);
                                }
                            }
                        } else {
                            // Walking into an array: from an object, the part before [ names the
                            // array, so list[0] reads list and then element 0. From an array the
                            // bracket alone is used, so a path may start with [2]. A missing array
                            // or an out-of-range index throws and is caught, giving null.
                            String key = getArrayKey(curKey);
                            Object object = null;
                            if (json instanceof JSONObject) {
                                object = ((JSONObject) json).getJSONArray(key).get(index);
                            } else if (json instanceof JSONArray) {
                                object = ((JSONArray) json).get(index);
                            }
                            if (object instanceof JSON) {
                                return getStringValue((JSON) object, otherKey);
                            }
                        }
                    } else {
                        // Last segment with a plain key: the field is returned as text, and
                        // numbers and nested nodes come back through their toString.
                        if (index == -1 && json instanceof JSONObject) {//此值是JSONObject
                            return ((JSONObject) json).getString(curKey);
                        } else {
                            // Last segment with an index, e.g. tags[1] returns the second element
                            // of the array tags as text.
                            String key = getArrayKey(curKey);
                            if (json instanceof JSONObject) {
                                return ((JSONObject) json).getJSONArray(key).getString(index);
                            } else if (json instanceof JSONArray) {
                                return ((JSONArray) json).getString(index);
                            }
                        }
                    }

                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }


        }
        return result;
    }

    /**
     * Tries each key in order and returns the first value that is neither null nor empty, so
     * fallback paths can be listed as getStringValue(json, "title", "name"). Null or empty keys
     * are skipped, and null is returned if no key matches. A call with exactly one String argument
     * binds to the single-key overload instead.
     */
    public static String getStringValue(@Nullable JSON json, String... keyParams) {
        if (null != keyParams) {
            for (String key : keyParams) {
                if (!TextUtils.isEmpty(key)) {
                    String value = getStringValue(json, key);
                    if (!TextUtils.isEmpty(value)) {
                        return value;
                    }
                }
            }
        }
        return null;
    }


    /**
     * 获取拷贝对象
     */
    public static JSONObject setValueToCopy(@Nullable JSON json, @Nullable String keyParams, @Nullable Object jsonValue) {
        JSONObject jsonResult = null;
        if (json != null) {
            // Copies by serializing and reparsing, so changes made by setValue never reach the
            // input. A JSONArray input cannot be parsed as an object and gives null, which
            // setValue then ignores.
            jsonResult = JsonUtils.safeParseJsonToJSON(json.toString());
            setValue(jsonResult, keyParams, jsonValue);
        }
        return jsonResult;
    }

    /**
     * 修改json对象的值
     */
    public static void setValue(@Nullable JSON json, @Nullable String keyParams, @Nullable Object jsonValue) {
        // Any null argument makes this a no-op, so a null value can never be stored. Unlike the
        // getters, the path is not trimmed.
        if (json != null && keyParams != null && jsonValue != null) {
            try {
                String[] arrKey = parserKey(keyParams);
                if (arrKey != null && arrKey.length > 0) {
                    String curKey = arrKey[0];          //data
                    String nextNextKey = getNextKey(keyParams);//boxOffice
                    String otherKey = null;      //boxOffice
                    if (arrKey.length >= 2) {
                        otherKey = arrKey[1];
                    }
                    int index = getArrayIndex(curKey);
                    //存在下一级十分调用递归
                    if (isNotEmpty(nextNextKey)) {
                        // Missing intermediate objects are not created: if the child at curKey is
                        // absent or is not a JSON node, nothing is written.
                        if (index == -1) {
                            if (json instanceof JSONObject) {
                                Object jsonTmp = ((JSONObject) json).get(curKey);
                                if (jsonTmp instanceof JSON) {
                                    setValue((JSON) jsonTmp, otherKey, jsonValue);
                                }
                            }
                        } else {
                            String key = getArrayKey(curKey);
                            Object object = null;
                            if (json instanceof JSONObject) {
                                object = ((JSONObject) json).getJSONArray(key).get(index);
                            } else if (json instanceof JSONArray) {
                                object = ((JSONArray) json).get(index);
                            }
                            if (object instanceof JSON) {
                                setValue((JSON) object, otherKey, jsonValue);
                            }
                        }
                    } else {
                        // The last segment writes in place: put adds or replaces a field, while an
                        // indexed segment such as list[2] replaces element 2 of the existing array
                        // list. Errors such as a missing array are logged and swallowed.
                        if (index == -1 && json instanceof JSONObject) {
                            ((JSONObject) json).put(curKey, jsonValue);
                        } else {
                            String key = getArrayKey(curKey);
                            if (json instanceof JSONObject) {
                                ((JSONObject) json).getJSONArray(key).set(index, jsonValue);
                            } else if (json instanceof JSONArray) {
                                ((JSONArray) json).set(index, jsonValue);
                            }
                        }
                    }

                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }


    /**
     * 从json对象中安全的取得 boolean内容
     */
    public static boolean getBooleanValue(@Nullable JSON json, @Nullable String keyParams) {
        boolean result;

        String content = getStringValue(json, keyParams);
        // Only the text true, in any letter case, gives true; a missing value, false, 1 or yes all
        // give false.
        result = "true".equalsIgnoreCase(content);
        return result;
    }

    /**
     * 从json对象中安全的取得 int内容
     */
    public static int getIntValue(@Nullable JSON json, @Nullable String keyParams) {
        int result = 0;
        String data = getStringValue(json, keyParams);
        // Missing paths and text that is not a whole int, such as 12.5 or 3000000000, give 0, so a
        // stored 0 cannot be told apart from a failure.
        if (data != null) {
            try {
                result = Integer.parseInt(data);
            } catch (NumberFormatException e) {
                Log.e(TAG, e.getMessage());
            }
        }
        return result;
    }

    /**
     * 从json对象中安全的取得 int内容
     */
    public static int getIntValue(@Nullable JSON json, @Nullable String... keyParams) {
        int result = 0;
        // Passes the whole array to the varargs getStringValue, so the first key with a non-empty
        // value is the one converted.
        String data = getStringValue(json, keyParams);
        if (data != null) {
            try {
                result = Integer.parseInt(data);
            } catch (NumberFormatException e) {
                Log.e(TAG, e.getMessage());
            }
        }
        return result;
    }

    /**
     * 从json对象中安全的取得 long内容
     */
    public static long getLongValue(@Nullable JSON json, @Nullable String keyParams) {
        long result = 0;
        String data = getStringValue(json, keyParams);
        // Same fallbacks as getIntValue, but values beyond int range, such as 3000000000, parse
        // here.
        if (data != null) {
            try {
                result = Long.parseLong(data);
            } catch (NumberFormatException e) {
                Log.e(TAG, e.getMessage());
            }
        }
        return result;
    }

    /**
     * 从json对象中安全的取得 float内容
     */
    public static float getFloatValue(@Nullable JSON json, @Nullable String keyParams) {
        float result = 0.0f;
        String data = getStringValue(json, keyParams);
        // Text such as 1.5e3 parses to 1500.0; missing or non-numeric values give 0.
        if (data != null) {
            try {
                result = Float.parseFloat(data);
            } catch (NumberFormatException e) {
                Log.e(TAG, e.getMessage());
            }
        }
        return result;
    }

    /**
     * 从json对象中安全的取得 double内容
     */
    public static double getDoubleValue(@Nullable JSON json, @Nullable String keyParams) {
        double result = 0.0f;
        String data = getStringValue(json, keyParams);
        if (data != null) {
            try {
                result = Double.parseDouble(data);
            } catch (NumberFormatException e) {
                Log.e(TAG, e.getMessage());
            }
        }
        return result;
    }

    /**
     * 从json对象中安全的取得 JSONObject
     */
    @Nullable
    public static JSONObject getJSONObjectValue(@Nullable JSON json, @Nullable String keyParams) {
        JSONObject result = null;
        // Walks the path exactly as getStringValue does, but reads the last segment as a
        // JSONObject; any lookup or conversion failure is logged and yields null.
        if (json != null && keyParams != null) {
            keyParams = keyParams.trim();
            try {
                String[] arrKey = parserKey(keyParams);
                if (arrKey != null && arrKey.length > 0) {
                    String curKey = arrKey[0];          //data
                    String nextNextKey = getNextKey(keyParams);//boxOffice
                    String otherKey = null;      //boxOffice
                    if (arrKey.length >= 2) {
                        otherKey = arrKey[1];
                    }
                    int index = getArrayIndex(curKey);
                    //存在下一级十分调用递归
                    if (isNotEmpty(nextNextKey)) {
                        if (index == -1) {
                            if (json instanceof JSON) {
                                Object jsonTmp = ((JSONObject) json).get(curKey);
                                if (jsonTmp instanceof JSON) {
                                    return getJSONObjectValue((JSON) jsonTmp, otherKey);
                                }
                            }
                        } else {
                            String key = getArrayKey(curKey);
                            Object object = null;
                            if (json instanceof JSONObject) {
                                object = ((JSONObject) json).getJSONArray(key).get(index);
                            } else if (json instanceof JSONArray) {
                                object = ((JSONArray) json).get(index);
                            }
                            if (object instanceof JSON) {
                                return getJSONObjectValue((JSON) object, otherKey);
                            }
                        }
                    } else {
                        if (index == -1 && json instanceof JSONObject) {//此值是JSONObject
                            return ((JSONObject) json).getJSONObject(curKey);
                        } else {
                            String key = getArrayKey(curKey);
                            if (json instanceof JSONObject) {
                                return ((JSONObject) json).getJSONArray(key).getJSONObject(index);
                            } else if (json instanceof JSONArray) {
                                return ((JSONArray) json).getJSONObject(index);
                            }
                        }
                    }


                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }

        return result;
    }

    /**
     * 从json对象中安全的取得 JSONObject， 如果得到的是Null 就返回空的JSONObject 对象
     */
    public static JSONObject getJSONObjectValueNotNull(@Nullable JSON json, @Nullable String keyParams) {
        // The fresh empty object is not attached to json, so writes to it do not reach the source
        // tree.
        JSONObject result = getJSONObjectValue(json, keyParams);
        if (result == null) {
            result = new JSONObject();
        }
        return result;
    }

    /**
     * 从json对象中安全的取得 JSONArray
     */
    @Nullable
    public static JSONArray getJSONArrayValue(@Nullable JSON json, @Nullable String keyParams) {
        JSONArray result = null;
        // Same walk as getJSONObjectValue, with the last segment read as a JSONArray; e.g.
        // data.list returns the array list inside data.
        if (json != null && keyParams != null) {
            keyParams = keyParams.trim();
            try {
                String[] arrKey = parserKey(keyParams);
                if (arrKey != null && arrKey.length > 0) {
                    String curKey = arrKey[0];          //data
                    String nextNextKey = getNextKey(keyParams);//boxOffice
                    String otherKey = null;      //boxOffice
                    if (arrKey.length >= 2) {
                        otherKey = arrKey[1];
                    }
                    int index = getArrayIndex(curKey);
                    //存在下一级十分调用递归
                    if (isNotEmpty(nextNextKey)) {
                        if (index == -1) {
                            if (json instanceof JSON) {
                                Object jsonTmp = ((JSONObject) json).get(curKey);
                                if (jsonTmp instanceof JSON) {
                                    return getJSONArrayValue((JSON) jsonTmp, otherKey);
                                }
                            }
                        } else {
                            String key = getArrayKey(curKey);
                            Object object = null;
                            if (json instanceof JSONObject) {
                                object = ((JSONObject) json).getJSONArray(key).get(index);
                            } else if (json instanceof JSONArray) {
                                object = ((JSONArray) json).get(index);
                            }
                            if (object instanceof JSON) {
                                return getJSONArrayValue((JSON) object, otherKey);
                            }
                        }
                    } else {
                        if (index == -1 && json instanceof JSONObject) {//此值是JSONObject
                            return ((JSONObject) json).getJSONArray(curKey);
                        } else {
                            String key = getArrayKey(curKey);
                            if (json instanceof JSONObject) {
                                return ((JSONObject) json).getJSONArray(key).getJSONArray(index);
                            } else if (json instanceof JSONArray) {
                                return ((JSONArray) json).getJSONArray(index);
                            }
                        }
                    }


                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }

        return result;
    }

    /**
     * 从json对象中安全的取得 JSONArray， 返回空对象不会返回Null
     */
    @NonNull
    public static JSONArray getJSONArrayValueNotNull(@Nullable JSON json, @Nullable String keyParams) {
        // As in getJSONObjectValueNotNull, the empty fallback array is detached from json.
        JSONArray result = getJSONArrayValue(json, keyParams);
        if (result == null) {
            result = new JSONArray();
        }
        return result;
    }


    /**
     * Splits only at the first dot: boxOffice.data gives [boxOffice, data], a.b.c gives [a, b.c],
     * and a trailing dot as in a. gives [a]. Empty input or the text null gives null, which
     * callers treat as nothing found.
     */
    private static String[] parserKey(String keyParams) {//boxOffice.data
        String[] result = null;
        if (isNotEmpty(keyParams)) {
            int dot = keyParams.indexOf(".");
            if (dot == -1) {
                result = new String[]{keyParams};
            } else if (dot + 1 < keyParams.length()) {
                result = new String[]{keyParams.substring(0, dot), keyParams.substring(dot + 1)};
            } else {
                result = new String[]{keyParams.substring(0, dot)};
            }
        }
        return result;
    }

    private static String getNextKey(String keyParams) {
        String result = null;
        if (isNotEmpty(keyParams)) {
            // split drops trailing empty strings, so a. yields one part and no next level, while
            // a.b.c yields b.
            String[] split = keyParams.split("\\.");
            if (split.length > 1) {//存在下一级
                result = split[1];
            }
        }
        return result;
    }

    /**
     * Reads the first bracketed number: list[3] gives 3, and list[2][5] gives 2 because the loop
     * breaks after one match. list and list[x] give -1, the latter after a logged
     * NumberFormatException. -1 tells callers to treat the segment as a plain key.
     */
    private static int getArrayIndex(String key) {
        int index = -1;
        if (isNotEmpty(key)) {
            try {
                if (key.contains("[")) {
                    if (sArrayPattern == null) {
                        sArrayPattern = Pattern.compile("(?<=\\[)(.+?)(?=\\])");
                    }
                    Matcher m = sArrayPattern.matcher(key);
                    while (m.find()) {
                        index = Integer.parseInt(m.group()); //数组中key的标识
                        break;
                    }
                }
            } catch (Exception e) {
                Log.d("VipJsonUtils", "getArrayIndex: key = " + key);
            }
        }
        return index;
    }

    /**
     * Returns the text before the first [, e.g. list for list[3], and the empty string for [3] or
     * for a key without a bracket.
     */
    private static String getArrayKey(String key) {
        String result = "";
        if (isNotEmpty(key)) {
            int index = key.indexOf("[");
            if (index < 0) {
                result = "";
            } else {
                result = key.substring(0, index);
            }
        }


        return result;
    }


}

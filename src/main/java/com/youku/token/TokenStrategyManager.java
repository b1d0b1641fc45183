/*
 * Loads the bundled token JSON resource once, through a lazily created shared instance, and hands
 * each token to the manager for its type: font, dimen, ratio or color. It also holds the device
 * type, phone by default, that those managers use to pick which per-device value to parse.
 * Construction reads the raw resource as UTF-8 text, parses it into beans keyed by token name,
 * then dispatches them. The per-kind managers hold no tokens until this has run, which
 * StrategyTokenManagerFactory.getToken triggers on first use.
 */
package com.youku.token;

import android.content.Context;

import com.youku.resource.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TokenStrategyManager {


    public static final String DEV_PHONE = "dev_phone";
    public static final String DEV_PAD = "dev_pad";
    public static final String DEV_CAR = "dev_car";

    private static volatile TokenStrategyManager instance;
    /**
     * Every parsed token keyed by name, including those of types no manager receives.
     */
    private final Map<String, StrategyTokenJavaBean> tokens;

    private String deviceType = DEV_PHONE;

    /**
     * Tokens of type atom-button, container, component or any unlisted type stay in tokens but go
     * to no manager.
     */
    public TokenStrategyManager(Context context) {
        tokens = parse(getString(context.getResources().openRawResource(R.raw.token)));
        for (StrategyTokenJavaBean raw : tokens.values()) {
            switch (raw.type) {
                case "foundation-font":
                    FontStrategyTokenManager.getInstance().addToken(raw);
                    break;
                case "foundation-dimen":
                    DimenStrategyTokenManager.getInstance().addToken(raw);
                    break;
                case "foundation-ratio":
                    RatioStrategyTokenManager.getInstance().addToken(raw);
                    break;
                case "foundation-color":
                    ColorStrategyTokenManager.getInstance().addToken(raw);
                    break;
                case "atom-button":
                    break;
                case "container":
                    break;
                case "component":
                    break;
            }
        }
    }

    /**
     * Expects a JSON array of objects, each with a string token, a string type and a value object.
     * The value object maps device-type keys, later matched against getDeviceType(), to objects of
     * string fields such as "value". A JSONException stops parsing and returns the tokens read so
     * far, so one malformed entry drops itself and every later one.
     */
    private Map<String, StrategyTokenJavaBean> parse(String content) {
        Map<String, StrategyTokenJavaBean> result = new HashMap<>();
        try {
            JSONArray jsonArray = new JSONArray(content);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                StrategyTokenJavaBean raw = new StrategyTokenJavaBean();
                raw.token = json.getString("token");
                raw.type = json.getString("type");
                raw.value = new HashMap<>();
                JSONObject valueJson = json.getJSONObject("value");
                Iterator<String> keys = valueJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    HashMap<String, String> valueMap = new HashMap<>();
                    JSONObject innerValueJson = valueJson.getJSONObject(key);
                    Iterator<String> innerKey = innerValueJson.keys();
                    while (innerKey.hasNext()) {
                        String innerSingleKey = innerKey.next();
                        // getString turns numbers and booleans into text, so every inner field is
                        // stored as a string.
                        valueMap.put(innerSingleKey, innerValueJson.getString(innerSingleKey));
                    }
                    raw.value.put(key, valueMap);
                }
                // For duplicate token names, the last entry in the array wins.
                result.put(raw.token, raw);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * The context is used only when the instance is first created; later calls ignore it.
     */
    public static TokenStrategyManager getInstance(Context context) {
        if (null == instance) {
            synchronized (TokenStrategyManager.class) {
                if (null == instance) {
                    instance = new TokenStrategyManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Reads line by line and rejoins each line with "\n", so any non-empty result ends with a
     * newline and carriage returns are dropped. Read errors are printed, and whatever was read so
     * far is returned. Closing the buffered reader also closes the stream.
     */
    public static String getString(InputStream is) {
        InputStreamReader reader = null;
        try {
            reader = new InputStreamReader(is, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BufferedReader bufReader = new BufferedReader(reader);
        String line;
        StringBuffer result = new StringBuffer("");
        try {
            while ((line = bufReader.readLine()) != null) {
                result.append(line).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bufReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result.toString();
    }


    /**
     * Takes effect on the next token parse, since the managers read the device type each time they
     * build a value.
     */
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceType() {
        return deviceType;
    }
}

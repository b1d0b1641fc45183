/*
 * Lenient converters between strings, JSON, bytes, lists, maps and numbers that print and swallow
 * most failures and return a default instead: an empty JSON object or array, an empty string, 0,
 * or null for bytes. parse2String(Object) builds its JSON from the getter map produced by
 * parse2Map, which reads an object's public getters by reflection. The other methods work on their
 * own.
 */
package com.youku.garbeto.baselib.utils;

import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseUtils {

	private final static Charset UTF_8 = Charset.forName("UTF-8");
	
	public static JSONObject parse2JSONObject(String result){
		// Starts as an empty object, so null, empty or malformed input all yield an empty
		// JSONObject rather than null.
		JSONObject json = new JSONObject();
		if(!TextUtils.isEmpty(result)){
			try {
				json = new JSONObject(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return json;
	}

	public static JSONArray parse2JSONArray(String result){
		JSONArray json = new JSONArray();
		if(!TextUtils.isEmpty(result)){
			try {
				json = new JSONArray(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return json;
	}
	
	public static byte[] parse2Bytes(String src){
		// Unlike the other converters, null or empty input returns null here rather than an empty
		// result.
		byte[] bytes = null;
		if(!TextUtils.isEmpty(src)){
			try {
				bytes = src.getBytes(UTF_8);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return bytes;
	}
	
	public static String parse2String(byte[] bytes){
		String result = "";
		if(bytes != null){
			try {
				result = new String(bytes, UTF_8);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static String parse2String(Map<String, String> map){
		String result = "";
		if(map != null){
			try {
				result = new JSONObject(map).toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	public static String parse2String(List<String> array, String sp){
		StringBuilder sb = new StringBuilder();
		if(array != null){
			try {
				// Each item is prefixed with sp and the first sp is then cut off: ["a","b"] with
				// "," gives ",a,b", then "a,b". An empty list leaves an empty builder, and the
				// delete removes nothing.
				for (String item : array) {
					sb.append(sp).append(item);
				}
				// strip the leading separator
				sb.delete(0, sp.length());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	public static String parse2String(Object obj){
		JSONObject json = new JSONObject();
		if(obj != null){
			try {
				// Only the non-empty int and String getter values from parse2Map reach the JSON;
				// an object with none gives "{}".
				Map<String, String> map = parse2Map(obj);
				
				for (Map.Entry<String, String> entry : map.entrySet()) {
					json.put(entry.getKey(), entry.getValue());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json.toString();
	}
	
	public static List<String> parse2Array(String src, String sp){
		List<String> array = new ArrayList<String>();
		if(!TextUtils.isEmpty(src)){
			try {
				// sp is a regular expression, so "." or "|" must be escaped to split on them
				// literally. Arrays.asList returns a fixed-size list backed by the array, so
				// callers cannot add or remove items.
				String [] parts = src.split(sp);
				array = Arrays.asList(parts);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return array;
	}

	public static Map<String, String> parse2Map(Object obj){
		Map<String, String> map = new HashMap<String, String>();
		
		if(obj != null){
			// getMethods returns public methods, inherited ones included; every name starting with
			// "get" except getClass is tried.
			Method [] methods = obj.getClass().getMethods();
			for (Method method : methods) {
				if(method == null){
					continue;
				}
				if(method.getName().startsWith("get") && !method.getName().startsWith("getClass")){
					String result = "";
					try {
						// Only int and String return types are read; any other type leaves result
						// empty and the getter is skipped. A getter that takes arguments makes
						// invoke throw IllegalArgumentException, which is caught.
						String type = method.getReturnType().getSimpleName();
						if (type.equalsIgnoreCase("int")) {
							int i = 0;
							try {
								i = (Integer)method.invoke(obj);
							} catch (InvocationTargetException e) {
								e.printStackTrace();
							}
							result = String.valueOf(i);
						}else if (type.equalsIgnoreCase("String")) {
							try {
								result = (String)method.invoke(obj);
							} catch (InvocationTargetException e) {
								e.printStackTrace();
							}
						}
						
						// Null or empty String values are dropped, but int values are always kept,
						// 0 included as "0".
						if(!TextUtils.isEmpty(result)){
							// The key is the name minus "get" with its first letter lowercased:
							// getUserName becomes userName.
							String key = method.getName().replaceFirst("get", "");
							if(key.length() > 0){
								String topStr = String.valueOf(key.charAt(0)).toLowerCase();
								key = topStr + key.substring(1);
							}
							map.put(key, result);
						}
						
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		return map;
	}

	public static int parse2Int(String src){
		int result = 0;
		if(!TextUtils.isEmpty(src)){
			try {
				// Anything that is not a plain decimal int gives 0: "12a" fails, and "3000000000"
				// overflows int and also gives 0.
				result = Integer.valueOf(src);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
	
	public static long parse2Long(String src){
		long result = 0;
		if(!TextUtils.isEmpty(src)){
			try {
				result = Long.valueOf(src);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	public static double parse2Double(String src){
		double result = 0;
		if(!TextUtils.isEmpty(src)){
			try {
				result = Double.valueOf(src);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	public static float parse2Float(String src){
		float result = 0f;
		if(!TextUtils.isEmpty(src)){
			try {
				result = Float.valueOf(src);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
}

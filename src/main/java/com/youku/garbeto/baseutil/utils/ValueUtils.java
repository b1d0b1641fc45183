/*
 * Parses strings into Integer or Boolean. It returns the caller's default instead of throwing when
 * the text is null, empty or cannot be parsed.
 */
package com.youku.garbeto.baseutil.utils;

public class ValueUtils {
    
    public static Integer safeValueOf(String valuestr,Integer defaultValue){
        Integer value = defaultValue;
        try{
            // Null and empty text skip parsing. Text like "12a" throws NumberFormatException,
            // which is printed and leaves defaultValue in place.
            if(valuestr != null)
                if(!"".equals(valuestr))
                    value = Integer.valueOf(valuestr);
        }catch(Exception e){
            e.printStackTrace();
        }
        return value;
    }
    
    public static Boolean safeValueOf(String valuestr,Boolean defaultValue){
        Boolean value = defaultValue;
        try{
            // Null or any text but "true" or "false" in any case gives defaultValue.
            if("true".equalsIgnoreCase(valuestr) || "false".equalsIgnoreCase(valuestr))
                value = Boolean.valueOf(valuestr);
        }catch(Exception e){
            e.printStackTrace();
        }
        return value;
    }
}

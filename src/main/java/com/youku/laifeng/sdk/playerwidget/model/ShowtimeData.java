/*
 * Turns server JSON into show-time entries and works out which 20-minute slot of the hour a
 * timestamp falls in. The two getShowtimeList overloads deserialize each JSON object into a
 * ShowtimeData with FastJsonTools, and getSystemTimeStamp reads the server time from the first
 * entry. That time goes through getSystemTimeString into getTimeArea, which builds a slot key, and
 * into getDiffTime, which counts the seconds until the slot ends. Both rely on getMMArea to split
 * the hour into slots 01, 02 and 03, and getRoomIdForList finds the scheduled act whose actTime
 * matches a given string.
 */
package com.youku.laifeng.sdk.playerwidget.model;

import android.text.TextUtils;

import com.youku.laifeng.baseutil.utils.FastJsonTools;
import com.youku.laifeng.baseutil.utils.MyLog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowtimeData implements Serializable {

    private static final String TAG = "ShowtimeData";

    public ShowTimeType showTimeType;
    public List<OrderActInfo> orderActInfoList;

    /**
     * Server time in milliseconds; getSystemTimeStamp reads it from the first entry of a list
     * only.
     */
    public long timeStamp;

    public static class ShowTimeType implements Serializable {
        public int id;
        public String appId;
        public String type;
        public boolean show;
        public int showTime;
        public int orderId;
    }

    public static class OrderActInfo implements Serializable {
        public int id;
        public long actTime;
        public long roomId;
        public long anchorId;
        public String roomPic;
        public String showTimeType;
        public String appId;
    }

    /**
     * Each array element must be a JSON object. A JSONException stops the loop and the entries
     * built so far are returned, and a null array gives an empty list.
     */
    public static List<ShowtimeData> getShowtimeList(JSONArray jsonArray) {
        List<ShowtimeData> arrayList = new ArrayList<ShowtimeData>();

        if (jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    ShowtimeData showTimeData = FastJsonTools.deserialize(jsonObject.toString(), ShowtimeData.class);
                    arrayList.add(showTimeData);
                }
            } catch (JSONException mE) {
                mE.printStackTrace();
            }
        }
        MyLog.v(TAG,"logST getShowtimeList= " + arrayList.size());
        return arrayList;
    }

    /**
     * Same conversion for an already split list; a null list yields an empty list.
     */
    public static List<ShowtimeData> getShowtimeList(List<JSONObject> listJSONObject) {
        List<ShowtimeData> arrayList = new ArrayList<ShowtimeData>();

        if (listJSONObject != null) {
            for (int i = 0; i < listJSONObject.size(); i++) {
                    JSONObject jsonObject = listJSONObject.get(i);
                    ShowtimeData showTimeData = FastJsonTools.deserialize(jsonObject.toString(), ShowtimeData.class);
                    arrayList.add(showTimeData);
            }
        }
        MyLog.v(TAG,"logST getShowtimeList= " + arrayList.size());
        return arrayList;
    }

    /**
     * Each element is cast to Integer and turned into its decimal string. Null elements are
     * skipped, and a JSONException ends the loop, keeping the ids read so far.
     */
    public static List<String> getRoomIdList(JSONArray jsonArray) {
        List<String> arrayList = new ArrayList<String>();

        if (jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    Integer integer = (Integer) jsonArray.get(i);
                    if (integer != null) {
                        String s = String.valueOf(integer);
                        arrayList.add(s);
                    }
                }
            } catch (JSONException mE) {
                mE.printStackTrace();
            }
        }
        MyLog.v("RoomIdList","logST getRoomIdList= " + arrayList.size());
        return arrayList;
    }

    /**
     * Returns 0 for a null or empty list, which getSystemTimeString treats as no time. Only the
     * first entry's timeStamp is used; the local clock is only logged.
     */
    public static long getSystemTimeStamp(List<ShowtimeData> list) {
        long sysTime = 0;
        if (list != null && list.size() != 0) {
            ShowtimeData item = list.get(0);
            sysTime = item.timeStamp;
            MyLog.d(TAG,"logST sysTime= " + sysTime);
            long locTime = System.currentTimeMillis();
            MyLog.d(TAG,"logST locTime= " + locTime);
        }
        return sysTime;
    }

    /**
     * Formats in the default time zone as 14 digits, yyyyMMddHHmmss, the length getTimeArea
     * checks. A timeStamp of 0 returns null.
     */
    public static String getSystemTimeString(long timeStamp) {
        String sysTimeString = null;
        if (timeStamp == 0) {

        }else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            Date date = new Date(timeStamp);
            sysTimeString = simpleDateFormat.format(date);
            MyLog.i(TAG,"logST sysTimeString= " + sysTimeString);
            Date date1 = new Date(System.currentTimeMillis());
            MyLog.i(TAG,"logST locTimeString= " + simpleDateFormat.format(date1));
        }
        return sysTimeString;
    }

    public static String getTimeArea(long timeStamp) {
        String sysTimeString = getSystemTimeString(timeStamp);
        return getTimeArea(sysTimeString);
    }

    /**
     * Null, empty or any length other than 14 returns the empty string. For a string whose minute
     * digits are 35, the result is its first ten characters followed by 02.
     */
    public static String getTimeArea(String sysTimeString) {
        String mmArea = "";
        if (TextUtils.isEmpty(sysTimeString)) {

        } else {
            int length = sysTimeString.length();
            if (length != 14) {

            } else {
                // yyyyMMddHH followed by the 20-minute slot of the hour
                String result = sysTimeString.substring(0,10);
                mmArea = getMMArea(sysTimeString);
                mmArea = result + mmArea;
            }
        }
        MyLog.i(TAG,"logST timeArea= " + mmArea);
        return mmArea;
    }

    /**
     * Example: minute 25, second 30 gives ssTotal 1530 and slot 02, so diffTime is 2400 - 1530 =
     * 870 seconds. A timeStamp of 0 leaves mm, ss and the slot unset and returns 0.
     */
    public static long getDiffTime(long timeStamp) {

        String sysTimeString = getSystemTimeString(timeStamp);
        int mm = 0;
        if (sysTimeString != null) {
            mm = Integer.parseInt(sysTimeString.substring(10,12));
        }
        int ss = 0;
        if (sysTimeString != null) {
            ss = Integer.parseInt(sysTimeString.substring(12,14));
        }
        String mmArea = null;
        if (sysTimeString != null) {
            mmArea = getMMArea(sysTimeString);
        }
        long diffTime = 0;

        int ssTotal = mm * 60 + ss;

        // seconds left until the end of the current 20-minute slot
        if (mmArea != null) {
            if (mmArea.equals("01")) {
                diffTime = 20 * 60 - ssTotal;
            } else if (mmArea.equals("02")) {
                diffTime = 20 * 60 * 2 - ssTotal;
            } else if (mmArea.equals("03")) {
                diffTime = 20 * 60 * 3 - ssTotal;
            }
        }
        MyLog.i(TAG,"logST ssTotal:" + ssTotal);
        MyLog.i(TAG,"logST getDiffTime mm:" + mm + ", ss: " + ss + ", diffTime= " + diffTime);
        return diffTime;
    }

    /**
     * Reads characters 10 and 11 as the minute: 0-19 gives 01, 20-39 gives 02, 40-59 gives 03, and
     * anything else gives null. Those two characters must be digits, or substring or parseInt
     * throws.
     */
    public static String getMMArea(String sysTimeString) {

        int mm = Integer.parseInt(sysTimeString.substring(10,12));

        if (mm >= 0 && mm < 20) {
            return "01";
        } else if (mm >= 20 && mm < 40) {
            return "02";
        } else if (mm >= 40 && mm < 60) {
            return "03";
        }

        return null;
    }

    /**
     * Compares each act's actTime, as a decimal string, with timeStamp across every entry. A later
     * match replaces an earlier one, and null comes back when nothing matches.
     */
    public static OrderActInfo getRoomIdForList(String timeStamp, List<ShowtimeData> list){

        OrderActInfo ret = null;

        for (ShowtimeData showtimeData : list) {
            if (showtimeData != null && showtimeData.orderActInfoList != null &&
                    showtimeData.orderActInfoList.size() > 0) {
                for (OrderActInfo orderActInfo : showtimeData.orderActInfoList) {
                    if (orderActInfo != null) {
                        if (String.valueOf(orderActInfo.actTime).equals(timeStamp)) {
                            ret = orderActInfo;
                        }
                    }
                }
            }

        }

        return ret;
    }


}

/*
 * Parses schedule entries from JSON and provides static helpers that turn a millisecond server
 * timestamp into a yyyyMMddHHmmss string, into a key for its 20-minute slot, and into the seconds
 * left until the next slot boundary. getShowtimeList deserializes each JSON object with
 * FastJsonTools, and getSystemTimeStamp takes the server time from the first parsed entry.
 * getTimeArea builds the slot key from that time. getRoomIdForList searches every entry for an
 * OrderActInfo whose actTime, as text, equals a given time string. The helpers keep no state
 * beyond their arguments.
 */
package com.youku.garbeto.playerwidget.model;

import android.text.TextUtils;

import com.youku.laifeng.baseutil.utils.FastJsonTools;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.baseutil.utils.StringUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播获取时间表
 */
public class ShowtimeData implements Serializable {

    private static final String TAG = "ShowtimeData";

    public List<OrderActInfo> orderActInfoList;
    public ShowTimeType showTimeType;
    /**
     * Server time in milliseconds; getSystemTimeStamp reads it from the first entry only.
     */
    public long timeStamp;

    public ShowtimeData() {

    }

    /**
     * @param jsonArray showTime字段封装的array
     * @return 解析后的返回值列表
     */
    public static List<ShowtimeData> getShowtimeList(JSONArray jsonArray) {
        // A null array gives an empty list, never null; a JSONException ends the loop, and the
        // entries parsed before it are kept.
        List<ShowtimeData> list = new ArrayList<ShowtimeData>();
        if (null != jsonArray) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element must be a JSONObject; it is turned back into text so
                    // FastJsonTools can map it onto this class.
                    JSONObject object = (JSONObject) jsonArray.get(i);
                    ShowtimeData data = FastJsonTools
                            .deserialize(object.toString(), ShowtimeData.class);
                    list.add(data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        MyLog.v(TAG, "devST getShowtimeList= " + list.size());

        return list;
    }

    /**
     * Same result as the JSONArray overload for an already split list, without the JSONException
     * handling.
     */
    public static List<ShowtimeData> getShowtimeList(List<JSONObject> jsonObjects) {
        List<ShowtimeData> list = new ArrayList<ShowtimeData>();
        if (null != jsonObjects) {
            for (int i = 0; i < jsonObjects.size(); i++) {
                JSONObject object = jsonObjects.get(i);
                ShowtimeData data = FastJsonTools
                        .deserialize(object.toString(), ShowtimeData.class);
                list.add(data);
            }
        }

        MyLog.v(TAG, "devST getShowtimeList= " + list.size());

        return list;
    }

    public static List<String> getRoomIdList(JSONArray jsonArray) {
        List<String> list = new ArrayList<String>();
        if (null != jsonArray) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Concatenating with an empty string turns numeric ids into decimal text, so
                    // the emptiness check only drops elements that are themselves empty strings.
                    String roomId = jsonArray.get(i) + "";
                    if (!TextUtils.isEmpty(roomId)) {
                        list.add(roomId);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        MyLog.v("RoomIdList", "devST getRoomIdList= " + list.size());

        return list;
    }

    /**
     * 取列表第一项的服务器时间戳，列表为空时返回0
     */
    public static long getSystemTimeStamp(List<ShowtimeData> showtimeDataList) {
        // Only the first entry's timeStamp is used; the device clock is logged beside it for
        // comparison.
        long sysTime;

        if (null == showtimeDataList || showtimeDataList.size() == 0) {
            sysTime = 0;
        } else {
            sysTime = showtimeDataList.get(0).timeStamp;
            MyLog.d(TAG, "devST sysTime= " + sysTime);
            MyLog.d(TAG, "devST locTime= " + System.currentTimeMillis());
        }

        return sysTime;
    }

    /**
     * @param systemTimeStamp 服务器时间戳（毫秒），为0时返回null
     */
    public static String getSystemTimeString(long systemTimeStamp) {
        String sysTimeString;

        // Zero is what getSystemTimeStamp returns for an empty list, and it maps to null here.
        if (0 == systemTimeStamp) {
            sysTimeString = null;
        } else {
            // The pattern yields 14 digits, which the other helpers slice by index; formatting
            // uses the device's default time zone, since the Locale only sets the symbols.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            Date date = new Date(systemTimeStamp);
            sysTimeString = simpleDateFormat.format(date);
            MyLog.i(TAG, "devST sysTimeString= " + sysTimeString);
            MyLog.i(TAG, "devST locTimeString= " + simpleDateFormat.format(new Date(System.currentTimeMillis())));
        }

        return sysTimeString;
    }

    public static String getTimeArea(long systemTimeStamp) {
        String systemTimeString = getSystemTimeString(systemTimeStamp);
        return getTimeArea(systemTimeString);
    }

    /**
     * @param systemTimeString 服务器时间，14位
     */
    public static String getTimeArea(String systemTimeString) {
        // Returns an empty string, not null, when the input is missing or is not exactly 14
        // characters.
        String timeArea = "";

        if (!TextUtils.isEmpty(systemTimeString) && systemTimeString.length() == 14) {
            // Keeps the digits up to the hour and appends the slot, so a time of 12:45:30 becomes
            // the first ten characters ending in 12 plus 03, twelve characters in all.
            timeArea = systemTimeString.substring(0, 10) + getMMArea(systemTimeString);
        }

        MyLog.i(TAG, "devST timeArea= " + timeArea);

        return timeArea;
    }

    /**
     * 20分一个区间看看是否到时间
     *
     * @param systemTimeStamp 毫秒时间戳
     * @return 下一个20分整的差异时间值s
     */
    public static long getDiffTime(long systemTimeStamp) {
        // Expects a non-zero timestamp so that a 14-character string exists to slice.
        String systemTimeString = getSystemTimeString(systemTimeStamp);

        long diffTime = 0;

        int mm = Integer.parseInt(systemTimeString.substring(10, 12));
        int ss = Integer.parseInt(systemTimeString.substring(12, 14));

        String mmArea = getMMArea(systemTimeString);

        // For 12:25:10, ssTotal is 25*60+10 = 1510, the slot is 02, and diffTime is 2400-1510 =
        // 890 seconds until minute 40.
        int ssTotal = mm * 60 + ss; // 总的s

        if (mmArea.equals("01")) {
            diffTime = 20 * 60 - ssTotal;
        } else if (mmArea.equals("02")) {
            diffTime = 40 * 60 - ssTotal;
        } else if (mmArea.equals("03")) {
            diffTime = 60 * 60 - ssTotal;
        }

        MyLog.i(TAG, "devST ssTotal:" + ssTotal);
        MyLog.i(TAG, "devST getDiffTime mm:" + mm + ", ss: " + ss + ", diffTime= " + diffTime);

        return diffTime;
    }

    /**
     * @param systemTimeString 精确到s
     * @return 时间区间, 每20分钟一个区间
     */
    public static String getMMArea(String systemTimeString) {
        // Minutes are characters 10 and 11; the null branch is only reached by values outside 0 to
        // 59, which getSystemTimeString cannot produce.
        int mm = Integer.parseInt(systemTimeString.substring(10, 12));

        if (mm >= 0 && mm < 20) {
            return "01";
        } else if (mm >= 20 && mm < 40) {
            return "02";
        } else if (mm >= 40 && mm < 60) {
            return "03";
        } else {
            return null;
        }
    }

    /**
     * @param systemTimeString 时间戳字符串
     * @param showtimeDataList 列表
     * @return 时间戳所匹配的roomid
     */
    public static OrderActInfo getRoomIdForList(String systemTimeString, List<ShowtimeData> showtimeDataList) {
        // Scans every entry and every item without stopping early, so if several actTime values
        // match, the last one wins. Null entries, null or empty lists and null items are skipped,
        // and null is returned when nothing matches.
        OrderActInfo roomId = null;
        for (ShowtimeData showtimeData : showtimeDataList) {
            if (showtimeData == null ||
                    showtimeData.orderActInfoList == null ||
                    showtimeData.orderActInfoList.size() <= 0) {
                continue;
            }
            for (OrderActInfo actInfo : showtimeData.orderActInfoList) {
                if (actInfo == null) {
                    continue;
                }
                if (StringUtils.valueOf(actInfo.actTime).equals(systemTimeString)) { // timestamp对上了
                    roomId = actInfo;
                }
            }
        }
        return roomId;
    }

    /**
     * 预约节目数据
     */
    public static class OrderActInfo implements Serializable {
        public String appId;
        public long anchorId;
        /**
         * Compared as text against the time string in getRoomIdForList.
         */
        public long actTime;
        public long id;
        public long roomId;
        public String roomPic;
        public String showTimeType;

        public OrderActInfo() {

        }
    }

    /**
     * Holder for each entry's showTimeType value; no helper in this class reads it.
     */
    public static class ShowTimeType implements Serializable {
        public long id;
        public String appId;
        public String type;
        public long showTime;
        public boolean show;
        public long orderId;

        public ShowTimeType() {

        }

    }

}

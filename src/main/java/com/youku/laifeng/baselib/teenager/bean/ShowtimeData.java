/*
 * Models showtime booking data and offers static helpers around it. getShowtimeList turns JSON
 * objects into ShowtimeData through FastJsonTools, and getSystemTimeStamp takes the server time
 * from the first entry. getTimeArea turns that time into a 12-character key: year through hour
 * plus a twenty-minute slot code. getRoomIdForList picks a booking by comparing its actTime digits
 * with a given string. The helpers are static and hold no state beyond log output.
 */
package com.youku.laifeng.baselib.teenager.bean;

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

public class ShowtimeData implements Serializable{

    private static final String TAG = "ShowtimeData";

    public List<OrderActInfo> orderActInfoList;
    public long timeStamp;  //for showtime
    public ShowTimeType showTimeType; //for showtime

    public static class OrderActInfo implements Serializable {
        public int id;
        public long actTime;
        public long anchorId;
        public String showTimeType;
        public String appId;
        public long roomId;
        public String roomPic;
    }

    public static class ShowTimeType implements Serializable {
        public int id;
        public int orderId;
        public boolean show;
        public int showTime;
        public String type;
        public String appId;
    }


    /**
     * Deserializes each JSONObject from its JSON text and keeps the input order. A null list gives
     * an empty result.
     */
    public static List<ShowtimeData> getShowtimeList(List<JSONObject> listOrderActInfo) {
        List<ShowtimeData> serverShowtimeList = new ArrayList<>();
        if(listOrderActInfo!=null){
            for(int i=0; i<listOrderActInfo.size(); i++){
                JSONObject object = listOrderActInfo.get(i);
                ShowtimeData data = FastJsonTools.deserialize(object.toString(), ShowtimeData.class);
                serverShowtimeList.add(data);
            }
        }
        MyLog.v(TAG, "devST getShowtimeList= " + serverShowtimeList.size());
        return serverShowtimeList;
    }

    /**
     * Works like the List overload, except that a JSONException ends the loop and the entries
     * built so far are returned.
     */
    public static List<ShowtimeData> getShowtimeList(JSONArray listOrderActInfo) {
        List<ShowtimeData> serverShowtimeList = new ArrayList<>();
        if (listOrderActInfo != null) {
            try {
                for (int i = 0; i < listOrderActInfo.length(); i++) {
                    JSONObject object = (JSONObject) listOrderActInfo.get(i);
                    ShowtimeData data = FastJsonTools.deserialize(object.toString(), ShowtimeData.class);
                    serverShowtimeList.add(data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        MyLog.v(TAG, "devST getShowtimeList= " + serverShowtimeList.size());
        return serverShowtimeList;
    }

    /**
     * Converts each Integer element to its decimal text. A JSONException ends the loop early and
     * the partial list is returned.
     */
    public static List<String> getRoomIdList(JSONArray roomIdListUsed) {
        List<String> serverRoomIdList = new ArrayList<>();
        if (roomIdListUsed != null) {
            try {
                for (int i = 0; i < roomIdListUsed.length(); i++) {
                    Integer jsonObject = (Integer) roomIdListUsed.get(i);
                    if(jsonObject!=null){
                        serverRoomIdList.add(String.valueOf(jsonObject));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        MyLog.v("RoomIdList", "devST getRoomIdList= " + serverRoomIdList.size());
        return serverRoomIdList;
    }

    /**
     * Returns the timeStamp of the first entry only, or 0 for a null or empty list. The local
     * clock is read only for the debug log and does not affect the result.
     */
    public static long getSystemTimeStamp(List<ShowtimeData> showtimeList) {
        long sysTime = 0;
        long locTime = 0;
        if(showtimeList!=null && showtimeList.size()!=0){
            ShowtimeData data = showtimeList.get(0);
            sysTime = data.timeStamp;   //系统当前的时间戳
            locTime = System.currentTimeMillis();   //本地当前系统时间戳
            MyLog.d(TAG, "devST sysTime= " + sysTime);
            MyLog.d(TAG, "devST locTime= " + locTime);

        }
        return sysTime;
    }

    /**
     * 将时间戳转换为时间
     */
    public static String getSystemTimeString(long sysTime) {
        // 0 means no server time, so the caller gets null, which getTimeArea turns into an empty
        // key.
        if(sysTime==0){ //没有取到服务器的预约时间
            return null;
        }
        // Formats in the device's default time zone as 14 digits, year through second.
        // Locale.CHINA sets only the locale, not the zone.
        SimpleDateFormat sdformat = new SimpleDateFormat("yyyyMMddHHmmss",Locale.CHINA);
        Date d1 = new Date(sysTime);
        String systemTime = sdformat.format(d1);


        MyLog.i(TAG, "devST sysTimeString= " + systemTime);

        //这里是本地系统时间
        Date date=new Date(System.currentTimeMillis());
        SimpleDateFormat simpleff=new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String loc_sysTime=simpleff.format(date);
        MyLog.i(TAG, "devST locTimeString= " + loc_sysTime);

        return systemTime;
    }


    public static String getTimeArea(long sysTime) {
        String sysTimeString = getSystemTimeString(sysTime);
        return getTimeArea(sysTimeString);
    }


    /**  根据时间字符串计算出当前时间区间
     *
     * 时间区间参考：0:00~0:20   0:20~0:40   0:40~1:00
     *
     * @param sysTimeString   当前系统时间  格式：yyyyMMddHHmmss
     */
    public static String getTimeArea(String sysTimeString) {
        String timeHH = "";
        // Any input that is not exactly 14 characters yields an empty string rather than null, so
        // callers must check for emptiness.
        if(!TextUtils.isEmpty(sysTimeString) && sysTimeString.length()==14){
            //小时
            timeHH = sysTimeString.substring(0,10);
            //分钟
            String timeMM = getMMArea(sysTimeString);

            timeHH += timeMM;
        }

        MyLog.i(TAG, "devST timeArea= " + timeHH);

        return timeHH;
    }

    /**
     * 计算分钟所在区间
     * @param sysTimeString
     * @return
     */
    public static String getMMArea(String sysTimeString) {
        String timeMM = null;

        // Characters 10 and 11 are the minutes: 0 to 19 maps to 01, 20 to 39 to 02, and 40 to 59
        // to 03. Any other value leaves the result null. The input must have at least 12
        // characters with digits at those positions, or substring or parseInt throws.
        String sysMM = sysTimeString.substring(10, 12);
        //取到的分钟
        int mm = Integer.parseInt(sysMM);

        if(mm >= 0 && mm <  20)
            timeMM = "01";
        else if(mm >= 20 && mm < 40)
            timeMM = "02";
        else if(mm >=40 && mm < 60)
            timeMM = "03";


        return timeMM;
    }



    //从预约列表中获取与时间字符串匹配的最后一个预约信息
    public static OrderActInfo getRoomIdForList(String timeString, List<ShowtimeData> showtimeList) {
        OrderActInfo actInfo = null;
        for (ShowtimeData timeData : showtimeList) {
            if (timeData == null) {
                continue;
            }
            List<ShowtimeData.OrderActInfo> orderActInfoList = timeData.orderActInfoList;
            if(orderActInfoList != null && orderActInfoList.size() > 0){
                for (ShowtimeData.OrderActInfo orderActInfo : orderActInfoList){
                    // Compares the decimal text of actTime with timeString exactly, and the loop
                    // keeps going after a hit. showtimeList itself must not be null.
                    if(orderActInfo != null && String.valueOf(orderActInfo.actTime).equals(timeString)){
                        actInfo = orderActInfo;
                    }
                }
            }
        }
        return actInfo;
    }


}

/*
 * Static helpers that read and change the settings of one message account and keep a few local
 * flags. getMessageSettingMtop and updateMessageSwitch build a parameter map, turn it into Mtop
 * request data and send it asynchronously. clearMessageChat and deleteMessageChat send HTTP POSTs
 * instead, and clearMessageChatMtop delegates to ClearAllMessagesMtop. All of these report through
 * a CallBack, with onSuccess receiving a result parsed by fastjson (or null when the body is empty
 * or parsing throws) and onFailed receiving the server's message. Separately, SharedPreferences
 * files hold first-visit booleans and int toggle states.
 */
package com.youku.messagecenter.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.draralor.utils.Logger;
import com.ut.device.UTDevice;
import com.youku.messagecenter.chat.manager.AbTestManager;
import com.youku.messagecenter.config.YoukuProfile;
import com.youku.messagecenter.mtop.ClearAllMessagesMtop;
import com.youku.messagecenter.mtop.ClearAllMessagesMtopListener;
import com.youku.messagecenter.util.URLContainer;
import com.youku.messagecenter.vo.MessageCommenResult;
import com.youku.messagecenter.vo.MessageSettingSlientResult;
import com.youku.messagecenter.vo.MessageSwitchState;
import com.youku.messagecenter.vo.MessageSwitchStateChatBody;
import com.youku.mtop.MTopManager;
import com.youku.mtop.common.SystemInfo;
import com.youku.network.HttpIntent;
import com.youku.network.IHttpRequest;
import com.youku.service.YoukuService;
import com.youku.service.data.IYoukuDataSource;

import org.json.JSONObject;

import java.util.HashMap;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.ReflectUtil;

public class MessageSettingManager {
    private static final String TAG = "MessageSettingManager";

    //历史消息入口开关
    public static final int MESSAGE_TOGGLE_TYPE_COMMENT = 1;

    //社区通知入口开关
    public static final int MESSAGE_TOGGLE_TYPE_LITE = 2;

    //关闭
    public static final int MESSAGE_TOGGLE_OFF = 0;
    //打开
    public static final int MESSAGE_TOGGLE_ON = 1;

    /**
     * Keys for int toggle states; the doc on savePreference says their values are
     * MESSAGE_TOGGLE_OFF or MESSAGE_TOGGLE_ON.
     */
    public static final String SP_KEY_MESSAGE_COMMENT_STATE = "message_comment_state";
    public static final String SP_KEY_MESSAGE_LITE_STATE = "message_lite_state";


    /**
     * A preferences file of its own that holds only the "planet_first_coming" flag, read and
     * written by getMessageCenterPlanetFirstComing and setMessageCenterPlanetFirstComing.
     */
    public static final String SP_KEY_MESSAGE_SP_NAME_PLANET_FIRST = "message_center_planet_first";

    /**
     * The file that savePreference and getPreference both open, so a value saved under a key is
     * read back from the same place.
     */
    public static final String SP_KEY_MESSAGE_SP_NAME = "message_setting";


    /**
     * Values for updateMessageSwitch's setType, each choosing the parameter name and API: 1 sends
     * switchStatus, 2 sends status to the shielding API, 3 sends top.
     */
    public static final int IS_SET_SLIENT = 1;
    public static final int IS_SET_SHIELD = 2;
    public static final int IS_SET_TOP = 3;



    /**
     * The type of the object given to onSuccess depends on the caller: MessageSwitchStateChatBody,
     * MessageCommenResult or an empty string, and it may be null.
     */
    public interface CallBack {
        public void onSuccess(Object obj);

        public void onFailed(String retMsg);
    }

    /**
     * 获取消息开关相关信息.
     */
    public static void getMessageSettingMtop(String msgAccountId, final CallBack callBack) {
        // The request carries the device utdid, the ytid from the data source, the account id and
        // serialized SystemInfo; platform is fixed at "2".
        Mtop mtopInstance = MTopManager.getMtopInstance();
        String utdid = UTDevice.getUtdid(YoukuService.context);
        String ytid = YoukuService.getService(IYoukuDataSource.class).getYtid();
        HashMap<String,String> map = new HashMap<String, String>();
        map.put("ytid",ytid);
        map.put("platform","2");
        map.put("utdid",utdid);
        map.put("requestStr","");
        map.put("authAccountId", msgAccountId);
        map.put("systemInfo",new SystemInfo().toString());
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.youku.mobilemsg.authAccount.info.get");
        request.setNeedEcode(false);
        // The API version follows the A/B bucket: 2.0 when the new-home bucket is hit, otherwise
        // 1.0.
        if (AbTestManager.instance().isHitNewHomeBucket()) {
            request.setVersion("2.0");
        } else {
            request.setVersion("1.0");
        }
        request.setData(ReflectUtil.convertMapToDataStr(map));

        // utdid is passed as build's second argument; asyncRequest returns at once and the
        // listener runs when the call finishes.
        mtopInstance.build(request, utdid)
                .addListener(new MtopCallback.MtopFinishListener() {

                    @Override
                    public void onFinished(MtopFinishEvent mtopFinishEvent, Object o) {
                        MtopResponse response = mtopFinishEvent.getMtopResponse();
                        // On success the data object is turned back into a string and parsed with
                        // fastjson; any exception, such as a null data object, is caught and
                        // leaves messageSwitchState null.
                        if (response.isApiSuccess()) {
                            Logger.d("byron","getMessageSwitch onSuccess");

                            MessageSwitchStateChatBody messageSwitchState = null;
                            try {
                                JSONObject JSONObject = response.getDataJsonObject();
                                String jsonString =  JSONObject.toString();
                                if (!TextUtils.isEmpty(jsonString))
                                    messageSwitchState = parserMessageSwitchStateChatBodyJson(jsonString);
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                            // onSuccess is still called when parsing failed, so callers must
                            // handle a null argument.
                            if (callBack!=null) {
                                callBack.onSuccess(messageSwitchState);
                            }

                        } else {
                            // On API failure the callback gets the response's retMsg instead of a
                            // parsed object.
                            if (callBack!=null) {
                                callBack.onFailed(response.getRetMsg());
                            }
                        }
                    }
                }).asyncRequest();
    }


    /**
     * Sends one setting change for an account, with setType choosing the API and the parameter
     * name under which switchStatus is sent.
     */
    public static void updateMessageSwitch(final int setType, String msgAccountId, int switchStatus, final CallBack callBack ){   //switchStatus为消息开关状态
        Mtop mtopInstance = MTopManager.getMtopInstance();
        String utdid = UTDevice.getUtdid(YoukuService.context);
        MtopRequest request = new MtopRequest();

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("authAccountId", msgAccountId);

        String ytid = YoukuService.getService(IYoukuDataSource.class).getYtid();
        map.put("ytid",ytid);
        //按设置类型选择参数和接口
        if (setType == IS_SET_SLIENT){
            //免消息设置
			map.put("switchStatus", String.valueOf(switchStatus));//switchStatus为消息开关状态
	        request.setApiName("mtop.youku.mobilemsg.slient.switch.update");
        }else if (setType == IS_SET_SHIELD){
        	//为屏蔽通知设置
        	map.put("status", String.valueOf(switchStatus));
        	request.setApiName("mtop.youku.mobilemsg.authAccount.shielding.setting");
        }else if (setType == IS_SET_TOP){
        	//为话题消息设置
        	map.put("top", String.valueOf(switchStatus));
        	request.setApiName("mtop.youku.mobilemsg.slient.switch.update");
        }
        request.setNeedEcode(false);

        // The shielding request is always version 1.0 whatever the A/B bucket, while silent and
        // top follow the bucket.
        if (setType == IS_SET_SHIELD){
            request.setVersion("1.0");
        }else if(AbTestManager.instance().isHitNewHomeBucket()){
            request.setVersion("2.0");
        }else{
            request.setVersion("1.0");
        }

        request.setData(ReflectUtil.convertMapToDataStr(map));

        mtopInstance.build(request, utdid)
                .addListener(new MtopCallback.MtopFinishListener() {

                    @Override
                    public void onFinished(MtopFinishEvent mtopFinishEvent, Object o) {
                        MtopResponse response = mtopFinishEvent.getMtopResponse();
                        if (response.isApiSuccess()) {
                            Logger.d("byron","updateMessageSwitch onSuccess");
                            MessageCommenResult messageCommenResult = null;
                            try {
                                JSONObject JSONObject = response.getDataJsonObject();
                                String jsonString =  JSONObject.toString();
                                // For silent and top the reply is parsed as
                                // MessageSettingSlientResult and its numeric errCode is mapped to
                                // a boolean, so errCode 0 gives true and errCode 5 gives false; a
                                // shielding reply is parsed straight into MessageCommenResult.
                                if (setType == IS_SET_SLIENT || setType == IS_SET_TOP){//为免消息或话题设置时
                                	if (!TextUtils.isEmpty(jsonString)){
                                		MessageSettingSlientResult messageSettingSlientResult = parserMessageToggleUpdateJsonToSlient(jsonString);
                                		messageCommenResult = new MessageCommenResult();
                                		messageCommenResult.errCode = messageSettingSlientResult.errCode==0?true:false;
                                	}
                                }else{
                                	if (!TextUtils.isEmpty(jsonString))
                                		messageCommenResult = parserMessageToggleUpdateJson(jsonString);
                                }
                                // mSetType is stamped on the result so a callback shared by
                                // several setting types can tell which one replied.
                                if(messageCommenResult!=null) {
                                	messageCommenResult.mSetType = setType;
                                }
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                            if (callBack!=null) {
                                callBack.onSuccess(messageCommenResult);
                            }
                        } else {
                            Logger.d("byron","updateMessageSwitch onFailed");
                            if (callBack!=null) {
                                callBack.onFailed(response.getRetMsg());
                            }
                        }
                    }
                }).asyncRequest();
    }

    /**
     * callBack must be non-null, because both listener methods call it without a check; each
     * passes an empty string.
     */
    public static void clearMessageChatMtop(String msgAccountId,FragmentActivity context, final CallBack callBack){
        ClearAllMessagesMtop clearAllMessagesMtop = new ClearAllMessagesMtop(context, new ClearAllMessagesMtopListener(){
            @Override
            public void clearMessagesSuccess() {
                callBack.onSuccess("");
            }

            @Override
            public void clearMessagesFailure() {
                callBack.onFailed("");
            }
        });
        clearAllMessagesMtop.clearAllMessages(msgAccountId);
    }

    /**
     * Sends a POST to the URL from getMessageSwitchUpdateUrl with the current login state, then
     * parses the body as MessageCommenResult; an empty body or a parse error yields null in
     * onSuccess.
     */
    public static void clearMessageChat(String msgAccountId, final CallBack callBack ){
        String url = URLContainer.getMessageSwitchUpdateUrl(msgAccountId);
        YoukuService.getService(IHttpRequest.class, true).request(new HttpIntent(url, "POST", YoukuService.getService(IYoukuDataSource.class).isLogined()), new IHttpRequest.IHttpRequestCallBack() {
            public void onSuccess(IHttpRequest request) {
                Logger.d("byron","updateMessageSwitch onSuccess");
                MessageCommenResult messageCommenResult = null;
                try {
                    String jsonString = request.getDataString();
                    if (!TextUtils.isEmpty(jsonString))
                        messageCommenResult = parserMessageToggleUpdateJson(jsonString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callBack != null) {
                    callBack.onSuccess(messageCommenResult);
                }
            }

            public void onFailed(String failReason) {
                Logger.d("byron", "updateMessageSwitch onFailed");
                if (callBack != null) {
                    callBack.onFailed(failReason);
                }
            }
        });
    }

    /**
     * Same flow as clearMessageChat, but POSTs to the item-delete URL for the account.
     */
    public static void deleteMessageChat(String msgAccountId, final CallBack callBack) {
        String url = URLContainer.getMessageDeleteItemUrl(msgAccountId);
        YoukuService.getService(IHttpRequest.class, true).request(new HttpIntent(url, "POST", YoukuService.getService(IYoukuDataSource.class).isLogined()), new IHttpRequest.IHttpRequestCallBack() {
            public void onSuccess(IHttpRequest request) {
                Logger.d("byron","updateMessageSwitch onSuccess");
                MessageCommenResult messageCommenResult = null;
                try {
                    String jsonString = request.getDataString();
                    if (!TextUtils.isEmpty(jsonString))
                        messageCommenResult = parserMessageToggleUpdateJson(jsonString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callBack != null) {
                    callBack.onSuccess(messageCommenResult);
                }
            }

            public void onFailed(String failReason) {
                Logger.d("byron", "updateMessageSwitch onFailed");
                if (callBack != null) {
                    callBack.onFailed(failReason);
                }
            }
        });
    }
    /**
     * Thin fastjson wrappers that map a JSON string onto the named result class.
     */
    public static MessageSwitchState parserMessageSwitchStateJson(String json){
        return JSON.parseObject(json,MessageSwitchState.class);
    }

    public static MessageSwitchStateChatBody parserMessageSwitchStateChatBodyJson(String json) {
        // Logs both the raw JSON and the parsed object's toString for debugging.
        com.draralor.utils.Logger.d("pw---messageCenter json: ", json);
        MessageSwitchStateChatBody messageSwitchState = JSON.parseObject(json,MessageSwitchStateChatBody.class);

        com.draralor.utils.Logger.d("pw---messageCenter object: ", messageSwitchState.toString());
        return messageSwitchState;
    }

    public static MessageCommenResult parserMessageToggleUpdateJson(String json){
        return JSON.parseObject(json,MessageCommenResult.class);
    }
    
    public static MessageSettingSlientResult parserMessageToggleUpdateJsonToSlient(String json) {
    	return JSON.parseObject(json, MessageSettingSlientResult.class);
	}

    /**
     * Returns true until something writes "is_first_coming" to the "upload_popwindows" file.
     */
    public static boolean getUploadPopWindowsIsFirstComing(){
        return YoukuProfile.context.getSharedPreferences("upload_popwindows",Context.MODE_PRIVATE).getBoolean("is_first_coming",true);
    }

    /**
     * Defaults to true, so it stays true until setMessageCenterPlanetFirstComing(false) is called.
     */
    public static Boolean getMessageCenterPlanetFirstComing(){
        return YoukuProfile.context.getSharedPreferences(SP_KEY_MESSAGE_SP_NAME_PLANET_FIRST,Context.MODE_PRIVATE).getBoolean("planet_first_coming",true);
    }

    public static void setMessageCenterPlanetFirstComing(Boolean isFirst){
        SharedPreferences settings = YoukuProfile.context.getSharedPreferences(SP_KEY_MESSAGE_SP_NAME_PLANET_FIRST,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("planet_first_coming", isFirst);
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // read right after sees the new value.
        editor.apply();
    }

	/**
	 * 存储消息信息
	 * @param key
	 * @param preference  MESSAGE_TOGGLE_OFF or MESSAGE_TOGGLE_ON
	 */
	public static void savePreference(Context context, String key, int preference){
		  try {
            // Any exception is printed and dropped, so a failed write is silent to the caller.
            SharedPreferences settings = context.getSharedPreferences(SP_KEY_MESSAGE_SP_NAME, Context.MODE_MULTI_PROCESS);
	        settings.edit().putInt(key, preference).apply();
		  } catch (Exception e){
		      e.printStackTrace();
		  }
	} 
	
	/**
	 * 获取消息状态
	 * @param key
	 * @param defValue 默认值
	 * @return
	 */
	public static int getPreference(Context context, String key, int defValue){
        // defValue is returned both when the key is missing and when reading throws.
        int result = defValue;
		try {
			SharedPreferences settings = context.getSharedPreferences(SP_KEY_MESSAGE_SP_NAME, Context.MODE_MULTI_PROCESS);
			result = settings.getInt(key, defValue);
		} catch (Exception e){
		    e.printStackTrace();
		}
		return result;
	}


}

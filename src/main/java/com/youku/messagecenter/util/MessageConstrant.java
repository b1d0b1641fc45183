/*
 * Shared constants for the message center: business ids, conversation type codes, account kinds,
 * badge display modes, operation status codes with their labels and keys, result tags and header
 * types. Initializing the class also registers the message-center task group with
 * TaskRunnerProviderProxy.
 */
package com.youku.messagecenter.util;

import com.youku.middlewareservice.provider.task.TaskRunnerProviderProxy;

public class MessageConstrant {

    /**
     * biz参数
     */
    public static final String NAMESPACE = "1";
    public static final String MESSAGECENTER_TASK_GROUP_NAME = "MessageCenterTaskGroup";

    public static final String BIZTYPE = "1";


    /**
     * messageTypeEnum
     */
    public static final String ITEM_TYPE_SINGLE_CHAT = "P";
    public static final String ITEM_TYPE_OFFICIAL_MESSAGE = "O";
    public static final String ITEM_TYPE_GROUP_CHAT = "G";

    /**
     * 官方账号与普通群聊
     */
    public static final int ACCOUNT_OFFICIAL = 2;
    public static final int ACCOUNT_NORMAL = 1;


    /**
     * 红点显示类型
     */
    public static final int TYPE_DISPLAY_NUM = 1;
    public static final int TYPE_DISPLAY_DOT = 2;

    /***
     * 消息操作状态
     ***/
    public static final int MESSAGE_OPERATE_STATUS_TOP = 11;        //置顶
    /**
     * Status codes come in pairs per action, with the tens digit naming the action, the applied
     * state ending in 1 and its undo ending in 0. Delete, at 30, has no pair.
     */
    public static final int MESSAGE_OPERATE_STATUS_UNTOP = 10;      //取消置顶
    public static final int MESSAGE_OPERATE_STATUS_UNSILENT = 20;   //取消屏蔽
    public static final int MESSAGE_OPERATE_STATUS_SILENT = 21;     //屏蔽
    public static final int MESSAGE_OPERATE_STATUS_SHIELD = 41;     //屏蔽
    public static final int MESSAGE_OPERATE_STATUS_UNSHIELD = 40;   //IM取消屏蔽
    public static final int MESSAGE_IM_OPERATE_STATUS_DELETE = 30;  //IM删除

    //IM单聊code 不要改动
    public static final String MESSAGE_OPERATE_VALUE_TOP = "置顶";
    public static final String MESSAGE_OPERATE_VALUE_UNTOP = "取消置顶";
    /**
     * Two label pairs share text: SILENT and SHIELD are both "屏蔽", and UNSILENT and UNSHIELD are
     * both "取消屏蔽". A label alone therefore cannot tell which action it came from.
     */
    public static final String MESSAGE_OPERATE_VALUE_UNSILENT = "取消屏蔽";
    public static final String MESSAGE_OPERATE_VALUE_SILENT = "屏蔽";
    public static final String MESSAGE_OPERATE_VALUE_SHIELD = "屏蔽";
    public static final String MESSAGE_OPERATE_VALUE_UNSHIELD = "取消屏蔽";
    public static final String MESSAGE_OPERATE_VALUE_DELETE = "删除";

    /**
     * 根接口key     不要改动
     *  可操作包括 置顶，屏蔽，删除
     */
    public static final String MESSAGE_OPERATE_KEY_TOP = "canTop";
    public static final String MESSAGE_OPERATE_KEY_SILENT = "canSilent";
    public static final String MESSAGE_OPERATE_KEY_DELETE = "canDelete";

    /**
     * 私消息可操作包括 TOP置顶的置顶和取消置顶，和SHIELD屏蔽，和DELETE删除
     **/
    public static final String MESSAGE_KEY_TOP = "TOP";
    public static final String MESSAGE_KEY_SHIELD = "SHIELD";
    public static final String MESSAGE_KEY_DELETE = "DELETE";
    public static final String MESSAGE_KEY_SILENT = "SILENT";

    /**
     * 结果类型
     */
    public static final String FAILED_TYPE_DB = "failed_db";
    public static final String FAILED_TYPE_HTTP = "failed_http";
    public static final String SUCCESS_TYPE_NODATA = "success_nodata";
    public static final String SUCCESS_TYPE_DEFAULT= "success";

    /**
     * header  类型
     */
    public final static int header_type_other=100;
    public final static int header_type_default = 0;
    public final static int header_type_live= 1;
    public final static int header_type_live_empty = 2;

    static {
        // Every field here is a compile-time constant, which Java inlines where it is used, so
        // reading one from another class does not initialize this class. This registration runs
        // only when the class is actually initialized.
        TaskRunnerProviderProxy.initTaskGroup(MESSAGECENTER_TASK_GROUP_NAME, 10);
    }


}

package com.youku.youkulive.api.mtop.youku.live.com;

import com.youku.youkulive.sdk.base.BaseApi;
import com.youku.youkulive.sdk.base.BaseResultBean;
import com.youku.youkulive.sdk.base.BaseResultDataBean;

import java.io.Serializable;
import java.util.List;

/**
 * 身份认证接口：认证结果查询
 */
public class IdentificationList {

    /**
     * No Parameter class is declared, so the request carries no fields of its own; the data is a
     * list with one entry per record and may be empty.
     */
    public static class Result extends BaseResultBean<BaseResultDataBean<List<IdentificationList.Result.DataData>>> {
        public static class DataData implements Serializable {
            /**
             * Every field is a String, including ids, times and codes, so numeric or date use
             * needs parsing first.
             */
            public String id;
            public String userId;
            //是　	类型：String 是否通过审核
            public String status;
            //是　	类型：String 备注
            public String extra;
            //是　	类型：String 后台创建时间
            public String gmtCreate;
            //是　	类型：String 后台修改时间
            public String gmtModified;
            //是　	类型：String 身份证正面照
            public String idCardUrl;
            //是 	类型：String 身份证背面照
            public String idCardBackUrl;
            //是 	类型：String 手持身份证照
            public String idCardHandheldUrl;
            //是 	类型：String 自拍照
            public String idFaceUrl;
            //是　	类型：String 证件号码
            public String idNumber;
            //是 	类型：String 证件类型，目前支持身份证类型
            public String idType;
            //是　	类型：String 认证来源 1:mtop  2:AAS
            public String certifySource;
            //是　	类型：String 认证类型：　identity 实名认证 face 人脸识别
            public String certifyType;
            //是     类型：String 留资存储信息，表单字段等赛事会获得表单图片
            public String idMaterialInfo;
            //是　	类型：String 手机号
            public String mobile;
            //是　	类型：String 姓名
            public String nickName;
            //是　	类型：String 与id一致
            public String realName;
        }
    }

    public static class Api extends BaseApi {
        public Api() {
            // Version "1.0" of the identification list call.
            super("mtop.youku.yklive.common.pugc.identification.list", "1.0", true);
        }
    }
}

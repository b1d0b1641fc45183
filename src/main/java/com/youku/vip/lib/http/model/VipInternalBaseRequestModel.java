package com.youku.vip.lib.http.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * An internal request: MTop builds the request from the model's API_NAME, VERSION, NEED_ECODE, NEED_SESSION fields
 * and sends its other fields as the data.
 */
public interface VipInternalBaseRequestModel extends IMTOPDataObject {
}

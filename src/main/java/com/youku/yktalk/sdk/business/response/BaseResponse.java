package com.youku.yktalk.sdk.business.response;

import java.io.Serializable;

/**
 * Base of the IM responses parsed from the MTop "model" JSON.
 */
public class BaseResponse implements Serializable {

    private static final long serialVersionUID = 1L;
}

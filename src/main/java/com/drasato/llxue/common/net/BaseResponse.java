package com.drasato.llxue.common.net;

import java.io.Serializable;

/**
 * errorCode is compared as a string, and "1025" triggers reLogin in the string callbacks.
 */
public class BaseResponse extends BaseModel implements Serializable {
    public String errorCode;
    public String errorMsg;
    public boolean result;
}

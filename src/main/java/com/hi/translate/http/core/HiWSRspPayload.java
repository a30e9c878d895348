package com.hi.translate.http.core;

import androidx.annotation.Keep;

/**
 * A response payload; code is null on a normal message and set on a status frame.
 */
@Keep
public class HiWSRspPayload extends HiWSPayload{

    private Integer code;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }
}

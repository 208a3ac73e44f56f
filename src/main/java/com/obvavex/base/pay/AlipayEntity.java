/*
 * Carries the Alipay parameters returned for a payment, including orderString, behind read-only
 * getters. No setter or constructor assigns the fields, so they stay null unless something fills
 * them by reflection.
 */
package com.obvavex.base.pay;

import com.obvavex.base.model.entity.IEntity;

/**
 * @description 支付宝返回信息
 */
public class AlipayEntity implements IEntity {
    private String app_id;
    private String charset;
    private String format;
    private String method;
    private String notify_url;
    /**
     * Unlike the other fields, this name is camelCase, so any name-based binding must match it
     * exactly.
     */
    private String orderString;
    private String sign_type;
    private String timestamp;
    private String version;

    public String getApp_id() {
        return app_id;
    }

    public String getCharset() {
        return charset;
    }

    public String getFormat() {
        return format;
    }

    public String getMethod() {
        return method;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getOrderString() {
        return orderString;
    }

    public String getSign_type() {
        return sign_type;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getVersion() {
        return version;
    }
}

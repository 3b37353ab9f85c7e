/*
 * Maps numeric response codes to messages, with UNKNOW_ERROR_CODE as the fallback for both
 * lookups.
 */
package com.dradabex.yhgz.utils;

public enum NetCode {
    OK(200, "成功"),

    UNAUTHORIZED(401, "用户验证失败,请重新登录"),

    RESPONSE_NULL(999, "response为空"),

    UNKNOW_ERROR_CODE(1000, "未知错误");

    private int code;
    private String name;

    public int getCode() {
        return code;
    }

    /**
     * The setters change the shared enum constant, so a new code or name affects every user and
     * both lookups.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    NetCode(int code, String msg) {
        this.code = code;
        this.name = msg;
    }

    /**
     * Linear scan over values(); the first match wins and any code not listed, for example 404,
     * yields UNKNOW_ERROR_CODE.
     */
    public static NetCode getByCode(int code) {
        NetCode result = UNKNOW_ERROR_CODE;
        for (NetCode netCode : values()) {
            if (netCode.code == code) {
                result = netCode;
                break;
            }
        }
        return result;
    }

    /**
     * Matches on the message text; a null or unmatched name yields UNKNOW_ERROR_CODE.
     */
    public static NetCode getByName(String name) {
        NetCode result = UNKNOW_ERROR_CODE;
        for (NetCode netCode : values()) {
            if (netCode.name.equals(name)) {
                result = netCode;
                break;
            }
        }
        return result;
    }

    @Override
    public String toString() {
        // Returns the message, so string concatenation shows the text rather than the constant
        // name.
        return name;
    }
}

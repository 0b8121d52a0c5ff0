/*
 * Pairs an error code with its Chinese description. The one constant reports empty request data,
 * and the tests compare a response's return code and text against these two getters.
 */
package com.alipay.vbizplatform.common.util;

/**
 * 通用错误码枚举
 */
public enum CommonCodeEnum {

    /** 请求数据为空 */
    VEH_ERR_DATA_NULL_ENUM("VEH_ERR_DATA_NULL", "请求数据为空");

    /** 错误码 */
    private final String errorCode;

    /** 错误描述 */
    private final String errorDesc;

    CommonCodeEnum(String errorCode, String errorDesc) {
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }
}

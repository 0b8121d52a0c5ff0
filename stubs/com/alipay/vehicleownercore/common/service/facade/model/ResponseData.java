package com.alipay.vehicleownercore.common.service.facade.model;

/**
 * Stand-in for the vehicle owner core's response model, which can't be had here: a return code,
 * its description and the data.
 */
public class ResponseData<T> {

    private String returnCode;

    private String returnDesc;

    private T      data;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnDesc() {
        return returnDesc;
    }

    public void setReturnDesc(String returnDesc) {
        this.returnDesc = returnDesc;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

package com.alipay.vbizplatform.vehicle.service;

import com.alipay.vehicleownercore.common.service.facade.model.ResponseData;

import java.util.Map;

/**
 * 行驶证业务识别接口
 */
public interface VehicleDrivingLicenseDistinguishBizService {

    /**
     * 行驶证识别方法
     * 
     * @param uid  用户标识uid
     * @param base64Content 行驶证图片Base64内容
     * @return ResponseData<Map<String, String>>
     */
    ResponseData<Map<String, String>> distinguish(String uid, String base64Content);

}

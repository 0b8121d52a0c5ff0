package com.alipay.vbizplatform.vbizplatform.common.service.integration;

import com.alipay.vehicleownercore.common.service.facade.model.ResponseData;

import java.util.Map;

/**
 * 行驶证识别集成服务
 */
public interface VehicleDrivingLicenseDistinguishIntegeration {

    /**
     * 行驶证识别
     * 
     * @param uid 用户标识uid
     * @param base64Content 行驶证图片Base64内容
     * @return 识别出的行驶证字段
     */
    ResponseData<Map<String, String>> distinguish(String uid, String base64Content);
}

package com.alipay.vbizplatform.vbizplatform.common.service.integration.impl;

import com.alipay.vbizplatform.vbizplatform.common.service.integration.VehicleDrivingLicenseDistinguishIntegeration;
import com.alipay.vehicleownercore.common.service.facade.model.ResponseData;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * Plain stand-in for the vehicle owner core's driving-licence recognition, which can't be had here
 * (no OCR is rebuilt): the decoded Base64 content is read as "key=value" lines, such as
 * plateNo=..., vin=..., owner=..., and returned as the recognised fields.
 */
@Service("vehicleDrivingLicenseDistinguishIntegeration")
public class VehicleDrivingLicenseDistinguishIntegerationImpl implements VehicleDrivingLicenseDistinguishIntegeration {

    public ResponseData<Map<String, String>> distinguish(String uid, String base64Content) {
        ResponseData<Map<String, String>> responseData = new ResponseData<Map<String, String>>();
        String content;
        try {
            content = new String(Base64.getDecoder().decode(base64Content), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            responseData.setReturnCode("VEH_ERR_IMAGE_INVALID");
            responseData.setReturnDesc("行驶证图片内容不是有效的Base64");
            return responseData;
        }
        Map<String, String> fields = new LinkedHashMap<String, String>();
        for (String line : content.split("\\R")) {
            int equals = line.indexOf('=');
            if (equals > 0) {
                fields.put(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
            }
        }
        responseData.setReturnCode("SUCCESS");
        responseData.setReturnDesc("识别成功");
        responseData.setData(fields);
        return responseData;
    }
}

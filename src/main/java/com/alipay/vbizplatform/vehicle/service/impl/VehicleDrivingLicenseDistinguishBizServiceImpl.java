/*
 * Rejects an empty Base64 driving-licence image with a locally built error response. Otherwise it
 * forwards the uid and the image to the integration bean and returns that bean's ResponseData.
 */
package com.alipay.vbizplatform.vehicle.service.impl;

import com.alipay.vbizplatform.common.util.CommonCodeEnum;
import com.alipay.vbizplatform.vbizplatform.common.service.integration.VehicleDrivingLicenseDistinguishIntegeration;
import com.alipay.vbizplatform.vehicle.service.VehicleDrivingLicenseDistinguishBizService;
import com.alipay.vehicleownercore.common.service.facade.model.ResponseData;

import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 行驶证业务识别实现类
 */
@Service("vehicleDrivingLicenseDistinguishBizService")
public class VehicleDrivingLicenseDistinguishBizServiceImpl implements
                                                           VehicleDrivingLicenseDistinguishBizService {

    private static final Logger                         logger = LoggerFactory
                                                                   .getLogger(VehicleDrivingLicenseDistinguishBizServiceImpl.class);

    /**
     * Does the actual recognition and is called only when the content is non-empty.
     */
    @Resource(name = "vehicleDrivingLicenseDistinguishIntegeration")
    private VehicleDrivingLicenseDistinguishIntegeration vehicleDrivingLicenseDistinguishIntegeration;

    /**
     * 行驶证识别方法
     * 
     * @param uid  用户标识uid
     * @param base64Content 行驶证图片Base64内容
     * @return ResponseData<Map<String, String>>
     */
    public ResponseData<Map<String, String>> distinguish(String uid, String base64Content) {
        // Only uid is logged; the Base64 image is never written to the log.
        if (logger.isInfoEnabled()) {
            logger.info("行驶证图片接口调用开始uid={}", uid);
        }
        // commons-lang3 isEmpty rejects null and "", but a string of only spaces passes through to
        // the integration.
        if (StringUtils.isEmpty(base64Content)) {
            if (logger.isInfoEnabled()) {
                logger.info("行驶证图片接口参数校验base64Content为空");
            }
            // Sets only a return code and a description from VEH_ERR_DATA_NULL_ENUM; no data is
            // attached.
            ResponseData<Map<String, String>> responseData = new ResponseData<Map<String, String>>();
            responseData.setReturnCode(CommonCodeEnum.VEH_ERR_DATA_NULL_ENUM.getErrorCode());
            responseData.setReturnDesc(CommonCodeEnum.VEH_ERR_DATA_NULL_ENUM.getErrorDesc());
            return responseData;
        }
        // The integration's ResponseData is returned as is, including any failure it reports.
        return vehicleDrivingLicenseDistinguishIntegeration.distinguish(uid, base64Content);
    }

}

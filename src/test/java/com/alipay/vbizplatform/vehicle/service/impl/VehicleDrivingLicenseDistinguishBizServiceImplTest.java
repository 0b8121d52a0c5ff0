/*
 * Checks the licence service from the Spring context. A Base64 image gives back its plate and VIN
 * fields, and empty content gives the empty-data code and description with no data.
 */
package com.alipay.vbizplatform.vehicle.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alipay.vbizplatform.common.util.CommonCodeEnum;
import com.alipay.vbizplatform.vehicle.service.VehicleDrivingLicenseDistinguishBizService;
import com.alipay.vehicleownercore.common.service.facade.model.ResponseData;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class VehicleDrivingLicenseDistinguishBizServiceImplTest {

    @Resource(name = "vehicleDrivingLicenseDistinguishBizService")
    private VehicleDrivingLicenseDistinguishBizService vehicleDrivingLicenseDistinguishBizService;

    @Test
    public void distinguishReadsTheLicenceFields() {
        // The "image" is UTF-8 text of key=value lines in Base64, so the expected fields can be
        // read off the input.
        String image = Base64.getEncoder().encodeToString("plateNo=京A12345\nvin=LFV3A28K5B3000001".getBytes(StandardCharsets.UTF_8));
        ResponseData<Map<String, String>> response = vehicleDrivingLicenseDistinguishBizService.distinguish("u1", image);
        assertEquals("京A12345", response.getData().get("plateNo"));
        assertEquals("LFV3A28K5B3000001", response.getData().get("vin"));
    }

    @Test
    public void emptyContentAnswersDataNull() {
        // An empty string is the empty-data case: the response carries the code and text of
        // VEH_ERR_DATA_NULL_ENUM instead of fields.
        ResponseData<Map<String, String>> response = vehicleDrivingLicenseDistinguishBizService.distinguish("u1", "");
        assertEquals(CommonCodeEnum.VEH_ERR_DATA_NULL_ENUM.getErrorCode(), response.getReturnCode());
        assertEquals(CommonCodeEnum.VEH_ERR_DATA_NULL_ENUM.getErrorDesc(), response.getReturnDesc());
        assertNull(response.getData());
    }
}

/*
 * Runs a demo against the Spring context built from applicationContext.xml. It fetches the car,
 * owner-message and licence services by bean name and prints one result after another: an added
 * car, the car list, the brands, a resident city set and read back, the apps and a read licence.
 * try-with-resources closes the context, and with it its singleton beans, when main returns or
 * throws.
 */
package com.alipay.vbizplatform;

import com.alipay.vbizplatform.vehicle.service.IMyCarManageService;
import com.alipay.vbizplatform.vehicle.service.IOwnerMessage;
import com.alipay.vbizplatform.vehicle.service.VehicleDrivingLicenseDistinguishBizService;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * README的示例：启动Spring上下文，调用每个服务的一个业务并打印结果
 */
public class Example {

    public static void main(String[] args) throws Exception {
        try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml")) {
            IMyCarManageService myCarManageService = context.getBean("myCarManageService", IMyCarManageService.class);
            IOwnerMessage ownerMessage = context.getBean("ownerMessage", IOwnerMessage.class);
            VehicleDrivingLicenseDistinguishBizService licenceService = context.getBean(
                "vehicleDrivingLicenseDistinguishBizService", VehicleDrivingLicenseDistinguishBizService.class);

            // Only uid and plateNo are filled in; the map that addVehicle returns holds success
            // and the new viId, as the tests read them.
            Map<String, Object> car = new HashMap<String, Object>();
            car.put("uid", "2088000000000001");
            car.put("plateNo", "京A12345");
            System.out.println("addVehicle: " + myCarManageService.addVehicle(car));
            System.out.println("queryVehicleListByUid: " + myCarManageService.queryVehicleListByUid("2088000000000001"));
            System.out.println("getBrands: " + myCarManageService.getBrands());

            // The city is written before it is read, so the query below prints it rather than
            // null.
            ownerMessage.modifyResidentcity("2088000000000001", "110100", "北京市");
            System.out.println("queryResidentcity: " + ownerMessage.queryResidentcity("2088000000000001"));
            System.out.println("queryCategoryApp: "
                               + ownerMessage.queryCategoryApp(new HashMap<String, String>(), "carlife", "京A12345"));

            // The image is the Base64 of UTF-8 text in key=value lines, and the licence test
            // expects plateNo and vin to be read back from exactly this form.
            String image = Base64.getEncoder().encodeToString("plateNo=京A12345\nvin=LFV3A28K5B3000001"
                .getBytes(StandardCharsets.UTF_8));
            System.out.println("distinguish: " + licenceService.distinguish("2088000000000001", image).getData());
        }
    }
}

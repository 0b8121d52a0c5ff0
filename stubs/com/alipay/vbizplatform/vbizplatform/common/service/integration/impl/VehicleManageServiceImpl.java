package com.alipay.vbizplatform.vbizplatform.common.service.integration.impl;

import com.alipay.vbizplatform.vbizplatform.common.service.integration.IVehicleManageService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

import org.springframework.stereotype.Service;

/**
 * Stand-in for the vehicle owner core (a user's cars) and the vehicle industry core (the
 * catalogue), which can't be had here. The cars live in memory; the catalogue comes from
 * stub-data.json.
 */
@Service("vehicleManageService")
public class VehicleManageServiceImpl implements IVehicleManageService {

    /** uid → viId → car, in the order added */
    private final Map<String, Map<String, Map<String, Object>>> carsByUid = new HashMap<>();

    private final AtomicLong                                     lastViId  = new AtomicLong();

    public List<Map<String, Object>> queryVehicleListByUid(String uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> car : cars(uid).values()) {
            list.add(new LinkedHashMap<>(car));
        }
        return list;
    }

    public Map<String, Object> getVehicleInfo(String uid, String viId) {
        Map<String, Object> car = cars(uid).get(viId);
        return car == null ? null : new LinkedHashMap<>(car);
    }

    public List<Map<String, Object>> getBrands() {
        return StubData.rows("brands", brand -> true);
    }

    public List<Map<String, Object>> getVehicleSecies(String brandId) {
        return StubData.rows("series", serie -> Objects.equals(brandId, serie.get("brandId")));
    }

    public List<Map<String, Object>> getVehicles(String companyIdOrCarName, String serieIdOrSerieName) {
        return StubData.rows("vehicles",
            vehicle -> Objects.equals(companyIdOrCarName, vehicle.get("companyId"))
                       && Objects.equals(serieIdOrSerieName, vehicle.get("serieId"))
                       || Objects.equals(companyIdOrCarName, vehicle.get("brandName"))
                       && Objects.equals(serieIdOrSerieName, vehicle.get("serieName")));
    }

    public Map<String, String> addVehicle(Map<String, Object> vehicleModelMap) {
        String viId = String.valueOf(lastViId.incrementAndGet());
        Map<String, Object> car = new LinkedHashMap<>(vehicleModelMap);
        car.put("viId", viId);
        carsByUid.computeIfAbsent(String.valueOf(vehicleModelMap.get("uid")), uid -> new LinkedHashMap<>()).put(viId, car);
        return result(true, viId);
    }

    public Map<String, String> modifyVehicle(Map<String, Object> vehicleModelMap) {
        String viId = String.valueOf(vehicleModelMap.get("viId"));
        Map<String, Object> car = cars(String.valueOf(vehicleModelMap.get("uid"))).get(viId);
        if (car != null) {
            car.putAll(vehicleModelMap);
        }
        return result(car != null, viId);
    }

    public Map<String, String> deleteVehicleInfo(String uid, String viId) {
        return result(cars(uid).remove(viId) != null, viId);
    }

    public Map<String, String> updateDefaultVehicleSetting(String uid, String viId) {
        Map<String, Object> defaultCar = cars(uid).get(viId);
        if (defaultCar != null) {
            for (Map<String, Object> car : cars(uid).values()) {
                car.put("isDefault", car == defaultCar);
            }
        }
        return result(defaultCar != null, viId);
    }

    private Map<String, Map<String, Object>> cars(String uid) {
        return carsByUid.getOrDefault(uid, Collections.emptyMap());
    }

    private static Map<String, String> result(boolean success, String viId) {
        Map<String, String> result = new HashMap<>();
        result.put("success", String.valueOf(success));
        result.put("viId", viId);
        return result;
    }
}

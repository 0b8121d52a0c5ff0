package com.alipay.fuellingPlatform.common.service.facade.model;

import java.util.Map;

/**
 * Stand-in for the owner platform's city model, which can't be had here: a city's code and name
 * and its city services by name.
 */
public class CityMapModel {

    private String              cityCode;

    private String              cityName;

    private Map<String, Object> cityServiceMap;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public Map<String, Object> getCityServiceMap() {
        return cityServiceMap;
    }

    public void setCityServiceMap(Map<String, Object> cityServiceMap) {
        this.cityServiceMap = cityServiceMap;
    }
}

package com.alipay.vbizplatform.vehicle.service;

import java.util.List;
import java.util.Map;
import java.util.SortedMap;

/** 
 * 车主爱车管理 
 */
public interface IMyCarManageService {

    /**
     * 通过用户ID，查询车辆列表 
     * 
     * @param userId 用户Id 
     * @return 用户车辆列表 
     */
    List<Map<String, Object>> queryVehicleListByUid(String userId) throws Exception;

    /**
     * 根据车辆Id，查询车主该车辆信息 
     * 
     * @param uid 用户Id 
     * @param viId 车辆Id 
     * @return 车辆信息 
     */
    Map<String, Object> getVehicleInfo(String uid, String viId) throws Exception;

    /**
     * 获取所有的品牌信息 
     * 
     * @return 所有车辆品牌集合 
     * @throws Exception 
     */
    public SortedMap<String, List<Map<String, Object>>> getBrands() throws Exception;

    /**
     * 获取指定品牌的所有车系 
     * 
     * @param brandId 品牌标识 
     * @return 车系集合 
     * @throws Exception 
     */
    public SortedMap<String, List<Map<String, Object>>> getVehicleSecies(String brandId) throws Exception;

    /**
     * 获取指定生产厂商,指定车系的车型 
     * 
     * @param companyId 生产厂商标识 
     * @param serieId 车系编号 
     * @return 指定车系型号集合 
     * @throws Exception 
     */
    public SortedMap<String, List<Map<String, Object>>> getVehicles(String companyId, String serieId) throws Exception;

    /**
     * 获取指定品牌,指定车系的车型 
     * 
     * @param carName 品牌名称 
     * @param serieName 车系名称 
     * @return 指定车系型号集合 
     * @throws Exception 
     */
    public Map<String, Map> getVehiclesNow(String carName, String serieName) throws Exception;

    /**
     * 通过车主手动输入的车辆信息进行添加 
     * 
     * @param vehicleModelMap 车辆与其对应车主的参数 
     * @return 对应车主爱车管理页面 
     */
    Map<String, String> addVehicle(Map<String, Object> vehicleModelMap) throws Exception;

    /**
     * 删除车主的车辆信息 
     * 
     * @param uid 用户编号 
     * @param viId 车辆编号 
     * @return 对应车主爱车管理页面 
     */
    Map<String, String> deleteVehicleInfo(String uid, String viId) throws Exception;

    /**
     * 设置车辆为默认车辆 
     * 
     * @param uid 用户编号 
     * @param viId 车辆编号 
     * @return 对应车主爱车管理页面 
     */
    Map<String, String> updateDefaultVehicleSetting(String uid, String viId) throws Exception;

    /**
     * 通过车助手联想查询的结果对车辆信息进行修改 
     * 
     * @param vehicleModelMap 车辆与其对应车主的参数 
     * @return 对应车主爱车管理页面 
     */
    Map<String, String> modifyVehicle(Map<String, Object> vehicleModelMap) throws Exception;
}

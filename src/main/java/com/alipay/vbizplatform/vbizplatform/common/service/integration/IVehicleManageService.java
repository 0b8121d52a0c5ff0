package com.alipay.vbizplatform.vbizplatform.common.service.integration;

import java.util.List;
import java.util.Map;

/**
 * 车辆管理集成服务：用户车辆（车主核心系统）与车型库（车辆行业核心系统）
 */
public interface IVehicleManageService {

    /**
     * 通过用户ID，查询车辆列表
     * 
     * @param uid 用户Id
     * @return 用户车辆列表，按添加顺序
     */
    List<Map<String, Object>> queryVehicleListByUid(String uid) throws Exception;

    /**
     * 查询用户的某辆车
     * 
     * @param uid 用户Id
     * @param viId 车辆Id
     * @return 车辆信息，不存在时为null
     */
    Map<String, Object> getVehicleInfo(String uid, String viId) throws Exception;

    /**
     * 获取所有品牌
     * 
     * @return 品牌集合（id、name、pinyin）
     */
    List<Map<String, Object>> getBrands() throws Exception;

    /**
     * 获取品牌下的车系
     * 
     * @param brandId 品牌标识
     * @return 车系集合（id、brandId、name、companyId、companyName）
     */
    List<Map<String, Object>> getVehicleSecies(String brandId) throws Exception;

    /**
     * 获取车型：按生产厂商标识与车系编号，或按品牌名称与车系名称
     * 
     * @param companyIdOrCarName 生产厂商标识或品牌名称
     * @param serieIdOrSerieName 车系编号或车系名称
     * @return 车型集合（style、marker、cc、prodYear、engine）
     */
    List<Map<String, Object>> getVehicles(String companyIdOrCarName, String serieIdOrSerieName) throws Exception;

    /**
     * 添加车辆
     * 
     * @param vehicleModelMap 车辆信息，含uid
     * @return 是否成功及新车辆的viId
     */
    Map<String, String> addVehicle(Map<String, Object> vehicleModelMap) throws Exception;

    /**
     * 修改车辆
     * 
     * @param vehicleModelMap 需修改的车辆字段，含uid与viId
     * @return 是否成功
     */
    Map<String, String> modifyVehicle(Map<String, Object> vehicleModelMap) throws Exception;

    /**
     * 删除车辆
     * 
     * @param uid 用户编号
     * @param viId 车辆编号
     * @return 是否成功
     */
    Map<String, String> deleteVehicleInfo(String uid, String viId) throws Exception;

    /**
     * 设置默认车辆
     * 
     * @param uid 用户编号
     * @param viId 车辆编号
     * @return 是否成功
     */
    Map<String, String> updateDefaultVehicleSetting(String uid, String viId) throws Exception;
}

package com.alipay.vbizplatform.vehicle.service;

import com.alipay.fuellingPlatform.common.service.facade.model.CityMapModel;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Owner-side operations: resident city, inbox messages, limited-line content, city service info
 * and the app market list. pageNo and limit select one page of messages. Marking read and deleting
 * both take messageId together with broadcastScope. isRead is a boxed Boolean, so it can be null.
 * Every method declares Exception, so callers must handle backend failures themselves.
 */
public interface IOwnerMessage {

    /**
     * 查询车主常驻城市 
     * 
     * @param ownerId 用户标识 
     * @return 车主常驻城市信息 
     * @throws Exception 
     */
    Map<String, String> queryResidentcity(String ownerId) throws Exception;

    /**
     * 修改车主常驻城市 
     * 
     * @param uniqueId 车主用户唯一标识 
     * @param cityCode 城市城市代码 
     * @param cityName 城市城市名称 
     * @return
     * @throws Exception 
     */
    boolean modifyResidentcity(String uniqueId, String cityCode, String cityName) throws Exception;

    /**
     * 获取车主未读消息 
     * 
     * @param ownerId 车主用户标识
     * @return 未读消息数量 
     * @throws Exception 
     */
    int messageGetUnreadcount(String ownerId) throws Exception;

    /**
     * 获取消息列表 
     * 
     * @param ownerId 车主用户唯一标识 
     * @param isRead 是否阅读过 
     * @param pageNo 页数 
     * @param limit  页码 ，一页几条数据
     * @return
     * @throws Exception 
     */
    List<Map<String, Object>> messageBatchquery(String ownerId, Boolean isRead, int pageNo, int limit)
        throws Exception;

    /**
     * 标注阅读
     * 
     * @param ownerId 车主用户唯一标识 
     * @param messageId 消息标识 
     * @param broadcastScope 广播消息范围标识 
     * @return 是否标注成功 
     * @throws Exception 
     */
    boolean messageEditIsread(String ownerId, String messageId, String broadcastScope) throws Exception;

    /**
     * 删除消息
     * 
     * @param ownerId 车主用户唯一标识 
     * @param messageId 消息标识 
     * @param broadcastScope 广播消息范围标识 
     * @return 是否删除成功 
     * @throws Exception 
     */
    boolean messageDelete(String ownerId, String messageId, String broadcastScope) throws Exception;

    /**
     * 发送通用消息
     * 
     * @param messageMap 需要发送的消息内容集合  
     * @return 是否发送成功 
     * @throws Exception 
     */
    boolean messageSend(Map<String, Object> messageMap) throws Exception;

    /**
     * 根据给定的开始时间查询 
     * 
     * @param limitedLine 
     * @param insertTime 
     * @return
     * @throws Exception 
     */
    String queryLimitedLineContent(String limitedLine, Date insertTime) throws Exception;

    /**
     * 查询车主常驻城市信息城市服务
     * 
     * @return 车主常驻城市信息城市服务map集合
     * @throws Exception
     */
    CityMapModel queryCityMapInfo(String cityCode) throws Exception;

    /**
     * 应用市场查询 
     * 
     * @param paramsModelMap
     * @return
     * @throws Exception
     */
    List<Map<String, Object>> queryCategoryApp(Map<String, String> paramsModelMap, String property_id, String carNo)
        throws Exception;

}

package com.alipay.vbizplatform.vbizplatform.common.service.integration;

import com.alipay.fuellingPlatform.common.service.facade.model.CityMapModel;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 车主管理集成服务：常驻城市、消息、限行、应用市场与城市服务
 */
public interface IOwnerManageService {

    /**
     * 查询车主常驻城市
     * 
     * @param ownerId 用户标识
     * @return 常驻城市（cityCode、cityName），未设置时为null
     */
    Map<String, String> queryResidentcity(String ownerId) throws Exception;

    /**
     * 修改车主常驻城市
     * 
     * @param uniqueId 车主用户唯一标识
     * @param cityCode 城市代码
     * @param cityName 城市名称
     * @return 是否修改成功
     */
    boolean modifyResidentcity(String uniqueId, String cityCode, String cityName) throws Exception;

    /**
     * 获取车主未读消息数量
     * 
     * @param ownerId 车主用户标识
     * @return 未读消息数量
     */
    int messageGetUnreadcount(String ownerId) throws Exception;

    /**
     * 分页获取消息列表，最新的在前
     * 
     * @param ownerId 车主用户唯一标识
     * @param isRead 是否阅读过，null时不过滤
     * @param pageNo 页数，从1开始
     * @param limit 一页几条数据
     * @return 消息列表，createTime为毫秒时间戳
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
     */
    boolean messageEditIsread(String ownerId, String messageId, String broadcastScope) throws Exception;

    /**
     * 删除消息
     * 
     * @param ownerId 车主用户唯一标识
     * @param messageId 消息标识
     * @param broadcastScope 广播消息范围标识
     * @return 是否删除成功
     */
    boolean messageDelete(String ownerId, String messageId, String broadcastScope) throws Exception;

    /**
     * 发送通用消息
     * 
     * @param messageMap 消息内容，须含ownerId
     * @return 是否发送成功
     */
    boolean messageSend(Map<String, Object> messageMap) throws Exception;

    /**
     * 查询给定时间之后插入的最新限行内容
     * 
     * @param limitedLine 限行标识
     * @param insertTime 开始时间
     * @return 限行内容，无则为null
     */
    String queryLimitedLineContent(String limitedLine, Date insertTime) throws Exception;

    /**
     * 应用市场查询
     * 
     * @param paramsModelMap 应用需匹配的字段
     * @param property_id 应用属性标识
     * @return 应用列表
     */
    List<Map<String, Object>> queryCategoryApp(Map<String, String> paramsModelMap, String property_id)
        throws Exception;

    /**
     * 查询城市服务信息
     * 
     * @param cityCode 城市代码
     * @return 城市服务信息，未知城市为null
     */
    CityMapModel queryCityMapInfo(String cityCode) throws Exception;
}

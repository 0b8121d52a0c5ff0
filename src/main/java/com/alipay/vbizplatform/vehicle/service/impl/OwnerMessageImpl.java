package com.alipay.vbizplatform.vehicle.service.impl;

import com.alipay.fuellingPlatform.common.service.facade.model.CityMapModel;
import com.alipay.vbizplatform.common.util.DateUtil;
import com.alipay.vbizplatform.common.util.StringUtils;
import com.alipay.vbizplatform.vbizplatform.common.service.integration.IOwnerManageService;
import com.alipay.vbizplatform.vehicle.service.IOwnerMessage;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Delegates to ownerManageService; only the message list and the app list are reshaped here.
 */
@Service("ownerMessage")
public class OwnerMessageImpl implements IOwnerMessage {
    /** 车主管理实例*/
    @Resource(name = "ownerManageService")
    IOwnerManageService ownerManageService;

    /**
     * 查询车主常驻城市 
     * 
     * @param ownerId 用户标识 
     * @return 车主常驻城市信息 
     * @throws Exception 
     */
    public Map<String, String> queryResidentcity(String ownerId) throws Exception {
        return ownerManageService.queryResidentcity(ownerId);
    }

    /**
     * 修改车主常驻城市 
     * 
     * @param uniqueId 车主用户唯一标识 
     * @param cityCode 城市城市代码 
     * @param cityName 城市城市名称 
     * @return 是否修改成功 
     * @throws Exception 
     */
    public boolean modifyResidentcity(String uniqueId, String cityCode, String cityName) throws Exception {
        return ownerManageService.modifyResidentcity(uniqueId, cityCode, cityName);
    }

    /**
     * 获取车主未读消息 
     * 
     * @param ownerId 车主用户标识
     * @return 未读消息数量 
     * @throws Exception 
     */
    public int messageGetUnreadcount(String ownerId) throws Exception {
        return ownerManageService.messageGetUnreadcount(ownerId);
    }

    /**
     * 获取消息列表 
     * 
     * @param ownerId 车主用户唯一标识 
     * @param isRead 是否阅读过 
     * @param pageNo 页数 
     * @param limit 页码 ，一页几条数据
     * @return 车主获得消息列表 
     * @throws Exception 
     */
    public List<Map<String, Object>> messageBatchquery(String ownerId, Boolean isRead, int pageNo, int limit)
                                                                                                             throws Exception {
        // createTime arrives as epoch milliseconds and is replaced in place by display text. A
        // missing value becomes "null", and Long.valueOf then throws NumberFormatException.
        List<Map<String, Object>> msgList = ownerManageService.messageBatchquery(ownerId, isRead, pageNo, limit);
        if (msgList != null && !msgList.isEmpty()) {
            for (Map<String, Object> map : msgList) {
                String createTime = DateUtil
                    .parserDateToString(new Date(Long.valueOf(String.valueOf(map.get("createTime")))), "yyyy-MM-dd HH:mm:ss");
                String today = DateUtil.parserDateToString(new Date(), "yyyy-MM-dd");
                // In "yyyy-MM-dd HH:mm:ss", chars 0 to 9 are the date and 11 to 15 are HH:mm. A
                // message from today shows only its time, e.g. "09:30"; an older one shows its
                // yyyy-MM-dd date.
                if (!today.equals(createTime.substring(0, 10))) {
                    map.put("createTime", createTime.substring(0, 10));
                } else {
                    map.put("createTime", createTime.substring(11, 16));
                }
            }
        }
        return msgList;
    }

    /**
     * 标注阅读
     * 
     * @param ownerId 车主用户唯一标识 
     * @param messageId 消息标识 
     * @param broadcastScope 广播消息范围标识 
     * @return 是否标注成功 
     * @throws Exception 
     */
    public boolean messageEditIsread(String ownerId, String messageId, String broadcastScope) throws Exception {
        return ownerManageService.messageEditIsread(ownerId, messageId, broadcastScope);
    }

    /**
     * 删除消息
     * 
     * @param ownerId 车主用户唯一标识 
     * @param messageId 消息标识 
     * @param broadcastScope 广播消息范围标识 
     * @return 是否删除成功 
     * @throws Exception 
     */
    public boolean messageDelete(String ownerId, String messageId, String broadcastScope) throws Exception {
        return ownerManageService.messageDelete(ownerId, messageId, broadcastScope);
    }

    /**
     * 发送通用消息
     * 
     * @param messageMap 需要发送的消息内容集合  
     * @return 是否发送成功 
     * @throws Exception 
     */
    public boolean messageSend(Map<String, Object> messageMap) throws Exception {
        return ownerManageService.messageSend(messageMap);
    }

    /**
     * 根据给定的开始时间查询 
     * 
     * @param limitedLine 
     * @param insertTime 
     * @return
     * @throws Exception 
     */
    public String queryLimitedLineContent(String limitedLine, Date insertTime) throws Exception {
        return ownerManageService.queryLimitedLineContent(limitedLine, insertTime);
    }

    /**
     * 应用市场查询 
     * @param paramsModelMap
     * @return
     * @throws Exception
     */
    public List<Map<String, Object>> queryCategoryApp(Map<String, String> paramsModelMap, String property_id,
                                                      String carNo) throws Exception {
        List<Map<String, Object>> categoryAppList = ownerManageService.queryCategoryApp(paramsModelMap, property_id);
        // A null result becomes an empty list, so callers never see null.
        if (null == categoryAppList) {
            return new ArrayList<Map<String, Object>>();
        } else {
            // carNo is appended to app_url only when carNo is non-empty, and only for the app
            // whose app_id is CARLIFE013.
            if (StringUtils.isNotEmpty(carNo)) {
                for (Map<String, Object> map : categoryAppList) {
                    if (String.valueOf(map.get("app_id")).equals("CARLIFE013")) {
                        String appUrl = String.valueOf(map.get("app_url"));
                        if (StringUtils.isNotEmpty(appUrl)) {
                            // The whole "&carNo=..." text is URL-encoded, so carNo "A1" appends
                            // "%26carNo%3DA1". The returned maps are changed in place.
                            map.put("app_url", appUrl + URLEncoder.encode(("&carNo=" + carNo), "UTF-8"));
                        }
                    }
                }
            }
            return categoryAppList;
        }
    }

    /**
     * 查询车主常驻城市信息城市服务
     * 
     * @return 车主常驻城市信息城市服务map集合
     * @throws Exception
     */
    public CityMapModel queryCityMapInfo(String cityCode) throws Exception {
        return ownerManageService.queryCityMapInfo(cityCode);
    }

}

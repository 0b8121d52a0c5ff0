/*
 * Keeps resident cities and messages in memory for the bean's life, and answers limited lines,
 * apps and city services by filtering rows of StubData. A sent message gets the next counter value
 * as its string id, isRead false and a long createTime, the current time when none is given.
 * Marking read and deleting find a message only when owner, id and broadcastScope all match.
 */
package com.alipay.vbizplatform.vbizplatform.common.service.integration.impl;

import com.alipay.fuellingPlatform.common.service.facade.model.CityMapModel;
import com.alipay.vbizplatform.common.util.DateUtil;
import com.alipay.vbizplatform.vbizplatform.common.service.integration.IOwnerManageService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

/**
 * Stand-in for the owner platform, which can't be had here. Resident cities and messages live in
 * memory; limited-line content, the app market and city services come from stub-data.json.
 */
@Service("ownerManageService")
public class OwnerManageServiceImpl implements IOwnerManageService {

    private final Map<String, Map<String, String>> residentCities = new HashMap<>();

    private final List<Map<String, Object>>        messages       = new ArrayList<>();

    private final AtomicLong                       lastMessageId  = new AtomicLong();

    public Map<String, String> queryResidentcity(String ownerId) {
        Map<String, String> city = residentCities.get(ownerId);
        return city == null ? null : new HashMap<>(city);
    }

    public boolean modifyResidentcity(String uniqueId, String cityCode, String cityName) {
        Map<String, String> city = new HashMap<>();
        city.put("cityCode", cityCode);
        city.put("cityName", cityName);
        residentCities.put(uniqueId, city);
        return true;
    }

    public int messageGetUnreadcount(String ownerId) {
        return (int) messages.stream()
            .filter(message -> Objects.equals(ownerId, message.get("ownerId")) && Boolean.FALSE.equals(message.get("isRead")))
            .count();
    }

    public List<Map<String, Object>> messageBatchquery(String ownerId, Boolean isRead, int pageNo, int limit) {
        return messages.stream()
            .filter(message -> Objects.equals(ownerId, message.get("ownerId")) && (isRead == null || isRead.equals(message.get("isRead"))))
            .sorted(Comparator.comparing((Map<String, Object> message) -> (Long) message.get("createTime")).reversed())
            .skip((long) (pageNo - 1) * limit).limit(limit).map(LinkedHashMap::new).collect(Collectors.toList());
    }

    public boolean messageEditIsread(String ownerId, String messageId, String broadcastScope) {
        Map<String, Object> message = findMessage(ownerId, messageId, broadcastScope);
        if (message != null) {
            message.put("isRead", true);
        }
        return message != null;
    }

    public boolean messageDelete(String ownerId, String messageId, String broadcastScope) {
        return messages.remove(findMessage(ownerId, messageId, broadcastScope));
    }

    public boolean messageSend(Map<String, Object> messageMap) {
        if (messageMap.get("ownerId") == null) {
            return false;
        }
        Map<String, Object> message = new LinkedHashMap<>(messageMap);
        message.put("messageId", String.valueOf(lastMessageId.incrementAndGet()));
        message.put("isRead", false);
        Object createTime = messageMap.get("createTime");
        message.put("createTime", createTime == null ? System.currentTimeMillis() : Long.valueOf(String.valueOf(createTime)));
        messages.add(message);
        return true;
    }

    public String queryLimitedLineContent(String limitedLine, Date insertTime) {
        // insertTime in the data file is "yyyy-MM-dd HH:mm:ss", whose text order is time order.
        String from = DateUtil.parserDateToString(insertTime, "yyyy-MM-dd HH:mm:ss");
        return StubData.rows("limitedLines", row -> Objects.equals(limitedLine, row.get("limitedLine"))
                                                    && from.compareTo((String) row.get("insertTime")) <= 0).stream()
            .max(Comparator.comparing((Map<String, Object> row) -> (String) row.get("insertTime")))
            .map(row -> (String) row.get("content")).orElse(null);
    }

    public List<Map<String, Object>> queryCategoryApp(Map<String, String> paramsModelMap, String property_id) {
        return StubData.rows("apps", app -> Objects.equals(property_id, app.get("property_id"))
                                            && paramsModelMap.entrySet().stream()
                                                .allMatch(param -> Objects.equals(param.getValue(), app.get(param.getKey()))));
    }

    public CityMapModel queryCityMapInfo(String cityCode) {
        return StubData.rows("cities", city -> Objects.equals(cityCode, city.get("cityCode"))).stream()
            .map(city -> StubData.MAPPER.convertValue(city, CityMapModel.class)).findFirst().orElse(null);
    }

    private Map<String, Object> findMessage(String ownerId, String messageId, String broadcastScope) {
        return messages.stream()
            .filter(message -> Objects.equals(ownerId, message.get("ownerId")) && Objects.equals(messageId, message.get("messageId"))
                               && Objects.equals(broadcastScope, message.get("broadcastScope")))
            .findFirst().orElse(null);
    }
}

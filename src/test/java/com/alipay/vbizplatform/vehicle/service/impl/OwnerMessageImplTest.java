/*
 * Integration tests of the owner-message service: resident city, sending and counting, paging with
 * display times, marking read, deleting, limited-line text, city services and app URLs carrying a
 * plate number. A random ownerId per test instance keeps each test's messages apart, since the
 * context and its stored messages persist across tests.
 */
package com.alipay.vbizplatform.vehicle.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alipay.fuellingPlatform.common.service.facade.model.CityMapModel;
import com.alipay.vbizplatform.vehicle.service.IOwnerMessage;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class OwnerMessageImplTest {

    /**
     * The expected app_url of CARLIFE013 before any plate is appended.
     */
    private static final String VIOLATION_URL = "https://m.example.com/violation?from=carlife";

    @Resource(name = "ownerMessage")
    private IOwnerMessage       ownerMessage;

    private final String        ownerId       = UUID.randomUUID().toString();

    /**
     * A null createTime lets the service stamp the current time, and scope "owner" is the value
     * that marking read and deleting must pass back.
     */
    private void send(Long createTime) throws Exception {
        Map<String, Object> message = new HashMap<String, Object>();
        message.put("ownerId", ownerId);
        message.put("broadcastScope", "owner");
        message.put("createTime", createTime);
        assertTrue(ownerMessage.messageSend(message));
    }

    /**
     * Takes the first message of page 1, so it is the sole message only when the owner has just
     * one.
     */
    private String onlyMessageId() throws Exception {
        return (String) ownerMessage.messageBatchquery(ownerId, null, 1, 10).get(0).get("messageId");
    }

    @Test
    public void residentCity() throws Exception {
        assertNull(ownerMessage.queryResidentcity(ownerId));
        assertTrue(ownerMessage.modifyResidentcity(ownerId, "330100", "杭州市"));
        assertEquals("杭州市", ownerMessage.queryResidentcity(ownerId).get("cityName"));
    }

    @Test
    public void sendAndCountUnread() throws Exception {
        // A map without ownerId is refused with false, and the count below expects only the two
        // sends.
        assertFalse(ownerMessage.messageSend(new HashMap<String, Object>()));
        send(null);
        send(null);
        assertEquals(2, ownerMessage.messageGetUnreadcount(ownerId));
    }

    @Test
    public void listShowsTodayAsTimeAndOlderAsDate() throws Exception {
        long now = System.currentTimeMillis();
        // 3*24*60*60*1000 = 259,200,000 ms, three days back, so always a date before today.
        long threeDaysAgo = now - 3 * 24 * 60 * 60 * 1000L;
        send(threeDaysAgo);
        send(now);
        List<Object> times = ownerMessage.messageBatchquery(ownerId, null, 1, 10).stream()
            .map(message -> message.get("createTime")).collect(Collectors.toList());
        // Newest first: today's message shows only HH:mm, and the older one shows its yyyy-MM-dd
        // date.
        assertEquals(Arrays.asList(new SimpleDateFormat("HH:mm").format(new Date(now)),
            new SimpleDateFormat("yyyy-MM-dd").format(new Date(threeDaysAgo))), times);
        // The unread filter with page 2 and size 1 skips (2-1)*1 = 1 message and so lands on the
        // older one.
        assertEquals(times.get(1), ownerMessage.messageBatchquery(ownerId, false, 2, 1).get(0).get("createTime"));
    }

    @Test
    public void markRead() throws Exception {
        send(null);
        // A wrong broadcastScope finds no message, so the call fails and the message stays unread.
        assertFalse(ownerMessage.messageEditIsread(ownerId, onlyMessageId(), "other-scope"));
        assertTrue(ownerMessage.messageEditIsread(ownerId, onlyMessageId(), "owner"));
        assertEquals(0, ownerMessage.messageGetUnreadcount(ownerId));
        assertEquals(0, ownerMessage.messageBatchquery(ownerId, false, 1, 10).size());
    }

    @Test
    public void deleteMessage() throws Exception {
        send(null);
        String messageId = onlyMessageId();
        assertTrue(ownerMessage.messageDelete(ownerId, messageId, "owner"));
        assertEquals(0, ownerMessage.messageBatchquery(ownerId, null, 1, 10).size());
        // The second delete finds nothing and answers false.
        assertFalse(ownerMessage.messageDelete(ownerId, messageId, "owner"));
    }

    @Test
    public void limitedLineContent() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The earlier start time reaches the 110100 row; the later one is past every matching
        // row's insert time, so the answer is null.
        assertEquals("今日限行尾号2和7", ownerMessage.queryLimitedLineContent("110100", format.parse("2026-01-05 00:00:00")));
        assertNull(ownerMessage.queryLimitedLineContent("110100", format.parse("2026-01-06 09:00:00")));
    }

    @Test
    public void cityServiceInfo() throws Exception {
        CityMapModel city = ownerMessage.queryCityMapInfo("110100");
        assertEquals("北京市", city.getCityName());
        assertEquals("违章查询", city.getCityServiceMap().get("violation"));
        assertNull(ownerMessage.queryCityMapInfo("000000"));
    }

    @Test
    public void carNoAppendedEncodedToCarlife013Only() throws Exception {
        Map<String, String> params = Collections.singletonMap("category", "service");
        Map<Object, Object> urls = urls(ownerMessage.queryCategoryApp(params, "carlife", "京A12345"));
        // The whole "&carNo=京A12345" is URL-encoded before it is appended, so & and = become %26
        // and %3D and 京 becomes its UTF-8 percent bytes; the category filter leaves exactly two
        // apps.
        assertEquals(VIOLATION_URL + URLEncoder.encode("&carNo=京A12345", "UTF-8"), urls.get("CARLIFE013"));
        assertEquals("https://m.example.com/carwash", urls.get("CARLIFE021"));
        assertEquals(2, urls.size());
    }

    @Test
    public void emptyCarNoLeavesUrlsAlone() throws Exception {
        // An empty filter map matches every app of the property, and an empty plate adds nothing
        // to the URL.
        Map<Object, Object> urls = urls(ownerMessage.queryCategoryApp(new HashMap<String, String>(), "carlife", ""));
        assertEquals(VIOLATION_URL, urls.get("CARLIFE013"));
    }

    private Map<Object, Object> urls(List<Map<String, Object>> apps) {
        // Collectors.toMap throws on a repeated app_id or a null app_url, so either would fail the
        // test.
        return apps.stream().collect(Collectors.toMap(app -> app.get("app_id"), app -> app.get("app_url")));
    }
}

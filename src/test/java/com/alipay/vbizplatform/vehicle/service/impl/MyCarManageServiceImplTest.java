/*
 * Integration tests of the car service as wired in applicationContext.xml: one user's cars, the
 * brand list with its memcached entry, and series and models grouped into sorted maps. Each
 * instance makes its own random uid, so cars from other tests never show up, while the brands
 * cache entry is shared and two tests overwrite it.
 */
package com.alipay.vbizplatform.vehicle.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alipay.vbizplatform.common.util.SpyMemcachedClient;
import com.alipay.vbizplatform.vehicle.service.IMyCarManageService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * SpringJUnit4ClassRunner builds the context once and reuses it for every test with the same
 * configuration, so the beans and their stored data outlive a single test.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class MyCarManageServiceImplTest {

    @Resource(name = "myCarManageService")
    private IMyCarManageService myCarManageService;

    @Resource(name = "spyMemcachedClient")
    private SpyMemcachedClient  spyMemcachedClient;

    /**
     * JUnit 4 creates a new instance for each test method, so every test gets a fresh uid.
     */
    private final String        uid = UUID.randomUUID().toString();

    /**
     * Adds a car with only uid and plate, checks that the success flag comes back as the string
     * "true", and returns the new viId.
     */
    private String addCar(String plateNo) throws Exception {
        Map<String, Object> car = new HashMap<String, Object>();
        car.put("uid", uid);
        car.put("plateNo", plateNo);
        Map<String, String> result = myCarManageService.addVehicle(car);
        assertEquals("true", result.get("success"));
        return result.get("viId");
    }

    private List<Object> field(List<Map<String, Object>> rows, String name) {
        return rows.stream().map(row -> row.get(name)).collect(Collectors.toList());
    }

    @Test
    public void addedCarsAreListedInOrder() throws Exception {
        addCar("京A11111");
        addCar("京B22222");
        assertEquals(Arrays.asList("京A11111", "京B22222"), field(myCarManageService.queryVehicleListByUid(uid), "plateNo"));
    }

    @Test
    public void viewCar() throws Exception {
        String viId = addCar("京A11111");
        assertEquals("京A11111", myCarManageService.getVehicleInfo(uid, viId).get("plateNo"));
        assertNull(myCarManageService.getVehicleInfo(uid, "no-such-car"));
    }

    @Test
    public void modifyCar() throws Exception {
        String viId = addCar("京A11111");
        Map<String, Object> change = new HashMap<String, Object>();
        change.put("uid", uid);
        change.put("viId", viId);
        change.put("plateNo", "京C33333");
        assertEquals("true", myCarManageService.modifyVehicle(change).get("success"));
        assertEquals("京C33333", myCarManageService.getVehicleInfo(uid, viId).get("plateNo"));
    }

    @Test
    public void deleteCar() throws Exception {
        String viId = addCar("京A11111");
        assertEquals("true", myCarManageService.deleteVehicleInfo(uid, viId).get("success"));
        assertEquals(0, myCarManageService.queryVehicleListByUid(uid).size());
        assertEquals("false", myCarManageService.deleteVehicleInfo(uid, viId).get("success"));
    }

    @Test
    public void setDefaultCarUnsetsTheOthers() throws Exception {
        String first = addCar("京A11111");
        String second = addCar("京B22222");
        // This call's result is not checked; it only makes the first car the default, so the next
        // call has another car to unset.
        myCarManageService.updateDefaultVehicleSetting(uid, first);
        assertEquals("true", myCarManageService.updateDefaultVehicleSetting(uid, second).get("success"));
        // isDefault holds Booleans: after the second call the first car is false and the second is
        // true, in the order the cars were added.
        assertEquals(Arrays.asList(false, true), field(myCarManageService.queryVehicleListByUid(uid), "isDefault"));
    }

    @Test
    public void brandsGroupedByPinyinInitialAndByNameWithoutPinyin() throws Exception {
        // an empty cached map counts as a miss, so the brands are grouped anew
        spyMemcachedClient.set("alipay_brands_info".hashCode(), 60, new TreeMap<String, List<Map<String, Object>>>());
        // The keys must come out as upper-case initials A, B, D in sorted order; within B, 宝马
        // comes before 奔驰, whose row carries its lowercase pinyin.
        SortedMap<String, List<Map<String, Object>>> brands = myCarManageService.getBrands();
        assertEquals(Arrays.asList("A", "B", "D"), new ArrayList<String>(brands.keySet()));
        assertEquals(Arrays.asList("宝马", "奔驰"), field(brands.get("B"), "name"));
        assertEquals("benchi", brands.get("B").get(1).get("pinyin"));
    }

    @Test
    public void brandsServedFromCacheOnceStored() throws Exception {
        Object stored = myCarManageService.getBrands();
        int key = "alipay_brands_info".hashCode();
        // The first call must have stored its result under the hashCode of "alipay_brands_info",
        // an int key that SpyMemcachedClient turns into a string.
        assertEquals(stored, spyMemcachedClient.get(key));
        TreeMap<String, List<Map<String, Object>>> cached = new TreeMap<String, List<Map<String, Object>>>();
        cached.put("Z", new ArrayList<Map<String, Object>>());
        spyMemcachedClient.set(key, 60, cached);
        try {
            // A non-empty cached map is served as it is, unlike the empty map stored by the other
            // brands test, which counts as a miss.
            assertEquals(cached, myCarManageService.getBrands());
        } finally {
            // Puts the real brands back with an expiry of 60*60*24 = 86400 seconds, so tests run
            // later get them rather than the "Z" map.
            spyMemcachedClient.set(key, 60 * 60 * 24, stored);
        }
    }

    @Test
    public void seriesGroupedByCompanyName() throws Exception {
        // Series of brand "1" are keyed by companyName, each list keeping its order, and exactly
        // two companies are expected.
        SortedMap<String, List<Map<String, Object>>> series = myCarManageService.getVehicleSecies("1");
        assertEquals(Arrays.asList("A4L", "A6L"), field(series.get("一汽-大众奥迪"), "name"));
        assertEquals(Arrays.asList("Q7"), field(series.get("奥迪(进口)"), "name"));
        assertEquals(2, series.size());
    }

    @Test
    public void modelsGroupedByStyleDroppingARepeatedMarker() throws Exception {
        // The arguments are a company id and a series id. The keys are styles in sorted order, and
        // the later style lists two markers once a repeated marker is dropped.
        SortedMap<String, List<Map<String, Object>>> models = myCarManageService.getVehicles("11", "101");
        assertEquals(Arrays.asList("2024款", "2025款"), new ArrayList<String>(models.keySet()));
        assertEquals(Arrays.asList("35 TFSI 时尚型", "40 TFSI 豪华型"), field(models.get("2025款"), "marker"));
        assertEquals("EA888", models.get("2025款").get(0).get("engine"));
    }

    @Test
    public void modelsAsCcProdYearMarkerEngineTree() throws Exception {
        // Called with brand and series names, getVehiclesNow nests cc, then prodYear, then marker,
        // then engine, ending at a model row; the raw Map types need the casts below.
        Map<String, Map> tree = myCarManageService.getVehiclesNow("奥迪", "A4L");
        assertEquals(Arrays.asList("1.4T", "2.0T"), new ArrayList<String>(tree.keySet()));
        Map<String, Map> engines = (Map<String, Map>) ((Map) tree.get("2.0T").get("2025")).get("35 TFSI 时尚型");
        assertEquals(Arrays.asList("EA888", "EA888 Evo4"), new ArrayList<String>(engines.keySet()));
        assertEquals("EA888 Evo4", engines.get("EA888 Evo4").get("engine"));
        Map<String, Map> noEngine = (Map<String, Map>) ((Map) tree.get("1.4T").get("2024")).get("35 TFSI 时尚型");
        // A model with no engine is filed under the key "填充数据类型" and still carries its own row
        // with its style.
        assertEquals(Arrays.asList("填充数据类型"), new ArrayList<String>(noEngine.keySet()));
        assertEquals("2024款", noEngine.get("填充数据类型").get("style"));
        // A missing prodYear puts the same key one level up, at the year step.
        Map<String, Map> noProdYear = (Map<String, Map>) ((Map) tree.get("1.4T").get("填充数据类型")).get("40 TFSI 豪华型");
        assertEquals("EA211", noProdYear.get("EA211").get("engine"));
    }

    @Test
    public void modelsAndModelTreeOfOneSeriesCachedApart() throws Exception {
        // The same ids give styles from getVehicles and engine sizes from getVehiclesNow, so the
        // two must be cached under different keys; a shared key would hand the second call the
        // first call's map.
        assertEquals(Arrays.asList("2025款"), new ArrayList<String>(myCarManageService.getVehicles("21", "201").keySet()));
        assertEquals(Arrays.asList("2.0T"), new ArrayList<String>(myCarManageService.getVehiclesNow("21", "201").keySet()));
    }
}

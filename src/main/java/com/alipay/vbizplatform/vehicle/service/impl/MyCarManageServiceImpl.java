/*
 * Serves a car owner's vehicles and the brand, series and model catalogue. Vehicle reads and
 * changes go straight to the injected vehicle manage service. The catalogue lookups put a cache in
 * front of that service. Each one first reads the memcached client under the int hashCode of a
 * prefixed string key. On a miss it fetches a list from the service, regroups it into a TreeMap so
 * the keys come out sorted, and stores that map with expiry 60*60*24. Brands are grouped by the
 * upper-case first letter of their pinyin, series by company name, and models by style.
 * getVehiclesNow builds a four-level tree through split. An empty service result is never cached,
 * so the next call asks the service again.
 */
package com.alipay.vbizplatform.vehicle.service.impl;

import com.alipay.vbizplatform.common.util.PingYinUtil;
import com.alipay.vbizplatform.common.util.SpyMemcachedClient;
import com.alipay.vbizplatform.common.util.StringUtils;
import com.alipay.vbizplatform.vbizplatform.common.service.integration.IVehicleManageService;
import com.alipay.vbizplatform.vehicle.service.IMyCarManageService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 车主爱车管理 
 */
@Service("myCarManageService")
public class MyCarManageServiceImpl implements IMyCarManageService {

    /**
     * Logs go to the logger named "vbizplatform", not to one named after this class.
     */
    private static final Logger        logger = LoggerFactory.getLogger("vbizplatform");

    /**
     * Backs every public method here. The catalogue methods call it only when the cache gives no
     * usable entry; the others call it on each call.
     */
    @Resource(name = "vehicleManageService")
    IVehicleManageService              vehicleManageService;

    /**
     * Cache shared by the four catalogue methods. Keys are the int hashCode of a prefixed string,
     * and entries are written with the expiry argument 60*60*24 = 86400.
     */
    @Resource(name = "spyMemcachedClient")
    private SpyMemcachedClient         spyMemcachedClient;

    /**
     * 通过用户ID，查询车辆列表 
     * 
     * @param uid 用户Id 
     * @return 用户车辆列表 
     */
    public List<Map<String, Object>> queryVehicleListByUid(String uid) throws Exception {
        // A plain pass-through with no caching and no reshaping of the result.
        return vehicleManageService.queryVehicleListByUid(uid);
    }

    /**
     * 根据车辆Id，查询车主该车辆信息 
     * 
     * @param uid 用户Id 
     * @param viId 车辆Id 
     * @return 车辆信息 
     */
    public Map<String, Object> getVehicleInfo(String uid, String viId) throws Exception {
        // Both ids are handed on as given and the service's map is returned unchanged.
        return vehicleManageService.getVehicleInfo(uid, viId);
    }

    /**
     * 获取所有的品牌信息 
     * 
     * @return 所有车辆品牌集合 
     * @throws Exception 
     */
    public SortedMap<String, List<Map<String, Object>>> getBrands() throws Exception {
        // The key is one constant string, so every caller reads the same sorted brand map.
        SortedMap<String, List<Map<String, Object>>> brandsMap = (SortedMap<String, List<Map<String, Object>>>) spyMemcachedClient
            .get("alipay_brands_info".hashCode());
        // Unlike the series and model lookups, an empty cached map also counts as a miss and
        // triggers a reload.
        if (brandsMap == null || brandsMap.isEmpty()) {
            if (logger.isInfoEnabled()) {
                logger.info("ocs中未获取到车辆品牌信息," + "查询sofa接口|"
                            + "com.alipay.vehicleindustrycore.common.service.facade.VehicleQueryFacade.getVehicleBrands()" + "获取品牌信息");
            }
            List<Map<String, Object>> vehicleElementsList = vehicleManageService.getBrands();
            if (logger.isInfoEnabled()) {
                logger.info("获取品牌sofa接口返回结果size={}", (vehicleElementsList == null ? 0 : vehicleElementsList.size()));
            }
            if (vehicleElementsList != null && !vehicleElementsList.isEmpty()) {
                if (logger.isInfoEnabled()) {
                    logger.info("进行品牌首字母的整理");
                }
                // A TreeMap keeps the initial letters in ascending order, for example "A" before
                // "B", and that is the order in which the caller iterates them.
                brandsMap = new TreeMap<String, List<Map<String, Object>>>();
                for (Map<String, Object> vehicleElement : vehicleElementsList) {
                    // The service's element maps are changed in place. pinyin is filled from name
                    // only when it is empty, while quanpin is always recomputed from name.
                    if (StringUtils.isEmpty(String.valueOf(vehicleElement.get("pinyin")))) {
                        vehicleElement.put("pinyin", PingYinUtil.getPingYin(String.valueOf(vehicleElement.get("name"))));
                    }
                    vehicleElement.put("quanpin", PingYinUtil.getPingYin(String.valueOf(vehicleElement.get("name"))));
                    // The group key is the first character of pinyin in upper case. A brand with
                    // pinyin "baoma" lands in the "B" list.
                    String initial = String.valueOf(vehicleElement.get("pinyin")).substring(0, 1).toUpperCase();
                    List<Map<String, Object>> brandsList = brandsMap.get(initial);
                    if (brandsList == null) {
                        brandsList = new ArrayList<Map<String, Object>>();
                    }
                    brandsList.add(vehicleElement);
                    // The put matters only for a list created just above; for an existing list it
                    // rewrites the same reference.
                    brandsMap.put(initial, brandsList);
                }
                if (logger.isInfoEnabled()) {
                    logger.info("sofa返回品牌信息按首字母排序整理成功,存入前端ocs缓存中,key={}",
                        "alipay_brands_info".hashCode());
                }
                // Cached only when the service returned at least one brand. Otherwise the method
                // returns whatever the cache gave (null or an empty map), and the next call
                // retries the service.
                spyMemcachedClient.set("alipay_brands_info".hashCode(), 60 * 60 * 24, brandsMap);
            }
        }
        if (logger.isInfoEnabled()) {
            logger.info("车辆品牌信息size={}", brandsMap == null ? 0 : brandsMap.size());
        }
        return brandsMap;
    }

    /**
     * 获取指定品牌的所有车系 
     * 
     * @param brandId 品牌标识 
     * @return 车系集合 
     * @throws Exception 
     */
    public SortedMap<String, List<Map<String, Object>>> getVehicleSecies(String brandId) throws Exception {
        // Each brandId gets its own cache entry.
        String saveMemKey = "alipay_secies_idx_" + brandId;
        SortedMap<String, List<Map<String, Object>>> serieMap = (SortedMap<String, List<Map<String, Object>>>) spyMemcachedClient
            .get(saveMemKey.hashCode());
        // Only null is treated as a miss here.
        if (serieMap == null) {
            if (logger.isInfoEnabled()) {
                logger.info("ocs中未获取到车系信息," + "查询sofa接口|" + "com.alipay.vehicleindustrycore.common.service.facade.VehicleQueryFacade.getVehicleSecies(String arg0)"
                            + "获取车系信息");
            }
            List<Map<String, Object>> vehicleElementList = vehicleManageService.getVehicleSecies(brandId);
            if (logger.isInfoEnabled()) {
                logger.info("获取到车系sofa接口返回结果size={}", (vehicleElementList == null ? 0 : vehicleElementList.size()));
            }
            if (vehicleElementList != null && !vehicleElementList.isEmpty()) {
                if (logger.isInfoEnabled()) {
                    logger.info("进行厂商首字母的整理");
                }
                // Series are grouped under the string form of companyName, so the TreeMap orders
                // companies by name. A missing companyName becomes the key "null".
                serieMap = new TreeMap<String, List<Map<String, Object>>>();
                for (Map<String, Object> vehicleElement : vehicleElementList) {
                    String companyName = String.valueOf(vehicleElement.get("companyName"));
                    List<Map<String, Object>> seriesList = serieMap.get(companyName);
                    if (seriesList == null) {
                        seriesList = new ArrayList<Map<String, Object>>();
                    }
                    seriesList.add(vehicleElement);
                    serieMap.put(companyName, seriesList);
                }

                if (logger.isInfoEnabled()) {
                    logger.info("sofa返回品牌信息按首字母排序整理成功,存入前端ocs缓存中,key={}",
                        "alipay_brands_info".hashCode());
                }

                if (logger.isInfoEnabled()) {
                    logger.info("sofa返回车系信息存入前端ocs缓存中,key={}", saveMemKey.hashCode());
                }
                // Written only when the service returned a non-empty list, so an empty result is
                // fetched again on the next call.
                spyMemcachedClient.set(saveMemKey.hashCode(), 60 * 60 * 24, serieMap);
            }
        } else {
            if (logger.isInfoEnabled()) {
                logger.info("从前端ocs缓存中取出年款结果,key={},res 数据集大小={}", saveMemKey.hashCode(), serieMap.size());
            }
        }
        return serieMap;
    }

    /**
     * 获取指定生产厂商,指定车系的车型 
     * 
     * @param companyId 生产厂商标识 
     * @param serieId 车系编号 
     * @return 指定车系型号集合 
     * @throws Exception 
     */
    public SortedMap<String, List<Map<String, Object>>> getVehicles(String companyId, String serieId) throws Exception {
        // companyId and serieId are appended directly after the prefix, with no separator, to form
        // the key.
        String saveMemKey = "alipay_caryt_idx_" + companyId + serieId;
        SortedMap<String, List<Map<String, Object>>> vehicleTypeListMap = (SortedMap<String, List<Map<String, Object>>>) spyMemcachedClient
            .get(saveMemKey.hashCode());
        if (vehicleTypeListMap == null) {
            if (logger.isInfoEnabled()) {
                logger.info("ocs中未获取到年款车型信息," + "查询sofa接口|"
                            + "com.alipay.vehicleindustrycore.common.service.facade.VehicleQueryFacade.getVehicles(String arg0, String arg1)" + "获取车系信息");
            }
            List<Map<String, Object>> vehicles = vehicleManageService.getVehicles(companyId, serieId);
            // When the service returns nothing, vehicleTypeListMap is still null here. The method
            // therefore returns null and writes nothing to the cache.
            if (vehicles == null || vehicles.isEmpty()) {
                return vehicleTypeListMap;
            }
            if (logger.isInfoEnabled()) {
                logger.info("获取到年款车型sofa接口返回结果size={}", (vehicles == null ? 0 : vehicles.size()));
            }
            vehicleTypeListMap = new TreeMap<String, List<Map<String, Object>>>();
            for (Map<String, Object> vehicle : vehicles) {
                // The group key is the string form of style. Vehicles with no style share the key
                // "null".
                List<Map<String, Object>> prodYearList = vehicleTypeListMap.get(String.valueOf(vehicle.get("style")));
                if (prodYearList == null) {
                    prodYearList = new ArrayList<Map<String, Object>>();
                }
                // Within one style only the first vehicle per marker is kept, and later ones with
                // an equal marker are dropped.
                boolean markerExists = false;
                if (!prodYearList.isEmpty()) {
                    for (Map<String, Object> map : prodYearList) {
                        if (Objects.equals(map.get("marker"), vehicle.get("marker"))) {
                            markerExists = true;
                        }
                    }
                }
                if (!markerExists) {
                    prodYearList.add(vehicle);
                }
                // The list is stored again on every pass so that a newly created list reaches the
                // map.
                vehicleTypeListMap.put(String.valueOf(vehicle.get("style")), prodYearList);
            }
            if (logger.isInfoEnabled()) {
                logger.info("sofa返回年款车型信息存入前端ocs缓存中,key={}", saveMemKey.hashCode());
            }
            // The deduplicated map is what gets cached, so later cache hits return the same
            // one-per-marker lists.
            spyMemcachedClient.set(saveMemKey.hashCode(), 60 * 60 * 24, vehicleTypeListMap);
        } else {
            if (logger.isInfoEnabled()) {
                logger.info("从前端ocs缓存中取出车型结果,key={},res 返回数据size={}", saveMemKey.hashCode(),
                    vehicleTypeListMap == null ? 0 : vehicleTypeListMap.size());
            }
        }
        return vehicleTypeListMap;
    }

    /**
     * 获取指定品牌,指定车系的车型 
     * 
     * @param carName 品牌名称 
     * @param serieName 车系名称 
     * @return 指定车系型号集合 
     * @throws Exception 
     */
    public Map<String, Map> getVehiclesNow(String carName, String serieName) throws Exception {
        // The key is built from brand and series names rather than ids, yet the same service
        // getVehicles call is used, with the names as its arguments.
        String saveMemKey = "alipay_caryt_now_idx_" + carName + serieName;
        Map<String, Map> vehicleTypeListMap = (Map<String, Map>) spyMemcachedClient.get(saveMemKey.hashCode());
        if (vehicleTypeListMap == null) {
            if (logger.isInfoEnabled()) {
                logger.info("ocs中未获取到年款车型信息," + "查询sofa接口|"
                            + "com.alipay.vehicleindustrycore.common.service.facade.VehicleQueryFacade.getVehicles(String arg0, String arg1)" + "获取车系信息");
            }
            List<Map<String, Object>> vehicles = vehicleManageService.getVehicles(carName, serieName);
            if (vehicles == null || vehicles.isEmpty()) {
                // An empty or null service result returns null without caching.
                return vehicleTypeListMap;
            }
            if (logger.isInfoEnabled()) {
                logger.info("获取到年款车型sofa接口返回结果size={}", (vehicles == null ? 0 : vehicles.size()));
            }
            vehicleTypeListMap = new TreeMap<String, Map>();
            // The order of groups fixes the nesting: cc is the outermost level, then prodYear and
            // marker, with engine innermost. Changing this order changes the shape of newly cached
            // trees, while entries already cached keep the old shape until they expire.
            List<String> groups = new ArrayList<String>();
            groups.add("cc");
            groups.add("prodYear");
            groups.add("marker");
            groups.add("engine");
            for (Map<String, Object> element : vehicles) {
                // The return value of split is ignored, because split fills vehicleTypeListMap in
                // place.
                split(element, vehicleTypeListMap, groups);
            }
            if (logger.isInfoEnabled()) {
                logger.info("sofa返回年款车型信息存入前端ocs缓存中,key={}", saveMemKey.hashCode());
            }
            spyMemcachedClient.set(saveMemKey.hashCode(), 60 * 60 * 24, vehicleTypeListMap);
        } else {
            if (logger.isInfoEnabled()) {
                logger.info("从前端ocs缓存中取出车型结果,key={},res 返回数据size={}", saveMemKey.hashCode(),
                    vehicleTypeListMap == null ? 0 : vehicleTypeListMap.size());
            }
        }
        return vehicleTypeListMap;
    }

    /**
     * 按groups中的字段顺序逐层建立嵌套的TreeMap,最后一层存放车型数据
     */
    private Map<String, Map> split(Map<String, Object> map, Map<String, Map> tree, List<String> groups) {
        // Level i keys on groups[i-1]. Example: cc "1.6L", prodYear "Y1", marker "M", engine "E"
        // ends as tree["1.6L"]["Y1"]["M"]["E"] = map.
        for (int i = 1; i <= groups.size(); i++) {
            // A field whose string form is empty is replaced by the fixed key "填充数据类型" at every
            // level, so such a vehicle still gets a path.
            String key = StringUtils.isEmpty(String.valueOf(map.get(groups.get(i - 1)))) ? "填充数据类型" : map.get(groups.get(i - 1)).toString();
            // Each level starts again from the root and walks down the i-1 keys already placed for
            // this vehicle.
            Map<String, Map> node = tree;
            for (int j = 0; j < (i - 1); j++) {
                // The path is walked with the same keys that the levels above were stored under.
                node = node.get(StringUtils.isEmpty(String.valueOf(map.get(groups.get(j)))) ? "填充数据类型" : map.get(groups.get(j)).toString());
            }
            // When the path above is missing, the new node goes into the top-level map under key.
            if (null == node) {
                // This branch never stores the vehicle map itself. At most it adds an empty
                // TreeMap to the top-level map.
                if (!tree.containsKey(key)) {
                    node = new TreeMap<String, Map>();
                    tree.put(key, node);
                }
            } else {
                // An empty or "null" value opens its level under the fixed key "填充数据类型".
                if (!node.containsKey(key) && !key.equals("") && !"null".equals(key)) {
                    // Existing nodes are reused, so vehicles that share cc and prodYear share one
                    // subtree.
                    node.put(key, new TreeMap<String, Object>());
                }
                // At the last level, the TreeMap just created under key is replaced by the vehicle
                // map. A later vehicle with the same four keys overwrites the earlier one.
                if (groups.size() == i) {
                    if (!(key.equals("")) && null != key && !"null".equals(key)) {
                        node.put(key, map);
                    } else {
                        // A last-level value whose text is "null" is stored under the fixed key
                        // instead.
                        node.put("填充数据类型", map);
                    }
                }
            }
        }
        // Returns the same map object that was passed in as tree.
        return tree;
    }

    /**
     * 通过车主手动输入的车辆信息进行添加 
     * 
     * @param vehicleModelMap 车辆与其对应车主的参数 
     * @return 对应车主爱车管理页面 
     */
    public Map<String, String> addVehicle(Map<String, Object> vehicleModelMap) throws Exception {
        // The map is sent as received; nothing is validated or filled in here.
        return vehicleManageService.addVehicle(vehicleModelMap);
    }

    /**
     * 通过车主手动输入的车辆信息进行修改 
     * 
     * @param vehicleModelMap 车辆与其对应车主的参数 
     * @return 对应车主爱车管理页面 
     */
    public Map<String, String> modifyVehicle(Map<String, Object> vehicleModelMap) throws Exception {
        return vehicleManageService.modifyVehicle(vehicleModelMap);
    }

    /**
     * 删除车主的车辆信息 
     * 
     * @param uid 用户编号 
     * @param viId 车辆编号 
     * @return 操作是否成功
     */
    public Map<String, String> deleteVehicleInfo(String uid, String viId) throws Exception {
        // The service's result map is returned unchanged.
        return vehicleManageService.deleteVehicleInfo(uid, viId);
    }

    /**
     * 设置车辆为默认车辆 
     * 
     * @param uid 用户编号 
     * @param viId 车辆编号 
     * @return 操作是否成功
     */
    public Map<String, String> updateDefaultVehicleSetting(String uid, String viId) throws Exception {
        // The service's result map is returned unchanged; this class keeps no state about which
        // vehicle is the default.
        return vehicleManageService.updateDefaultVehicleSetting(uid, viId);
    }

}

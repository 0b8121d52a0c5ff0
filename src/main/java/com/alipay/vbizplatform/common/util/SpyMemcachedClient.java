package com.alipay.vbizplatform.common.util;

import java.io.IOException;

import net.spy.memcached.AddrUtil;
import net.spy.memcached.MemcachedClient;

/**
 * memcached缓存客户端，基于spymemcached
 */
public class SpyMemcachedClient {

    private final MemcachedClient memcachedClient;

    /**
     * @param servers 缓存服务器地址，如"localhost:11211"，多个以空格或逗号分隔
     */
    public SpyMemcachedClient(String servers) throws IOException {
        this.memcachedClient = new MemcachedClient(AddrUtil.getAddresses(servers));
    }

    /**
     * 读取缓存
     * 
     * @param key 缓存键
     * @return 缓存值，未命中时为null
     */
    public Object get(int key) {
        return memcachedClient.get(String.valueOf(key));
    }

    /**
     * 写入缓存
     * 
     * @param key 缓存键
     * @param expiry 过期时间（秒）
     * @param value 缓存值
     */
    public void set(int key, int expiry, Object value) {
        memcachedClient.set(String.valueOf(key), expiry, value);
    }

    /**
     * 关闭客户端
     */
    public void shutdown() {
        memcachedClient.shutdown();
    }
}

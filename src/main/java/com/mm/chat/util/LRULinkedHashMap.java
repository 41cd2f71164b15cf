/*
 * LinkedHashMap kept in access order that drops its least recently used entry once it holds more
 * than maxCapacity entries.
 */
package com.mm.chat.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 按访问顺序排列的缓存，超过容量时移除最久未用的一项
 */
public class LRULinkedHashMap<K, V> extends LinkedHashMap<K, V> {
    private final int maxCapacity;

    public LRULinkedHashMap(int maxCapacity) {
        super(16, 0.75f, true);
        this.maxCapacity = maxCapacity;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // Checked after each insert; e.g. with maxCapacity 3 a fourth put gives size 4, so the
        // eldest entry is removed, leaving 3.
        return size() > maxCapacity;
    }
}

/*
 * Process-wide map from device uuid to the latest PresetInfo, shared through one static instance.
 */
package com.galsaza.view.pagesmsccenter.moreactions;

import com.galsaza.model.playviewmore.PresetInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The preset info of each device, by device uuid.
 */
public class PresetInfoStore {
    private static final PresetInfoStore INSTANCE = new PresetInfoStore();
    /**
     * ConcurrentHashMap throws NullPointerException on a null uuid or info in put, and on a null
     * uuid in get.
     */
    private final Map<String, PresetInfo> presetInfos = new ConcurrentHashMap<>();

    public static PresetInfoStore getInstance() {
        return INSTANCE;
    }

    public PresetInfo getPresetInfo(String uuid) {
        return presetInfos.get(uuid);
    }

    public void put(String uuid, PresetInfo info) {
        presetInfos.put(uuid, info);
    }
}

package com.zenvotor.smartphone.utils;

/**
 * 描述：枚举常用的key,方便维护
 */

public enum ValueKeys {
    /**
     * Reordering these constants changes their ordinal values.
     */
    SDK_INIT_PARAMS,//初始化对象<SdkInitParams>
    DEVICE_SERIAL//设备号
}

/*
 * Log output targets with int codes 0 to 3: logcat, logcat plus file, file alone, and NULL.
 */
package com.solrinix.aar.mediasoup2.config.log;

/**
 * 日志输出
 *
 */
public enum LogMode {
    /**
     * logcat、logcat&file、file、null
     */
    LOGCAT(0),
    LOGCAT_FILE(1),
    FILE(2),
    NULL(3);
    //内部属性
    public final int value;

    //构造器默认也只能是private,从而保证构造函数只能在内部使用
    private LogMode(int value) {
        this.value = value;
    }
    public final int getValue() {
        return value;
    }
}

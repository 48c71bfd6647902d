/*
 * Holds app-wide settings as public static final fields, so callers read them without an instance
 * and the compiler copies the int and String values into the code that uses them. Most are delay
 * and timing values; the rest are language codes, a dialog height, a platform name and a scene
 * action limit.
 */
package com.zenvotor.smartphone.constants;

/**
 * 公共常量类
 */

public class Constants {
    public static final int PAGE_SWITCH_DELAY=500;         //页面切换等待时间
    /**
     * Unlike the two codes below, this holds the name curLanguage, not a language code.
     */
    public static final String LANGUAGE="curLanguage";
    public static final String LANGUAGE_ZH="zh";           //中文常量
    public static final String LANGUAGE_EN="en";           //英文常量
    public static final int DIALOG_HEIGHT=700;             //公告 dialog 高度
    public static final String PLATFORM="android";         //安卓
    public static final int GENERAL_DELAY=10000;             //通用心跳包
    public static final int GETUI_DELAY=20000;              //个推签名包
    public static final int SIGN_DELAY=5000;               //签名包
    public static final int HOST_DELAY=200;                //host文件
    public static final int CONTROL_DELAY=5;               // 控制命令等待时间
    public static final int SCENE_ACTION_MAX = 999;
    public static final int UPDATE_DELAY=30000;            //版本升级




    public static final int   DIALOG_SHOW_DELAY = 500;    //弹框延时
    public static final int LOG_DELAY = 3000;  //日志包
    public static final int LOADING_DELAY = 10;
    public static final int HEART_BIT_TIME = 30000;   // 心跳包默认时间
    public static final int HOME_DELAY = 10000;   // IOT常用的一些不固定的包

}

/*
 * Plain static fields: one copy per process, lost when the process ends.
 */
package com.bradanix.xingainianyingyutwo.javabean;

/**
 * 全局变量：启动页从 "user" 配置中载入，退出时清空播放标题
 */
public class OverAll {
    public static int Qjorder;
    public static int Qjposition;
    public static float QjCountDown;
    public static String QjlrcPlayTitle;
}

/*
 * Holds four public fields that are read and written directly, with no accessors or logic.
 */
package com.lordaria.client.bean;

/**
 * 活动广场独立的bean
 */
public class YqhdBean {
    /**
     * 本地地址，文件绝对路径
     */
    public String id;

    public String t;

    /**
     * 图片占位方式
     */
    public int m;

    /**
     * 显示顺序
     */
    public int x;
}

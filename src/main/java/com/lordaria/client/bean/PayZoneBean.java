/*
 * Pairs an int num with an eagerly created inner KeyValue of id and v.
 */
package com.lordaria.client.bean;

/**
 * Description：充值分区界面bean类
 */
public class PayZoneBean {
    public int num;
    public KeyValue keyValue = new KeyValue();

    public class KeyValue {
        public int id;
        public String v;
    }
}

package com.data.yjh.entity;

/**
 * The oil partner's answer to the drops and balance queries, with no BaseEntity wrapper. Status 0
 * is success; 1301 means the user has not authorised the partner yet, and data is null then.
 * Plain public fields: callers read them directly and check data for null.
 */
public class OilMsgEntity {
    public int status;
    public DataBean data;

    public static class DataBean {
        public String drib; // 油滴余额
        public double balance; // 余额(分)
    }
}

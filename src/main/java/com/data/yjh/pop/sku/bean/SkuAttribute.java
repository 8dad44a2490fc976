package com.data.yjh.pop.sku.bean;

/**
 * One spec of a SKU, e.g. key "颜色" with value "红色"; paramId is the goods it belongs to.
 */
public class SkuAttribute {

    private String key;
    private String value;
    private int paramId;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setParamId(int paramId) {
        this.paramId = paramId;
    }
}

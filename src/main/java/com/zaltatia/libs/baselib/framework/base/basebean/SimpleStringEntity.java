/*
 * Adds three URL strings to a raw BaseEntity, so its data field is typed as plain Object.
 */
package com.zaltatia.libs.baselib.framework.base.basebean;

public class SimpleStringEntity extends BaseEntity{
    public String backUrl;
    public String imgUrl;
    public String videoUrl;
}

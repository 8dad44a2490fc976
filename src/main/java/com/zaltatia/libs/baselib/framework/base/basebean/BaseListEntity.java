/*
 * Page holder: elements in list or items, plus pages, pageSize, pageNum and total.
 */
package com.zaltatia.libs.baselib.framework.base.basebean;

import java.util.List;

public class BaseListEntity<T> {
    public List<T> list;
    public List<T> items;
    public int pages;
    public int pageSize;
    public int pageNum;
    public int total;
}

package com.zaltatia.libs.baselib.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表占位数据
 */
public class FakeDataUtils {

    /**
     * Eight placeholder items for lists that have no data source yet.
     */
    public static List<String> getEightList() {
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= 8; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }
}

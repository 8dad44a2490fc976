package com.zaltatia.libs.baselib.util;

import android.content.Context;

import com.blankj.utilcode.util.ResourceUtils;

/**
 * 读取 assets 目录下的 json 文件
 */
public class GetJsonDataUtil {

    /**
     * Returns the whole text of the app's assets/fileName (UTF-8); "" when it is missing or unreadable.
     */
    public String getJson(Context context, String fileName) {
        return ResourceUtils.readAssets2String(fileName, "UTF-8");
    }
}

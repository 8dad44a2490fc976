/*
 * Starts system share and app-market intents, and checks whether an app chosen by a fixed type
 * code is installed. Both share methods end in startChooser, which wraps the intent in a chooser
 * started as a new task.
 */
package com.zaltatia.libs.baselib.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.UriUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 系统分享面板分享文字、图片；第三方应用是否安装；跳转应用市场
 */
public class LocalShareUtils {

    /**
     * 判断第三方应用是否已安装，未安装时提示。type：2 微信，3 QQ
     */
    public static boolean judgeThird(Context context, int type) {
        String packageName;
        String name;
        // Only types 2 and 3 map to a package; any other code returns false without a toast.
        if (type == 2) {
            packageName = "com.tencent.mm";
            name = "微信";
        } else if (type == 3) {
            packageName = "com.tencent.mobileqq";
            name = "QQ";
        } else {
            return false;
        }
        if (AppUtils.isAppInstalled(packageName))
            return true;
        ToastUtils.show("请先安装" + name);
        return false;
    }

    /**
     * 系统分享面板分享文字
     */
    public static void share(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startChooser(context, intent);
    }

    /**
     * 系统分享面板分享本地图片，文案一并带上并复制到剪贴板（多数应用分享图片时不带文字）
     */
    public static void shareToLocal(Context context, List<String> paths, String text) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            // file2Uri turns each path into a Uri for the receiving app; together with
            // FLAG_GRANT_READ_URI_PERMISSION below, the chosen target gets read access to those
            // files.
            uris.add(UriUtils.file2Uri(new File(path)));
        }
        // Copied before the chooser opens, so the user can paste the text when the target ignores
        // EXTRA_TEXT.
        ClipboardUtils.copyText(text);
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startChooser(context, intent);
    }

    /**
     * 打开应用市场中 packageName 的详情页
     */
    public static void openApplicationMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("未找到应用市场");
        }
    }

    private static void startChooser(Context context, Intent intent) {
        Intent chooser = Intent.createChooser(intent, "分享到");
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity, such as the application
        // context, start the chooser.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}

package com.data.yjh.ui.dtktb

/**
 * 淘宝相关Kt文件
 */
class u6dd8u5b9du76f8u5173

/*
 * A WebChromeClient with no overrides, so every callback keeps its default behaviour.
 */
package com.data.yjh.ui.dtktb.activity

import android.webkit.WebChromeClient

class DetailsWebChromeClient : WebChromeClient()

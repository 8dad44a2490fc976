package com.data.yjh.ui.dtktb.activity

import android.view.View

/**
 * Set on a view to take its clicks and do nothing.
 */
internal object DetailsEmptyClickListener : View.OnClickListener {
    override fun onClick(it: View) {
        // Consumes the click without any action.
    }
}

package com.zaltatia.libs.baselib.framework.base.baseinterface;

import android.view.View;

/**
 * Click handler that a data-binding layout hands every clickable view to.
 */
public interface ICustomClick {

    void onCustomClick(View v);
}

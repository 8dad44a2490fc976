/*
 * Lets the main screen receive the cart total, here as a double rather than an int.
 */
package com.data.yjh.ui.home.view;

import com.zaltatia.libs.baselib.framework.base.baseinterface.IBaseStatusView;

public interface IMainView extends IBaseStatusView {


    void getTotalCartNum(double totalNum);
}

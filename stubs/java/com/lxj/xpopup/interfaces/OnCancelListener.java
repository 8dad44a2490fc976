/* Stand-in for XPopup (com.lxj.xpopup), which no registry serves: a button callback of the confirm popup. */
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}

/* Stand-in for XPopup (com.lxj.xpopup), which no registry serves: the list of XPopup.Builder.asBottomList. */
package com.lxj.xpopup.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;

@SuppressLint("ViewConstructor")
public class BottomListPopupView extends BottomPopupView {
    private final CharSequence title;
    private final String[] data;
    private final OnSelectListener listener;

    public BottomListPopupView(@NonNull Context context, CharSequence title, String[] data, OnSelectListener listener) {
        super(context);
        this.title = title;
        this.data = data;
        this.listener = listener;
    }

    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.7f);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        bottomPopupContainer.setBackgroundColor(Color.TRANSPARENT); // the list draws its own rounded card
        ((ViewGroup) getPopupContentView()).addView(Views.list(this, true, title, data, listener), Views.fill());
    }
}

/*
 * Keeps a presenter's view behind a weak reference, so this link alone does not stop the view from
 * being collected.
 */
package com.zaltatia.libs.baselib.framework.base.basepresenter;

import java.lang.ref.WeakReference;

public class BasePresenter<T> {


    protected WeakReference<T> mView;

    /**
     * view的绑定
     */
    public  void attachView(T t){
        mView = new WeakReference<>(t);
    }

    /**
     * 释放view
     */
    public void detacheView(){
        if (mView != null) {
            mView.clear();
            mView = null;
        }
    }

    /**
     * 获取View
     */
    public  T getView(){
        return mView !=null?mView.get():null;
    }

    /**
     * 获取当前view是否存在
     */
    public  boolean isViewAttached() {
        // True only between attachView and detacheView while the view is still uncollected; check
        // this before using getView's result.
        return mView != null&&mView.get()!=null;
    }
}

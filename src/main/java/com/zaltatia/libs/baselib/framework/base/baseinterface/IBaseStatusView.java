package com.zaltatia.libs.baselib.framework.base.baseinterface;

/**
 * A screen that shows the state of its data: no network, empty, loading, error or the content.
 */
public interface IBaseStatusView {

    void noNet();

    void empty();

    void loading();

    void error(String msg);

    void content();

    void checkLogin();
}

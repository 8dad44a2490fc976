/*
 * Base fragment that builds its view once, through data binding when the layout supports it, and
 * reuses that view for the rest of the fragment's life. The first onCreateView runs setup in a
 * fixed order: binding, soft keyboard listener, beforeInitView, initView, then initData. getData
 * runs lazily on the first onResume, and again from the status view's retry click. EventBus
 * registration happens in onStart and unregistration in onDestroy. The class also offers a
 * reusable loading dialog, toast shortcuts and a JSON request body builder.
 */
package com.zaltatia.libs.baselib.framework.base.basefragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaltatia.libs.R;
import com.zaltatia.libs.baselib.framework.base.basedelegate.BaseCheckHelper;
import com.zaltatia.libs.baselib.framework.tools.SoftKeyBroadManager;
import com.zaltatia.libs.baselib.util.GsonUtils;
import com.zaltatia.libs.baselib.util.ToastUtils;
import com.zaltatia.libs.baselib.widget.progress.UIProgressView;
import com.zaltatia.libs.baselib.widget.title.TitleBarView;
import com.zaltatia.libs.baselib.widget.view.EasyStatusView;
import com.trello.rxlifecycle3.components.support.RxFragment;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;

public abstract class BaseFragment<D extends ViewDataBinding> extends RxFragment implements SoftKeyBroadManager.SoftKeyboardStateListener {


    /**
     * Root view cached across view recreations; once it is non-null, onCreateView skips all setup
     * and returns this same view.
     */
    public View convertView;

    //首次创建的时候加载数据标志
    private boolean isVisible = false, isInitView = false, isFirstLoad = true;
    private SparseArray<View> mViews;
    /**
     * Set from getActivity during the first onCreateView, so showLoading must not run before then.
     */
    public Activity mContext;

    protected String token;//登陆用户的token值

    protected SoftKeyBroadManager softKeyBroadManager;
    protected UIProgressView loading;
    public EasyStatusView easyStatusView;


    //预引入DataBing绑定数据
    protected D bindIng;

    protected boolean isLogin = false;//该界面是否需要登陆
    protected boolean needCheck = true;//状态切换

    protected abstract void getData();

    protected abstract int getLayoutId();

    //布局填充时需要实现的一些初始化控件的值
    protected abstract void initView(View view, Bundle savedInstanceState);

    //初始化完成后需要做的一些初始化值的操作
    protected abstract void initData();

    /**
     * Inflates only while no binding is cached, with attachToRoot false so the fragment manager
     * adds the view itself; later calls return the same binding.
     */
    protected D getBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (bindIng == null) {
            bindIng = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
            return bindIng;
        } else {
            return bindIng;
        }
    }

    /**
     * The argument must really be an EasyStatusView, or the cast throws; when needCheck is true,
     * its retry click shows loading and calls getData again.
     */
    public void setEasyStatusView(View esyStatusView) {
        easyStatusView = (EasyStatusView) esyStatusView;
        if (needCheck) {
            BaseCheckHelper.checkEasyStatusView(easyStatusView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    easyStatusView.loading();
                    getData();
                }
            });
        }

    }

    /**
     * Does nothing until setEasyStatusView has run; the empty view must contain no_data_tx.
     */
    public void setEasyStatusNullViewText(String nullText) {
        if (easyStatusView != null) {
            TextView nullTextView = easyStatusView.getEmptyView().findViewById(R.id.no_data_tx);
            nullTextView.setText(nullText);
        }

    }

    /**
     * Does nothing until setEasyStatusView has run; the empty view must contain no_data_img.
     */
    public void setEasyStatusNullViewImg(Integer nullImg) {
        if (easyStatusView != null) {
            ImageView nullTextView = easyStatusView.getEmptyView().findViewById(R.id.no_data_img);
            nullTextView.setImageResource(nullImg);
        }

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Setup runs once per instance, so initView and initData are not repeated when the
        // fragment returns from the back stack.
        if (convertView == null) {
            bindIng = getBinding(inflater, container, savedInstanceState);
            // If getBinding gives null, the layout is inflated as a plain view instead.
            if (bindIng == null) {
                convertView = inflater.inflate(getLayoutId(), container, false);
            } else {
                convertView = bindIng.getRoot();
            }
            // The keyboard listener is attached before beforeInitView, so subclasses already
            // receive keyboard callbacks during their own setup.
            softKeyBroadManager = new SoftKeyBroadManager(convertView);
            softKeyBroadManager.addSoftKeyboardStateListener(this);

            mViews = new SparseArray<View>();
            mContext = getActivity();
            //先初始化布局相关的控件，场景不同可能需要其他的初始化操作
            beforeInitView();
            //然后初始化组件相关的控件及数据
            initView(convertView, savedInstanceState);
            // Marked after initView but before initData, so initData can rely on views being
            // initialised.
            isInitView = true;
            initData();
        }

        // A reused view can still sit in its previous container; detaching it avoids the "child
        // already has a parent" error when the fragment adds it again.
        ViewGroup parent = (ViewGroup) convertView.getParent();
        if (parent != null) {
            parent.removeView(convertView);
        }

        return convertView;
    }

    /**
     * ** 软键盘打开 **
     * @param keyboardHeightInPx
     */
    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {

    }

    /**
     * ** 软键盘关闭 **
     */
    @Override
    public void onSoftKeyboardClosed() {

    }

    /**
     * 提供子类初始化布局的扩展
     */
    protected void beforeInitView() {

    }

    /**
     * Clearing isFirstLoad limits this automatic getData call to the first resume.
     */
    private void lazyLoadData() {
        getData();
        isFirstLoad = false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onStart.
        EventBus.getDefault().unregister(this);

        // Failures while removing the keyboard listener are swallowed so the rest of teardown is
        // not interrupted.
        try {
            if (softKeyBroadManager != null) {
                softKeyBroadManager.removeSoftKeyboardStateListener(this);
            }
        } catch (Exception e) {

        }
    }


    protected void T(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * msg is a string resource id, resolved through getResources before showing.
     */
    protected void T(int msg) {
        ToastUtils.show(getResources().getString(msg));
    }

    /**
     * 设置进度条效果
     */
    private int style = 1;

    /**
     * The dialog is built once from mContext and style, then reused; it can be cancelled with back
     * but not by touching outside, and a visible dialog is not shown twice.
     */
    public void showLoading() {
        if (loading == null) {
            loading = new UIProgressView(mContext, style);

            loading.setMessage("加载中...");
            loading.setLoadingColor(Color.BLACK);
            loading.setTextColor(Color.BLACK);
            loading.setBgColor(Color.WHITE);
            loading.setCancelable(true);
            loading.setCanceledOnTouchOutside(false);
            loading.setBgRadius(8.0f);
            loading.show();
        } else {
            if (!loading.isShowing()) {
                loading.show();
            }
        }
    }

    /**
     * 关闭进度条
     */
    public void hideLoading() {
        // Only dismisses the dialog, keeping the instance for the next showLoading.
        if (loading != null) {
            loading.dismiss();
        }
    }


    /**
     * The passed view must be a TitleBarView, or the cast throws.
     */
    protected TitleBarView getTitlebarView(View view) {
        return (TitleBarView) view;
    }


    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume loads data; later reloads come from retry, refresh or subclasses.
        if (isFirstLoad) {
            lazyLoadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Serialises the map with the shared Gson instance and wraps it as a UTF-8 JSON body.
     */
    protected RequestBody getRequestBody(Map<String, Object> js_request) {
        String json = GsonUtils.getInstance().toJson(js_request);
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
        return body;
    }


}

/*
 * Hosts a subclass's data-binding layout inside a shared base layout with an optional title bar,
 * and fixes the setup order. onCreate inflates the layout, wires the title bar, then calls
 * beforeInitView, initView and initDatas, and the first onResume calls loadData. It keeps a set of
 * subscriptions, registers with AppManager, EventBus and the network receiver, and releases all of
 * them in onDestroy. Static helpers request runtime permissions and toggle the keyboard on
 * AppManager's activities, and getResources scales every resource to a 375-unit-wide design.
 */
package com.zaltatia.libs.baselib.framework.base.baseactivity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.zaltatia.libs.R;
import com.zaltatia.libs.baselib.framework.base.basedelegate.BaseCheckHelper;
import com.zaltatia.libs.baselib.framework.base.baseinterface.IPermissionsLinstener;
import com.zaltatia.libs.baselib.framework.base.baseinterface.NetChangeObserver;
import com.zaltatia.libs.baselib.framework.tools.AppManager;
import com.zaltatia.libs.baselib.framework.tools.NetStateReceiver;
import com.zaltatia.libs.baselib.framework.tools.NetUtils;
import com.zaltatia.libs.baselib.util.GsonUtils;
import com.zaltatia.libs.baselib.util.ToastUtils;
import com.zaltatia.libs.baselib.widget.progress.UIProgressView;
import com.zaltatia.libs.baselib.widget.title.TitleBarView;
import com.zaltatia.libs.baselib.widget.view.EasyStatusView;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;

/**
 * description：Activity基类
 * <br>
 */
public abstract class BaseActivty<D extends ViewDataBinding> extends RxAppCompatActivity {

    public Activity mContext;
    public CompositeDisposable mCompositeDisposable;
    public D bindIng;
    /**
     * True until the first onResume, which uses it to call loadData exactly once.
     */
    public boolean mIsFirstShow = true;
    public AlertDialog dialog;
    /**
     * Request code for every permission request made through requestPresmision;
     * onRequestPermissionsResult ignores other codes.
     */
    public static final int REQUEST_PERMISSION_CODE = 1999;
    protected UIProgressView loading;
    /**
     * Static, so one pending permission callback is shared by all activities, and a newer request
     * replaces an older one that has not yet answered.
     */
    private static IPermissionsLinstener mPermissionsLinstener;
    private Toolbar commonTitleTb;
    private TextView commonTitleTv;
    protected int type = 0;
    /**
     * Starts at 1; BaseMVPRefAndLoadActivity resets it to 1 on refresh and increments it on load
     * more.
     */
    protected int page = 1;
    public EasyStatusView easyStatusView;

    /**
     * Inflates getLayout() with the content view as parent only for layout params; attachToParent
     * is false because onCreate adds the root to the base layout's own frame.
     */
    protected ViewDataBinding getBinding() {
        return DataBindingUtil.inflate(getLayoutInflater(), getLayout(), (ViewGroup)
                getWindow().getDecorView().findViewById(android.R.id.content), false);
    }

    private RelativeLayout content;

    public abstract int getLayout();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initDatas();


    public abstract void loadData();

    protected NetChangeObserver mNetChangeObserver = null;

    protected boolean isNeedSwipToBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager stackManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        // Logs the class name in file:line form together with the heap limits from getMemoryClass
        // and getLargeMemoryClass.
        Log.e("currentActivity::::::: ", "launch" + "(" + this.getClass().getSimpleName() + ".java:" + "1)"+stackManager.getMemoryClass() + "====" + stackManager.getLargeMemoryClass());

        mContext = this;
        // Registering here lets the static helpers below reach this activity through AppManager.
        AppManager.getInstance().addActivity(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // activity_base supplies the frame with id content and the optional titleBar; the subclass
        // layout goes inside that frame.
        setContentView(R.layout.activity_base);
        // Created before initView so subclasses can add subscriptions from their first callback;
        // onDestroy disposes them all.
        mCompositeDisposable = new CompositeDisposable();
        FrameLayout mLayout = findViewById(R.id.content);
        bindIng = (D) getBinding();
        mLayout.addView(bindIng.getRoot());
        View decorView = this.findViewById(android.R.id.content).getRootView();
        // Runs after the binding is added, because the title bar is looked up by id among the
        // inflated views.
        checkTitleActionbar(decorView);
        // Hook that runs before initView; BaseMVPRefAndLoadActivity creates its presenter and
        // refresh delegate here.
        beforeInitView();

        initView(savedInstanceState);
        dialog = new AlertDialog.Builder(AppManager.getInstance().currentActivity()).create();
        BarUtils.setStatusBarLightMode(this, true);
        initDatas();
        // setNavigationBarColor exists only from Lollipop, hence the version check; any exception
        // is ignored, so the colour change is optional.
        try {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
             //修改底部导航的颜色
                getWindow().setNavigationBarColor(Color.parseColor("#000000"));
            }
        } catch (Exception e) {
        }
        // Forwards network changes to the overridable hooks below; it is registered here and
        // unregistered in onDestroy.
        mNetChangeObserver = new NetChangeObserver() {
            @Override
            public void onNetConnected(NetUtils.NetType type) {
                onNetworkConnected(type);
            }

            @Override
            public void onNetDisConnect() {
                onNetworkDisConnected();
            }


        };
        NetStateReceiver.registerObserver(mNetChangeObserver);
    }


    /**
     * 网络连接连接时调用
     *
     * @param type
     */
    protected void onNetworkConnected(NetUtils.NetType type) {
    }

    /**
     * 当前没有网络连接
     */
    protected void onNetworkDisConnected() {
        //当前未连接到网络
        ToastUtils.show("当前未连接到网络");
    }
    
    
    /**
     * 设置标题栏内容，可在子类中覆盖该方法实现自定义标题栏
     *
     * @param titleBar 标题栏对象
     */
    protected void setTitleBar(TitleBarView titleBar) {
        // Shows the activity title as the left text; subclasses override this method for a custom
        // bar.
        titleBar.setLeftText(getTitle());
    }

    /**
     * 标题栏右边的布局按钮被单击时调用
     */
    protected void onTitleBarRightClick() {
    }

    /**
     * 设置页面完全填充
     */
    protected void setNeedEdit() {
        // Makes the base layout fit system windows with a white background, then makes the title
        // bar immersive; a titleBar must have been found in the layout.
        findViewById(R.id.activity_base).setFitsSystemWindows(true);
        findViewById(R.id.activity_base).setBackgroundColor(Color.WHITE);
        titleBar.setImmersible(this, true, true, false);
    }

    public TitleBarView getTitleBar(View decorView) {
        return (TitleBarView) decorView;
    }

    protected TitleBarView titleBar;

    /**
     * @param easyStatusViews
     */
    public void setEasyStatusView(final EasyStatusView easyStatusViews) {
        // A retry click on the status view shows the loading state and calls loadData again.
        easyStatusView = easyStatusViews;
        BaseCheckHelper.checkEasyStatusView(easyStatusView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //数据加载出来前，一般重试点击后，会显示加载中界面。
                easyStatusViews.loading();
                loadData();
            }
        });


    }


    /**
     * 设置空状态提示语和图片
     *
     * @param emptyText
     * @param img_id
     */
    protected void setEmptyTextImg(String emptyText, int img_id) {
        // Requires setEasyStatusView to have been called first; an empty text or an img_id of 0
        // keeps the empty view's default.
        TextView no_data_tx = (TextView) easyStatusView.getEmptyView().findViewById(R.id.no_data_tx);
        ImageView no_data_img = (ImageView) easyStatusView.getEmptyView().findViewById(R.id.no_data_img);
        if (!TextUtils.isEmpty(emptyText)) {
            no_data_tx.setText(emptyText);
        }
        if (img_id != 0) {
            no_data_img.setImageResource(img_id);
        }
    }

    private void checkTitleActionbar(View decorView) {
        if (decorView == null) {
            return;
        }
        // titleBar stays null when the layout has no view with id titleBar, and initTitleBar and
        // setTitleBar are then skipped.
        TitleBarView tbv = (TitleBarView) findViewById(R.id.titleBar);
        titleBar = tbv;
        if (tbv != null) {
            initTitleBar();
            setTitleBar(tbv);
        }

    }

    public void hideTitleBar() {
        // Assumes a titleBar was found in the layout.
        titleBar.setVisibility(View.GONE);
    }

    private void initTitleBar() {
        // The left text acts as a back button that finishes the activity; right clicks go to the
        // onTitleBarRightClick hook.
        titleBar.setLeftTextDrawable(R.drawable.back);
        titleBar.setOnLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleBarRightClick();
            }
        });
    }


    @Override
    public void onDestroy() {
        // Releases what onCreate and onStart registered, before super.onDestroy.
        AppManager.getInstance().remove(this);
        mCompositeDisposable.dispose();
        EventBus.getDefault().unregister(this);
        NetStateReceiver.unregisterObserver(mNetChangeObserver);
        super.onDestroy();


    }

    @Override
    protected void onStart() {
        super.onStart();
        // The EventBus registration is undone in onDestroy.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        // Runs loadData on the first resume only, which is after initView and initDatas from
        // onCreate and before super.onResume.
        if (mIsFirstShow) {
            mIsFirstShow = false;
            loadData();
        }
        super.onResume();
    }


    protected void beforeInitView() {
    }


    /**
     * Stores the listener statically and requests only the permissions not yet granted on
     * AppManager's top activity. It answers at once with permissionSuccess when nothing is
     * missing, for example when all are granted or none are passed. A null listener returns
     * without any request.
     */
    public static void requestPresmision(IPermissionsLinstener permissionsLinstener, String... permission) {
        mPermissionsLinstener = permissionsLinstener;
        if (permissionsLinstener == null) {
            return;
        }
        List<String> permissionList = new ArrayList<>();
        for (String p : permission) {
            if (ContextCompat.checkSelfPermission(AppManager.getInstance().getTopActivity(), p) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(p);
            }

        }
        if (!permissionList.isEmpty()) {
            // The answer arrives in onRequestPermissionsResult of that top activity, which must be
            // a BaseActivty to reach the stored listener.
            ActivityCompat.requestPermissions(AppManager.getInstance().getTopActivity(), permissionList.toArray(new String[permissionList.size()]), REQUEST_PERMISSION_CODE);
        } else {
            mPermissionsLinstener = null;
            permissionsLinstener.permissionSuccess();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case BaseActivty.REQUEST_PERMISSION_CODE:
                // An empty result means the request was interrupted; the listener is then neither
                // called nor cleared.
                if (grantResults.length > 0) {
                    // The listener is cleared before the callback so the callback can start a new
                    // request. Example: CAMERA granted and STORAGE denied calls permissionDenied
                    // with [STORAGE].
                    IPermissionsLinstener listener = mPermissionsLinstener;
                    mPermissionsLinstener = null;
                    List<String> deniedPermissionsList = new ArrayList<>();
                    for (int i = 0; i < grantResults.length; i++) {
                        int grantResult = grantResults[i];
                        String deniedPer = permissions[i];
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            deniedPermissionsList.add(deniedPer);
                        }
                    }
                    if (deniedPermissionsList.isEmpty()) {
                        listener.permissionSuccess();
                    } else {
                        listener.permissionDenied(deniedPermissionsList);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 开启关闭键盘
     */
    public static void showKeyboard(boolean showKeyboard) {
        // Static, so it acts on AppManager's current activity, which need not be the caller.
        InputMethodManager imm = (InputMethodManager) AppManager.getInstance().currentActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (showKeyboard) {//显示
            if (AppManager.getInstance().currentActivity().getCurrentFocus() == null) {
                // Both branches toggle with SHOW_FORCED, and KeyboardUtils then shows the keyboard
                // for the focused view.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

            } else {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
            KeyboardUtils.showSoftInput(AppManager.getInstance().currentActivity().getCurrentFocus());
        }
        else {//隐藏
                // Hides through the focused view's window token, or through the decor view's token
                // when nothing has focus, then hides once more through KeyboardUtils.
                if (AppManager.getInstance().currentActivity().getCurrentFocus() != null)
                    imm.hideSoftInputFromWindow(AppManager.getInstance().currentActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                else
                    imm.hideSoftInputFromWindow(AppManager.getInstance().currentActivity().getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                KeyboardUtils.hideSoftInput(AppManager.getInstance().currentActivity());
        }
    }

    /**
     * Returns true only for an EditText when the touch lies outside its window rectangle, and
     * edges count as outside. Example: left 100, top 200 and size 300x80 give x 100-400 and y
     * 200-280, so a touch at (50, 240) returns true.
     */
    protected boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            boolean isInEt = event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom;
            // 判断焦点位置坐标是否在空间内，如果位置在控件外，则隐藏键盘
            return !isInEt;
        }
        return false;
    }


    public void showLoading() {
        // Creates the dialog once with style; it can be cancelled with back but not by touching
        // outside. Later calls only show it again if it is hidden.
        if (loading == null) {
            loading = new UIProgressView(mContext, style);
            loading.setMessage("加载中");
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

    public void hideLoading() {
        // Does nothing if showLoading was never called.
        if (loading != null) {
            loading.dismiss();
        }
    }

    protected RequestBody getRequestBody(Map<String, Object> js_request) {
        // Serializes the map to JSON and sends it as application/json in UTF-8.
        return RequestBody.create(GsonUtils.getInstance().toJson(js_request),
                MediaType.parse("application/json; charset=utf-8"));
    }
    /**
     * Style passed to UIProgressView when the loading dialog is first created.
     */
    private int style = 1;

    @Override
    public Resources getResources() {//按375宽度适配屏幕
        // Every resource lookup is adapted to a 375-unit design width, so layout dimensions scale
        // with screen width.
        return AdaptScreenUtils.adaptWidth(super.getResources(), 375);
    }
}

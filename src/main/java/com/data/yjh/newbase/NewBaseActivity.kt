/*
 * Base activity that places each subclass layout inside a shared shell layout, connects the
 * optional title bar, status view and loading dialog, and hides the soft keyboard when a touch
 * lands outside the focused EditText. onCreate fixes the startup order: shell layout, child
 * layout, beforeInitView, title bar, initView, then initDatas. loadData runs only on the first
 * onResume. Each lifecycle callback pushes an ActivityEvent into one BehaviorSubject, which backs
 * the RxLifecycle transformers that subclasses apply to their streams.
 */
package com.data.yjh.newbase

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.BarUtils
import com.data.yjh.R
import com.zaltatia.libs.baselib.framework.base.basedelegate.BaseCheckHelper
import com.zaltatia.libs.baselib.framework.tools.AppManager
import com.zaltatia.libs.baselib.widget.progress.UIProgressView
import com.zaltatia.libs.baselib.widget.title.TitleBarView
import com.zaltatia.libs.baselib.widget.view.EasyStatusView
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.RxLifecycle
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.android.RxLifecycleAndroid
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import org.simple.eventbus.EventBus

/**
 * Subclasses supply getLayoutId, initView, initDatas and loadData. The layout must have a
 * FrameLayout with id content inside the shell, and may have a TitleBarView with id titleBar.
 */
abstract class NewBaseActivity : AppCompatActivity(), LifecycleProvider<ActivityEvent> {
    /**
     * Assigned to this in onCreate, so reading it earlier throws. The JvmName on the getter avoids
     * a JVM signature clash with the explicit getMContext below.
     */
    @get:JvmName("mContextValue")
    lateinit var mContext: Activity
    private var loading: UIProgressView? = null
    @get:JvmName("easyStatusViewValue")
    var easyStatusView: EasyStatusView? = null
    @JvmField
    var titleBar: TitleBarView? = null
    /**
     * Cleared on the first onResume, so loadData runs once per instance and not on every return to
     * the foreground.
     */
    var mIsFirstShow = true
    /**
     * A BehaviorSubject replays the latest event, so a stream bound mid-lifecycle still knows the
     * current stage.
     */
    private val lifecycleSubject: BehaviorSubject<ActivityEvent> = BehaviorSubject.create()
    private val style = 1;

    fun getLoading(): UIProgressView? {
        return loading;
    }

    fun getMContext(): Activity = mContext

    fun getEasyStatusView(): EasyStatusView? = easyStatusView

    fun getTitleBar(): TitleBarView? {
        return titleBar
    }
    /*
        ---------------------额外初始化动作---------------------
    */

    open fun beforeInitView() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before anything else because showLoading builds its dialog from mContext.
        mContext = this
        AppManager.getInstance().addActivity(this)
        lifecycleSubject.onNext(ActivityEvent.CREATE)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.activity_base)
        val contentView = findViewById<FrameLayout>(R.id.content)
        // Inflated with a null root, so the child layout's root params are dropped. addView then
        // gives it FrameLayout defaults, which match the parent in both directions.
        val childView: View = View.inflate(this, getLayoutId(), null)
        contentView.addView(childView)
        // Runs after the child view is attached but before the title bar lookup, so a subclass can
        // change views that the later steps read.
        beforeInitView()
        BarUtils.setStatusBarLightMode(this, true)
        val rootView: View = findViewById<View>(android.R.id.content).rootView
        // checkTitleActionbar does not use this argument. It looks up the title bar by id across
        // the whole activity.
        checkTitleActionbar(rootView)
        initView()
        initDatas()
    }

    /**
     * Makes the shell fit system windows with an opaque white background (-0x1 is 0xFFFFFFFF in
     * ARGB). Throws if the layout has no title bar.
     */
    protected open fun setNeedEdit() {
        findViewById<View>(R.id.activity_base).setFitsSystemWindows(true)
        findViewById<View>(R.id.activity_base).setBackgroundColor(-0x1)
        val titleBar: TitleBarView? = this.titleBar
        titleBar!!.setImmersible(this, true, true, false)
    }

    open fun setEasyStatus(easyStatusView: View) {
        // Throws ClassCastException when the passed view is not an EasyStatusView.
        var easyStatusView: EasyStatusView = easyStatusView as EasyStatusView
        this.easyStatusView = easyStatusView

        BaseCheckHelper.checkEasyStatusView(easyStatusView, object : View.OnClickListener {
            override fun onClick(v: View) {
                // The retry click puts the status view back into its loading state and then calls
                // loadData again.
                easyStatusView.loading()
                loadData()
            }
        })
    }

    abstract fun getLayoutId(): Int
    protected fun setEmptyTextImg(emptyText: String?, imgRes: Int) {
        // Requires setEasyStatus to have run first, otherwise the !! throws.
        val easyStatusView: EasyStatusView = this.easyStatusView!!
        val no_data_tx = easyStatusView.getEmptyView().findViewById<TextView>(R.id.no_data_tx)
        val no_data_img = easyStatusView.getEmptyView().findViewById<ImageView>(R.id.no_data_img)
        // A null or empty text leaves the current empty-state text unchanged.
        if (!TextUtils.isEmpty(emptyText)) {
            no_data_tx.text = emptyText
        }
        // 0 acts as "no image", so the current empty-state picture is kept.
        if (0 != imgRes) {
            no_data_img.setImageResource(imgRes)
        }
    }

    fun setTitleBar(titleBar: TitleBarView?) {
        this.titleBar = titleBar
    }

    /*
        ---------------------初始化标题栏---------------------
    */
    fun checkTitleActionbar(view: View) {
        // Null when the layout has no view with id titleBar. In that case the back button and
        // title setup are skipped.
        val titleBar = findViewById<TitleBarView>(R.id.titleBar)
        setTitleBar(titleBar)
        if (getTitleBar() != null) {
            initTitleBar()
            setTitleBarTitle(titleBar)
        }
    }

    /*
            ---------------------初始化标题栏---------------------
        */
    fun initTitleBar() {
        titleBar!!.setLeftTextDrawable(R.drawable.back)
        //左侧文字图标
        titleBar!!.setOnLeftTextClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
    }

    abstract fun initView()
    abstract fun initDatas()

    open fun setTitleBarTitle(titleBar: TitleBarView) {
        // Uses the activity's own title, normally its label, unless a subclass overrides this.
        titleBar.setTitleMainText(title)
    }

    override fun onResume() {
        super.onResume()
        if (mIsFirstShow) {
            mIsFirstShow = false
            // loadData runs before RESUME is emitted, so a stream it binds with bindToLifecycle
            // already sees the RESUME state.
            loadData()
        }
        lifecycleSubject.onNext(ActivityEvent.RESUME)
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this)
    }

    abstract fun loadData()

    override fun onDestroy() {
        AppManager.getInstance().remove(this)
        // DESTROY is emitted before super.onDestroy, so streams bound to it end while the activity
        // is still intact.
        lifecycleSubject.onNext(ActivityEvent.DESTROY)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /*
            ---------------------事件处理---------------------
        */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked, so a tap hides the keyboard once. The event is still
        // dispatched normally afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            val v: View? = getCurrentFocus()
            if (isShouldHideKeyboard(v, ev)) {
                try {
                    showKeyboard(false)
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    fun showKeyboard(isShow: Boolean) {
        val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (isShow) {
            // SHOW_FORCED toggles the keyboard for the window and does not target a particular
            // view.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        } else {
            // Uses the window token of the currently focused view. When nothing has focus the
            // token is null.
            imm.hideSoftInputFromWindow(getCurrentFocus()?.getWindowToken(), 0)
        }
    }

    /**
     * Returns true only when an EditText has focus and the touch falls outside its window bounds.
     * Example: an EditText at (100,200) sized 300x80 spans x 100..400 and y 200..280. A touch at
     * (150,250) keeps the keyboard, while (50,250) hides it. The edges are exclusive, so x=100
     * counts as outside.
     */
    protected fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        if (v is EditText) {
            val l: IntArray = intArrayOf(0, 0)
            v?.getLocationInWindow(l)
            val left: Int = l.get(0)
            val top: Int = l.get(1)
            val bottom: Int = top + v!!.getHeight()
            val right: Int = left + v!!.getWidth()
            return if (event.x > left && event.x < right
                    && event.y > top && event.y < bottom) {
                // 保留点击到 EditText 的事件
                false
            } else {
                true
            }
        }
        // Focus on any other view, or no focus at all, never hides the keyboard.
        return false
    }

    override fun getResources(): Resources {
        // Rescales the display metrics so the screen width equals 375 units. Every dimension
        // resolved through this activity's resources then follows that scale.
        return AdaptScreenUtils.adaptWidth(super.getResources(), 375)
    }

    override fun lifecycle(): Observable<ActivityEvent> {
        // hide() exposes the events read-only, so callers cannot push fake lifecycle events.
        return lifecycleSubject.hide()
    }

    override fun <T> bindUntilEvent(event: ActivityEvent): LifecycleTransformer<T> {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event)
    }

    override fun <T> bindToLifecycle(): LifecycleTransformer<T> {
        // Ends each bound stream at the event that mirrors the stage where it was bound.
        return RxLifecycleAndroid.bindActivity<T>(lifecycleSubject)
    }

    override fun onStart() {
        super.onStart()
        lifecycleSubject.onNext(ActivityEvent.START)
    }

    override fun onPause() {
        // PAUSE is emitted before super, so streams bound until PAUSE stop before the pause
        // proceeds.
        lifecycleSubject.onNext(ActivityEvent.PAUSE)
        super.onPause()
    }

    override fun onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP)
        super.onStop()
    }

    /**
     * 默认的loading框
     */
    protected fun setLoading(loadingView: UIProgressView?) {
        // Replaces the dialog that showLoading reuses. Passing null makes the next showLoading
        // build the default dialog.
        loading = loadingView
    }

    /**
     * Builds the default dialog lazily on the first call. It can be cancelled with back but not by
     * touching outside. Later calls only show the dialog again when it is hidden.
     */
    open fun showLoading() {
        if (null == loading) {
            loading = UIProgressView(mContext, style)
            loading!!.setMessage("加载中")
            loading!!.setLoadingColor(Color.BLACK)
            loading!!.setTextColor(Color.BLACK)
            loading!!.setBgColor(Color.WHITE)
            loading!!.setCancelable(true)
            loading!!.setCanceledOnTouchOutside(false)
            loading!!.setBgRadius(8f)
            loading!!.show()
        } else if (!loading!!.isShowing()) {
            loading!!.show()
        }
    }

    /**
     * Only dismisses. The dialog is kept for reuse, and the call is a no-op if no dialog was ever
     * created.
     */
    open fun hideLoading() {
        if (loading != null) {
            loading!!.dismiss()
        }
    }
}

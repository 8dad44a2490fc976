/*
 * Base fragment that inflates its layout once and returns the same cached view each time the view
 * is recreated. It runs beforeInitView, initView and initData only once, and calls getData on the
 * first onResume. Every lifecycle callback emits a FragmentEvent into a BehaviorSubject that
 * drives the RxLifecycle transformers. It also offers helpers for an empty/retry status view and a
 * lazily built loading dialog, and it registers with EventBus from onStart until onDestroy.
 */
package com.data.yjh.newbase

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.data.yjh.R
import com.zaltatia.libs.baselib.framework.base.basedelegate.BaseCheckHelper
import com.zaltatia.libs.baselib.widget.progress.UIProgressView
import com.zaltatia.libs.baselib.widget.view.EasyStatusView
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.RxLifecycle
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.android.RxLifecycleAndroid
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import org.simple.eventbus.EventBus

/**
 * Subclasses supply getLayoutId, initView, initData and getData.
 */
abstract class NewBaseFragment : Fragment(), LifecycleProvider<FragmentEvent> {

    private var loading: UIProgressView? = null
    @get:JvmName("easyStatusViewValue")
    var easyStatusView: EasyStatusView? = null
    private var isVis //当前是否可见
            = false
    /**
     * Set only after the first getData completes, which makes tryLoad fetch once per fragment
     * instance.
     */
    private var isLoad //是否已请求过数据
            = false
    /**
     * Guards the one-time setup in onViewCreated, because the cached view would otherwise be
     * initialised again on each view recreation.
     */
    private var isLoadView //是否加载了view
            = false
    @get:JvmName("mContextValue")
    var mContext: Activity? = null
    private var isInitView = false
    @get:JvmName("convertViewValue")
    var convertView: View? = null

    fun getMContext(): Activity? = mContext

    fun getEasyStatusView(): EasyStatusView? = easyStatusView

    fun getConvertView(): View? = convertView

    private var needChangeText = false
    protected fun getNeedChangeText(): Boolean {
        return needChangeText
    }

    protected fun setNeedChangeText(needChangeText: Boolean) {
        this.needChangeText = needChangeText
    }

    protected var token: String? = null
    private var isFirstLoad = true
    /**
     * When false, setEasyStatusView stores the view without installing the retry click handling.
     */
    protected var needCheck = true
    //发送和接收
    private val lifecycleSubject: BehaviorSubject<FragmentEvent> = BehaviorSubject.create()

    /**
     * 布局id
     * @return id
     */
    @LayoutRes
    protected abstract fun getLayoutId(): Int
    protected abstract fun getData()

    /**
     * 储存状态布局
     */
    open fun setEasyStatusView(esyStatusView: View) {
        // Throws ClassCastException when the passed view is not an EasyStatusView.
        easyStatusView = esyStatusView as EasyStatusView
        if (needCheck) {
            BaseCheckHelper.checkEasyStatusView(easyStatusView as EasyStatusView, object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The retry click puts the status view back into loading and fetches again
                    // through getData.
                    easyStatusView!!.loading()
                    getData()
                }
            })
        }
    }

    open fun setEasyStatusNullViewText(nullText: String?) {
        if(easyStatusView!=null){
            // A null text clears the label. Nothing happens while no status view has been stored.
            val nullTextView: TextView = easyStatusView!!.emptyView.findViewById(R.id.no_data_tx)
            nullTextView.text = nullText
        }
    }

    open fun setEasyStatusNullViewImg(nullImg: Int?) {
        if(easyStatusView!=null){
            val nullTextView: ImageView = easyStatusView!!.emptyView.findViewById(R.id.no_data_img)
            // A null nullImg throws here, but only when a status view is present.
            nullTextView.setImageResource(nullImg!!)
        }
    }

    /*
        ---------------------初始化视图---------------------
    */

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (convertView == null) {
            // Inflated only on the first call, with attachToRoot false, because the fragment
            // manager adds the returned view. CREATE_VIEW is emitted only on this first inflation.
            convertView = inflater.inflate(getLayoutId(), container, false)
            lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW)
            mContext = activity
        }

        //缓存的convertView需要判断是否已经被加入parent， 如果有则直接移除
        val parent: ViewGroup? = convertView?.getParent() as ViewGroup?
        if (parent != null) {
            parent?.removeView(convertView)
        }

        return convertView
    }

    protected open fun beforeInitView() {}
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because the same view comes back each time, setup runs only on the first onViewCreated.
        if (!isLoadView) {
            isLoadView = true
            mContext = activity
            beforeInitView()
            // initView runs before initData, so data setup can rely on the views being ready.
            initView(view, savedInstanceState)
            isInitView = true
            initData()
        }
    }

    protected abstract fun initView(convertView: View, savedInstanceState: Bundle?)
    protected abstract fun initData()

    /*
      ---------------------视图监听生命周期---------------------
  */
    override fun lifecycle(): Observable<FragmentEvent> {
        return lifecycleSubject.hide()
    }

    override fun <T> bindUntilEvent(event: FragmentEvent): LifecycleTransformer<T> {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event)
    }

    override fun <T> bindToLifecycle(): LifecycleTransformer<T> {
        return RxLifecycleAndroid.bindFragment<T>(lifecycleSubject)
    }

    /*
       ---------------------基本的生命周期---------------------
   */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        lifecycleSubject.onNext(FragmentEvent.ATTACH)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleSubject.onNext(FragmentEvent.CREATE)
    }

    override fun onStart() {
        super.onStart()
        lifecycleSubject.onNext(FragmentEvent.START)
        // Registered in onStart and unregistered in onDestroy after super.onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        lifecycleSubject.onNext(FragmentEvent.RESUME)
        // tryLoad runs after RESUME is emitted.
        tryLoad()
    }

    /**
     * Open so a subclass can reload on every resume. By default getData runs once. If getData
     * throws, isLoad stays false and the next resume tries again.
     */
    open fun tryLoad() {
        if (!isLoad) {
            getData()
            isLoad = true
        }
    }

    override fun onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE)
        super.onPause()
    }

    override fun onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP)
        super.onStop()
    }

    override fun onDestroyView() {
        // Emitted even though convertView survives, so streams bound until DESTROY_VIEW end with
        // each view lifecycle.
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW)
        super.onDestroyView()
    }

    override fun onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY)
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH)
        super.onDetach()
    }

    private val style = 1
    protected var isLogin = false
    fun getLoading(): UIProgressView? {
        return loading
    }

    protected fun setLoading(loadingView: UIProgressView?) {
        loading = loadingView
    }

    open fun showLoading() {
        if (null == loading) {
            // mContext is set from activity in onCreateView and onViewCreated. Before those run,
            // the dialog is built with a null context.
            loading = UIProgressView(mContext, style)
            loading!!.setMessage("加载中")
            loading!!.setLoadingColor(Color.BLACK)
            loading!!.setTextColor(Color.BLACK)
            loading!!.setBgColor(Color.WHITE)
            // Back cancels the dialog, but a touch outside does not. Later calls reuse this
            // instance and only show it again when hidden.
            loading!!.setCancelable(true)
            loading!!.setCanceledOnTouchOutside(false)
            loading!!.setBgRadius(8f)
            loading!!.show()
        } else if (!loading!!.isShowing()) {
            loading!!.show()
        }
    }

    /**
     * Dismisses without clearing the reference, so the next showLoading shows the same dialog
     * again.
     */
    open fun hideLoading() {
        if (loading != null) {
            loading!!.dismiss()
        }
    }
}

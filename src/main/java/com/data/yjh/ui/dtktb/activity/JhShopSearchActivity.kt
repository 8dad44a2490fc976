/*
 * Runs a shop search screen with three parts: a text field that fetches live suggestions as the
 * user types, a flow of tags for past searches kept on disk, and a flow of hot words loaded from a
 * remote service. Each way of choosing a term (the search button, the Enter or Search key, a
 * history tag, a hot tag or a suggestion row) calls saveKeyWork, then initDatas to redraw the
 * history, then opens JhShopSearchResultActivity with the term. The history is a JSON list stored
 * under "key_word_jh_shop" through DiskLruCacheHelper and mirrored in mSearchEntities, which both
 * saveKeyWork and initDatas overwrite. Both remote calls sign their request the same way, from the
 * current time, a random nonce, the app key and the secret.
 */
package com.data.yjh.ui.dtktb.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.LogUtils
import com.data.yjh.R
import com.data.yjh.adapter.JHSearchKeyConAdapter
import com.data.yjh.entity.SearchHistoryEntity
import com.data.yjh.entity.TbHotSearchEntity
import com.data.yjh.entity.TbSearchSuggestionEntity
import com.data.yjh.http.DTKRetrofitHelp
import com.data.yjh.http.DefaultLoadingSubscriber
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.tools.dispatchDefault
import com.zaltatia.libs.baselib.util.StatusBarUtil
import com.zaltatia.libs.baselib.util.ToastUtils
import com.zaltatia.libs.baselib.widget.cache.DiskLruCacheHelper
import com.zaltatia.libs.baselib.widget.flowlayout.FlowLayout
import com.zaltatia.libs.baselib.widget.flowlayout.TagAdapter
import com.zaltatia.libs.baselib.widget.flowlayout.TagFlowLayout
import com.zaltatia.libs.baselib.widget.view.RadiusCheckBox
import com.zaltatia.libs.baselib.widget.view.RadiusEditText
import com.zaltatia.libs.baselib.widget.view.RadiusTextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.Date

/**
 * Describe:聚惠商城搜索
 */
class JhShopSearchActivity : NewBaseActivity() {

    /**
     * In-memory copy of the search history, shared by initDatas and saveKeyWork; each of them
     * reassigns it from the disk cache before use.
     */
    var mSearchEntities: MutableList<SearchHistoryEntity> = ArrayList()
    /**
     * Created on first use by initDatas or saveKeyWork, so either one may run first.
     */
    var helper: DiskLruCacheHelper? = null
    /**
     * Sent with each request and also hashed into its signature together with key.
     */
    val appKey = "YOUR_APP_KEY"
    val key = "YOUR_APP_SECRET"
    /**
     * Rebuilt on every initDatas call; the history tag click handler reads items from it by
     * position.
     */
    var tagHistoryAdapter: TagAdapter<SearchHistoryEntity>? = null
    /**
     * Stays null until the hot-word request succeeds, so the hot-tag handler depends on that
     * response having arrived.
     */
    var tagHotAdapter: TagAdapter<String>? = null
    var mAdapter: JHSearchKeyConAdapter? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_jh_shop_search
    }

    /**
     * Assigned in initView and later used by both tag adapters, so initView must run before
     * setData or setHotData.
     */
    lateinit var mInflater:LayoutInflater
    override fun initView() {
        // The base title bar is hidden because the layout draws its own header in llayout_title,
        // which the next call pads under the translucent status bar.
        titleBar!!.visibility= View.GONE
        StatusBarUtil.setTranslucentForImageView(mContext, 0, findViewById<LinearLayout>(R.id.llayout_title))
        //设置状态栏字体颜色为黑色
        BarUtils.setStatusBarLightMode(mContext,true)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        //搜索
        findViewById<RadiusTextView>(R.id.tv_search).setOnClickListener {
            // String.format with "%s" turns the Editable into a plain String, using an empty
            // string rather than null when there is no text.
            val content = String.format("%s", findViewById<RadiusEditText>(R.id.ret_content).text)

            if (TextUtils.isEmpty(findViewById<RadiusEditText>(R.id.ret_content).hint.toString())) {
                ToastUtils.show("请输入搜索关键字")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(content)) {
                ToastUtils.show("请输入搜索内容")
                return@setOnClickListener
            }
            // The term is saved before the history is redrawn, so the new tag shows at the front
            // when the user comes back.
            saveKeyWork(content)
            initDatas()
            //跳转搜索结果页
            JhShopSearchResultActivity.start(mContext, content)
        }
        mInflater = LayoutInflater.from(mContext)
        //删除
        findViewById<ImageView>(R.id.tv_delete).setOnClickListener {
            // Writing an empty string instead of deleting the entry is enough, because initDatas
            // treats empty JSON as an empty history.
            helper!!.put("key_word_jh_shop", "")
            initDatas()
        }

        //软键盘回车或搜索键
        findViewById<RadiusEditText>(R.id.ret_content).setOnKeyListener { v, keyCode, event ->
            if ((keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) && event.action == KeyEvent.ACTION_DOWN) {
                if (TextUtils.isEmpty(String.format("%s", findViewById<RadiusEditText>(R.id.ret_content).text))) {
                    ToastUtils.show("请输入搜索关键字")
                    return@setOnKeyListener false
                }
                LogUtils.e(">>> ")
                saveKeyWork(String.format("%s", findViewById<RadiusEditText>(R.id.ret_content).text))
                initDatas()
                JhShopSearchResultActivity.start(mContext,String.format("%s", findViewById<RadiusEditText>(R.id.ret_content).text))
            }
            false
        }

        //隐藏热门搜索
        findViewById<RadiusCheckBox>(R.id.iv_hide).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                findViewById<TextView>(R.id.tv_hide).visibility = View.VISIBLE
                findViewById<TagFlowLayout>(R.id.rv_recommend).visibility = View.GONE
            }else{
                findViewById<TextView>(R.id.tv_hide).visibility = View.GONE
                findViewById<TagFlowLayout>(R.id.rv_recommend).visibility = View.VISIBLE
            }
        }

        //历史搜索标签
        findViewById<TagFlowLayout>(R.id.fl_content).setOnTagClickListener { view, position, parent ->
            findViewById<RadiusEditText>(R.id.ret_content).setText(tagHistoryAdapter!!.getItem(position).search_key_word)
            saveKeyWork(String.format("%s", findViewById<RadiusEditText>(R.id.ret_content).text))
            initDatas()
            JhShopSearchResultActivity.start(mContext, String.format("%s", findViewById<RadiusEditText>(R.id.ret_content).text))
            false
        }

        //搜索推荐
        findViewById<TagFlowLayout>(R.id.rv_recommend).setOnTagClickListener { view, position, parent ->
            findViewById<RadiusEditText>(R.id.ret_content).setText((tagHotAdapter!!.getItem(position) as String))
            saveKeyWork(String.format("%s", findViewById<RadiusEditText>(R.id.ret_content).text))
            initDatas()
            JhShopSearchResultActivity.start(mContext, String.format("%s", findViewById<RadiusEditText>(R.id.ret_content).text))
            false
        }

        mAdapter = JHSearchKeyConAdapter(mContext)
        findViewById<RecyclerView>(R.id.rv_search_con).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rv_search_con).adapter = mAdapter
        // A suggestion row is searched by its kw value, the same way as a tag.
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            findViewById<RadiusEditText>(R.id.ret_content).setText(mAdapter!!.data[position].kw)
            saveKeyWork(mAdapter!!.data[position].kw)
            initDatas()
            JhShopSearchResultActivity.start(mContext,mAdapter!!.data[position].kw)
        }

        findViewById<RadiusEditText>(R.id.ret_content).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Each edit sends a new suggestion request, so several can be pending at once; _onNext
            // drops the ones that are stale. Clearing the field only hides the list and sends no
            // request.
            override fun afterTextChanged(s: Editable) {
                val s1 = String.format("%s", s)
                if (!TextUtils.isEmpty(s1)) {
                    getSuggestion(s1)
                } else {
                    findViewById<RecyclerView>(R.id.rv_search_con).visibility = View.GONE
                }
            }
        })
    }

    /**
     * The signature is the uppercase MD5 hex of "appKey=…&timer=…&nonce=…&key=…", built from this
     * call's timestamp and nonce, so each request carries its own signature.
     */
    fun getSuggestion(keys: String) {
        val timer = System.currentTimeMillis().toString()
        //六位随机数(100000-999999)
        val nonce = ((Math.random() * 9 + 1) * 100000).toInt().toString()
        val sign = "appKey=" + appKey + "&timer=" + timer + "&nonce=" + nonce + "&key=" + key
        val s = EncryptUtils.encryptMD5ToString(sign)
        val signRan = s.uppercase()


        DTKRetrofitHelp.getIns().getService().searchSuggestion(appKey, "v1.0.2", signRan, nonce, timer, keys,3.toString())
            .dispatchDefault()
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultSubscriber<TbSearchSuggestionEntity>() {
                override fun _onNext(entity: TbSearchSuggestionEntity) {
                    // A response for text no longer in the field is dropped; otherwise the list is
                    // replaced and shown even if it is empty.
                    if (keys != String.format("%s", findViewById<RadiusEditText>(R.id.ret_content).text)) {
                        return
                    }
                    mAdapter!!.setList(entity.data)
                    findViewById<RecyclerView>(R.id.rv_search_con).visibility = View.VISIBLE

                }

                // On failure the suggestion list is hidden, so rows from an earlier term are not
                // left showing.
                override fun _onError(e: String) {
                    super._onError(e)
                    findViewById<RecyclerView>(R.id.rv_search_con).visibility = View.GONE
                }
            })

    }

    /**
     * Reloads the history from disk and sorts it newest first. If the stored text is empty or
     * fails to parse, the list stays as the fresh empty ArrayList.
     */
    override fun initDatas() {
        mSearchEntities = ArrayList()
        try {
            if (helper == null) {
                helper = DiskLruCacheHelper(mContext)
            }
            val json = helper!!.getAsString("key_word_jh_shop")
            if (!TextUtils.isEmpty(json)) {
                mSearchEntities = Gson().fromJson(json, object : TypeToken<MutableList<SearchHistoryEntity>>() {}.type)
            }
            LogUtils.e(">>>>>>>$mSearchEntities")
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e(">>>>>>>" + e.message)
        }

        if (mSearchEntities.isNotEmpty()) {
            // The comparator sorts by creatTime in descending order. For example, with times 200
            // and 100, compare(200, 100) returns -1, so the entry at 200 comes first.
            Collections.sort(mSearchEntities, object : Comparator<SearchHistoryEntity> {
                override fun compare(o1: SearchHistoryEntity?, o2: SearchHistoryEntity?): Int {

                    return if (o1!!.creatTime > o2!!.creatTime) {
                        -1
                    } else if (o1.creatTime < o2.creatTime) {
                        1
                    } else {
                        0
                    }
                }

            })

        }

        //赋值标签
        setData(findViewById(R.id.fl_content), mSearchEntities)
    }

    /**
     * A null list returns early and leaves the current adapter in place. Otherwise a new adapter
     * replaces the old one, which makes the flow layout redraw every tag.
     */
    private fun setData(tagFlowLayout: TagFlowLayout, tag: List<SearchHistoryEntity>?) {
        tag ?: return
        tagHistoryAdapter = object : TagAdapter<SearchHistoryEntity>(tag) {
            override fun getView(parent: FlowLayout, position: Int, s: SearchHistoryEntity): View {
                val tv = mInflater.inflate(R.layout.item_search_tag, tagFlowLayout, false) as RadiusTextView
                tv.text = s.search_key_word
                return tv
            }
        }
        tagFlowLayout.adapter = tagHistoryAdapter
    }

    /**
     * Fetches the hot words once, using the same signing scheme as getSuggestion but a different
     * version string.
     */
    override fun loadData() {
        val timer = System.currentTimeMillis().toString()
        //六位随机数(100000-999999)
        val nonce = ((Math.random() * 9 + 1) * 100000).toInt().toString()
        val sign = "appKey=" + appKey + "&timer=" + timer + "&nonce=" + nonce + "&key=" + key
        val s = EncryptUtils.encryptMD5ToString(sign)
        val signRan = s.uppercase()


        DTKRetrofitHelp.getIns().getService().getHotTopWord(appKey, "v1.0.1", signRan, nonce, timer,1.toString())
            .dispatchDefault()
            .compose(bindToLifecycle())
            .safeSubscribe(object : DefaultLoadingSubscriber<TbHotSearchEntity>() {
                override fun _onNext(entity: TbHotSearchEntity) {
                    // The tags are filled only when the response code is 0; for any other code the
                    // hot-word area keeps whatever it already shows.
                    if (entity.code == 0) {
                        setHotData(findViewById(R.id.rv_recommend), entity.data!!.hotWords)
                    }
                }
            })
    }

    /**
     * Each string becomes one tag, inflated from the same item layout that the history tags use.
     */
    private fun setHotData(tagFlowLayout: TagFlowLayout, tag: List<String>) {
        tagHotAdapter = object : TagAdapter<String>(tag) {
            override fun getView(parent: FlowLayout, position: Int, s: String): View {
                val tv = mInflater.inflate(R.layout.item_search_tag, tagFlowLayout, false) as RadiusTextView
                tv.text = s
                return tv
            }
        }
        //赋值标签
        tagFlowLayout.adapter = tagHotAdapter
    }

    //保存搜索关键字,已存在则更新时间,最多保留10条

    private fun saveKeyWork(searchKeyWord: String?) {
        // Only IOException is caught here.
        try {
            if (helper == null) {
                helper = DiskLruCacheHelper(mContext)
            }
            // If the stored JSON is empty, the in-memory mSearchEntities from the last load is
            // used instead of the disk copy.
            val json = helper!!.getAsString("key_word_jh_shop")
            if (!TextUtils.isEmpty(json)) {
                mSearchEntities = Gson().fromJson(json, object : TypeToken<MutableList<SearchHistoryEntity>>() {}.type)
            }
            if (mSearchEntities.isNotEmpty()) {
                var hasKey = false
                for (i in mSearchEntities.indices) {
                    // Terms are matched by exact string equality, so a repeated term does not add
                    // a second entry. Its creatTime is refreshed instead, which moves it to the
                    // front after initDatas sorts the list.
                    if (mSearchEntities[i].search_key_word == searchKeyWord) {
                        mSearchEntities[i].creatTime = Date().time
                        hasKey = true
                        break
                    }
                }
                if (hasKey) {
                    helper!!.put("key_word_jh_shop", Gson().toJson(mSearchEntities))
                } else {
                    mSearchEntities.add(SearchHistoryEntity(searchKeyWord, Date().time))
                    // Worked case: with 10 stored terms and a new one added, the size is 11, so
                    // the oldest entry is removed and 10 remain.
                    if (mSearchEntities.size > 10) {
                        // The entry with the oldest creatTime is the least recently used, since
                        // each use refreshes its time. With at most 10 stored, this keeps the list
                        // at 10 after an add.
                        mSearchEntities.remove(mSearchEntities.minByOrNull { it.creatTime }!!)
                    }
                    helper!!.put("key_word_jh_shop", Gson().toJson(mSearchEntities))
                }
            } else {
                // An empty history needs no duplicate check or eviction; the term simply becomes
                // the first entry.
                mSearchEntities.add(SearchHistoryEntity(searchKeyWord, Date().time))
                helper!!.put("key_word_jh_shop", Gson().toJson(mSearchEntities))
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, JhShopSearchActivity::class.java)
            context.startActivity(starter)
        }
    }
}

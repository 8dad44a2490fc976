/*
 * Runs a search screen that shows a locally saved search history and a server-supplied list of hot
 * searches as tag flows, and opens SearchResultActivity for the chosen keyword. The history is a
 * JSON list of SearchHistoryEntity stored under the "key_word" key through a DiskLruCacheHelper,
 * which is created when initDatas or saveKeyWork first needs it. Every search path (the button,
 * the keyboard Search or Enter key, a history tag and a hot tag) calls saveKeyWork, then initDatas
 * to reload and redraw the history, and then starts the result screen. Both methods overwrite the
 * shared mSearchEntities list. The hot-tag click listener reads tagHotAdapter, which only
 * loadData's response sets.
 */
package com.data.yjh.ui.home.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.data.yjh.R
import com.data.yjh.entity.HomePlatformCostEntity
import com.data.yjh.entity.SearchHistoryEntity
import com.data.yjh.http.DefaultSubscriber
import com.data.yjh.http.HttpRequestRepository
import com.data.yjh.newbase.NewBaseActivity
import com.zaltatia.libs.baselib.framework.base.basebean.BaseListEntity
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
import java.util.Collections
import java.util.Date

class SearchContentActivity : NewBaseActivity() {

    /**
     * Assigned in initView. Because it is lateinit, setData and setHotData throw if they inflate
     * tags before initView has run.
     */
    lateinit var mInflater: LayoutInflater
    /**
     * Stays null until initDatas or saveKeyWork creates it.
     */
    var helper: DiskLruCacheHelper? = null

    companion object {
        @JvmStatic
        fun start(context: Context, areaId: Int) {
            val starter = Intent(context, SearchContentActivity::class.java)
                    .putExtra("areaId", areaId)
            context.startActivity(starter)
        }

        @JvmStatic
        fun start(context: Context, key: String, areaId: Int) {
            val starter = Intent(context, SearchContentActivity::class.java)
                    .putExtra("areaId", areaId)
                    .putExtra("key", key)
            context.startActivity(starter)
        }
    }

    var tagHistoryAdapter: TagAdapter<SearchHistoryEntity>? = null
    var tagHotAdapter: TagAdapter<HomePlatformCostEntity>? = null
    var key = ""
    /**
     * Stays 65 when the intent has no "areaId" extra. Every SearchResultActivity launch forwards
     * it.
     */
    var areaId = 65

    override fun getLayoutId(): Int {
        return R.layout.activity_search_content
    }

    override fun initView() {
        titleBar!!.setVisibility(View.GONE)
        StatusBarUtil.setTranslucentForImageView(mContext, 0, findViewById<LinearLayout>(R.id.llayout_title))
        BarUtils.setStatusBarLightMode(mContext, true)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<RadiusTextView>(R.id.tv_search).setOnClickListener {
            // The button needs a non-empty hint and then non-empty typed text. Only the typed text
            // is saved and searched.
            var content = findViewById<RadiusEditText>(R.id.ret_content).text.toString()
            if (TextUtils.isEmpty(findViewById<RadiusEditText>(R.id.ret_content).hint.toString())){
                ToastUtils.show("请输入搜索关键字")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(content)) {
                ToastUtils.show("请输入搜索内容")
                return@setOnClickListener
            }
            //保存搜索内容到本地
            saveKeyWork(content)
            initDatas()
            SearchResultActivity.start(mContext, content, areaId)
        }

        mInflater = LayoutInflater.from(mContext)

        //删除全部搜索记录
        findViewById<ImageView>(R.id.tv_delete).setOnClickListener {
            helper!!.put("key_word", "")
            initDatas()
        }

        findViewById<RadiusEditText>(R.id.ret_content).setOnKeyListener { v, keyCode, event ->
            if ((keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) && event.action == KeyEvent.ACTION_DOWN) {
                if (TextUtils.isEmpty(findViewById<RadiusEditText>(R.id.ret_content).text.toString())) {
                    ToastUtils.show("请输入搜索关键字")
                    return@setOnKeyListener false
                }
                LogUtils.e(">>> ")
                saveKeyWork(findViewById<RadiusEditText>(R.id.ret_content).text.toString())
                initDatas()
                SearchResultActivity.start(mContext, findViewById<RadiusEditText>(R.id.ret_content).text.toString(), areaId)
            }
            false
        }


        //隐藏热门搜索
        findViewById<RadiusCheckBox>(R.id.iv_hide).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            // Checked hides the hot tags and shows the tv_hide text in their place. Unchecked
            // reverses this.
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    findViewById<TextView>(R.id.tv_hide).visibility = View.VISIBLE
                    findViewById<TagFlowLayout>(R.id.rv_recommend).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tv_hide).visibility = View.GONE
                    findViewById<TagFlowLayout>(R.id.rv_recommend).visibility = View.VISIBLE
                }
            }
        })

        //历史搜索 点击事件
        findViewById<TagFlowLayout>(R.id.fl_content).setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                // Copies the tapped keyword into the search box and reads it back, so the same
                // string is saved and searched.
                findViewById<RadiusEditText>(R.id.ret_content).setText(tagHistoryAdapter!!.getItem(position).search_key_word)
                saveKeyWork(findViewById<RadiusEditText>(R.id.ret_content).text.toString())
                initDatas()
                SearchResultActivity.start(mContext, findViewById<RadiusEditText>(R.id.ret_content).text.toString(), areaId)
                return false
            }
        })

        //热门搜索  点击事件
        findViewById<TagFlowLayout>(R.id.rv_recommend).setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                // Works like the history tag click, using the hot entry's content as the keyword.
                findViewById<RadiusEditText>(R.id.ret_content).setText(tagHotAdapter!!.getItem(position).content)
                saveKeyWork(findViewById<RadiusEditText>(R.id.ret_content).text.toString())
                initDatas()
                SearchResultActivity.start(mContext, findViewById<RadiusEditText>(R.id.ret_content).text.toString(), areaId)
                return false
            }
        })
        // getStringExtra gives null when there is no "key" extra, and toString on that null gives
        // the text "null". That is why the check below rejects "null" as well as an empty string.
        key = (intent.getStringExtra("key") as String?).toString()
        areaId = intent.getIntExtra("areaId", areaId)

        if (!TextUtils.isEmpty(key) && "null" != key) {
            findViewById<RadiusEditText>(R.id.ret_content).hint = key
        }
    }

    /**
     * A null list returns early and keeps the previous adapter. Otherwise a new adapter replaces
     * it, and each tag is inflated from item_search_tag with its search_key_word.
     */
    private fun setData(tagFlowLayout: TagFlowLayout, tag: List<SearchHistoryEntity>?) {
        tag ?: return
        tagHistoryAdapter = object : TagAdapter<SearchHistoryEntity>(tag) {

            override fun getView(parent: FlowLayout?, position: Int, s: SearchHistoryEntity?): View {
                var tv = mInflater.inflate(
                        R.layout.item_search_tag, tagFlowLayout, false) as RadiusTextView
                tv.text = s!!.search_key_word
                return tv
            }
        }
        tagFlowLayout.setAdapter(tagHistoryAdapter)
    }


    var mSearchEntities = mutableListOf<SearchHistoryEntity>()
    /**
     * Starts from an empty list each time, so an empty stored string (for example the "" the
     * delete button writes) clears the history view.
     */
    override fun initDatas() {
        mSearchEntities = ArrayList()
        try {
            if (null == helper) {
                helper = DiskLruCacheHelper(mContext)
            }
            var mSearchStringKey = helper!!.getAsString("key_word")
            if (!TextUtils.isEmpty(mSearchStringKey)) {
                var listType = object : TypeToken<List<SearchHistoryEntity>>() {}.type
                mSearchEntities = Gson().fromJson(mSearchStringKey, listType)
            }
            LogUtils.e(">>>>>>>${mSearchEntities}")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            LogUtils.e(">>>>>>>${e.message}")
        }
        if (!mSearchEntities.isEmpty()) {
            // Sorts newest first. For example, creatTime values 300, 100, 200 come out as 300,
            // 200, 100.
            Collections.sort(mSearchEntities, object : Comparator<SearchHistoryEntity> {
                override fun compare(o1: SearchHistoryEntity?, o2: SearchHistoryEntity?): Int {
                    if (o1!!.creatTime > o2!!.creatTime) return -1
                    else if (o1!!.creatTime < o2!!.creatTime) return 1
                    else return 0
                }
            })
        }
        setData(findViewById<TagFlowLayout>(R.id.fl_content), mSearchEntities)
    }

    /**
     * Fetches the top searches. On success, the hot tag flow is rebuilt from entity.list.
     */
    override fun loadData() {
        HttpRequestRepository.getInstance().topSearch().safeSubscribe(object : DefaultSubscriber<BaseListEntity<HomePlatformCostEntity>>() {
            override fun _onNext(entity: BaseListEntity<HomePlatformCostEntity>) {
                setHotData(findViewById(R.id.rv_recommend), entity.list)
            }
        })
    }

    /**
     * Unlike setData, this has no null check: the list goes straight into a new adapter, which
     * replaces tagHotAdapter.
     */
    private fun setHotData(tagFlowLayout: TagFlowLayout, tag: List<HomePlatformCostEntity>?) {
        tagHotAdapter = object : TagAdapter<HomePlatformCostEntity>(tag) {

            override fun getView(parent: FlowLayout?, position: Int, s: HomePlatformCostEntity): View {
                var tv = mInflater.inflate(
                        R.layout.item_search_tag, tagFlowLayout, false) as RadiusTextView
                tv.text = s!!.content
                return tv
            }
        }
        tagFlowLayout.setAdapter(tagHotAdapter!!)
    }

    /**
     * Keeps one entry per keyword and at most 10 entries. A repeated keyword only gets a fresh
     * creatTime, and a new one is appended. When nothing is stored, it works on whatever
     * mSearchEntities currently holds.
     */
    private fun saveKeyWork(searchKeyWord: String) {
        try {
            if (null == helper) {
                helper = DiskLruCacheHelper(mContext)
            }
            var mSearchStringKey = helper!!.getAsString("key_word")
            if (!TextUtils.isEmpty(mSearchStringKey)) {
                var listType = object : TypeToken<List<SearchHistoryEntity>>() {}.type
                // The parsed list replaces the in-memory one, so the update starts from what is
                // stored on disk.
                mSearchEntities = Gson().fromJson(mSearchStringKey, listType)
            }
            if (!mSearchEntities.isEmpty()) {
                var isHasItem = false
                // Exact string comparison. The loop stops at the first match, so at most one entry
                // is refreshed.
                for (i in 0 until mSearchEntities.size) {
                    if (mSearchEntities[i].search_key_word == searchKeyWord) {
                        mSearchEntities[i].creatTime = Date().getTime()
                        isHasItem = true
                        break
                    } else {
                        isHasItem = false
                    }
                }
                // A refreshed entry keeps its position in the stored list. initDatas' sort is what
                // moves it to the front of the view.
                if (isHasItem) {
                    helper!!.put("key_word", Gson().toJson(mSearchEntities))
                    return
                }
                mSearchEntities.add(SearchHistoryEntity(searchKeyWord, Date().getTime()))
                // With 10 stored entries, appending gives 11, and dropping the entry with the
                // oldest creatTime, the least recently used, brings it back to 10.
                if (mSearchEntities.size > 10)
                    mSearchEntities.remove(mSearchEntities.minByOrNull { it.creatTime }!!)
                helper!!.put("key_word", Gson().toJson(mSearchEntities))
            } else {
                // With no earlier entries, the keyword becomes the only one, and no size check is
                // needed.
                mSearchEntities.add(SearchHistoryEntity(searchKeyWord, Date().getTime()))
                helper!!.put("key_word", Gson().toJson(mSearchEntities))
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}

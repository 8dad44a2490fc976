/*
 * Screen that only supplies the activity_web_text layout; its init and load hooks are empty.
 */
package com.data.yjh.js

import com.data.yjh.R
import com.data.yjh.newbase.NewBaseActivity

class WebTextActivity : NewBaseActivity() {
    override fun initView() {

    }

    override fun initDatas() {
    }

    override fun loadData() {
    }

    override fun getLayoutId(): Int = R.layout.activity_web_text

}

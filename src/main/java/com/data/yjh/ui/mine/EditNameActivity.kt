/*
 * Edits a nickname: the screen receives the current name as an intent extra, keeps a copy of the
 * text box in name, and on save posts that name on the default EventBus with the tag EDIT_NAME
 * before closing.
 */
package com.data.yjh.ui.mine

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText

import com.data.yjh.R
import com.data.yjh.newbase.NewBaseActivity
import com.zaltatia.libs.baselib.util.ToastUtils

import org.simple.eventbus.EventBus

class EditNameActivity : NewBaseActivity() {

    /**
     * Updated on every text change, including the change caused by setText in initDatas.
     */
    var name: String = ""
    override fun getLayoutId() = R.layout.activity_edit_name

    override fun initView() {

        getTitleBar()!!.setRightText("保存")
            .setOnRightTextClickListener {
                // An empty name only shows a toast; nothing is posted and the screen stays open.
                if(TextUtils.isEmpty(name)){
                    ToastUtils.show("请输入昵称")
                    return@setOnRightTextClickListener
                }
                EventBus.getDefault().post(name, "EDIT_NAME");
                finish()
            }
        findViewById<EditText>(R.id.et_name).addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                name = findViewById<EditText>(R.id.et_name).text.toString()
            }
        })
    }

    override fun initDatas() {
        name = intent.getStringExtra("name").toString()
        findViewById<EditText>(R.id.et_name).setText(name)
        // Places the cursor after the prefilled name so typing continues at its end.
        findViewById<EditText>(R.id.et_name).setSelection(name.length)
    }

    override fun loadData() {
    }

    companion object {
        @JvmStatic
        fun start(context: Context,name : String) {
            val starter = Intent(context, EditNameActivity::class.java)
                .putExtra("name", name)
            context.startActivity(starter)
        }
    }
}

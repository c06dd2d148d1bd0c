/*
 * Loads customer service contacts by posting the app's package name as appId in a form request,
 * then shows the email of the first returned contact. A failed response and a network error are
 * both only logged, so the email view keeps its layout default in those cases.
 */
package com.dalvevel.location.ui.settings

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.github.tos.common.util.Logger
import com.github.tos.http.converter.JsonResponseConverter
import com.pelvavik.zhaozhao.R
import com.dalvevel.location.ResIds
import com.dalvevel.location.app.AppUtils
import com.dalvevel.location.data.entity.CustomerServiceContactResp
import com.dalvevel.location.net.HttpUtil
import com.dalvevel.location.net.NetCallback
import com.dalvevel.location.ui.BaseActivity

class ContactUsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.contact_us_activity)

        findViewById<View>(ResIds.ViewIds.ivBack)
                .setOnClickListener {
                    finish()
                }

        HttpUtil
                .postForm("/app/service/contact/list", HashMap<String, String>().apply {
                    put("appId", AppUtils.getPackageName())
                }, JsonResponseConverter(CustomerServiceContactResp::class.java),
                        object : NetCallback<CustomerServiceContactResp>() {
                            override fun onResult(resp: CustomerServiceContactResp) {
                                if (resp.isSuccessful) {
                                    // Only the first contact is used. Null or empty data skips the
                                    // update, so an empty list behaves like no result.
                                    resp.data?.takeIf { it.isNotEmpty() }?.first()?.let {
                                        findViewById<TextView>(ResIds.ViewIds.tvEmail).text = it.email
                                    }
                                } else {
                                    // The logged text carries the server's msg, which helps tell a
                                    // server-side refusal apart from the transport error logged in
                                    // onError.
                                    Logger.e("MoreActivity", "客服联系方式获取失败：" + resp.msg)
                                }
                            }

                            override fun onError(t: Throwable) {
                                Logger.e("MoreActivity", "客服联系方式获取失败：" + t.message)
                            }
                        })
    }
}

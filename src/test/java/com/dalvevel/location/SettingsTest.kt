/*
 * Tests for the settings tab and the pages it opens. settingsTab launches MainActivity, clicks the
 * parent of the tab's label, and waits until the delete-account item is shown. clickOpens clicks a
 * view and takes the next started intent from the shadow application, so each call uses up one
 * intent. Membership is set by saving a login response whose vipExpires lies in the future.
 */
package com.dalvevel.location

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dalvevel.location.app.AppUtils
import com.dalvevel.location.ui.WebViewActivity
import com.dalvevel.location.ui.friend.FriendMgrActivity
import com.dalvevel.location.ui.main.MainActivity
import com.dalvevel.location.ui.settings.ContactUsActivity
import com.dalvevel.location.ui.settings.FeedbackActivity
import com.pelvavik.zhaozhao.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class SettingsTest : AppTest() {
    private fun settingsTab(): MainActivity {
        val main = launch(MainActivity::class.java)
        // The label's parent view receives the click, not the label itself.
        main.window.decorView.find("设置")!!.let { (it.parent as View).performClick() }
        waitFor { main.findViewById<View>(R.id.tvDeleteAccount).isShown }
        return main
    }

    private fun clickOpens(main: MainActivity, id: Int): Intent {
        main.findViewById<View>(id).performClick()
        return shadowOf(app).nextStartedActivity
    }

    /** Each settings item opens its page; the contact entry shows only for a member. */
    @Test
    fun settingsItemsOpenTheirPages() {
        loginAs("13830000001")
        val main = settingsTab()
        // For a non-member the contact item is gone.
        assertEquals(View.GONE, main.findViewById<View>(R.id.tvContactUs).visibility)
        assertEquals(FeedbackActivity::class.java.name, clickOpens(main, R.id.tvFeedback).component!!.className)
        assertEquals(FriendMgrActivity::class.java.name, clickOpens(main, R.id.tvFriendMgr).component!!.className)
        for ((id, title) in listOf(R.id.tvPrivacyPolicy to "隐私政策", R.id.tvUserAgreement to "用户协议")) {
            // The captured intent is launched for real so the page's title can be checked; back is
            // then pressed on the page.
            val web = launch(WebViewActivity::class.java, clickOpens(main, id))
            assertEquals(title, web.findViewById<TextView>(R.id.tvTitle).text.toString())
            web.findViewById<View>(R.id.ivBack).performClick()
        }
        main.findViewById<View>(R.id.tvDeleteAccount).performClick()
        // Deleting the account only shows a confirm dialog here, found by its message text.
        assertTrue(texts(latestDialog()!!.window!!.decorView).contains("您的所有数据将在账号注销时被清除，确定注销账号吗？"))

        // The login response is changed to expire one day ahead and saved again, and a new main
        // screen is opened so the item is shown for a member.
        AppUtils.saveLoginRespData(loginAs("13830000002").apply { userInfo!!.vipExpires = System.currentTimeMillis() + 86_400_000 })
        val vipMain = settingsTab()
        assertEquals(View.VISIBLE, vipMain.findViewById<View>(R.id.tvContactUs).visibility)
        assertEquals(ContactUsActivity::class.java.name, clickOpens(vipMain, R.id.tvContactUs).component!!.className)
    }

    /** The contact page shows the service email the server gives. */
    @Test
    fun contactUsShowsServiceEmail() {
        loginAs("13830000003")
        val page = launch(ContactUsActivity::class.java)
        waitFor { page.findViewById<TextView>(R.id.tvEmail).text.toString() == "service@app.example" }
    }

    /** Empty feedback is refused; typed feedback is stored on the server and the page closes. */
    @Test
    fun feedbackIsSubmitted() {
        val user = loginAs("13830000004").userInfo!!.id
        val page = launch(FeedbackActivity::class.java)
        // Submitting with empty content toasts at once; no request is awaited.
        page.findViewById<View>(R.id.tvSubmit).performClick()
        assertEquals("正文不能为空", ShadowToast.getTextOfLatestToast())
        page.findViewById<EditText>(R.id.tvFeedbackContent).setText("地图偶尔不刷新")
        page.findViewById<View>(R.id.tvSubmit).performClick()
        waitFor { page.isFinishing }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        // The server must hold a feedback record that matches both this user's id and the typed
        // text.
        assertTrue(server.stored("feedback").any { it.getString("userId") == user && it.getString("content") == "地图偶尔不刷新" })
    }

    /** The web page shows the title it was opened with; without a URL it closes. */
    @Test
    fun webViewShowsTitle() {
        val intent = Intent(app, WebViewActivity::class.java).putExtra("title", "帮助").putExtra("url", "https://app.example/help")
        assertEquals("帮助", launch(WebViewActivity::class.java, intent).findViewById<TextView>(R.id.tvTitle).text.toString())
        // Without a url extra the page finishes as soon as it is launched.
        assertTrue(launch(WebViewActivity::class.java, Intent(app, WebViewActivity::class.java)).isFinishing)
    }
}

/*
 * Tests for the splash screen, permissions, auto-login and the login form. splash() starts
 * SplashActivity from a launcher intent, as a phone does, and answer() replies to its latest
 * permission request. Which branch runs depends on the MMKV flags auto_login and policy_shown and
 * on the session saved in AppUtils, which tests set or remove first. Toasts and the next started
 * activity are the main outcomes checked.
 */
package com.dalvevel.location

import android.Manifest
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dalvevel.location.app.AppUtils
import com.dalvevel.location.data.entity.TokenInfo
import com.dalvevel.location.service.LocationService
import com.dalvevel.location.ui.WebViewActivity
import com.dalvevel.location.ui.login.LoginActivity
import com.dalvevel.location.ui.main.MainActivity
import com.dalvevel.location.ui.splash.SplashActivity
import com.dalvevel.location.ui.splash.SplashViewModel
import com.pelvavik.zhaozhao.R
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class StartLoginTest : AppTest() {

    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    private fun splash(): SplashActivity {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app, SplashActivity::class.java.name)
        return Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
    }

    /** Answers the splash's last permission request, granting or refusing all; returns what was asked. */
    private fun answer(splash: SplashActivity, grant: Boolean): List<String> {
        // Only the most recent request is answered; the permissions are granted in the shadow
        // application too, so later permission checks agree with the reply.
        val request = shadowOf(splash).lastRequestedPermission
        if (grant) shadowOf(app).grantPermissions(*request.requestedPermissions)
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { if (grant) 0 else -1 })
        return request.requestedPermissions.toList()
    }

    /** The launcher splash starts the service, fetches config and share info, asks for permissions, opens login; with auto-login it refreshes the token and opens main. */
    @Test
    fun splashOpensLoginThenMainOnAutoLogin() {
        val first = splash()
        // LocationService is started while the splash is created, before any permission reply.
        assertEquals(LocationService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertTrue(answer(first, true).contains(Manifest.permission.ACCESS_FINE_LOCATION))
        // Finishing alone is not enough; the fetched config and the share info must also be in
        // place.
        waitFor(10_000) { first.isFinishing && AppUtils.getAppConfig() != null && app.shareInfo != null }
        assertEquals(LoginActivity::class.java.name, started())
        // With a saved session the next splash opens main, and a token different from the login
        // one shows that the token was refreshed.
        val token = loginAs("13810000101").tokenInfo!!.token
        val second = splash()
        waitFor(10_000) { second.isFinishing }
        assertEquals(MainActivity::class.java.name, started())
        assertNotEquals(token, AppUtils.getToken())
    }

    /** A refused location/phone permission is asked once more and phone state is left out later; a second refusal still goes on to login. */
    @Test
    fun refusedPermissionsAskedOnceMore() {
        val splash = splash()
        // The first request is kept so a new request can be told apart by identity.
        val asked = shadowOf(splash).lastRequestedPermission
        answer(splash, false)
        waitFor { shadowOf(splash).lastRequestedPermission !== asked }
        // After the first refusal no activity is started; the permissions are asked for again
        // instead.
        assertNull(started())
        answer(splash, false)
        waitFor { splash.isFinishing }
        assertEquals(LoginActivity::class.java.name, started())
        // A later splash no longer asks for READ_PHONE_STATE.
        assertFalse(answer(splash(), false).contains(Manifest.permission.READ_PHONE_STATE))
    }

    /** Auto-login fails without the auto_login flag even with a valid session, and when the server refuses the token refresh. */
    @Test
    fun autoLoginNeedsFlagAndAcceptedToken() {
        loginAs("13810000102")
        // Without the flag the callback answers false at once, which is why no wait comes before
        // the assert.
        MMKV.defaultMMKV().remove("auto_login")
        var result: Boolean? = null
        SplashViewModel().checkAutoLogin { result = it }
        assertEquals(false, result)
        MMKV.defaultMMKV().encode("auto_login", true)
        // A token the server does not accept makes the refresh fail, so the callback answers false
        // after the reply.
        AppUtils.updateTokenInfo(TokenInfo().apply { token = "unknown" })
        result = null
        SplashViewModel().checkAutoLogin { result = it }
        waitFor { result != null }
        assertEquals(false, result)
    }

    /** Policy links open the web pages and agreeing is kept; phone checks toast; send code counts down; login saves the session and opens main; back exits. */
    @Test
    fun loginFlow() {
        val login = launch(LoginActivity::class.java)
        val dialog = latestDialog()!!
        val content = dialog.findViewById<TextView>(R.id.tvContent)
        (content.text as Spanned).getSpans(0, content.length(), ClickableSpan::class.java).forEach { it.onClick(content) }
        val pages = List(2) { shadowOf(app).nextStartedActivity }
        assertTrue(pages.all { it.component!!.className == WebViewActivity::class.java.name })
        assertEquals(setOf("用户协议", "隐私政策"), pages.map { it.getStringExtra("title") }.toSet())
        // Agreeing stores policy_shown.
        dialog.findViewById<View>(R.id.tvPositive).performClick()
        assertTrue(MMKV.defaultMMKV().decodeBool("policy_shown"))
        val phone = login.findViewById<EditText>(R.id.etPhoneInput)
        val send = login.findViewById<TextView>(R.id.tvSendCode)
        // Up to 10 seconds, in 1-second steps, are allowed for the button to show its idle label
        // before any check.
        waitFor(10_000, 1000) { send.text.toString() == "获取验证码" }
        login.window.decorView.find("登录")!!.performClick()
        assertEquals("手机号不能为空", toast())
        // A 7-digit number is refused as malformed and sends no code; the 11-digit number below
        // starts the countdown.
        phone.setText("1381000")
        send.performClick()
        assertEquals("手机号错误", toast())
        phone.setText("13810000103")
        send.performClick()
        waitFor { send.text.endsWith("s后可重发") }
        assertEquals("验证码发送成功", toast())
        login.findViewById<EditText>(R.id.etCodeInput).setText("123456")
        login.window.decorView.find("登录")!!.performClick()
        waitFor { login.isFinishing }
        assertEquals(MainActivity::class.java.name, started())
        assertEquals("13810000103", AppUtils.getLoginRespData()!!.userInfo!!.username)
        assertTrue(MMKV.defaultMMKV().decodeBool("auto_login"))
        // The second screen shows no policy dialog and fills in the saved phone number.
        val again = launch(LoginActivity::class.java)
        assertNull(latestDialog())
        assertEquals("13810000103", again.findViewById<EditText>(R.id.etPhoneInput).text.toString())
        again.onBackPressed()
        assertTrue(again.isFinishing)
    }

    /** Declining the policy closes login; no code or no phone toasts without sending; send code is ignored while counting down. */
    @Test
    fun loginFormRules() {
        val declined = launch(LoginActivity::class.java)
        // Declining closes login and leaves policy_shown false; the flag is then set by hand so
        // the next screen opens with no dialog.
        latestDialog()!!.findViewById<View>(R.id.tvNegative).performClick()
        assertTrue(declined.isFinishing)
        assertFalse(MMKV.defaultMMKV().decodeBool("policy_shown"))
        MMKV.defaultMMKV().encode("policy_shown", true)
        val login = launch(LoginActivity::class.java)
        val send = login.findViewById<TextView>(R.id.tvSendCode)
        waitFor(10_000, 1000) { send.text.toString() == "获取验证码" }
        send.performClick()
        assertEquals("手机号不能为空", toast())
        login.findViewById<EditText>(R.id.etPhoneInput).setText("13810000104")
        login.window.decorView.find("登录")!!.performClick()
        // With a phone number but no code, login only toasts and opens no dialog.
        assertEquals("验证码不能为空", toast())
        assertNull(latestDialog())
        send.performClick()
        waitFor { send.text.endsWith("s后可重发") }
        // During the countdown a click shows no toast, so the toast count stays the same after a
        // one-second step.
        val shown = ShadowToast.shownToastCount()
        send.performClick()
        waitFor(step = 1000) { true }
        assertEquals(shown, ShadowToast.shownToastCount())
    }

    /** The app posts the foreground action when an activity starts and the background one when it stops. */
    @Test
    fun foregroundAndBackgroundPosted() {
        val actions = mutableListOf<String>()
        // An anonymous subscriber that records every String posted on the bus.
        val subscriber = object {
            @Subscribe
            fun onAction(action: String) {
                actions += action
            }
        }
        EventBus.getDefault().register(subscriber)
        try {
            val page = Robolectric.buildActivity(WebViewActivity::class.java,
                Intent().putExtra("url", "https://docs.example/publichtml/policy.html")).setup()
            // Going through setup, up to resume, posts only the foreground action.
            assertEquals(listOf("cn.mkcx.loc.ACTION_ON_APP_ENTER_FOREGROUND"), actions)
            // Pausing and then stopping posts the background action and clears isInForeground.
            page.pause().stop()
            assertEquals("cn.mkcx.loc.ACTION_ON_APP_BACK_TO_BACKGROUND", actions.last())
            assertFalse(app.isInForeground)
        } finally {
            EventBus.getDefault().unregister(subscriber)
        }
    }
}

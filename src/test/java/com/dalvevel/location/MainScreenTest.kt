/*
 * Drives MainActivity and HttpUtil under Robolectric against the AppTest server. It covers tab
 * switching and service binding, the location tab's markers and buttons, logout, account deletion,
 * and how requests behave with expired, invalid or missing tokens. A system property is set before
 * each test and cleared after it. Each test logs in with its own phone number, polls state with
 * waitFor and reads the server's request log. Recorder captures what each NetCallback is told.
 */
package com.dalvevel.location

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.view.View
import cn.jpush.android.api.JPushInterface
import com.amap.api.location.AMapLocation
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.dalvevel.location.app.AppUtils
import com.dalvevel.location.data.entity.Resp
import com.dalvevel.location.net.HttpUtil
import com.dalvevel.location.net.NetCallback
import com.dalvevel.location.service.LocationService
import com.dalvevel.location.ui.friend.AddFriendActivity
import com.dalvevel.location.ui.login.LoginActivity
import com.dalvevel.location.ui.main.MainActivity
import com.dalvevel.location.ui.path.PathActivity
import com.github.tos.http.converter.JsonResponseConverter
import com.pelvavik.zhaozhao.R
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class MainScreenTest : AppTest() {
    /**
     * Parses every response in these tests into Resp.
     */
    private val converter = JsonResponseConverter(Resp::class.java)

    @Before
    fun bindRealServices() {
        System.setProperty("robolectric.bindRealServices", "true")
    }

    @After
    fun stopBindingRealServices() {
        System.clearProperty("robolectric.bindRealServices")
    }

    private fun LatLng.pair() = latitude to longitude

    /**
     * Stamped with the current time.
     */
    private fun fix(lat: Double, lng: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat
        longitude = lng
        time = System.currentTimeMillis()
    }

    /** Records what a NetCallback is told: "result" or the error message. */
    private class Recorder : NetCallback<Resp>() {
        /**
         * Holds calls in arrival order, so tests can check both the count and the sequence.
         */
        val calls = mutableListOf<String?>()
        override fun onResult(result: Resp) {
            calls += "result"
        }

        override fun onError(t: Throwable) {
            calls += t.message
        }
    }

    /** Main shows three tabs that switch fragments, binds LocationService and the push alias, and the forced-offline event opens login. */
    @Test
    fun mainScreen() {
        val user = loginAs("13810000201").userInfo!!.id
        val main = launch(MainActivity::class.java)
        // Binding is asynchronous, so the test polls until the bound service appears.
        waitFor { main.getService() is LocationService }
        // The push alias is set to the logged-in user's id.
        assertEquals(user, JPushInterface.getAlias())
        val fragments = listOf("MAIN_LOCATION", "MAIN_FRIENDS", "MAIN_SETTINGS")
            .map { main.supportFragmentManager.findFragmentByTag(it)!! }
        for ((index, text) in listOf(1 to "好友", 2 to "设置", 0 to "位置")) {
            tab(main, text)
            // After each click only the fragment at that index is visible; tabs are visited in the
            // order 1, 2, 0.
            waitFor { fragments.map { !it.isHidden } == List(3) { it == index } }
        }
        EventBus.getDefault().post("cn.mkcx.loc.ACTION_ON_FORCED_TO_GO_OFFLINE")
        assertEquals(LoginActivity::class.java.name, started())
        assertTrue(main.isFinishing)
    }

    /** A fix puts a marker there, the title re-centres on the service's last fix, a fix just after the tab is shown again leaves one marker, the buttons open add-friend and my path, and log out clears the session. */
    @Test
    fun myLocation() {
        val user = loginAs("13810000202").userInfo!!.id
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val main = launch(MainActivity::class.java)
        waitFor(step = 1000) { main.getService() != null }
        val map = main.findViewById<MapView>(R.id.mapView).map
        // A fix from the shadow LocationManager reaches the service, and the first marker appears
        // there.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix(30.1, 120.1))
        waitFor { map.markers.map { it.options.position.pair() } == listOf(30.1 to 120.1) }
        EventBus.getDefault().post(AMapLocation(fix(31.2, 121.2)))
        // The posted fix moves the single marker instead of adding a second one.
        waitFor { map.markers.map { it.options.position.pair() } == listOf(31.2 to 121.2) }
        main.findViewById<View>(R.id.tvLocate).performClick()
        // The title re-centres on the service's fix at 30.1, not on the posted event at 31.2.
        waitFor { map.cameraUpdate?.target?.pair() == 30.1 to 120.1 && map.markers.size == 1 }
        val location = main.supportFragmentManager.findFragmentByTag("MAIN_LOCATION")!!
        tab(main, "设置")
        waitFor { location.isHidden }
        tab(main, "位置")
        waitFor { !location.isHidden }
        EventBus.getDefault().post(AMapLocation(fix(32.3, 122.3)))
        // The longer step gives a duplicate marker time to appear before the count is checked.
        waitFor(step = 1000) { map.markers.size == 1 }
        main.findViewById<View>(R.id.tvAddFriend).performClick()
        assertEquals(AddFriendActivity::class.java.name, started())
        main.findViewById<View>(R.id.tvMyPath).performClick()
        // Takes the intent directly so its extra can be read.
        val path = shadowOf(app).nextStartedActivity
        assertEquals(PathActivity::class.java.name, path.component!!.className)
        assertEquals(user, path.getStringExtra("user_id"))
        // Logout is counted before the click; the server call is asynchronous and checked last,
        // after local state is already cleared.
        val logouts = server.requests().count { it == "/logout" }
        main.findViewById<View>(R.id.tvLogout).performClick()
        latestDialog()!!.findViewById<View>(R.id.tvPositive).performClick()
        assertEquals(LoginActivity::class.java.name, started())
        assertNull(AppUtils.getLoginRespData())
        assertFalse(MMKV.defaultMMKV().decodeBool("auto_login"))
        assertNull(JPushInterface.getAlias())
        waitFor { server.requests().count { it == "/logout" } > logouts }
    }

    /** Deleting the account removes the user on the server, clears session and alias, and opens login 1 s later. */
    @Test
    fun deleteAccount() {
        loginAs("13810000203")
        val main = launch(MainActivity::class.java)
        tab(main, "设置")
        val delete = main.findViewById<View>(R.id.tvDeleteAccount)
        waitFor { delete.isShown }
        delete.performClick()
        latestDialog()!!.findViewById<View>(R.id.tvPositive).performClick()
        waitFor { AppUtils.getLoginRespData() == null }
        // Right after the session is cleared no activity has started yet, because login opens
        // later.
        assertNull(started())
        waitFor { ShadowToast.getTextOfLatestToast() == "注销成功" }
        assertEquals(LoginActivity::class.java.name, started())
        assertNull(AppUtils.getUsername())
        assertFalse(MMKV.defaultMMKV().decodeBool("auto_login"))
        assertNull(JPushInterface.getAlias())
        // register true shows the server dropped the user, so this login registers the number
        // anew.
        assertEquals(true, loginAs("13810000203").register)
    }

    /** A 302 answer opens login without answering the caller; a 304 checks the token and the failed check forces login. */
    @Test
    fun sessionExpiry() {
        loginAs("13810000204")
        val recorder = Recorder()
        server.expireTokens()
        HttpUtil.get("/user/info", converter, recorder)
        // The 302 path starts login asynchronously, so the test polls for the started activity.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, started())
        loginAs("13810000204")
        val main = launch(MainActivity::class.java)
        val checks = server.requests().count { it == "/check/token/valid" }
        // Invalid tokens trigger the 304 path; the test waits for main to finish.
        server.invalidateTokens()
        HttpUtil.get("/user/info", converter, recorder)
        waitFor { main.isFinishing }
        assertEquals(LoginActivity::class.java.name, started())
        assertTrue(server.requests().count { it == "/check/token/valid" } > checks)
        // Neither expired-token request reached onResult or onError.
        assertEquals(emptyList<String>(), recorder.calls)
    }

    /** Without a token get, postForm, postJson and the token check fail at once and send nothing; an HTTP error page reaches onError. */
    @Test
    fun requestErrorPaths() {
        val recorder = Recorder()
        HttpUtil.get("/ta/get", converter, recorder)
        HttpUtil.postForm("/ta/form", emptyMap(), converter, recorder)
        HttpUtil.postJson("/ta/json", "[]", converter, recorder)
        var valid: Boolean? = null
        HttpUtil.checkTokenExpires(false) { valid = it }
        // Before login there is no token, so all three requests fail at once with the same
        // message, and the token check reports false.
        assertEquals(List(3) { "token为空" }, recorder.calls)
        assertEquals(false, valid)
        loginAs("13810000205")
        // The dot-segment path gets an error page the converter cannot parse, so onError receives
        // the conversion message as the fourth call.
        HttpUtil.get("/../ta/missing", converter, recorder)
        waitFor { recorder.calls.size == 4 }
        assertEquals("响应数据转换错误", recorder.calls[3])
        // None of the /ta/ paths appears in the server's request log.
        assertTrue(server.requests().none { it.startsWith("/ta/") })
    }
}

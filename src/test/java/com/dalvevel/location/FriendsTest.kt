package com.dalvevel.location

import android.Manifest
import android.content.ComponentName
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import com.alibaba.fastjson.JSON
import com.amap.api.maps.MapView
import com.dalvevel.location.app.AppUtils
import com.dalvevel.location.data.entity.LatlngPoint
import com.dalvevel.location.data.entity.LocationPointsResp
import com.dalvevel.location.data.entity.Msg
import com.dalvevel.location.data.entity.MsgResp
import com.dalvevel.location.data.entity.ObserverObservedListResp
import com.dalvevel.location.data.entity.OrderResp
import com.dalvevel.location.data.entity.Resp
import com.dalvevel.location.data.source.DataSourceManager
import com.dalvevel.location.data.source.local.converter.Converters
import com.dalvevel.location.entity.RealtimeLocation
import com.dalvevel.location.jpush.PushMsg
import com.dalvevel.location.net.HttpUtil
import com.dalvevel.location.net.NetCallback
import com.dalvevel.location.service.LocationService
import com.dalvevel.location.ui.friend.AddFriendActivity
import com.dalvevel.location.ui.friend.FriendLocationActivity
import com.dalvevel.location.ui.friend.FriendMgrActivity
import com.dalvevel.location.ui.main.MainActivity
import com.dalvevel.location.ui.msg.MsgActivity
import com.dalvevel.location.ui.path.PathActivity
import com.dalvevel.location.ui.pay.PayActivity
import com.github.tos.http.converter.JsonResponseConverter
import com.pelvavik.zhaozhao.R
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowToast

/** Base of the friends, track and upload tests: the server calls and view lookups they share. */
abstract class FriendsAppTest : AppTest() {
    /** Runs a blocking Room read off the main thread, as Room requires. */
    fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    fun View.click(text: String) = assertTrue(find(text)!!.performClick())

    /** Clicks [button] in the row of [root] that shows [name]. */
    fun clickInRow(root: View, name: String, button: String) {
        var row = root.find(name)!!
        while (button !in texts(row)) row = row.parent as View
        row.click(button)
    }

    /** Sends a request as the stored user through the app's HttpUtil and waits for its answer. */
    fun <T> await(send: (NetCallback<T>) -> Unit): T {
        var out: T? = null
        send(object : NetCallback<T>() {
            override fun onResult(result: T) { out = result }
            override fun onError(t: Throwable) = throw t
        })
        waitFor(10_000) { out != null }
        return out!!
    }

    fun <T : Resp> call(path: String, type: Class<T>, vararg params: Pair<String, Any>): T =
        await { HttpUtil.postForm(path, mapOf(*params), JsonResponseConverter(type), it) }

    fun pt(lat: Double, lng: Double, time: Long) = LatlngPoint().apply { this.lat = lat; this.lng = lng; this.time = time }

    /** Uploads [points] for the stored user, in LocationService's format. */
    fun upload(vararg points: LatlngPoint) = assertTrue(await<Resp> {
        HttpUtil.postJson("/location/upload", JSON.toJSONString(points), JsonResponseConverter(Resp::class.java), it)
    }.isSuccessful)

    fun track(userId: String) = call("/location/record/list", LocationPointsResp::class.java,
        "targetUserId" to userId, "startTime" to 0, "endTime" to Long.MAX_VALUE, "size" to 100).data!!.records!!

    fun observed() = call("/friend/share/observed/list", ObserverObservedListResp::class.java).data!!

    fun unread() = call("/msg/unread/list", MsgResp::class.java).data!!.records!!

    /** Runs [block] logged in as [phone], then restores the stored session. */
    fun asUser(phone: String, block: () -> Unit) {
        val session = AppUtils.getLoginRespData()!!
        loginAs(phone)
        block()
        AppUtils.saveLoginRespData(session)
    }

    /** Makes [phone] observe each of [friends] (request, then the friend agrees); ends logged in as [phone], returns the friends' ids. */
    fun befriend(phone: String, vararg friends: String): List<String> {
        val ids = friends.map { loginAs(it).userInfo!!.id!! }
        val me = loginAs(phone).userInfo!!.id!!
        friends.forEach { call("/friend/share/add", Resp::class.java, "username" to it) }
        friends.forEach { asUser(it) { call("/friend/share/locreqcallback", Resp::class.java, "observerId" to me, "agree" to true) } }
        return ids
    }

    /** Starts LocationService as SplashActivity does and lets bindService hand out its binder, as the system would. */
    fun startLocationService(): ServiceController<LocationService> {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val controller = Robolectric.buildService(LocationService::class.java).create().startCommand(0, 1)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, LocationService::class.java), controller.get().onBind(null))
        return controller
    }

    /** A GPS fix from the device at [time]. */
    fun fix(lat: Double, lng: Double, time: Long) =
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; this.time = time; elapsedRealtimeNanos = time * 1_000_000
        })
}

class FriendsTest : FriendsAppTest() {
    private fun dialogText() = latestDialog()?.let { texts(it.window!!.decorView) } ?: emptyList()

    /** Add a friend: empty/malformed toasts, the pay screen for a non-VIP under charging, then as VIP the 307 dialog, an error dialog and a sent request. */
    @Test
    fun addFriend() {
        val (me, friend) = listOf("13820002001", "13820002002")
        loginAs(friend)
        loginAs(me)
        HttpUtil.fetchAppConfig(true)
        waitFor { AppUtils.getAppConfig() != null }
        val act = launch(AddFriendActivity::class.java)
        val input = act.findViewById<EditText>(R.id.searchInput)
        val add = { phone: String -> input.setText(phone); act.window.decorView.click("添加") }
        act.window.decorView.click("添加")
        assertEquals("请输入手机号码再定位", ShadowToast.getTextOfLatestToast())
        add("1382000200")
        assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast())
        add(friend)
        assertEquals(PayActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        call("/pay/order/randompay", OrderResp::class.java, "goodsId" to 1, "supportAli" to true, "supportWx" to false)
        assertTrue(server.markOrderPaid(server.lastOrderId()))
        var refreshed = false
        HttpUtil.refreshAppToken { refreshed = it }
        waitFor { refreshed && AppUtils.isVip() }
        add("13820002999")
        waitFor { "好友还未注册，赶快通知好友下载注册吧" in dialogText() }
        add(me)
        waitFor { "不能添加自己为好友" in dialogText() }
        add(friend)
        waitFor { ShadowToast.getTextOfLatestToast() == "好友请求已发送，Ta同意后即可定位" }
        assertEquals("", input.text.toString())
        loginAs(friend)
        val request = unread().single()
        assertEquals(1, request.type)
        assertEquals(me, JSON.parseObject(request.extras).getString("observerUsername"))
    }

    /** Requests: unread type-1 requests are listed; agree makes the share, refuse does not, both mark the message read. */
    @Test
    fun answerRequests() {
        val (a, b, c) = listOf("13820002101", "13820002102", "13820002103")
        val bId = loginAs(b).userInfo!!.id!!
        for (p in listOf(a, c)) asUser(p) { call("/friend/share/add", Resp::class.java, "username" to b) }
        val act = launch(MsgActivity::class.java)
        waitFor { texts(act).containsAll(listOf(a, c)) }
        clickInRow(act.window.decorView, a, "同意")
        waitFor { a !in texts(act) && c in texts(act) }
        clickInRow(act.window.decorView, c, "拒绝")
        waitFor { c !in texts(act) }
        assertEquals(emptyList<Msg>(), unread())
        asUser(a) { assertEquals(listOf(bId), observed().map { it.observedId }) }
        asUser(c) { assertEquals(0, observed().size) }
    }

    /** A request already answered elsewhere (315) is still marked read and leaves the list; the first answer stands. */
    @Test
    fun requestAnsweredElsewhere() {
        val (a, b) = listOf("13820002151", "13820002152")
        val bId = loginAs(b).userInfo!!.id!!
        val aId = loginAs(a).userInfo!!.id!!
        call("/friend/share/add", Resp::class.java, "username" to b)
        loginAs(b)
        val act = launch(MsgActivity::class.java)
        waitFor { a in texts(act) }
        call("/friend/share/locreqcallback", Resp::class.java, "observerId" to aId, "agree" to true)
        clickInRow(act.window.decorView, a, "拒绝")
        waitFor { a !in texts(act) }
        assertEquals(emptyList<Msg>(), unread())
        asUser(a) { assertEquals(listOf(bId), observed().map { it.observedId }) }
    }

    /** Friends tab: each observed friend with the distance from my last fix; a type "7" push moves that friend; a friend without a location shows no distance. */
    @Test
    fun friendsGrid() {
        val (a, b, c) = listOf("13820002201", "13820002202", "13820002203")
        val bId = befriend(a, b, c).first()
        asUser(b) { upload(pt(39.91, 116.4, System.currentTimeMillis())) }
        val service = startLocationService().get()
        fix(39.9, 116.4, System.currentTimeMillis())
        val asked = { server.stored("uploadRequest").count { it.getString("observedId") == bId } }
        val asked0 = asked()
        val main = launch(MainActivity::class.java)
        waitFor { main.getService() === service && service.lastLocation != null }
        tab(main, "好友")
        // Each answered list load asks b for an upload: wait for both loads (onResume, tab) so none answers after the push.
        waitFor { texts(main).containsAll(listOf(b, c, "距离1.11公里")) && asked() - asked0 == 2 }
        EventBus.getDefault().post(PushMsg().apply {
            msgType = "7"
            location = RealtimeLocation().apply { userId = bId; lat = 39.905; lng = 116.4 }
        })
        waitFor { texts(main).any { it.matches(Regex("距离5\\d\\d米")) } }
        val mgr = launch(FriendMgrActivity::class.java)
        waitFor { b in texts(mgr) }
        clickInRow(mgr.window.decorView, b, "删除")
        waitFor { b !in texts(mgr) }
        tab(main, "位置")
        waitFor { c !in texts(main) }
        tab(main, "好友")
        waitFor { texts(main).let { c in it && b !in it } }
        assertTrue(texts(main).none { it.startsWith("距离") })
    }

    /** A friend's location from the grid: one marker, at the latest point even when newer than the grid's; update asks for an upload and shows the newer point; path opens the friend's track. */
    @Test
    fun friendLocation() {
        val (a, b) = listOf("13820002301", "13820002302")
        val bId = befriend(a, b).single()
        val t = System.currentTimeMillis()
        asUser(b) { upload(pt(39.91, 116.41, t - 60_000)) }
        val main = launch(MainActivity::class.java)
        tab(main, "好友")
        waitFor { main.window.decorView.find("查看位置") != null }
        asUser(b) { upload(pt(39.92, 116.42, t - 30_000)) }
        main.window.decorView.click("查看位置")
        val act = launchStarted() as FriendLocationActivity
        val map = act.findViewById<MapView>(R.id.mapView).map
        waitFor(step = 1000) { map.markers.map { it.options.position.latitude } == listOf(39.92) }
        asUser(b) { upload(pt(39.93, 116.43, t)) }
        val asked = server.stored("uploadRequest").size
        act.window.decorView.click("更新位置")
        waitFor(step = 1000) { map.markers.map { it.options.position.latitude } == listOf(39.93) }
        assertEquals(asked + 1, server.stored("uploadRequest").size)
        assertEquals(bId, server.stored("uploadRequest").last().getString("observedId"))
        act.window.decorView.click("轨迹")
        val path = shadowOf(app).nextStartedActivity
        assertEquals(PathActivity::class.java.name, path.component!!.className)
        assertEquals(bId, path.getStringExtra("user_id"))
    }

    /** Friend manager: lists the observed friends; delete removes the share on the server and the row. */
    @Test
    fun manageFriends() {
        val (a, b, c) = listOf("13820002401", "13820002402", "13820002403")
        val ids = befriend(a, b, c)
        val act = launch(FriendMgrActivity::class.java)
        waitFor { texts(act).containsAll(listOf(b, c)) }
        clickInRow(act.window.decorView, b, "删除")
        waitFor { b !in texts(act) && c in texts(act) }
        assertEquals(listOf(ids[1]), observed().map { it.observedId })
    }

    /** Deleting a share the other side already removed shows the failure toast. */
    @Test
    fun deleteOfAGoneShareFails() {
        val (a, b) = listOf("13820002451", "13820002452")
        befriend(a, b)
        val share = observed().single().id
        val act = launch(FriendMgrActivity::class.java)
        waitFor { b in texts(act) }
        asUser(b) { assertTrue(call("/friend/share/delete", Resp::class.java, "id" to share).isSuccessful) }
        clickInRow(act.window.decorView, b, "删除")
        waitFor { ShadowToast.getTextOfLatestToast() == "删除失败" }
    }

    /** MsgDao through its data source: a user's messages, the unread count as read flags change, deletion per user. */
    @Test
    fun msgDao() {
        val source = DataSourceManager.getMsgDataSource(app)
        fun msg(id: Int, target: String, read: Boolean) = Msg().apply { this.id = id; targetId = target; type = 1; this.read = read }
        runBlocking {
            source.insert(listOf(msg(820001, "tb-m1", false), msg(820002, "tb-m1", true),
                msg(820003, "tb-m1", false), msg(820004, "tb-m2", false)))
        }
        assertEquals(listOf(820001, 820002, 820003), io { source.getMsgsByUserId("tb-m1") }.map { it.id }.sorted())
        assertEquals(2, runBlocking { source.unreadCount("tb-m1") })
        runBlocking { source.update(msg(820001, "tb-m1", true)) }
        assertEquals(1, runBlocking { source.unreadCount("tb-m1") })
        runBlocking { source.deleteAll("tb-m1") }
        assertEquals(0, io { source.getMsgsByUserId("tb-m1") }.size)
        assertEquals(1, runBlocking { source.unreadCount("tb-m2") })
    }

    /** Converters: dates and UUIDs round-trip, a null date stays null, only 1 reads back as true. */
    @Test
    fun converters() {
        val c = Converters()
        val uuid = UUID.randomUUID()
        assertEquals(uuid, c.stringToUuid(c.uuidToString(uuid)))
        assertEquals(Date(1234L), c.longToDate(c.dateToLong(Date(1234L))))
        assertNull(c.longToDate(c.dateToLong(null)))
        assertTrue(c.intToBoolean(c.booleanToInt(true)))
        assertFalse(c.intToBoolean(c.booleanToInt(false)) || c.intToBoolean(2) || c.intToBoolean(null))
    }
}

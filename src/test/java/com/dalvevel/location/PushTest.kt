/*
 * Tests for PushMessageReceiver. Custom messages and notification extras become PushMsg objects
 * posted on the default EventBus, where the Inbox subscriber collects them. Inbox is registered
 * before and unregistered after each test, so messages never leak between tests. Token checks are
 * counted by request path.
 */
package com.dalvevel.location

import android.content.Intent
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import com.dalvevel.location.jpush.PushMessageReceiver
import com.dalvevel.location.jpush.PushMsg
import com.dalvevel.location.ui.main.MainActivity
import com.dalvevel.location.ui.msg.MsgActivity
import com.github.tos.common.util.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

class PushTest : AppTest() {
    /**
     * An EventBus subscriber that keeps every PushMsg in the order it arrives.
     */
    class Inbox {
        val msgs = mutableListOf<PushMsg>()

        @Subscribe
        fun on(msg: PushMsg) {
            msgs += msg
        }
    }

    private val inbox = Inbox()
    private val receiver = PushMessageReceiver()

    @Before
    fun listen() = EventBus.getDefault().register(inbox)

    @After
    fun stopListening() = EventBus.getDefault().unregister(inbox)

    /**
     * Every call uses message id "1"; extras may be null.
     */
    private fun custom(extras: String?) = receiver.onMessage(app, CustomMessage().apply { messageId = "1"; extra = extras })

    /**
     * Sleeps half a second, then runs waitFor with an always-true condition; it is used before
     * asserting that something did not happen.
     */
    private fun settle() = Thread.sleep(500).also { waitFor { true } }

    private fun checks() = server.requests().count { it == "/check/token/valid" }

    /** Messages and notifications become PushMsg, alias results reach JPushManager, a tapped notification opens the messages. */
    @Test
    fun pushBecomesPushMsg() {
        val me = loginAs("13830000401").userInfo!!.id!!
        // Type 7 carries a nested location object, which is parsed into PushMsg.location.
        custom("""{"msgType":"7","msgId":"m7","targetId":"$me","location":{"observerId":"9","lat":30.5,"lng":120.25}}""")
        receiver.onNotifyMessageArrived(app, NotificationMessage().apply {
            msgId = "2"; notificationTitle = "好友请求"; notificationExtras = """{"msgType":"1","msgId":"m1","targetId":"$me"}"""
        })
        assertEquals(listOf("7/m7/$me", "1/m1/$me"), inbox.msgs.map { "${it.msgType}/${it.msgId}/${it.targetId}" })
        assertEquals(listOf("9", 30.5, 120.25), inbox.msgs[0].location!!.let { listOf(it.observerId, it.lat, it.lng) })

        // The print level is raised before the alias callback so that its log line can be found
        // through ShadowLog.
        Logger.setPrintLevel(62)
        receiver.onAliasOperatorResult(app, JPushMessage().apply { alias = me; sequence = 5 })
        assertTrue(ShadowLog.getLogsForTag("JPushManager").any { it.msg.contains("sequence = 5") && it.msg.contains("alias = $me") })

        receiver.onNotifyMessageOpened(app, NotificationMessage())
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(MsgActivity::class.java.name, opened.component!!.className)
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, and the
        // test requires it.
        assertTrue(opened.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    /** Nothing is posted before login or for bad extras; a bad location is dropped alone; type 9 checks the token once a minute, only with the main screen open. */
    @Test
    fun pushRules() {
        // Before login nothing is posted.
        custom("""{"msgType":"1","msgId":"m0"}""")
        assertTrue(inbox.msgs.isEmpty())
        loginAs("13830000402")
        // Text that is not JSON posts nothing; a location given as a string posts the message with
        // a null location; null extras post a message with null type and id.
        custom("not json")
        custom("""{"msgType":"7","msgId":"m8","location":"here"}""")
        custom(null)
        assertEquals(listOf("7/m8", "null/null"), inbox.msgs.map { "${it.msgType}/${it.msgId}" })
        assertNull(inbox.msgs[0].location)

        val before = checks()
        // With no main screen open, type 9 sends no token check.
        custom("""{"msgType":"9"}""")
        settle()
        assertEquals(before, checks())
        launch(MainActivity::class.java)
        custom("""{"msgType":"9"}""")
        waitFor { checks() == before + 1 }
        // A second type 9 right after the first sends no further check; type 9 messages are not
        // posted to the inbox, which stays at two.
        custom("""{"msgType":"9"}""")
        settle()
        assertEquals(before + 1, checks())
        assertEquals(2, inbox.msgs.size)
    }
}

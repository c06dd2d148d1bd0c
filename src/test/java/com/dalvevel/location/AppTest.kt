package com.dalvevel.location

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import apiserver.ApiServer
import com.dalvevel.location.data.entity.LoginRespData
import com.dalvevel.location.net.HttpUtil
import com.dalvevel.location.ui.main.MainActivity
import com.pelvavik.zhaozhao.R
import com.tencent.mmkv.MMKV
import java.time.Duration
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Base of the app's tests: the server replacement runs in-process (one per test JVM), and the app talks
 * to it through HttpUtil as it would to its own server.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        val server: ApiServer by lazy { ApiServer.start() }
    }

    val app: MyApplication get() = RuntimeEnvironment.getApplication() as MyApplication

    @Before
    fun startServer() {
        server
    }

    /** A fresh default EventBus for each test, so screens left by one test don't hear the next one's events. */
    @After
    fun dropEventBus() {
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Runs the main looper, its clock moving [step] ms a turn, until [done] holds, waiting for network
     * threads in between.
     */
    fun waitFor(timeoutMs: Long = 15_000, step: Long = 100, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(10)
        }
    }

    /** Logs [phone] in through the app's own login call, as LoginViewModel does, and keeps auto-login on. */
    fun loginAs(phone: String): LoginRespData {
        var data: LoginRespData? = null
        HttpUtil.login(phone, "123456") { _, _, d -> data = d }
        waitFor { data != null }
        MMKV.defaultMMKV().encode("auto_login", true)
        return data!!
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** Launches the activity the app started last, as the system would. */
    fun launchStarted(): Activity {
        val intent = shadowOf(app).nextStartedActivity ?: error("no activity started")
        @Suppress("UNCHECKED_CAST")
        return launch(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    /** The texts a user sees in [view]'s tree, in layout order. */
    fun texts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        if (view is TextView) return listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        if (view is ViewGroup) return (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        return emptyList()
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)

    /** The visible view in this tree whose text is [text]. */
    fun View.find(text: String): View? = when {
        visibility != View.VISIBLE -> null
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).find(text) }.firstOrNull()
        else -> null
    }

    /** Clicks the main screen's bottom tab labelled [text]. */
    fun tab(main: MainActivity, text: String) =
        assertTrue((main.findViewById<View>(R.id.layoutBottom).find(text)!!.parent as View).performClick())

    /** The class name of the activity the app started last, if any. */
    fun started(): String? = shadowOf(app).nextStartedActivity?.component?.className

    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
}

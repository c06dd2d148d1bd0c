/*
 * Exercises the app's helper objects under Robolectric: ContactReader against a fake contacts
 * provider, DeviceUtils against the shadow package manager, AppUtils' config, session and
 * membership rules, the shared data sources, and StringHelper's error logging. Each test calls the
 * helper through the same entry points the app uses and checks what comes back. AppUtils keeps
 * config and session state between calls, so tests write it with saveAppConfig or
 * saveLoginRespData just before reading it back. chargeRule also swaps the default time zone and
 * restores it in a finally block.
 */
package com.dalvevel.location

import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract.AUTHORITY
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.Contacts
import android.util.Log
import app.util.StringHelper
import com.dalvevel.location.app.AppUtils
import com.dalvevel.location.app.ContactReader
import com.dalvevel.location.app.DeviceUtils
import com.dalvevel.location.data.entity.AppConfig
import com.dalvevel.location.data.entity.LatlngPoint
import com.dalvevel.location.data.entity.LoginRespData
import com.dalvevel.location.data.entity.Msg
import com.dalvevel.location.data.entity.NotUploadedPoint
import com.dalvevel.location.data.entity.UserInfo
import com.dalvevel.location.data.source.DataSourceManager
import com.dalvevel.location.net.HttpUtil
import com.github.tos.common.util.Logger
import java.util.SimpleTimeZone
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * Uses app, waitFor and loginAs from AppTest.
 */
class HelpersTest : AppTest() {
    /** The phone's address book: contact 1 has two numbers, contact 2 none. */
    class AddressBook : ContentProvider() {
        override fun onCreate() = true
        /**
         * Branches on the first path segment. A "data" query returns phone rows only when the
         * selection is exactly "${Phone.CONTACT_ID}=<id>", so "…=1" gives both numbers and any
         * other id gives none. Every other path returns contacts: all of them for a one-segment
         * path, or only the one whose id equals the last segment.
         */
        override fun query(uri: Uri, p: Array<String>?, sel: String?, args: Array<String>?, order: String?): Cursor =
            if (uri.pathSegments[0] == "data") MatrixCursor(arrayOf(Phone.CONTACT_ID, Phone.NUMBER)).apply {
                // The first number carries a dash and a space, so the test can check that
                // ContactReader strips both.
                listOf(arrayOf("1", "138-3000 0501"), arrayOf("1", "13830000502")).filter { sel == "${Phone.CONTACT_ID}=${it[0]}" }.forEach { addRow(it) }
            } else MatrixCursor(arrayOf(Contacts._ID, Contacts.DISPLAY_NAME)).apply {
                // Contact 2 has a null display name, and the test expects it to come back as an
                // empty string.
                listOf(arrayOf("1", "张三"), arrayOf("2", null)).filter { uri.pathSegments.size == 1 || uri.lastPathSegment == it[0] }.forEach { addRow(it) }
            }
        override fun getType(uri: Uri): String? = null
        /**
         * Writes are not supported: insert returns null, and delete and update report zero rows.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, sel: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, sel: String?, args: Array<String>?) = 0
    }

    /** ContactReader: every contact with its numbers cleaned of dashes and spaces, and a single picked contact. */
    @Test
    fun contactReaderReadsContacts() {
        // Registers the fake under the ContactsContract authority, so the app's content-resolver
        // queries reach it.
        Robolectric.setupContentProvider(AddressBook::class.java, AUTHORITY)
        val all = ContactReader.readContacts(app)
        // Contact 2 ends up with an empty phone list because the data query for its id matches no
        // rows.
        assertEquals(listOf("张三" to listOf("13830000501", "13830000502"), "" to listOf()), all.map { it.name to it.phones })
        // A two-segment URI ending in "1" makes the fake return only contact 1.
        assertEquals("张三", ContactReader.readContact(app, Uri.withAppendedPath(Contacts.CONTENT_URI, "1"))!!.name)
    }

    /** DeviceUtils: WeChat counts as installed only once its package is on the phone. */
    @Test
    fun deviceUtilsSeesWeChat() {
        assertFalse(DeviceUtils.isWeChatInstalled(app))
        // Registers the package with the shadow package manager, so a lookup by that name now
        // finds it.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"; applicationInfo = ApplicationInfo().apply { packageName = "com.tencent.mm" }
        })
        assertTrue(DeviceUtils.isWeChatInstalled(app))
    }

    /** Phone checks: 11 digits, a leading 1 and a second digit of 3, 5-9. */
    @Test
    fun phoneChecks() {
        // Traced case by case: a second digit of 3 or 9 passes; 4 and 2 fail; a leading 2 fails;
        // 10 and 12 digits fail; a letter fails; null gives false rather than an exception.
        assertEquals(listOf(true, true, false, false, false, false, false, false, false),
            listOf("13830000503", "19830000503", "14830000503", "12830000503", "23830000503", "1383000050",
                "138300005031", "1383000050a", null).map { DeviceUtils.isValidPhone(it) })
    }

    /** AppUtils: the server's config flags and the logged-in session as the app reads them. */
    @Test
    fun appUtilsReadsConfigAndSession() {
        // The fetch is asynchronous, so waitFor polls until the server's config has been stored.
        HttpUtil.fetchAppConfig(true)
        waitFor { AppUtils.getAppConfig() != null }
        assertTrue(AppUtils.isChargeRequired() && AppUtils.isAlipayEnabled() && AppUtils.isWechatPayEnabled())
        assertFalse(AppUtils.isCdkeyEnabled() || AppUtils.isWechatMiniPayEnabled())
        // loginAs returns the login response, and its token must match what AppUtils hands out.
        val session = loginAs("13830000504")
        assertEquals(session.tokenInfo!!.token, AppUtils.getToken())
        assertTrue(AppUtils.hasUserId() && !AppUtils.isVip())
        // Clearing the login data removes both the user id and the token.
        AppUtils.clearLoginRespData()
        assertFalse(AppUtils.hasUserId() || AppUtils.getToken() != null)
    }

    /** Charging needs isCharge and a pay method (WeChat unless explicitly off); a period, overnight or within the day, without now stops it, a bad period does not. */
    @Test
    fun chargeRule() {
        // With no config saved yet, charging is not required.
        assertFalse(AppUtils.isChargeRequired())
        val zone = TimeZone.getDefault()
        // Minutes since UTC midnight are now/60000 % 1440, and an offset of (720 − that) minutes
        // puts local time at 12:00. For example, at 09:30 UTC m = 570, so the offset is +150 min.
        // The offset always stays within ±12 h.
        TimeZone.setDefault(SimpleTimeZone(((720 - System.currentTimeMillis() / 60_000 % 1440) * 60_000).toInt(), "noon"))
        try {
            // Defaults: Alipay off, WeChat unset (null) and charging on. Each call overwrites the
            // saved config.
            fun charge(period: String?, ali: Boolean? = false, wx: Boolean? = null, on: Boolean = true): Boolean {
                AppUtils.saveAppConfig(AppConfig().apply { isCharge = on; supportAlipay = ali; supportWechatPay = wx; chargeTimePeriod = period })
                return AppUtils.isChargeRequired()
            }
            // At noon: null WeChat counts as on, giving true. WeChat false with Alipay off gives
            // false, and isCharge off gives false. Alipay alone gives true. 22:00-06:00 and
            // 08:00-11:00 exclude noon, giving false. 06:00-22:00 and the overnight 11:00-03:00
            // include noon, giving true. 8:00-22:00 and 22:00-24:00 both still give true.
            assertEquals(listOf(true, false, false, true, false, true, true, false, true, true),
                listOf(charge(null), charge(null, wx = false), charge(null, ali = true, on = false), charge(null, ali = true, wx = false),
                    charge("22:00-06:00"), charge("06:00-22:00"), charge("11:00-03:00"), charge("08:00-11:00"), charge("8:00-22:00"), charge("22:00-24:00")))
        } finally {
            // Restores the zone so later tests see the real local time.
            TimeZone.setDefault(zone)
        }
    }

    /** Membership days: whole days left plus one, none under a day or without an expiry; a member until expiry. */
    @Test
    fun vipDays() {
        // left is hours until expiry; null leaves vipExpires unset.
        fun days(left: Long?): Pair<Int, Boolean> {
            val expires = left?.let { System.currentTimeMillis() + it * 3_600_000 }
            AppUtils.saveLoginRespData(LoginRespData().apply { userInfo = UserInfo().apply { id = "1"; vipExpires = expires } })
            return AppUtils.getRemainingVipDays() to AppUtils.isVip()
        }
        // 36 h is 1 whole day + 1 = 2. 721 h is 30 days + 1 = 31. 23 h is under a day, giving 0
        // while still a member. −1 h is expired, giving 0 and not a member.
        assertEquals(listOf(0 to false, 2 to true, 31 to true, 0 to true, 0 to false), listOf(days(null), days(36), days(30 * 24 + 1), days(23), days(-1)))
    }

    /** Data sources: one shared source each; track points by user and time, replaced by id; queued points oldest first, latest, deleted; unread messages. */
    @Test
    fun dataSources(): Unit = runBlocking {
        // Repeated calls return the same instance.
        assertSame(DataSourceManager.getLatlngPointDataSource(app), DataSourceManager.getLatlngPointDataSource(app))
        val track = DataSourceManager.getLatlngPointDataSource(app)
        // nanoTime-based user and ids keep this test's rows apart from any others in the same
        // database.
        val user = "u" + System.nanoTime()
        val id = System.nanoTime()
        fun point(n: Long, lat: Double) = LatlngPoint().apply { this.id = id + n; userId = user; time = n; this.lat = lat }
        track.insert(listOf(point(1, 30.0), point(2, 30.1), point(5, 30.5)))
        // Reuses point 2's id, so its latitude 30.1 is replaced by 30.2 instead of a second row
        // being added.
        track.insert(listOf(point(2, 30.2)))
        // Times 1..4 select points 1 and 2 but not point 5.
        assertEquals(listOf(30.0, 30.2), track.findList(user, 1, 4).map { it.lat })
        assertEquals(30.5, track.findLatestLatlngPoint(user)!!.lat, 0.0)

        val queue = DataSourceManager.getNotUploadedPointDataSource(app)
        // Inserted out of time order, so the ordering of the later reads is really tested.
        listOf(3L, 1L, 2L).forEach { t -> queue.insert(NotUploadedPoint().apply { userId = user; time = t }) }
        // The read and delete calls run on Dispatchers.IO instead of the test thread.
        withContext(Dispatchers.IO) {
            // With a limit of 2, the two oldest times come back: 1 and 2.
            assertEquals(listOf(1L, 2L), queue.listByUserId(user, 2).map { it.time })
            assertEquals(3L, queue.getLatest(user)!!.time)
            queue.delete(queue.listByUserId(user, 2))
            assertEquals(listOf(3L), queue.listByUserId(user, 10).map { it.time })
        }

        val msgs = DataSourceManager.getMsgDataSource(app)
        // Msg.id is an Int, so the nanoTime-based id is reduced modulo 1e9 before conversion.
        msgs.insert(listOf(Msg().apply { this.id = (id % 1_000_000_000).toInt(); targetId = user; type = 1 }))
        assertEquals(1, msgs.unreadCount(user))
    }

    /** StringHelper.logErrorWithError: the error's message is added to the caller's text and logged as an error under the tag. */
    @Test
    fun logErrorWithError() {
        Logger.setPrintLevel(62)
        val text = StringBuilder("APP配置获取失败：")
        // The message is appended to the caller's builder in place.
        StringHelper.logErrorWithError(Throwable("timeout"), text, "HttpUtil")
        assertEquals("APP配置获取失败：timeout", text.toString())
        // ShadowLog captures android.util.Log calls, so the test can read back the tagged error
        // entry.
        assertTrue(ShadowLog.getLogsForTag("HttpUtil").any { it.type == Log.ERROR && it.msg == "APP配置获取失败：timeout" })
    }
}

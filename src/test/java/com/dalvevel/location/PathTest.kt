/*
 * Robolectric tests for the path screen. Each screen test logs in, seeds location points on the
 * test server with upload or straight into the local cache through the point data source, and
 * opens PathActivity for that user id. It then waits until the AMap view shows the expected
 * polyline and markers. Request paths are counted so a test can show that the cache was used and
 * the server was not. The last test drives the point data source alone, with no screen.
 */
package com.dalvevel.location

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import com.amap.api.maps.AMap
import com.amap.api.maps.TextureMapView
import com.dalvevel.location.data.source.DataSourceManager
import com.dalvevel.location.ui.path.PathActivity
import com.github.tos.common.util.DateUtils
import com.pelvavik.zhaozhao.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class PathTest : FriendsAppTest() {
    /**
     * yesterday is the start of the day that holds the millisecond just before today begins, not
     * today minus a fixed 24 hours.
     */
    private val day = DateUtils.getStartOfDay(System.currentTimeMillis())
    private val yesterday = DateUtils.getStartOfDay(day - 1)
    /**
     * A getter, so each use asks DataSourceManager again with the current app.
     */
    private val source get() = DataSourceManager.getLatlngPointDataSource(app)

    private fun open(userId: String) =
        launch(PathActivity::class.java, Intent(app, PathActivity::class.java).putExtra("user_id", userId))

    private fun PathActivity.map() = findViewById<TextureMapView>(R.id.mapView).map

    /**
     * single() fails the test unless the map holds exactly one polyline, so reading a track also
     * checks that only one line is drawn.
     */
    private fun AMap.track() = polylines.single().options.points.map { it.latitude }

    /**
     * Running count of record-list requests; tests compare a value taken before with one taken
     * after.
     */
    private fun records() = server.requests().count { it == "/location/record/list" }

    /**
     * Only the year, month and day of time reach the picker, so any time inside a day picks that
     * day; yesterday - 1 picks the day before yesterday.
     */
    private fun pick(act: PathActivity, time: Long) {
        act.window.decorView.click("选择日期")
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        val c = Calendar.getInstance().apply { timeInMillis = time }
        dialog.updateDate(c[Calendar.YEAR], c[Calendar.MONTH], c[Calendar.DAY_OF_MONTH])
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** Day track: today's server points drawn with start/end markers and a polyline and cached; a past day picked; an empty day toasts. */
    @Test
    fun dayTrack() {
        val me = loginAs("13820003001").userInfo!!.id!!
        // Today's points sit one hour apart with latitudes 30.x, and yesterday's use 31.x, so the
        // latitudes of a track show which day was loaded.
        upload(pt(30.1, 114.0, day + 3_600_000), pt(30.2, 114.1, day + 7_200_000), pt(30.3, 114.2, day + 10_800_000),
            pt(31.1, 114.0, yesterday + 3_600_000), pt(31.2, 114.0, yesterday + 7_200_000))
        val act = open(me)
        val map = act.map()
        waitFor { map.polylines.isNotEmpty() }
        assertEquals(listOf(30.1, 30.2, 30.3), map.track())
        // The start icon must sit on the first point (30.1) and the end icon on the last (30.3).
        assertEquals(listOf(R.drawable.ic_start_point to 30.1, R.drawable.ic_end_point to 30.3),
            map.markers.map { it.options.icon.resId to it.options.position.latitude })
        // The fetched points reach the cache in the background, so the test waits until all three
        // are stored.
        waitFor { runBlocking { source.findTodayList(me) }.size == 3 }

        pick(act, yesterday)
        // It waits for a two-point line, because the three-point line for today can still be on
        // screen right after the pick.
        waitFor { map.polylines.singleOrNull()?.options?.points?.size == 2 }
        assertEquals(listOf(31.1, 31.2), map.track())
        // The bounds run from the start of yesterday to one millisecond before today, and both are
        // inclusive, so the query covers exactly yesterday.
        waitFor { runBlocking { source.findList(me, yesterday, day - 1) }.size == 2 }
        assertTrue(SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(yesterday) in texts(act))

        // No points exist for that day, so the toast appears and both the polyline and the markers
        // are cleared.
        pick(act, yesterday - 1)
        waitFor { ShadowToast.getTextOfLatestToast() == "移动距离过短，还未生成轨迹" }
        assertTrue(map.polylines.isEmpty() && map.markers.isEmpty())
    }

    /** Today: only points newer than the newest cached one are fetched and added to the cache; a reply with nothing new still shows the cache. */
    @Test
    fun todayMergesNewerPoints() {
        val me = loginAs("13820003101").userInfo!!.id!!
        // The cached point at 20 minutes is newer than the server's 10-minute point (30.4), so
        // 30.4 is never drawn or cached, while the 30- and 40-minute points are added.
        runBlocking { source.insert(listOf(pt(30.5, 114.0, day + 1_200_000).apply { id = 8_200_003_101; userId = me })) }
        upload(pt(30.4, 114.0, day + 600_000), pt(30.6, 114.0, day + 1_800_000), pt(30.7, 114.0, day + 2_400_000))
        val map = open(me).map()
        waitFor { map.polylines.isNotEmpty() }
        assertEquals(listOf(30.5, 30.6, 30.7), map.track())
        assertEquals(listOf(30.5, 30.6, 30.7), runBlocking { source.findTodayList(me) }.map { it.lat })
        // On reopening, the newest cached point is at 40 minutes and the server has nothing newer,
        // yet the cached track is still drawn.
        val again = open(me).map()
        waitFor { again.polylines.isNotEmpty() }
        assertEquals(listOf(30.5, 30.6, 30.7), again.track())
    }

    /** A past day already cached is drawn from Room without asking the server. */
    @Test
    fun pastDayFromCache() {
        val me = loginAs("13820003201").userInfo!!.id!!
        runBlocking {
            source.insert(listOf(pt(32.1, 114.0, yesterday + 60_000).apply { id = 8_200_003_201; userId = me },
                pt(32.2, 114.0, yesterday + 120_000).apply { id = 8_200_003_202; userId = me }))
        }
        val act = open(me)
        // Today has no points, so the first load ends in the toast; n is read after it so the
        // count has settled.
        waitFor { ShadowToast.getTextOfLatestToast() == "移动距离过短，还未生成轨迹" }
        val n = records()
        pick(act, yesterday)
        waitFor { act.map().polylines.isNotEmpty() }
        assertEquals(listOf(32.1, 32.2), act.map().track())
        // An unchanged count means yesterday was drawn with no record-list request.
        assertEquals(n, records())
    }

    /** LatlngPointDao through its data source: earliest/latest per user, the inclusive range, replace by id; points are equal by time. */
    @Test
    fun pointDao() {
        // Every point sits at 0,0, so only id, user and time tell them apart.
        fun p(id: Long, user: String, time: Long) = pt(0.0, 0.0, time).apply { this.id = id; userId = user }
        runBlocking {
            // The points are out of time order and include one for another user, so the earliest
            // and latest lookups must order by time and filter by user.
            source.insert(listOf(p(8_200_003_901, "tb-p1", 20), p(8_200_003_902, "tb-p1", 10),
                p(8_200_003_903, "tb-p1", 30), p(8_200_003_904, "tb-p2", 5)))
        }
        assertEquals(10L, runBlocking { source.findEarliestLatlngPoint("tb-p1") }!!.time)
        assertEquals(30L, runBlocking { source.findLatestLatlngPoint("tb-p1") }!!.time)
        // Both bounds are included: times 10 and 20 come back, and 30 does not.
        assertEquals(listOf(10L, 20L), runBlocking { source.findList("tb-p1", 10, 20) }.map { it.time })
        // This reuses the id of the time-30 point, so the insert replaces it and the full list
        // becomes 10, 15, 20.
        runBlocking { source.insert(listOf(p(8_200_003_903, "tb-p1", 15))) }
        assertEquals(listOf(10L, 15L, 20L), runBlocking { source.findList("tb-p1", 0, 100) }.map { it.time })
        // Equality and hashing go by time alone: different ids and users with the same time are
        // equal, and a set keeps one of them.
        assertEquals(p(1, "a", 15), p(2, "b", 15))
        assertNotEquals(p(1, "a", 15), p(1, "a", 16))
        assertEquals(1, setOf(p(1, "a", 15), p(2, "b", 15)).size)
    }
}

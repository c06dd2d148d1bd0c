/*
 * Runs LocationService end to end against the FriendsAppTest server. The test feeds in fixes, then
 * watches the server's request log, the upload queue, the stored track and EventBus posts. Polling
 * upload counts and the queue with waitFor is how each step knows the service has finished. The
 * second test checks the queue DAO on its own.
 */
package com.dalvevel.location

import com.amap.api.location.AMapLocation
import com.dalvevel.location.data.entity.NotUploadedPoint
import com.dalvevel.location.data.source.DataSourceManager
import com.dalvevel.location.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test

class LocationServiceTest : FriendsAppTest() {
    /**
     * A running total; callers compare it with a count taken before the step.
     */
    private fun uploads() = server.requests().count { it == "/location/upload" }

    /**
     * The queued times of up to 100 of the user's oldest pending points, read on the IO thread
     * through io.
     */
    private fun queued(userId: String) =
        io { DataSourceManager.getNotUploadedPointDataSource(app).listByUserId(userId, 100) }.map { it.time }

    /** A fix becomes lastLocation, is posted and uploaded; only the main screen's forced update re-sends it; a rejected fix waits in Room for the next upload. */
    @Test
    fun fixesAreKeptPostedAndUploaded() {
        val phone = "13820001001"
        val me = loginAs(phone).userInfo!!.id!!
        val posted = mutableListOf<Long>()
        val subscriber = object {
            @Subscribe
            fun on(location: AMapLocation) { posted += location.time }
        }
        EventBus.getDefault().register(subscriber)
        val t = System.currentTimeMillis()
        val started = startLocationService()
        fix(30.5, 114.3, t)
        // Waits until the fix is uploaded, the queue is empty and the service holds it as
        // lastLocation.
        waitFor(10_000) { uploads() > 0 && queued(me).isEmpty() && started.get().lastLocation?.latitude == 30.5 }
        assertEquals(listOf(30.5 to t), track(me).map { it.lat to it.time })

        var n = uploads()
        // A non-forced update is not re-sent; the second t in the track comes from launching
        // MainActivity.
        started.get().updateLocation(started.get().lastLocation!!, false)
        launch(MainActivity::class.java)
        waitFor(10_000) { uploads() > n && queued(me).isEmpty() }
        assertEquals(listOf(t, t), track(me).map { it.time })

        // The next upload is rejected, which makes the service check the token and keep the fix
        // queued.
        server.invalidateTokens()
        val checks = server.requests().count { it == "/check/token/valid" }
        fix(30.6, 114.4, t + 60_000)
        waitFor(10_000) { server.requests().count { it == "/check/token/valid" } > checks }
        assertEquals(listOf(t + 60_000), queued(me))

        started.destroy()
        loginAs(phone)
        n = uploads()
        // A fresh service after re-login uploads the queued t+60000 point together with the new
        // fix.
        val again = startLocationService().get()
        fix(30.7, 114.5, t + 120_000)
        waitFor(10_000) { uploads() > n && queued(me).isEmpty() }
        assertEquals(listOf(t, t, t + 60_000, t + 120_000), track(me).map { it.time })
        assertEquals(30.7, again.lastLocation!!.latitude, 0.0)
        EventBus.getDefault().unregister(subscriber)
        // Each fix is posted once; the re-sends of t do not post again.
        assertEquals(listOf(t, t + 60_000, t + 120_000), posted)
    }

    /** The upload queue's DAO: oldest first up to the limit, the latest, and deletion of just the given rows, per user. */
    @Test
    fun queueDao() {
        val source = DataSourceManager.getNotUploadedPointDataSource(app)
        runBlocking {
            listOf(3L, 1L, 2L).forEach { source.insert(NotUploadedPoint().apply { userId = "tb-q1"; time = it }) }
            source.insert(NotUploadedPoint().apply { userId = "tb-q2"; time = 9 })
        }
        val oldest = io { source.listByUserId("tb-q1", 2) }
        assertEquals(listOf(1L, 2L), oldest.map { it.time })
        assertEquals(3L, io { source.getLatest("tb-q1") }!!.time)
        runBlocking { source.delete(oldest) }
        assertEquals(listOf(3L), queued("tb-q1"))
        // Deleting q1's rows leaves the other user's row in place.
        assertEquals(listOf(9L), queued("tb-q2"))
    }
}

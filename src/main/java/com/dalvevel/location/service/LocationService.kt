package com.dalvevel.location.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.alibaba.fastjson.JSON
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.github.tos.common.util.Logger
import com.github.tos.http.converter.JsonResponseConverter
import com.dalvevel.location.app.AppUtils
import com.dalvevel.location.data.entity.NotUploadedPoint
import com.dalvevel.location.data.entity.Resp
import com.dalvevel.location.data.source.DataSourceManager
import com.dalvevel.location.net.HttpUtil
import com.dalvevel.location.net.NetCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Tracks the device: keeps the last fix, posts every fix on EventBus and uploads it for the
 * logged-in user. Points that could not be uploaded are queued in Room and sent, oldest first,
 * with the next upload.
 */
class LocationService : Service(), AMapLocationListener {

    inner class LocalBinder : Binder() {
        val service: LocationService
            get() = this@LocationService
    }

    private val binder = LocalBinder()
    private var client: AMapLocationClient? = null

    var lastLocation: AMapLocation? = null

    /**
     * Time of the last fix the server accepted; a fix no newer than it is uploaded only if forced.
     */
    private var lastUploadTime = 0L

    /**
     * Start of the upload in flight, 0 when none. Meanwhile new fixes are only queued, so queued
     * points are not sent twice; an upload that never answers stops blocking after UPLOAD_TIMEOUT.
     */
    @Volatile
    private var uploadStartTime = 0L

    override fun onCreate() {
        super.onCreate()
        client = AMapLocationClient(applicationContext).apply {
            setLocationOption(AMapLocationClientOption().setInterval(INTERVAL))
            setLocationListener(this@LocationService)
        }
    }

    /**
     * Started before the location permission may be granted, so the client is started again on
     * each start and bind; without the permission it just delivers nothing.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        client?.startLocation()
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder {
        client?.startLocation()
        return binder
    }

    override fun onDestroy() {
        client?.stopLocation()
        client?.onDestroy()
        client = null
        super.onDestroy()
    }

    override fun onLocationChanged(location: AMapLocation?) {
        if (location == null) return
        lastLocation = location
        EventBus.getDefault().post(location)
        updateLocation(location, false)
    }

    /**
     * Queues the fix, then uploads the queue, oldest first, and deletes what the server accepted.
     * force uploads the fix even when it is not newer than the last accepted one. Nothing happens
     * while nobody is logged in.
     */
    fun updateLocation(location: AMapLocation, force: Boolean) {
        val userId = AppUtils.getLoginRespData()?.userInfo?.id ?: return
        if (!force && location.time <= lastUploadTime) return
        val point = NotUploadedPoint().apply {
            this.userId = userId
            lng = location.longitude
            lat = location.latitude
            time = location.time
            speed = location.speed
            accuracy = location.accuracy
        }
        val source = DataSourceManager.getNotUploadedPointDataSource(this)
        val now = System.currentTimeMillis()
        val send = now - uploadStartTime > UPLOAD_TIMEOUT
        if (send) uploadStartTime = now
        GlobalScope.launch(Dispatchers.IO) {
            source.insert(point)
            if (!send) return@launch
            val queued = source.listByUserId(userId, QUEUE_LIMIT)
            HttpUtil.postJson("/location/upload", JSON.toJSONString(queued),
                JsonResponseConverter(Resp::class.java), object : NetCallback<Resp>() {
                    override fun onResult(result: Resp) {
                        uploadStartTime = 0L
                        if (result.isSuccessful) {
                            lastUploadTime = maxOf(lastUploadTime, point.time)
                            GlobalScope.launch { source.delete(queued) }
                        } else {
                            Logger.e(TAG, "位置上报失败：${result.msg}")
                        }
                    }

                    override fun onError(t: Throwable) {
                        uploadStartTime = 0L
                        Logger.e(TAG, "位置上报失败：${t.message}")
                    }
                })
        }
    }

    companion object {
        private const val TAG = "LocationService"
        private const val INTERVAL = 30 * 1000L
        private const val QUEUE_LIMIT = 100
        private const val UPLOAD_TIMEOUT = 60 * 1000L
    }
}

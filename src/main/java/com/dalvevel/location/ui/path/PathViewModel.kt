/*
 * Loads one user's location track for a chosen day and exposes it to the path screen through
 * LiveData. The chosen day is held in dayStartTime and dateText. Picking a date in the dialog
 * built by showDatePicker updates both and calls loadTrackPoints. For the current day, only points
 * newer than the latest stored one are requested and merged into local storage. For past days,
 * stored points are served, and the server is asked only when none exist. showDatePicker must run
 * before openDatePicker, and userId must be set before any load.
 */
package com.dalvevel.location.ui.path

import android.app.Activity
import android.app.DatePickerDialog
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.github.tos.common.util.DateUtils
import com.github.tos.common.util.Logger
import com.github.tos.http.converter.JsonResponseConverter
import com.dalvevel.location.MyApplication
import com.dalvevel.location.data.entity.LatlngPoint
import com.dalvevel.location.data.entity.LocationPointsResp
import com.dalvevel.location.data.source.DataSourceManager
import com.dalvevel.location.net.HttpUtil
import com.dalvevel.location.net.NetCallback
import com.dalvevel.location.ui.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PathViewModel : BaseViewModel() {
    /**
     * Set to true while a load is running, so that loadTrackPoints ignores calls that would
     * overlap it.
     */
    val loading = MutableLiveData<Boolean>().apply {
        value = false
    }

    /**
     * lateinit, so loadTrackPoints throws if this is read before it is assigned.
     */
    lateinit var userId: String
    private val dataSource = DataSourceManager
        .getLatlngPointDataSource(MyApplication.instance)

    val points = MutableLiveData<List<LatlngPoint>>()
    private var datePickerDialog: DatePickerDialog? = null

    val dateText = MutableLiveData<String>().apply {
        value = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(System.currentTimeMillis())
    }

    /**
     * Can carry a time of day after a date is picked, because loadTrackPoints normalizes it with
     * getStartOfDay.
     */
    var dayStartTime: Long = DateUtils.getStartOfDay(System.currentTimeMillis())

    fun showDatePicker(activity: Activity) {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)

        datePickerDialog = DatePickerDialog(
            activity,
            { _, year, month, day ->
                setSelectedDate(year, month, day)
            },
            year, month, dayOfMonth
        )

        // Blocks picking future days.
        datePickerDialog!!.datePicker.maxDate = System.currentTimeMillis()
    }

    fun openDatePicker(v: View){
        // Throws if showDatePicker has not been called first, because the dialog is still null.
        if(!datePickerDialog!!.isShowing){
            datePickerDialog!!.show()
        }
    }

    private fun setSelectedDate(year: Int, month: Int, day: Int) {
        val calendar = Calendar.getInstance()
        // Sets year, month and day of month but keeps the current time of day.
        calendar[year, month] = day
        dayStartTime = calendar.timeInMillis
        dateText.value = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(this.dayStartTime)
        loadTrackPoints()
    }

    fun loadTrackPoints() {
        if (loading.value == true) {
            return
        }
        loading.value = true
        val startTime = DateUtils.getStartOfDay(dayStartTime)
        // The range ends one millisecond before the start of the following day, so it covers the
        // whole chosen day.
        val endTime = DateUtils.getStartOfDay(DateUtils.getNextDay(dayStartTime)) - 1
        GlobalScope.launch {
            // Runs off the main thread, so results go back through scheduleDirect or postValue.
            if (DateUtils.isSame(Calendar.DATE, dayStartTime, System.currentTimeMillis())) {
                // For today only fetch points newer than the latest locally stored one
                val latestPoint = dataSource.findLatestLatlngPoint(userId)
                val latestTime = latestPoint?.time ?: startTime
                // Example: range 1000 to 9999 with the latest stored time 5000 gives start 5001. A
                // stored point from an earlier day fails the check, so startTime is kept.
                val start = if (startTime <= latestTime && endTime > latestTime) latestTime + 1 else startTime
                requestPoints(userId, start, endTime, true)
            } else {
                val list = dataSource.findList(userId, startTime, endTime)
                if (list.isEmpty()) {
                    requestPoints(userId, startTime, endTime, false)
                } else {
                    // LiveData setValue must run on the main thread, so this update is scheduled
                    // there.
                    AndroidSchedulers.mainThread().scheduleDirect(Runnable {
                        points.value = list
                        loading.value = false
                    })
                }
            }
        }
    }

    private fun requestPoints(targetUserId: String, startTime: Long, endTime: Long, merge: Boolean) {
        val params: HashMap<String, Any> = HashMap()
        params["targetUserId"] = targetUserId
        params["startTime"] = startTime
        params["endTime"] = endTime
        // At most 2000 records are asked for in one request.
        params["size"] = 2000
        HttpUtil.postForm(
            "/location/record/list", params,
            JsonResponseConverter(LocationPointsResp::class.java),
            object : NetCallback<LocationPointsResp>() {
                override fun onResult(resp: LocationPointsResp) {
                    val list = resp.data?.records
                    // A missing or empty record list is handled the same way as a failed response.
                    if (resp.isSuccessful && list != null && list.isNotEmpty()) {
                        if (!merge) {
                            GlobalScope.launch {
                                dataSource.insert(list)
                            }
                            points.value = list
                        } else {
                            GlobalScope.launch {
                                // Adds only records whose equals finds no match among today's
                                // stored points. The full stored day is then reread, so the screen
                                // shows old and new points together.
                                val result: MutableList<LatlngPoint> = ArrayList()
                                val old = dataSource.findTodayList(targetUserId)
                                for (record in list) {
                                    if (!old.contains(record)) {
                                        result.add(record)
                                    }
                                }
                                dataSource.insert(result)
                                val new = dataSource.findTodayList(targetUserId)
                                points.postValue(new)
                            }
                        }
                    } else {
                        Logger.e("PathViewModel",
                            "轨迹查询失败：${resp.msg}, size = ${resp.data?.records?.size}"
                        )
                        // For today, the stored points are still shown when the request fails. For
                        // a past day, an empty successful reply clears the list, and an
                        // unsuccessful one leaves the list as it was.
                        if (merge) {
                            GlobalScope.launch {
                                val newList = dataSource.findTodayList(targetUserId)
                                points.postValue(newList)
                            }
                        } else if (resp.isSuccessful) {
                            points.value = emptyList()
                        }
                    }
                    loading.value = false
                }

                override fun onError(t: Throwable) {
                    // Keeps the current points and only ends loading.
                    loading.value = false
                    Logger.e("FriendPathViewModel", "轨迹查询失败：${t.message}")
                }
            })
    }
}

/*
 * Shows one user's recorded track on an AMap map view for a date chosen through the view model.
 * onCreate reads the user id from the launching intent and finishes if it is absent. Otherwise it
 * binds the location service, sets up the map, observes the view model's point list and loading
 * flag, then asks for a date and loads the points. Each point list it receives clears the map and
 * is drawn as a polyline with start and end markers, and the camera is fitted to it. The activity
 * forwards its lifecycle calls to the map view.
 */
package com.dalvevel.location.ui.path

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import androidx.core.content.ContextCompat
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.github.tos.common.util.ToastUtils
import com.github.tos.common.util.UiUtils
import com.pelvavik.zhaozhao.R
import com.dalvevel.location.app.ActivityNavigator
import com.dalvevel.location.data.entity.LatlngPoint
import com.dalvevel.location.databinding.PathActivityBinding
import com.dalvevel.location.service.LocationService
import com.dalvevel.location.ui.BaseBindingActivity
import com.dalvevel.location.ui.dialog.LoadingDialog

/**
 * The activity passes itself as the ServiceConnection, so the bind in onCreate and the unbind in
 * onDestroy use the same instance.
 */
class PathActivity : BaseBindingActivity<PathViewModel, PathActivityBinding>(), ServiceConnection {

    override fun getViewModelClass() = PathViewModel::class.java

    override fun getLayoutId() = R.layout.path_activity

    override fun shouldSkipFitSystemWindows() = true

    private val loadDialog: LoadingDialog by lazy { LoadingDialog(this) }

    private var aMap: AMap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.viewModel = viewModel

        binding.ivBack.setOnClickListener { finish() }

        // A missing extra becomes an empty id, which the check below treats the same as no id.
        viewModel.userId = intent.getStringExtra(ActivityNavigator.USER_ID_KEY) ?: ""
        if (viewModel.userId.isEmpty()) {
            // Returning here skips the bind, so onDestroy checks the same empty id before
            // unbinding.
            finish()
            return
        }

        // 与定位服务建立连接
        bindService(Intent(this, LocationService::class.java), this, BIND_AUTO_CREATE)

        // The map view gets the saved state before its map is read and before the other lifecycle
        // calls are forwarded.
        binding.mapView.onCreate(savedInstanceState)

        aMap = binding.mapView.map

        aMap!!.uiSettings.isZoomControlsEnabled = false

        aMap!!.uiSettings.setLogoBottomMargin(-60)

        viewModel.points.observe(this) {
            // 清空地图所有覆盖物
            aMap?.clear()
            // A null list only clears the map, while an empty non-null list also shows a toast
            // saying no track was generated yet.
            if (!it.isNullOrEmpty()) {
                drawTrack(it)
            } else if (it != null) {
                ToastUtils.showShort("移动距离过短，还未生成轨迹")
            }
        }

        viewModel.loading.observe(this) {
            if (it == true) {
                loadDialog.show()
            } else {
                loadDialog.dismiss()
            }
        }

        // 选择日期
        viewModel.showDatePicker(this)

        // 加载轨迹点
        viewModel.loadTrackPoints()
    }

    /**
     * Chooses the start or end drawable from the flag and places one marker at the point, so aMap
     * must already be set.
     */
    private fun addMarker(isStart: Boolean, latLng: LatLng) {
        val iconRes = if (isStart) {
            R.drawable.ic_start_point
        } else {
            R.drawable.ic_end_point
        }

        val option = MarkerOptions()
        option.position(latLng)
        option.icon(
            BitmapDescriptorFactory.fromResource(iconRes)
        )

        aMap!!.addMarker(option)
    }

    /**
     * Builds the coordinate list and the bounds in one pass and is only reached with a non-empty
     * list. With one point, index 0 matches first, so only the start marker is drawn. With two or
     * more points, the first gets the start marker and the last gets the end marker.
     */
    private fun drawTrack(points: List<LatlngPoint>) {
        val coords = ArrayList<LatLng>()
        val latLngBoundsBuilder = LatLngBounds.Builder()

        points.forEachIndexed { index, point ->
            val latLng = point.toLatLng()
            if (index == 0) {
                // 起点
                addMarker(true, latLng)
            } else if (index == points.size - 1) {
                // 终点
                addMarker(false, latLng)
            }

            coords.add(latLng)

            // 添加到边界构造器中
            latLngBoundsBuilder.include(latLng)
        }


        // 绘制轨迹
        val polyline = aMap!!.addPolyline(
            PolylineOptions()
                .addAll(coords)
                .width(UiUtils.dp2pxF(2f))
                .color(ContextCompat.getColor(this, R.color.colorPrimary))
        )
        // 绘制层级
        polyline.zIndex = 53f

        // The bounds cover every track point, and the camera move below fits them with 40 dp of
        // padding converted to pixels.
        val bounds = latLngBoundsBuilder.build()

        // 定义地图区域
        aMap!!.moveCamera(
            CameraUpdateFactory.newLatLngBounds(
                bounds, UiUtils.dp2px(40f)
            )
        )
    }

    override fun onDestroy() {
        binding.mapView.onDestroy()
        // Bound in onCreate only when a user id was given.
        if (viewModel.userId.isNotEmpty()) unbindService(this)
        super.onDestroy()
    }

    /**
     * Lifecycle calls are forwarded so the map view pauses and resumes together with the activity.
     */
    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.mapView.onSaveInstanceState(outState)
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        // The camera only moves when the binder is a LocationService.LocalBinder with a non-null
        // last location. A track drawn after this refits the camera to its bounds, and a track
        // drawn before it is replaced by this zoom-16 view.
        val location = (service as? LocationService.LocalBinder)?.service?.lastLocation ?: return
        // 定位到当前位置
        aMap?.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(location.latitude, location.longitude), 16f
            )
        )
    }

    override fun onServiceDisconnected(name: ComponentName?) {

    }

}

package com.dalvevel.location.ui.friend

import android.os.Bundle
import androidx.lifecycle.Observer
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.pelvavik.zhaozhao.R
import com.dalvevel.location.app.ActivityNavigator
import com.dalvevel.location.data.entity.LatestLocation
import com.dalvevel.location.data.entity.ObserverObserved
import com.dalvevel.location.databinding.FriendLocationActivityBinding
import com.dalvevel.location.ui.BaseBindingActivity

/**
 * Shows where one observed user was last located. The screen needs an "observer_observed"
 * parcelable extra and closes at once without it.
 */
class FriendLocationActivity : BaseBindingActivity<FriendLocationViewModel, FriendLocationActivityBinding>() {

    private var aMap: AMap? = null

    private fun drawMarker(lat: Double, lng: Double) {
        // The old markers are cleared together with the new marker and the camera move, 300 ms
        // later in the posted block, so two draws within 300 ms leave one marker.
        binding.mapView.postDelayed({
            // The screen may have closed, and its map been destroyed, within the 300 ms.
            if (isDestroyed) return@postDelayed
            aMap!!.clear()
            val options = MarkerOptions()
            val latLng = LatLng(lat, lng)
            options.position(latLng)
            options.icon(
                BitmapDescriptorFactory.fromResource(R.drawable.ic_end_point)
            )
            aMap!!.addMarker(options)
            aMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
        }, 300)
    }

    override fun getLayoutId(): Int {
        return R.layout.friend_location_activity
    }

    override fun getViewModelClass(): Class<FriendLocationViewModel> {
        return FriendLocationViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        val observerObserved =
            intent.getParcelableExtra<ObserverObserved>(ActivityNavigator.OBSERVER_OBSERVED_KEY)
        // Returning here also keeps the lateinit viewModel.observerObserved from being read before
        // it is set.
        if (observerObserved == null) {
            finish()
            return
        }
        binding.ivBack.setOnClickListener {
            finish()
        }
        viewModel.observerObserved = observerObserved

        // The map view must get onCreate before its map is read on the next line.
        binding.mapView.onCreate(savedInstanceState)
        aMap = binding.mapView.map
        aMap!!.uiSettings.isZoomControlsEnabled = false

        aMap!!.uiSettings.setLogoBottomMargin(-60)
        viewModel.locationLiveData.observe(this, Observer<LatestLocation> {
            it?.let {
                // The new location is written back into the shared ObserverObserved, so onResume
                // can redraw it before the next fetch returns.
                observerObserved.location = it
                drawMarker(it.lat!!, it.lng!!)
            }
        })

        binding.tvUpdate.setOnClickListener {
            // Both requests go out together; the fetch does not wait for the upload request to
            // finish.
            viewModel.requestLocationUpload()
            viewModel.fetchLatestLocation()
        }
    }

    override fun onDestroy() {
        // The map view is torn down before the activity's own onDestroy.
        binding.mapView.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
        // 直接显示上一次看到的位置
        val location = viewModel.observerObserved.location
        location.lat?.let {
            drawMarker(it, location.lng!!)
        }
        // The server result arrives through locationLiveData and redraws the marker.
        viewModel.fetchLatestLocation()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.mapView.onSaveInstanceState(outState)
    }

}

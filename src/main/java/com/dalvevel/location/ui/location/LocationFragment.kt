/*
 * Shows the user's position as a single marker on an AMap map view inside a fragment. Positions
 * arrive in two ways: as AMapLocation events posted on the default EventBus, and as the
 * lastLocation of a LocationService that is fetched from the hosting MainActivity. That service is
 * read when the fragment becomes visible or when the locate button is tapped. Both routes end in
 * showLocation, which redraws the map after a 300 ms delay. The MapView lifecycle is forwarded by
 * hand: create in onActivityCreated, pause and resume through onHiddenChanged (which onPause and
 * onResume also call), save in onSaveInstanceState and destroy in onDestroy.
 */
package com.dalvevel.location.ui.location

import android.os.Bundle
import com.amap.api.location.AMapLocation
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.pelvavik.zhaozhao.R
import com.dalvevel.location.databinding.LocationFragmentBinding
import com.dalvevel.location.service.LocationService
import com.dalvevel.location.ui.BaseBindingFragment
import com.dalvevel.location.ui.main.MainActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LocationFragment : BaseBindingFragment<LocationViewModel, LocationFragmentBinding>() {
    private var aMap: AMap? = null
    /**
     * Stays null until onHiddenChanged(false) first looks the service up.
     */
    private var locationService: LocationService? = null

    override fun getLayoutId(): Int {
        return R.layout.location_fragment
    }

    override fun getViewModelClass(): Class<LocationViewModel> {
        return LocationViewModel::class.java
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.viewModel = viewModel
        // EventBus raises an exception if the same subscriber is registered twice, and this method
        // can run again for the same fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The MapView must receive onCreate with the saved state before its map is read on the
        // next line.
        binding.mapView.onCreate(savedInstanceState)
        aMap = binding.mapView.map
        aMap!!.uiSettings.isZoomControlsEnabled = false
        aMap!!.uiSettings.setLogoBottomMargin(-60)
        binding.tvLocate.setOnClickListener {
            // Before the service has been looked up, this is null and a tap does nothing.
            val location: AMapLocation? = locationService?.lastLocation
            if (location != null) {
                showLocation(location.latitude, location.longitude)
            }
        }
    }

    private fun showLocation(latitude: Double, longitude: Double) {
        // The delay runs on the map view's handler. When called from onHiddenChanged it adds to
        // that method's own 300 ms, so the marker appears about 600 ms after the fragment is
        // shown.
        binding.mapView.postDelayed({
            // Clearing just before the marker is added leaves only this marker, so old positions
            // never stay on the map.
            aMap!!.clear()
            val options = MarkerOptions()
            val latLng = LatLng(latitude, longitude)
            options.position(latLng)
            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_end_point))
            aMap!!.addMarker(options)
            // 设置当前地图显示为当前位置
            aMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
        }, 300L)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.mapView.onSaveInstanceState(outState)
    }

    /**
     * The MAIN thread mode delivers each posted AMapLocation on the UI thread, which the map calls
     * in showLocation need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocation(location: AMapLocation) {
        showLocation(location.latitude, location.longitude)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        binding.mapView.onDestroy()
        super.onDestroy()
    }

    /**
     * Because onPause and onResume also call this, resuming a visible fragment refreshes the
     * marker too, not just unhiding it.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            binding.mapView.onPause()
        } else {
            binding.mapView.onResume()
            binding.mapView.postDelayed({
                if (locationService == null) {
                    // The safe cast yields null when the host is not MainActivity, so the field
                    // stays null and the lookup is retried on the next show.
                    locationService = (activity as? MainActivity)?.getService()
                }
                val location: AMapLocation? = locationService?.lastLocation
                if (location != null) {
                    showLocation(location.latitude, location.longitude)
                }
            }, 300L)
        }
    }

    override fun onPause() {
        super.onPause()
        onHiddenChanged(true)
    }

    override fun onResume() {
        super.onResume()
        onHiddenChanged(false)
    }
}

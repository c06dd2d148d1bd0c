/*
 * Shows the friends the user observes as a two-column grid. Each card has a locate button and,
 * when both positions are known, the distance from the device's last location. The list lives in
 * FriendViewModel; the layout's friends binding calls updateAdapter, which redraws the grid when
 * new data arrives. The list reloads every time the fragment resumes or is shown, and the location
 * service is fetched from MainActivity at that point. Location pushes arrive over EventBus and are
 * handed to the view model.
 */
package com.dalvevel.location.ui.friend

import android.location.Location
import android.os.Bundle
import android.view.ViewGroup

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.tos.common.util.UiUtils
import com.pelvavik.zhaozhao.R
import com.dalvevel.location.app.ActivityNavigator
import com.dalvevel.location.data.entity.ObserverObserved
import com.dalvevel.location.databinding.FriendFragmentBinding
import com.dalvevel.location.databinding.FriendItemBinding
import com.dalvevel.location.jpush.PushMsg
import com.dalvevel.location.service.LocationService
import com.dalvevel.location.ui.BaseBindingFragment
import com.dalvevel.location.ui.main.MainActivity
import com.dalvevel.location.widget.RecyclerViewSpacesItemDecoration

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FriendFragment : BaseBindingFragment<FriendViewModel, FriendFragmentBinding>() {
  /**
   * Fetched the first time the fragment is shown. It stays null if the host is not a MainActivity
   * or returns none, and then rows show no distance.
   */
  private var locationService: LocationService? = null

  override fun getViewModelClass() = FriendViewModel::class.java

  override fun getLayoutId() = R.layout.friend_fragment

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    binding.viewModel = viewModel

    // The guard is needed because onActivityCreated can run again for the same instance, and
    // EventBus throws on a second registration of the same subscriber.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this)
    }

    val recyclerView = binding.recyclerView
    recyclerView.layoutManager = GridLayoutManager(
      requireContext(),
      COLUMN_COUNT
    )

    // Gives each item the same 6 dp gap on every side, converted to pixels.
    val spacesParams = hashMapOf<String, Int>(
      "top_decoration" to UiUtils.dp2px(SPACE),
      "bottom_decoration" to UiUtils.dp2px(SPACE),
      "left_decoration" to UiUtils.dp2px(SPACE),
      "right_decoration" to UiUtils.dp2px(SPACE)
    )
    recyclerView.adapter = FriendAdapter()
    binding.recyclerView.addItemDecoration(RecyclerViewSpacesItemDecoration(spacesParams))
  }

  override fun onDestroy() {
    // Unregistering here rather than with the view keeps pushes arriving while only the view is
    // torn down.
    EventBus.getDefault().unregister(this)
    super.onDestroy()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onHiddenChanged(hidden: Boolean) {
    if (!hidden) {
      viewModel.loadObservedList()

      if (locationService == null) {
        locationService = (activity as? MainActivity)?.getService()
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onMsg(msg: PushMsg) {
    when (msg.msgType) {
      // push type "7" carries a friend's new location
      "7" -> {
        viewModel.updateLocation(msg.location)
      }
      else -> {}
    }
  }

  override fun onPause() {
    super.onPause()
    onHiddenChanged(true)
  }

  override fun onResume() {
    super.onResume()
    // Routing resume through onHiddenChanged(false) reloads the list every time the fragment
    // returns to the foreground, not only when a hidden fragment is shown.
    onHiddenChanged(false)
  }

  private inner class FriendAdapter : RecyclerView.Adapter<ItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
      val itemBinding = FriendItemBinding.inflate(layoutInflater, parent, false)
      // Reads the binding's observedUser at click time, so the button follows whichever item the
      // recycled holder currently shows.
      itemBinding.tvLocate.setOnClickListener {
        ActivityNavigator.openFriendLocation(
          requireActivity(),
          itemBinding.observedUser!!
        )
      }
      return ItemViewHolder(itemBinding)
    }

    /**
     * Reports zero rows until the view model's list holds a value.
     */
    override fun getItemCount(): Int = viewModel.getObservedList().value?.size ?: 0

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
      // Non-null here, because rows exist only when getItemCount found a list.
      val observedList = viewModel.getObservedList().value!!
      val item = observedList[position]
      holder.itemBinding.observedUser = item

      val location = locationService?.lastLocation
      // A distance is written only when both the device location and the friend's latitude are
      // known. Otherwise the distance binding is cleared, so a recycled row shows no old distance.
      if (location?.latitude != null && item.location.lat != null) {
        // distanceBetween writes meters into results[0] and the initial bearing into results[1].
        val results = FloatArray(2)
        Location.distanceBetween(
          location.latitude, location.longitude,
          item.location.lat!!, item.location.lng!!,
          results
        )
        val meters = results[0].toInt()
        // Below 1000 m the label shows whole meters. Otherwise it shows kilometres to two
        // decimals, for example 1234 m gives 1.23.
        val distance = if (meters < 1000) "距离${meters}米"
        else "距离" + "%.2f".format(meters / 1000f) + "公里"
        holder.itemBinding.distance = distance
      } else {
        holder.itemBinding.distance = null
      }
    }
  }

  private inner class ItemViewHolder(val itemBinding: FriendItemBinding) : RecyclerView.ViewHolder(itemBinding.root)

  companion object {
    private const val COLUMN_COUNT = 2
    private const val SPACE = 6f

    @BindingAdapter(value = ["friends"], requireAll = false)
    @JvmStatic
    fun updateAdapter(recyclerView: RecyclerView, data: List<ObserverObserved>?) {
      // Null data leaves the grid as it is. Otherwise the whole grid is redrawn, since the adapter
      // reads the list straight from the view model rather than from this argument.
      if (data == null) return
      (recyclerView.adapter as? FriendAdapter)?.notifyDataSetChanged()
    }

  }
}

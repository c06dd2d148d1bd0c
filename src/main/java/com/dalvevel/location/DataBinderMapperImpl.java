/*
 * Maps this app's layouts to their binding classes for the data binding runtime. LAYOUT_IDS and
 * LAYOUT_NAMES are parallel arrays. getDataBinder finds a layout's index, checks the root's tag
 * against the name at that index, and builds the binding class for that index. getLayoutId turns a
 * tag back into an id. BR_NAMES, filled once at class load, turns variable ids into names.
 */
package com.dalvevel.location;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvevel.location.databinding.AddFriendActivityBindingImpl;
import com.dalvevel.location.databinding.AddedFriendItemBindingImpl;
import com.dalvevel.location.databinding.FriendFragmentBindingImpl;
import com.dalvevel.location.databinding.FriendItemBindingImpl;
import com.dalvevel.location.databinding.FriendLocationActivityBindingImpl;
import com.dalvevel.location.databinding.FriendMgrActivityBindingImpl;
import com.dalvevel.location.databinding.LocationFragmentBindingImpl;
import com.dalvevel.location.databinding.LoginActivityBindingImpl;
import com.dalvevel.location.databinding.MainActivityBindingImpl;
import com.dalvevel.location.databinding.MsgActivityBindingImpl;
import com.dalvevel.location.databinding.MsgItemBindingImpl;
import com.dalvevel.location.databinding.PathActivityBindingImpl;
import com.dalvevel.location.databinding.PayActivityBindingImpl;
import com.dalvevel.location.databinding.SettingsFragmentBindingImpl;
import com.dalvevel.location.databinding.VipGoodsItemBindingImpl;
import com.pelvavik.zhaozhao.R;

/**
 * The app's layout-to-binding table. Each layout root carries the tag "layout/<name>_0"; a view
 * whose tag does not match the requested layout is refused.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Index i here, name i in LAYOUT_NAMES and case i in getDataBinder must all describe the same
   * layout, so a new layout goes in at the same place in all three.
   */
  private static final int[] LAYOUT_IDS = {
      R.layout.add_friend_activity, R.layout.added_friend_item, R.layout.friend_fragment,
      R.layout.friend_item, R.layout.friend_location_activity, R.layout.friend_mgr_activity,
      R.layout.location_fragment, R.layout.login_activity, R.layout.main_activity,
      R.layout.msg_activity, R.layout.msg_item, R.layout.path_activity, R.layout.pay_activity,
      R.layout.settings_fragment, R.layout.vip_goods_item};

  private static final String[] LAYOUT_NAMES = {
      "add_friend_activity", "added_friend_item", "friend_fragment", "friend_item",
      "friend_location_activity", "friend_mgr_activity", "location_fragment", "login_activity",
      "main_activity", "msg_activity", "msg_item", "path_activity", "pay_activity",
      "settings_fragment", "vip_goods_item"};

  /**
   * Id 3 reads back as "goods", the id that VipGoodsItemBindingImpl.setVariable accepts; ids 2 and
   * 4 both read back as "observedUser".
   */
  private static final SparseArray<String> BR_NAMES = new SparseArray<>();

  static {
    String[] names = {"_all", "distance", "observedUser", "goods", "observedUser", "msg", "text", "viewModel"};
    for (int i = 0; i < names.length; i++) {
      BR_NAMES.put(i, names[i]);
    }
  }

  /**
   * For msg_item, at index 10, the root must carry the tag "layout/msg_item_0", and a
   * MsgItemBindingImpl is then built on it. A view with no tag throws RuntimeException, and one
   * with any other tag throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    for (int i = 0; i < LAYOUT_IDS.length; i++) {
      if (LAYOUT_IDS[i] != layoutId) {
        continue;
      }
      Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      if (!("layout/" + LAYOUT_NAMES[i] + "_0").equals(tag)) {
        throw new IllegalArgumentException("The tag for " + LAYOUT_NAMES[i] + " is invalid. Received: " + tag);
      }
      switch (i) {
        case 0: return new AddFriendActivityBindingImpl(component, view);
        case 1: return new AddedFriendItemBindingImpl(component, view);
        case 2: return new FriendFragmentBindingImpl(component, view);
        case 3: return new FriendItemBindingImpl(component, view);
        case 4: return new FriendLocationActivityBindingImpl(component, view);
        case 5: return new FriendMgrActivityBindingImpl(component, view);
        case 6: return new LocationFragmentBindingImpl(component, view);
        case 7: return new LoginActivityBindingImpl(component, view);
        case 8: return new MainActivityBindingImpl(component, view);
        case 9: return new MsgActivityBindingImpl(component, view);
        case 10: return new MsgItemBindingImpl(component, view);
        case 11: return new PathActivityBindingImpl(component, view);
        case 12: return new PayActivityBindingImpl(component, view);
        case 13: return new SettingsFragmentBindingImpl(component, view);
        // Reached only for index 14, vip_goods_item, since every lower index has its own case.
        default: return new VipGoodsItemBindingImpl(component, view);
      }
    }
    // A layout id that is not in LAYOUT_IDS gives null.
    return null;
  }

  /**
   * Returns null for every layout id.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  /**
   * The tag "layout/pay_activity_0" gives R.layout.pay_activity. A null tag skips the loop and,
   * like an unknown tag, gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    for (int i = 0; tag != null && i < LAYOUT_NAMES.length; i++) {
      if (tag.equals("layout/" + LAYOUT_NAMES[i] + "_0")) {
        return LAYOUT_IDS[i];
      }
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    // An id outside 0 to 7 was never put into the array, so this returns null.
    return BR_NAMES.get(id);
  }
}

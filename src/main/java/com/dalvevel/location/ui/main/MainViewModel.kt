/*
 * Holds the selected main tab index as LiveData, starting at 0, and MainActivity observes it to
 * switch fragments.
 */
package com.dalvevel.location.ui.main

import androidx.lifecycle.MutableLiveData
import com.dalvevel.location.ui.BaseViewModel

class MainViewModel : BaseViewModel() {

    // 当前选中的Fragment
    val tabIndex = MutableLiveData<Int>().apply { value = 0 }

    fun setTabIndex(index: Int) {
        // 索引不同时才更新
        if (tabIndex.value == null || tabIndex.value!! != index) {
            tabIndex.value = index
        }
    }

}

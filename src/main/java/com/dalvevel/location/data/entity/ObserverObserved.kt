package com.dalvevel.location.data.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * A friend share record: the observed user and the last location seen for them. The server omits
 * "location" when it has none, so it keeps its empty default.
 */
class ObserverObserved : Parcelable {
    var id: Long = 0
    var observedId: String = ""
    var observedUsername: String? = null
    var location: LatestLocation = LatestLocation()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(observedId)
        dest.writeString(observedUsername)
        dest.writeSerializable(location)
    }

    companion object CREATOR : Parcelable.Creator<ObserverObserved> {
        override fun createFromParcel(source: Parcel) = ObserverObserved().apply {
            id = source.readLong()
            observedId = source.readString() ?: ""
            observedUsername = source.readString()
            location = source.readSerializable() as LatestLocation
        }

        override fun newArray(size: Int) = arrayOfNulls<ObserverObserved>(size)
    }
}

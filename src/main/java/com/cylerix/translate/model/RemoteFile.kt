/*
 * Holds one file record (id, title, file, category, category id, version) and lets it pass through
 * a Parcel: writeToParcel writes the six fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.cylerix.translate.model

import android.os.Parcel
import android.os.Parcelable

data class RemoteFile(
    var id: Int,
    var title: String,
    var file: String,
    var category: String,
    var categoryId: Int,
    var version: Int
): Parcelable {

    /**
     * Must read in exactly the order writeToParcel writes; the !! calls make a null string in the
     * parcel throw rather than produce a record with a null title, file or category.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(file)
        parcel.writeString(category)
        parcel.writeInt(categoryId)
        parcel.writeInt(version)
    }

    companion object CREATOR : Parcelable.Creator<RemoteFile> {
        override fun createFromParcel(parcel: Parcel): RemoteFile {
            return RemoteFile(parcel)
        }

        override fun newArray(size: Int): Array<RemoteFile?> {
            return arrayOfNulls(size)
        }
    }
}

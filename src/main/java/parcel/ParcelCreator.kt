package parcel

import android.os.Parcel
import android.os.Parcelable
import ir.solraVio.vipCrm.ResponseGetMobile

/**
 * Parcel creator of the app's parcelable types, picked by kind; kind 21 (the only one the app
 * has) reads a ResponseGetMobile in the order its writeToParcel writes it.
 */
class ParcelCreator(private val kind: Int) : Parcelable.Creator<ResponseGetMobile> {
    override fun createFromParcel(source: Parcel): ResponseGetMobile = ResponseGetMobile(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        if (source.readInt() == 0) null else source.readInt() != 0,
        source.readString(),
        source.readString(),
    )

    override fun newArray(size: Int): Array<ResponseGetMobile?> = arrayOfNulls(size)
}

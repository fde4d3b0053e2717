package ir.solraVio.vipCrm

import android.os.Parcel
import android.os.Parcelable
import parcel.ParcelCreator
import com.google.gson.annotations.SerializedName as b_2

/**
 * Parcel layout is fixed by the order of writes in writeToParcel, and the reading side must
 * consume fields in that same order.
 */
@androidx.annotation.Keep
data class ResponseGetMobile(
    @b_2("birthDate")
    val birthDate: String? = null,
    @b_2("category")
    val category: String? = null,
    @b_2("family")
    val family: String? = null,
    @b_2("name")
    val name: String? = null,
    @b_2("refer")
    val refer: String? = null,
    @b_2("sex")
    val sex: String? = null,
    @b_2("error")
    val error: String? = null,
    @b_2("error_code")
    val errorCode: String? = null,
    @b_2("status")
    val status: Boolean? = null,
    @b_2("visits")
    val visits: String? = null,
    @b_2("wallet")
    val wallet: String? = null


) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(birthDate)
        dest.writeString(category)
        dest.writeString(family)
        dest.writeString(name)
        dest.writeString(refer)
        dest.writeString(sex)
        dest.writeString(error)
        // Nullable strings go through writeString directly, so a null field stays null after a
        // round trip.
        dest.writeString(errorCode)
        // A missing status is written as 0; otherwise a presence flag of 1 precedes the value
        if (status == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (status) 1 else 0)
        }
        // visits and wallet come after the one or two status ints, so a reader must consume those
        // first.
        dest.writeString(visits)
        dest.writeString(wallet)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResponseGetMobile> = ParcelCreator(21)
    }
}

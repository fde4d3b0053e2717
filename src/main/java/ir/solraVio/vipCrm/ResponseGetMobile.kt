/*
 * Holds a profile lookup response with person, category, visit and wallet fields plus error and
 * status fields, mapped from JSON by Gson and written to an Android Parcel so it can pass between
 * components; every field is nullable and defaults to null, so missing JSON keys are left null.
 */
package ir.solraVio.vipCrm

import android.os.Parcel
import android.os.Parcelable
import parcel.ParcelCreator
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming the class, which Gson needs in order to
 * match the serialized names.
 */
@androidx.annotation.Keep
data class ResponseGetMobile(
    @SerializedName("birthDate")
    val birthDate: String? = null,
    @SerializedName("category")
    val category: String? = null,
    @SerializedName("family")
    val family: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("refer")
    val refer: String? = null,
    @SerializedName("sex")
    val sex: String? = null,
    @SerializedName("error")
    val error: String? = null,
    @SerializedName("error_code")
    val errorCode: String? = null,
    @SerializedName("status")
    val status: Boolean? = null,
    @SerializedName("visits")
    val visits: String? = null,
    @SerializedName("wallet")
    val wallet: String? = null


) : Parcelable {

    /**
     * Fields are written in declaration order with no names, so any reader of this parcel must
     * consume them in exactly this order; writeString accepts null for each string field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(birthDate)
        dest.writeString(category)
        dest.writeString(family)
        dest.writeString(name)
        dest.writeString(refer)
        dest.writeString(sex)
        dest.writeString(error)
        dest.writeString(errorCode)
        // A missing status is written as 0; otherwise a presence flag of 1 precedes the value
        if (status == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // So false is written as 1 then 0, true as 1 then 1, and null as a single 0.
            dest.writeInt(if (status) 1 else 0)
        }
        dest.writeString(visits)
        dest.writeString(wallet)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResponseGetMobile> = ParcelCreator(21)
    }
}

package br.com.velrerix.domain.model.profile

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * One profile-completion flow: its steps, in the order their nextStep names, and how much of it is
 * filled (fieldsSize, 0 to 1), which the repository turns into the mean over all flows.
 */
data class ProfileFlow(
    val type: String? = null,
    val title: String? = null,
    val variants: List<ProfileFlowVariant>? = null,
    var steps: List<ProfileStep>? = null,
    var nextFlowId: String? = null,
    var relativeIndex: Int = 0,
    var totalFields: Int = 0,
    var positionFields: Int = 0,
    @SerializedName("fields_size") var fieldsSize: Float = 0f,
) : Parcelable {
    /** A flow is known by its type (e.g. "contact"): one flow of each type. */
    val id: String? get() = type

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ProfileFlow> {
        override fun createFromParcel(source: Parcel): ProfileFlow = Gson().fromJson(source.readString(), ProfileFlow::class.java)

        override fun newArray(size: Int) = arrayOfNulls<ProfileFlow>(size)
    }
}

data class ProfileFlowVariant(val visible: Boolean = true)

/** One question of a flow; key names the member field it answers. */
data class ProfileStep(
    val name: String? = null,
    val title: String? = null,
    val key: String? = null,
    val type: String? = null,
    val value: Any? = null,
    @SerializedName("next_step") val nextStep: String? = null,
    @SerializedName("is_final") val isFinal: Boolean = false,
) {
    val fieldKey: String? get() = key
}

/*
 * Gson models of the kids module: its configuration, children with their classrooms, guardians and
 * relatives, reservations and their cancelling, and check-in and checkout. Children and classrooms
 * are identified by resource_uri strings, which reservation and check bodies send back as child,
 * classroom and member. Every response property has a default, so an absent key reads as null,
 * false or an empty list.
 */
package br.com.velrerix.data.network.model.kids

import com.google.gson.annotations.SerializedName

data class KidsConfigResponse(
    @SerializedName("is_check_in_check_out_authorized_for_all_children")
    val isCheckInCheckOutAuthorizedForAllChildren: Boolean = false,
    @SerializedName("can_use_module_with_printer") val canUseModuleWithPrinter: Boolean = false,
)

class KidsNotificationResponse

data class ClassroomResponse(
    @SerializedName("resource_uri") val resourceUri: String? = null,
    val title: String? = null,
    val start: String? = null,
    val end: String? = null,
)

/**
 * classrooms and booked_classrooms are two separate lists. Both are null, not empty, when absent.
 */
data class KidResponse(
    val id: Int? = null,
    @SerializedName("resource_uri") val resourceUri: String? = null,
    @SerializedName("full_name") val fullName: String? = null,
    val nickname: String? = null,
    val photo: String? = null,
    val birthday: String? = null,
    val observations: String? = null,
    val classrooms: List<ClassroomResponse>? = null,
    @SerializedName("booked_classrooms") val bookedClassrooms: List<ClassroomResponse>? = null,
)

data class KidRequest(
    val id: Int? = null,
    @SerializedName("full_name") val fullName: String? = null,
    val nickname: String? = null,
    val photo: String? = null,
    val birthday: String? = null,
    val observations: String? = null,
)

/**
 * is_main is nullable here, while GuardianResponse reads a missing is_main as false and adds the
 * relative id.
 */
data class GuardianRequest(
    val id: Int? = null,
    @SerializedName("full_name") val fullName: String? = null,
    val kinship: String? = null,
    val cpf: String? = null,
    val email: String? = null,
    val cellphone: String? = null,
    @SerializedName("is_main") val isMain: Boolean? = null,
)

data class GuardianResponse(
    val id: Int? = null,
    @SerializedName("full_name") val fullName: String? = null,
    val kinship: String? = null,
    val cpf: String? = null,
    val email: String? = null,
    val cellphone: String? = null,
    @SerializedName("is_main") val isMain: Boolean = false,
    val relative: Int? = null,
)

/**
 * Unlike GuardianRequest, this body carries no id or is_main.
 */
data class RelativesRequest(
    @SerializedName("full_name") val fullName: String? = null,
    val kinship: String? = null,
    val cpf: String? = null,
    val email: String? = null,
    val cellphone: String? = null,
)

/**
 * The relative (guardian id) that set_relationships makes main or remove_relatives removes.
 */
data class RelativesChangeRequest(val relative: Int?)

data class ReservationRequest(val classroom: String, val child: String)

data class ReservationResponse(val code: String? = null)

data class KidsChildResponse(
    @SerializedName("resource_uri") val resourceUri: String? = null,
    @SerializedName("full_name") val fullName: String? = null,
    val photo: String? = null,
)

data class KidsReservationResponse(
    val id: Int? = null,
    val child: KidsChildResponse? = null,
    val classroom: ClassroomResponse? = null,
)

/**
 * Several reservations are cancelled in one body, listed by their integer ids.
 */
data class CancelKidReservationRequest(val reservations: List<Int>)

/**
 * An item's classroom may be null, while its child is always required.
 */
data class CheckInItemRequest(val classroom: String?, val child: String)

/**
 * One check-in code covers every item in the list.
 */
data class CheckInRequest(val code: String, val items: List<CheckInItemRequest>)

data class CheckInResponse(val id: Int? = null, val code: String? = null)

data class KidCheckoutResponse(
    val id: Int? = null,
    val child: KidsChildResponse? = null,
    val classroom: ClassroomResponse? = null,
)

data class CheckRequest(val classroom: String, val member: String)

/**
 * A checkout reply lists classroom and member pairs, reusing CheckRequest as its item type.
 */
data class CheckoutResponse(val objects: List<CheckRequest> = emptyList())

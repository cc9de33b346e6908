/*
 * Exposes the kids endpoints of KidsService as suspend calls that return decoded bodies instead of
 * Retrofit Response objects, wrapping each one in checkResponse. The read calls pass a constant
 * field-filter string from the companion, which names the fields to return, with subfields nested
 * in braces. The write calls forward their request objects unchanged. The only state is the
 * injected service, and the methods need no call order.
 */
package br.com.velrerix.data.data_sources.kids

import br.com.velrerix.data.network.model.kids.CancelKidReservationRequest
import br.com.velrerix.data.network.model.kids.CheckInRequest
import br.com.velrerix.data.network.model.kids.CheckRequest
import br.com.velrerix.data.network.model.kids.GuardianRequest
import br.com.velrerix.data.network.model.kids.KidRequest
import br.com.velrerix.data.network.model.kids.RelativesChangeRequest
import br.com.velrerix.data.network.model.kids.RelativesRequest
import br.com.velrerix.data.network.model.kids.ReservationRequest
import br.com.velrerix.data.network.service.KidsService
import retrofit2.HttpException
import retrofit2.Response

/**
 * Keeps no mutable state; the constructor's service is its only field.
 */
class KidsRemoteDataSourceImpl(private val kidsService: KidsService) : KidsDataSource {
    /**
     * This is the only call here that asks for the classroom history
     * (show_classroom_history = true).
     */
    override suspend fun getKid(kidId: Int?) =
        checkResponse(
            service = {
                kidsService.getKidDetail(
                    kidId,
                    KID_DETAIL_FIELD_FILTER,
                    true
                )
            }
        )

    /**
     * The kid's id goes in the path and the whole object goes in the body; a null kid or a null id
     * makes !! throw NullPointerException before any request is sent.
     */
    override suspend fun updateKid(kid: KidRequest?) =
        checkResponse(
            service = {
                kidsService.patchKid(kid?.id!!, kid)
            }
        )

    /**
     * limit and offset are forwarded unchanged, so the caller drives paging; the lighter
     * KIDS_FIELD_FILTER is used here rather than the detail filter.
     */
    override suspend fun getKids(limit: Int, offset: Int) =
        checkResponse(
            service = {
                kidsService.getKids(
                    limit,
                    offset,
                    KIDS_FIELD_FILTER
                )
            }
        )

    /**
     * Sends the request object as given; a failed reply surfaces as HttpException from
     * checkResponse.
     */
    override suspend fun cancelKidsReservation(request: CancelKidReservationRequest) =
        checkResponse(
            service = {
                kidsService.cancelKidsReservation(request)
            }
        )

    override suspend fun createCheckIn(request: CheckInRequest) =
        checkResponse(
            service = {
                kidsService.createCheckIn(request)
            }
        )

    /**
     * The whole list goes in one request, so a non-successful reply throws for the entire batch
     * and no per-item result is returned here.
     */
    override suspend fun createCheckout(list: List<CheckRequest>) =
        checkResponse(
            service = {
                kidsService.createCheckout(list)
            }
        )

    /**
     * kidId selects the kid the new guardian is attached to.
     */
    override suspend fun createGuardian(kidId: Int, request: RelativesRequest) =
        checkResponse(
            service = {
                kidsService.createGuardian(kidId, request)
            }
        )

    override suspend fun createKid(kid: KidRequest) =
        checkResponse(
            service = {
                kidsService.createKid(kid)
            }
        )

    /**
     * Like createCheckout, all reservations travel in one request and succeed or fail together as
     * far as this method can tell.
     */
    override suspend fun createReservation(list: List<ReservationRequest>) =
        checkResponse(
            service = {
                kidsService.createReservation(list)
            }
        )

    /**
     * Same precondition as updateKid: a null guardian or a null id throws NullPointerException
     * before the call.
     */
    override suspend fun updateGuardian(guardian: GuardianRequest?) =
        checkResponse(
            service = {
                kidsService.patchGuardian(guardian?.id!!, guardian)
            }
        )

    /**
     * Uses the same request type as deleteGuardian; only the service method decides whether the
     * relative becomes main or is removed.
     */
    override suspend fun defineMainGuardian(kidId: Int, request: RelativesChangeRequest) =
        checkResponse(
            service = {
                kidsService.defineMainGuardian(kidId, request)
            }
        )

    override suspend fun deleteGuardian(kidId: Int, request: RelativesChangeRequest) =
        checkResponse(
            service = {
                kidsService.deleteGuardian(kidId, request)
            }
        )

    /**
     * The active reservations of date.
     */
    override suspend fun getKidsReservationList(limit: Int, offset: Int, date: String) =
        checkResponse(
            service = {
                kidsService.getKidsReservationList(
                    limit,
                    date,
                    offset,
                    KIDS_CHECKIN_FIELD_FILTER
                )
            }
        )

    /**
     * The check-ins of date that can still be checked out.
     */
    override suspend fun getKidsCheckOuts(limit: Int, offset: Int, date: String) =
        checkResponse(
            service = {
                kidsService.getKidsCheckoutList(
                    limit,
                    offset,
                    date,
                    KIDS_CHECKOUT_STATUS_LIST,
                    KIDS_CHECKOUT_FIELD_FILTER
                )
            }
        )

    /**
     * The kids that can be checked in on date. The reply lists the classrooms a kid can take and
     * the ones already booked.
     */
    override suspend fun getKidAvailableClassrooms(date: String) =
        checkResponse(
            service = {
                kidsService.getKidAvailableClassrooms(
                    date,
                    KIDS_AVAILABLE_CLASSROOMS_FIELD_FILTER
                )
            }
        )

    /**
     * No field filter is passed, so the reply holds whatever the endpoint returns by default.
     */
    override suspend fun getKidsConfig() = checkResponse(
        service = {
            kidsService.getKidsConfig()
        }
    )

    /**
     * Unlike the other list calls, no field filter is sent here.
     */
    override suspend fun getKidsNotifications(limit: Int, offset: Int) =
        checkResponse(
            service = {
                kidsService.getKidsNotification(
                    limit,
                    offset
                )
            }
        )

    // Runs the request; throws HttpException on a non-successful response, else returns the body.
    private inline fun <T> checkResponse(service: () -> Response<T>): T {
        // Because checkResponse is inline, this lambda runs in the caller's coroutine and may call
        // suspend service methods.
        val response = service()
        // Retrofit's isSuccessful is true only for HTTP codes 200 through 299.
        if (!response.isSuccessful) {
            // HttpException keeps the response, so callers can read its code and error body.
            throw HttpException(response)
        }
        // A successful reply with no body, such as a 204, makes !! throw NullPointerException, so
        // each endpoint used here must return a body.
        return response.body()!!
    }

    /**
     * The filters are const strings, so they are built once at compile time and have no spaces
     * between fields.
     */
    companion object {
        /**
         * By the braces, classroom_history holds id, check_in and check_out, and it closes before
         * show_photo; show_photo and every field after it are top-level kid fields despite their
         * indentation.
         */
        private const val KID_DETAIL_FIELD_FILTER =
            "id," +
                "full_name," +
                "age," +
                "nickname," +
                "photo," +
                "relatives{" +
                    "id," +
                    "kinship," +
                    "is_main," +
                    "full_name," +
                    "cpf," +
                    "email," +
                    "cellphone," +
                    "member{" +
                        "id," +
                        "basic_user{photo}" +
                    "}" +
                "}," +
                "classroom_history{" +
                    "id," +
                    "check_in{" +
                        "id," +
                        "classroom{" +
                            "start," +
                            "end," +
                            "title" +
                        "}," +
                        "status," +
                        "validated_datetime" +
                    "}," +
                        "check_out{" +
                            "id," +
                            "classroom{" +
                                "start," +
                                "end," +
                                "title" +
                            "}," +
                            "status," +
                            "validated_datetime" +
                        "}" +
                    "}," +
                    "show_photo," +
                    "observations," +
                    "special_needs," +
                    "has_special_needs,"+
                    "food_restrictions," +
                    "has_food_restrictions," +
                    "allergies," +
                    "has_allergies," +
                    "gender," +
                    "has_whatsapp," +
                    "birthday," +
                    "membership_id," +
                    "wellelix{name}," +
                    "class_name," +
                    "can_go_alone"

        /**
         * The list view asks for less than the detail filter: relatives carry only id, is_main and
         * full_name, and check_in_active nests its classroom next to its own status.
         */
        private const val KIDS_FIELD_FILTER = "id," +
            "full_name," +
            "age," +
            "nickname," +
            "photo," +
            "relatives{" +
                "id," +
                "is_main," +
                "full_name" +
            "}," +
            "classrooms{" +
                "title," +
                "start," +
                "end," +
                "min_age," +
                "max_age," +
                "status" +
            "}," +
            "check_in_pending," +
            "check_in_active{" +
                "classroom{" +
                    "title," +
                    "start," +
                    "end," +
                    "min_age," +
                    "max_age," +
                    "status" +
                "}," +
                "status" +
            "}," +
            "can_go_alone"


        /**
         * Each reservation item has its id, the child's display fields and the classroom's title
         * and times.
         */
        private const val KIDS_CHECKIN_FIELD_FILTER = "id," +
            "child{full_name,nickname,photo}," +
            "classroom{title,start,end}"

        // The check-ins that can still be checked out.
        private const val KIDS_CHECKOUT_STATUS_LIST = "validated"

        /**
         * These are the same child and classroom subfields as the check-in filter, written in a
         * different order.
         */
        private const val KIDS_CHECKOUT_FIELD_FILTER = "id," +
            "classroom{title,start,end}," +
            "child{full_name,nickname,photo}"

        /**
         * For each kid, classrooms and booked_classrooms each return only title and start.
         */
        private const val KIDS_AVAILABLE_CLASSROOMS_FIELD_FILTER = "full_name," +
            "photo," +
            "nickname," +
            "classrooms{title,start}," +
            "booked_classrooms{title,start}"
    }
}

/*
 * Turns the kids-ministry domain objects into network requests and the replies back into domain
 * models, with one cold flow per operation. The class builds a fixed set of EntityMapper and
 * PagedListMapper instances once. The private top-level extensions below reach them through their
 * receiver and always run map request, data-source call, map reply, emit, in that order. Read
 * operations hand the work to collector objects that take this repository, the arguments and the
 * flow's collector. Writes call the *Flow extensions instead. In this class, every builder except
 * the notification list's wraps its body in unsafeApiCall.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.data.data_sources.kids.KidsDataSource
import br.com.velrerix.data.network.model.kids.CancelKidReservationRequest
import br.com.velrerix.data.network.model.kids.CheckInItemRequest
import br.com.velrerix.data.network.model.kids.CheckInRequest
import br.com.velrerix.data.network.model.kids.CheckInResponse
import br.com.velrerix.data.network.model.kids.CheckRequest
import br.com.velrerix.data.network.model.kids.CheckoutResponse
import br.com.velrerix.data.network.model.kids.ClassroomResponse
import br.com.velrerix.data.network.model.kids.GuardianRequest
import br.com.velrerix.data.network.model.kids.GuardianResponse
import br.com.velrerix.data.network.model.kids.KidCheckoutResponse
import br.com.velrerix.data.network.model.kids.KidRequest
import br.com.velrerix.data.network.model.kids.KidResponse
import br.com.velrerix.data.network.model.kids.KidsChildResponse
import br.com.velrerix.data.network.model.kids.KidsConfigResponse
import br.com.velrerix.data.network.model.kids.KidsNotificationResponse
import br.com.velrerix.data.network.model.kids.KidsReservationResponse
import br.com.velrerix.data.network.model.kids.RelativesChangeRequest
import br.com.velrerix.data.network.model.kids.RelativesRequest
import br.com.velrerix.data.network.model.kids.ReservationRequest
import br.com.velrerix.data.network.util.unsafeApiCall
import br.com.velrerix.domain.model.kids.Classroom
import br.com.velrerix.domain.model.kids.Guardian
import br.com.velrerix.domain.model.kids.Kid
import br.com.velrerix.domain.model.kids.KidCheckout
import br.com.velrerix.domain.model.kids.KidsChild
import br.com.velrerix.domain.model.kids.KidsReservation
import br.com.velrerix.domain.model.kids.Reservation
import checkin.CheckIn
import checkin.CheckInResult
import checkout.Checkout
import checkout.CheckoutResult
import config.KidsConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import mapper.EntityMapper
import paging.Page
import paging.PagedListMapper
import util.Base64Encoder
import java.io.File
import java.net.URI

/**
 * The kids ministry's data: each call is a cold flow that runs its request when collected and
 * emits the mapped reply once, or fails with the request's error.
 */
class KidsRepositoryImpl(val kidsDataSource: KidsDataSource) {
    val kidMapper = EntityMapper<KidResponse, Kid> { it.toDomain() }
    val kidPageMapper = PagedListMapper(kidMapper)
    /**
     * A missing child or classroom stays null in the resulting checkout.
     */
    val checkoutPageMapper = PagedListMapper(
        EntityMapper<KidCheckoutResponse, KidCheckout> {
            KidCheckout(it.id, it.child?.toDomain(), it.classroom?.toDomain())
        },
    )
    /**
     * Unlike checkouts, a missing classroom becomes an empty Classroom(), because
     * KidsReservation's classroom is non-null; a missing child stays null.
     */
    val reservationPageMapper = PagedListMapper(
        EntityMapper<KidsReservationResponse, KidsReservation> {
            KidsReservation(it.id, it.child?.toDomain(), it.classroom?.toDomain() ?: Classroom())
        },
    )
    /**
     * An identity mapper: each notification reply passes through unchanged as the network type.
     */
    val notificationPageMapper = PagedListMapper(EntityMapper<KidsNotificationResponse, KidsNotificationResponse> { it })
    /**
     * Only the two permission flags are copied into the config.
     */
    val kidsConfigMapper = EntityMapper<KidsConfigResponse, KidsConfig?> {
        KidsConfig(it.isCheckInCheckOutAuthorizedForAllChildren, it.canUseModuleWithPrinter)
    }
    /**
     * Each check-in item becomes one request item made of its classroom and kid URIs, in the same
     * order, under the check-in's code.
     */
    val checkInMapper = EntityMapper<CheckIn, CheckInRequest> { checkIn ->
        CheckInRequest(checkIn.code, checkIn.items.map { CheckInItemRequest(it.classroomUri, it.kidUri) })
    }
    val checkInResultMapper = EntityMapper<CheckInResponse, CheckInResult> { CheckInResult(it.id, it.code) }
    /**
     * One request entry per checkout, in list order; an empty list gives an empty request list.
     */
    val checkoutListMapper = EntityMapper<List<Checkout>, List<CheckRequest>> { list ->
        list.map { CheckRequest(it.classroom, it.member) }
    }
    /**
     * Only the number of objects in the reply is kept: a reply with three objects gives
     * CheckoutResult(3).
     */
    val checkoutResultMapper = EntityMapper<CheckoutResponse, CheckoutResult> { CheckoutResult(it.objects.size) }
    /**
     * The photo goes through photoData, so a file: URI is read and Base64-encoded at this point,
     * and a null photo stays null; resourceUri and both classroom lists are not sent.
     */
    val kidRequestMapper = EntityMapper<Kid, KidRequest> {
        KidRequest(it.id, it.fullName, it.nickname, it.photo?.let(::photoData), it.birthday, it.observations)
    }
    val reservationListMapper = EntityMapper<List<Reservation>, List<ReservationRequest>> { list ->
        list.map { ReservationRequest(it.classroom, it.child) }
    }
    /**
     * Copies all seven fields one for one; guardianResponseMapper does the same in the other
     * direction.
     */
    val guardianRequestMapper = EntityMapper<Guardian, GuardianRequest> {
        GuardianRequest(it.id, it.fullName, it.kinship, it.cpf, it.email, it.cellphone, it.isMain)
    }
    val guardianResponseMapper = EntityMapper<GuardianResponse, Guardian> {
        Guardian(it.id, it.fullName, it.kinship, it.cpf, it.email, it.cellphone, it.isMain)
    }
    /**
     * Joins the two mappers so either direction is reached through an overload of map.
     */
    val guardianMapper = GuardianMapper(guardianRequestMapper, guardianResponseMapper)
    /**
     * Drops id and isMain, so the create request holds only the person's data; the kid is passed
     * to the data source separately.
     */
    val relativesRequestMapper = EntityMapper<GuardianRequest, RelativesRequest> {
        RelativesRequest(it.fullName, it.kinship, it.cpf, it.email, it.cellphone)
    }
    /**
     * Keeps only the guardian's id, which is all the define-main and delete requests send.
     */
    val relativesChangeRequestMapper = EntityMapper<GuardianRequest, RelativesChangeRequest> { RelativesChangeRequest(it.id) }

    /**
     * Like the other reads, the body builds a collector object from this repository, the arguments
     * and the flow's collector, then invokes it inside unsafeApiCall.
     */
    fun getKidsList(limit: Int, offset: Int): Flow<Page<Kid>?> = flow {
        unsafeApiCall { GetKidsListCollector(this@KidsRepositoryImpl, limit, offset, this).invoke() }
    }

    fun getKidsConfig(): Flow<KidsConfig?> = flow {
        unsafeApiCall { GetKidsConfigCollector(this@KidsRepositoryImpl, this).invoke() }
    }

    fun getKidDetail(id: Int?): Flow<Kid?> = flow {
        unsafeApiCall { GetKidDetailCollector(this@KidsRepositoryImpl, id, this).invoke() }
    }

    fun getKidAvailableClassrooms(date: String): Flow<Page<Kid>?> = flow {
        unsafeApiCall { GetKidAvailableClassroomsCollector(this@KidsRepositoryImpl, date, this).invoke() }
    }

    fun getKidsReservationList(limit: Int, offset: Int, date: String): Flow<Page<KidsReservation>?> = flow {
        unsafeApiCall { GetKidsReservationListCollector(this@KidsRepositoryImpl, limit, offset, date, this).invoke() }
    }

    fun getKidsCheckoutList(limit: Int, offset: Int, date: String): Flow<Page<KidCheckout>?> = flow {
        unsafeApiCall { GetKidsCheckoutListCollector(this@KidsRepositoryImpl, limit, offset, date, this).invoke() }
    }

    /**
     * Here the block object is given to flow directly, with no unsafeApiCall around it.
     */
    fun getKidsNotificationList(limit: Int, offset: Int): Flow<Page<KidsNotificationResponse>?> =
        flow(GetKidsNotificationListBlock(this, limit, offset))

    /**
     * The write operations call the private *Flow extensions below, passing the flow's collector.
     */
    fun cancelKidsReservation(idList: List<Int>): Flow<Unit> = flow { unsafeApiCall { cancelKidsReservationFlow(idList, this) } }

    fun createCheckIn(checkIn: CheckIn): Flow<CheckInResult> = flow { unsafeApiCall { createCheckInFlow(checkIn, this) } }

    fun createCheckout(checkoutList: List<Checkout>): Flow<CheckoutResult> = flow {
        unsafeApiCall { createCheckoutFlow(checkoutList, this) }
    }

    fun createKid(kid: Kid): Flow<Kid> = flow { unsafeApiCall { createKidFlow(kid, this) } }

    fun patchKid(kid: Kid): Flow<Kid> = flow { unsafeApiCall { patchKidFlow(kid, this) } }

    /**
     * Emits only the code from the reply, not the reservations.
     */
    fun createReservation(reservationList: List<Reservation>): Flow<String> = flow {
        unsafeApiCall { createReservationFlow(reservationList, this) }
    }

    fun createGuardian(guardian: Guardian, kidId: Int): Flow<Guardian> = flow {
        unsafeApiCall { createGuardianFlow(guardian, kidId, this) }
    }

    fun patchGuardian(guardian: Guardian): Flow<Guardian> = flow { unsafeApiCall { patchGuardianFlow(guardian, this) } }

    fun defineMainGuardian(guardian: Guardian, kidId: Int): Flow<Guardian> = flow {
        unsafeApiCall { defineMainGuardianFlow(guardian, kidId, this) }
    }

    fun deleteGuardian(guardian: Guardian, kidId: Int): Flow<Guardian> = flow {
        unsafeApiCall { deleteGuardianFlow(guardian, kidId, this) }
    }
}

/**
 * A guardian goes to its request shape, and a server reply comes back as a guardian.
 */
class GuardianMapper(
    private val requestMapper: EntityMapper<Guardian, GuardianRequest>,
    private val responseMapper: EntityMapper<GuardianResponse, Guardian>,
) {
    /**
     * The overload is picked by argument type: a domain guardian maps to a request, and a server
     * reply maps to a guardian.
     */
    fun map(guardian: Guardian): GuardianRequest = requestMapper.map(guardian)

    fun map(response: GuardianResponse): Guardian? = responseMapper.map(response)
}

private fun KidResponse.toDomain() = Kid(
    id,
    resourceUri,
    fullName,
    nickname,
    photo,
    birthday,
    observations,
    classrooms?.map { it.toDomain() },
    bookedClassrooms?.map { it.toDomain() },
)

private fun ClassroomResponse.toDomain() = Classroom(resourceUri, title, start, end)

/**
 * The server's fullName fills KidsChild's fullname field.
 */
private fun KidsChildResponse.toDomain() = KidsChild(resourceUri, fullName, photo)

private suspend fun KidsRepositoryImpl.cancelKidsReservationFlow(idList: List<Int>, flow: FlowCollector<Unit>) {
    // All ids go in a single cancellation request, and an empty list is sent as it is.
    val request = CancelKidReservationRequest(idList)
    // If this call throws, nothing is emitted and the error reaches the collector.
    kidsDataSource.cancelKidsReservation(request)
    // The cancellation has no content to pass on, only its completion
    flow.emit(Unit)
}

/**
 * Emits once, only after the response is mapped; a failing call emits nothing.
 */
private suspend fun KidsRepositoryImpl.createCheckInFlow(checkIn: CheckIn, flow: FlowCollector<CheckInResult>) {
    val request = checkInMapper.map(checkIn)
    val checkInResponse = kidsDataSource.createCheckIn(request)
    // Only the reply's id and code are kept in the result.
    val checkInResult = checkInResultMapper.map(checkInResponse)
    flow.emit(checkInResult)
}

private suspend fun KidsRepositoryImpl.createCheckoutFlow(
    checkoutList: List<Checkout>,
    flow: FlowCollector<CheckoutResult>,
) {
    // The whole list goes in one request, so one result covers every checkout given.
    val request = checkoutListMapper.map(checkoutList)
    val checkoutResponse = kidsDataSource.createCheckout(request)
    val checkoutResult = checkoutResultMapper.map(checkoutResponse)
    flow.emit(checkoutResult)
}

private suspend fun KidsRepositoryImpl.createGuardianFlow(
    guardian: Guardian,
    kidId: Int,
    flow: FlowCollector<Guardian>
) {
    // Mapped twice: the domain guardian first, then the result into the create-request shape.
    val request = relativesRequestMapper.map(guardianMapper.map(guardian))
    // kidId is a separate argument because the request mapped above names no kid.
    val response = kidsDataSource.createGuardian(kidId, request)
    // The emitted guardian, including its id, comes from the reply and not from the argument.
    val result = guardianResponseMapper.map(response)
    flow.emit(result)
}

/**
 * A photo picked on the phone (a file: URI) goes as its contents, as a data:image/...;base64, value
 * the way the member's photo upload sends it; any other value (none, or the server's) as it is.
 */
private fun photoData(photo: String): String =
    if (!photo.startsWith("file:")) photo else File(URI(photo)).let { "data:image/${it.extension};base64," + Base64Encoder.encode(it) }

private suspend fun KidsRepositoryImpl.createKidFlow(
    kid: Kid,
    flow: FlowCollector<Kid>
) {
    // This mapping may read and encode a local photo file, so that file work happens before the
    // request is sent.
    val request = kidRequestMapper.map(kid)
    val response = kidsDataSource.createKid(request)
    // The emitted kid comes from the response, not the passed-in kid.
    val result = kidMapper.map(response)
    flow.emit(result)
}

private suspend fun KidsRepositoryImpl.createReservationFlow(reservationList: List<Reservation>, flow: FlowCollector<String>) {
        // All reservations go in a single request.
        val request = reservationListMapper.map(reservationList)
        val reservationResponse = kidsDataSource.createReservation(request)
        // A null code becomes an empty string, so collectors never see null.
        flow.emit(reservationResponse.code ?: "")
}

private suspend fun KidsRepositoryImpl.defineMainGuardianFlow(
    guardian: Guardian,
    kidId: Int,
    flow: FlowCollector<Guardian>
) {
    // Same request shape as deletion, not creation; the kid is identified only by kidId.
    val request = relativesChangeRequestMapper.map(guardianMapper.map(guardian))
    // kidId selects the kid, and the request names the guardian only by its id.
    val response = kidsDataSource.defineMainGuardian(kidId, request)
    val result = guardianResponseMapper.map(response)
    flow.emit(result)
}

private suspend fun KidsRepositoryImpl.deleteGuardianFlow(
    guardian: Guardian,
    kidId: Int,
    flow: FlowCollector<Guardian>
) {
    // Only the guardian's id is sent, through the same mapper pair that defineMainGuardianFlow
    // uses.
    val request = relativesChangeRequestMapper.map(guardianMapper.map(guardian))
    val requestResponse = kidsDataSource.deleteGuardian(kidId, request)
    // Emits the guardian mapped from the deletion response, not the one passed in.
    val result = guardianResponseMapper.map(requestResponse)
    flow.emit(result)
}

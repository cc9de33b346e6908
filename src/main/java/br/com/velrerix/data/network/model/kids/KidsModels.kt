package br.com.velrerix.data.network.model.kids

class KidsConfigResponse

class KidsNotificationResponse

class KidResponse

data class KidRequest(val id: Int? = null)

data class GuardianRequest(val id: Int? = null)

class GuardianResponse

class RelativesRequest

class RelativesChangeRequest

class ReservationRequest

class ReservationResponse

class KidsReservationResponse

data class CancelKidReservationRequest(val reservations: List<Int>)

class CheckInRequest

class CheckInResponse

class KidCheckoutResponse

class CheckRequest

class CheckoutResponse

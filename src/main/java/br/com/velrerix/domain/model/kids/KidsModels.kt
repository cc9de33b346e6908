package br.com.velrerix.domain.model.kids

import java.io.Serializable

/**
 * A class of the kids ministry: startDate and endDate are the server's start and end.
 */
data class Classroom(
    val resourceUri: String? = null,
    val title: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
) : Serializable

/**
 * Serializable, so that it can travel in a SavedStateHandle between screens.
 */
data class Kid(
    val id: Int? = null,
    val resourceUri: String? = null,
    val fullName: String? = null,
    val nickname: String? = null,
    val photo: String? = null,
    val birthday: String? = null,
    val observations: String? = null,
    val availableClassrooms: List<Classroom>? = null,
    val bookedClassrooms: List<Classroom>? = null,
) : Serializable

data class Guardian(
    val id: Int? = null,
    val fullName: String? = null,
    val kinship: String? = null,
    val cpf: String? = null,
    val email: String? = null,
    val cellphone: String? = null,
    val isMain: Boolean = false,
)

/**
 * A reservation to create: the resource URIs of the classroom and the kid.
 */
data class Reservation(val classroom: String, val child: String)

data class KidsChild(val resourceUri: String? = null, val fullname: String? = null, val photo: String? = null)

data class KidsReservation(val id: Int? = null, val child: KidsChild? = null, val classroom: Classroom = Classroom())

data class KidCheckout(val id: Int? = null, val child: KidsChild? = null, val classroom: Classroom? = null)

package checkin

/**
 * A check-in of kids into classrooms; code is the reservation code, empty when there is none.
 */
data class CheckIn(val code: String, val items: List<CheckInItem>)

data class CheckInItem(val classroomUri: String?, val kidUri: String)

typealias CheckInResponsePayload = CheckInItem

data class CheckInResult(val id: Int?, val code: String?)

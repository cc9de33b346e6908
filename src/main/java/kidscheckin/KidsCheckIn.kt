/*
 * Holds the kids check-in screen's state, the events the screen sends, and the result shown after
 * a check-in. The state's maps are MutableMap, so a data class copy() shares the same map
 * instances with the original, and a change made through one is seen through both. CheckInResultUI
 * pairs a CheckInResult with the kid cards made for it.
 */
package kidscheckin

import availability.KidAvailability
import br.com.velrerix.domain.model.kids.Classroom
import br.com.velrerix.domain.model.kids.Kid
import br.com.velrerix.domain.model.kids.KidsReservation
import br.com.velrerix.presentation.kids.screens.qr_code.ui.KidCardUI
import checkin.CheckInResult

/**
 * The check-in screen: the maps are keyed by kid id (kidAvailability) or kid resource URI.
 */
data class KidsCheckInState(
    val kids: List<Kid> = emptyList(),
    val reservations: List<KidsReservation> = emptyList(),
    val kidAvailability: MutableMap<Int, KidAvailability> = mutableMapOf(),
    val selectedKids: MutableMap<String?, Boolean> = mutableMapOf(),
    val selectedClassrooms: MutableMap<String?, Classroom> = mutableMapOf(),
    val checkInStatus: MutableMap<String?, Boolean> = mutableMapOf(),
    val usePrinter: Boolean = false,
)

sealed class KidsCheckInEvent {
    object CreateCheckIn : KidsCheckInEvent()

    /**
     * Carries a callback that receives a list of kid cards.
     */
    class ApplyKidCards(val block: (List<KidCardUI>) -> Unit) : KidsCheckInEvent()

    class ToggleReservation(val reservation: KidsReservation, val checked: Boolean) : KidsCheckInEvent()

    /**
     * The classroom may be null.
     */
    class SetClassroom(val resourceUri: String?, val classroom: Classroom?) : KidsCheckInEvent()

    class SetKidSelected(val resourceUri: String?, val selected: Boolean) : KidsCheckInEvent()
}

data class CheckInResultUI(val result: CheckInResult, val cards: List<KidCardUI>)

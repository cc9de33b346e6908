/*
 * Holds available and booked classrooms and derives a reservation warning from them.
 */
package availability

import br.com.velrerix.domain.model.kids.Classroom
import br.com.velrerix.presentation.kids.screens.create_reservation.ui.ReservationWarnings

data class KidAvailability(val availableClassrooms: List<Classroom>, val bookedClassrooms: List<Classroom>) {
    /**
     * Empty availableClassrooms gives NoAvailableClassrooms, whatever is booked; otherwise null.
     */
    val warning: ReservationWarnings?
        get() = if (availableClassrooms.isEmpty()) ReservationWarnings.NoAvailableClassrooms else null
}

/*
 * Holds a kids screen's reservations in a Compose SnapshotStateList, so that changes to the list
 * reach the UI.
 */
package reservations

import androidx.compose.runtime.snapshots.SnapshotStateList
import br.com.velrerix.domain.model.kids.KidsReservation

data class ReservationsState(val reservations: SnapshotStateList<KidsReservation> = SnapshotStateList()) {
    fun withReservations(reservations: SnapshotStateList<KidsReservation>) = copy(reservations = reservations)
}

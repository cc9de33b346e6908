package state

import br.com.velrerix.domain.model.kids.KidCheckout
import br.com.velrerix.presentation.kids.screens.qr_code.ui.KidCardUI

/**
 * loadedCount: the check-outs loaded so far (the next page's offset); total: the server's count.
 */
data class KidsCheckoutState(
    val checkouts: List<KidCheckout> = emptyList(),
    val loadedCount: Int = 0,
    val total: Int = 0,
    val selection: MutableMap<Int?, Boolean> = mutableMapOf(),
    val cards: List<KidCardUI> = emptyList(),
)

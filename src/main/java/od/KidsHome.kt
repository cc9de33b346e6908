package od

import br.com.velrerix.domain.model.kids.Kid
import config.KidsConfig

/**
 * The kids home: the guardian's kids and the kids module's settings.
 */
data class KidsHome(
    val kids: List<Kid>? = null,
    val moduleSettings: KidsConfig? = null,
)

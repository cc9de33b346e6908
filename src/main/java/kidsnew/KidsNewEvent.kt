package kidsnew

import br.com.velrerix.domain.model.kids.Kid

/**
 * What the kid form tells its view model.
 */
sealed class KidsNewEvent {
    class PhotoChanged(val photoUri: String) : KidsNewEvent()

    /**
     * The form's values, as a kid.
     */
    class KidChanged(val draft: Kid) : KidsNewEvent()

    class PageChanged(val page: Int) : KidsNewEvent()

    object TermsAccepted : KidsNewEvent()

    object Save : KidsNewEvent()
}

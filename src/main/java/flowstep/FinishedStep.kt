package flowstep

import br.com.velrerix.domain.model.profile.ProfileStep

/** A step the member answered: the answers by field key, and the step named to come next. */
data class FinishedStep(val step: ProfileStep, val fields: HashMap<String, Any?>?, val nextStep: String?)

package br.com.velrerix.presentation.profile.flow.custom_views.church

import br.com.velrerix.models.WelleLix

/** What the church step starts with: whether the member told about a cell, and the church. */
data class ProfileStepChurchInitialValue(val hasCellInfo: Boolean?, val welleLix: WelleLix?)

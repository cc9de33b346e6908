package br.com.velrerix.presentation.preach.pages.preach_detail

import br.com.velrerix.domain.model.preach.Preach

/** What the detail screen shows of a loaded preach. */
data class PreachInfo(val preach: Preach) {
    val description: String? get() = preach.description
}

enum class PreachDetailAction {
    IDLE,
    ADD_TO_MY_LIST,
}

data class PreachDetailActionState(val action: PreachDetailAction, val description: String?)

package br.com.velrerix.data.network.model.settings

/** One entry of the settings menu, read from res/raw/settings_menu.json. */
data class SettingsMenuItemResponse(val id: String? = null, val title: String? = null)

/*
 * Two boolean switches for the kids module, carried as plain flags.
 */
package config

data class KidsConfig(
    val isCheckInCheckOutAuthorizedForAllChildren: Boolean,
    val canUseModuleWithPrinter: Boolean,
)

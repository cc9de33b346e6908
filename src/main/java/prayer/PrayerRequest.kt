package prayer

/**
 * A prayer request as the member fills it in; requestType is the category's key.
 */
data class PrayerRequest(
    val name: String?,
    val email: String?,
    val phone: String?,
    val description: String,
    val requestType: String,
    val privacy: Boolean?,
    val anonymous: Boolean,
    val subgroupCode: String?,
)

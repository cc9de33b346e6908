package contestation

/** The member's answer (observation) to a refused profile alteration. */
data class Contestation(val member: String? = null, val observation: String? = null)

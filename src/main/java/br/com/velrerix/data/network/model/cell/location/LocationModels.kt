package br.com.velrerix.data.network.model.cell.location

/**
 * The address that a CEP (Brazilian postal code) stands for.
 */
data class AddressResponse(
    val cep: String? = null,
    val street: String? = null,
    val neighborhood: String? = null,
    val city: String? = null,
    val state: String? = null,
)

data class CountryResponse(val id: Int = 0, val name: String? = null)

data class StateResponse(val id: Int = 0, val name: String? = null)

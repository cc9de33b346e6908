/*
 * A subgroup's id, name and code, each null when absent.
 */
package br.com.velrerix.data.network.model.subgroup

data class SubgroupResponse(val id: Long? = null, val name: String? = null, val code: String? = null)

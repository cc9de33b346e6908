/*
 * Reads only the member's photo; member_profile holds a fuller class of the same name.
 */
package br.com.velrerix.data.network.model.member

data class MemberProfileResponse(val photo: String? = null)

/*
 * The terms_of_use list, plus empty body and response types for accepting terms.
 */
package br.com.velrerix.data.network.model.termsofuse

import com.google.gson.annotations.SerializedName

data class TermsOfUseListResponse(
    @SerializedName("terms_of_use") val termsOfUseList: List<TermsOfUse> = emptyList(),
) {
    class TermsOfUse
}

class AcceptTermsOfUseBody

class AcceptTermsOfUseResponse

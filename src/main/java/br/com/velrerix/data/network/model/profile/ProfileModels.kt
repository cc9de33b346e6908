package br.com.velrerix.data.network.model.profile

class ProfileFlowResponse

data class ProfileFlowListResponse(val sections: List<ProfileFlowResponse> = emptyList())

class ProfileDocumentResponse

class ProfileMemberDocumentRequest

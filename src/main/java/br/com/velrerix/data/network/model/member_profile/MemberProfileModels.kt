package br.com.velrerix.data.network.model.member_profile

class MemberProfileResponse

class ContestationRequest

class ContestationResponse

package br.com.velrerix.data.network.model.member_profile

/** The fields of a member profile PATCH; only the keys it holds are sent. */
class MemberProfileRequest(args: HashMap<String, Any?>) {
    val hashMap: HashMap<String, Any?> = args
}

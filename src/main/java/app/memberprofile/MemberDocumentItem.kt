/*
 * Supplies a profile document entry: for international members the number is null and the
 * international title key is used; otherwise identification_document must be non-null, since !!
 * throws.
 */
package app.memberprofile

import br.com.velrerix.domain.model.member_profile.MemberProfile

class MemberDocumentItem(
        private val international: Boolean,
        private val memberProfile: MemberProfile,
        override val enabled: Boolean
) : DocumentItem {
    override val documentNumber
        get() = if (international) null else memberProfile.identification_document!!

    override val documentTitleKey: String
        get() = if (international) "profile_item_international_document_title" else "profile_item_cpf_title"
}

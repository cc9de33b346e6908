package app.service

/** The member-document and profile-flow repository, under the name its use cases give it. */
typealias MemberDocumentService = MemberDocumentService2

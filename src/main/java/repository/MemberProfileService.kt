package repository

/** The member-profile repository, under the name its use cases give it. */
typealias MemberProfileService = app.service.MemberProfileRepository

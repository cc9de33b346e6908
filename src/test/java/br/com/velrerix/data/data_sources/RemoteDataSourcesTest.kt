/*
 * Calls each remote data source resolved from Koin against the stub API that StubApiRule starts.
 * Seeded records act as the server's table, and the expected counts show which filters, limits and
 * offsets each source sends. Fixed bodies set with put stand for single-object or list endpoints,
 * and write tests read back the stub's recorded bodies. The last test checks that an HTTP failure
 * reaches safeApiCall as a Result.Error and unsafeApiCall as a thrown exception, both carrying the
 * server's message.
 */
package br.com.velrerix.data.data_sources

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.data_sources.cell.CellDataSource
import br.com.velrerix.data.data_sources.cell.CellMeetingDataSource
import br.com.velrerix.data.data_sources.download.DownloadDataSource
import br.com.velrerix.data.data_sources.featureflag.FeatureFlagDataSource
import br.com.velrerix.data.data_sources.feeling.FeelingDataSource
import br.com.velrerix.data.data_sources.home.main.HomeDataSource
import br.com.velrerix.data.data_sources.journey.JourneyDataSource
import br.com.velrerix.data.data_sources.kids.KidsDataSource
import br.com.velrerix.data.data_sources.launched_feature.LaunchedFeatureDataSource
import br.com.velrerix.data.data_sources.live.LiveEventsDataSource
import br.com.velrerix.data.data_sources.live.LiveReactionDataSource
import br.com.velrerix.data.data_sources.location.LocationDataSource
import br.com.velrerix.data.data_sources.member_profile.MemberProfileDataSource
import br.com.velrerix.data.data_sources.news.NewsDataSource
import br.com.velrerix.data.data_sources.nomenclature.NomenclatureDataSource
import br.com.velrerix.data.data_sources.pendingpayment.PendingPaymentDataSource
import br.com.velrerix.data.data_sources.preach.PreachDataSource
import br.com.velrerix.data.data_sources.profile.ProfileDataSource
import br.com.velrerix.data.data_sources.settings.SettingsDataSource
import br.com.velrerix.data.data_sources.share.ShareDataSource
import br.com.velrerix.data.data_sources.smallgroup.SmallGroupDataSource
import br.com.velrerix.data.data_sources.termsofuse.TermsOfUseDataSource
import br.com.velrerix.data.data_sources.user.UserDataSource
import br.com.velrerix.data.network.model.change_email.ChangeEmailRequest
import br.com.velrerix.data.network.model.feeling.FeelingRequest
import br.com.velrerix.data.network.model.home.HomeType
import br.com.velrerix.data.network.model.kids.CancelKidReservationRequest
import br.com.velrerix.data.network.model.journey.AbandonJourneyTrailRequest
import br.com.velrerix.data.network.model.member_profile.MemberProfileRequest
import br.com.velrerix.data.network.model.settings.DeleteAccountPayloadRequest
import br.com.velrerix.data.network.model.share.ShareContentRequest
import br.com.velrerix.data.network.model.termsofuse.AcceptTermsOfUseBody
import br.com.velrerix.data.network.util.safeApiCall
import br.com.velrerix.data.network.util.unsafeApiCall
import br.com.velrerix.testing.StubApiRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import paging.PageMeta

@RunWith(RobolectricTestRunner::class)
class RemoteDataSourcesTest {
    @get:Rule
    val stub = StubApiRule()

    /**
     * Resolves T from the global Koin context started with the test application.
     */
    private inline fun <reified T : Any> source(): T = GlobalContext.get().get()

    @Test
    fun eventListAsksForThePageAfterItsMetaWithItsFilters() = runBlocking {
        stub.api.seed("v2/velrerix_event", """{"name": "A", "is_live": true}""", """{"name": "B", "is_live": false}""",
            """{"name": "C", "is_live": true}""", """{"name": "D", "is_live": true}""", """{"name": "E", "is_live": true}""")
        // Of the five events, A, C, D and E are live. The page after the given meta starts at
        // offset 2, so the second pair of matches, D and E, comes back.
        val page = source<EventDataSource>().getEventList(PageMeta(2, "next", 0, 4), true,
            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null)
        assertEquals(listOf("D", "E"), page.objects.map { it.name })
        // The returned meta reports the offset of the page that was served, not of the meta passed
        // in.
        assertEquals(2L, page.meta.offset)
    }

    @Test
    fun cellIndicationsAndContactsAreSplitByContactAndMemberSearchPages() = runBlocking {
        stub.api.seed("v1/indication", """{"cell": 7, "in_contact__isnull": true}""",
            """{"cell": 7, "in_contact__isnull": false}""", """{"cell": 8, "in_contact__isnull": true}""")
        val cells = source<CellDataSource>()
        // Indications are records with in_contact__isnull true and contacts those with false. The
        // by-cell calls add the cell filter; the all-cells calls do not. So cell 7 has one
        // indication, all cells have two indications and one contact, and cell 8 has no contact.
        assertEquals(1, cells.getCellIndication(7).objects.size)
        assertEquals(2, cells.getCellAllIndication().objects.size)
        assertEquals(1, cells.getCellAllContact().objects.size)
        assertEquals(0, cells.getCellContact(8).objects.size)

        stub.api.seed("v1/member_profiles", """{"wellelix": 3}""", """{"wellelix": 3}""", """{"wellelix": 4}""")
        // Filtering on wellelix 3 leaves two members. A page of one returns a single object, while
        // totalCount still counts both.
        val members = cells.getCellMemberProfiles("full_name", "id,full_name", null, 1, 1, 3)
        assertEquals(1, members.objects.size)
        assertEquals(2L, members.meta.totalCount)
    }

    @Test
    fun cellMeetingListSendsItsFiltersAndPage() = runBlocking {
        stub.api.seed("v1/cell_meeting", """{"cell": 7, "is_reported": true}""", """{"cell": 7, "is_reported": true}""",
            """{"cell": 7, "is_reported": false}""", """{"cell": 9, "is_reported": true}""")
        // Two reported meetings of cell 7 match. The one-row page returns id 2, and totalCount
        // still counts both.
        val page = source<CellMeetingDataSource>().getCellMeetingList(7, 1, 1, "-date", null, true, null)
        assertEquals(listOf(2), page.objects.map { it.id })
        assertEquals(2L, page.meta.totalCount)
    }

    @Test
    fun downloadsTakeNullFiltersAndCountADownload() = runBlocking {
        // put fixes the response body of a path; seed stores records that the stub filters and
        // pages.
        stub.api.put("v2/download_folder/get_content", "{}")
        val downloads = source<DownloadDataSource>()
        // Null filters are passed to check that the call goes through with them.
        downloads.getDownloadsFromFolder(15, 0, null, null)
        downloads.postDownloadCount(3, true, null)
        // The count is posted to a path built from the id 3, and the flag travels in the body as
        // is_free.
        assertTrue(stub.api.records("v2/velrerix_download/3/download_file").single()["is_free"].asBoolean)
    }

    @Test
    fun kidsNotificationsPageAndReservationsAreCanceled() = runBlocking {
        stub.api.seed("v1/kids", "{}", "{}", "{}")
        val kids = source<KidsDataSource>()
        // Passing 1 and 1 over three records returns one object, and the meta reports offset 1.
        val notifications = kids.getKidsNotifications(1, 1)
        assertEquals(1, notifications.objects.size)
        assertEquals(1L, notifications.meta.offset)

        kids.cancelKidsReservation(CancelKidReservationRequest(listOf(4, 5)))
        // Both reservation ids arrive in one request body as the reservations array.
        assertEquals(2, stub.api.records("v1/kids_reservation/cancel").single()["reservations"].asJsonArray.size())
    }

    @Test
    fun preachSeriesSearchReadsTheChosenList() = runBlocking {
        stub.api.seed("v2/preach_series/recently_played", """{"title": "Recente"}""")
        stub.api.seed("v2/preach_series", """{"title": "Fé", "is_abstract": true}""", """{"title": "Paz", "is_abstract": false}""")
        val preach = source<PreachDataSource>()
        // The flag set in the fifth place makes this search read the recently played list. The
        // flag in the eleventh place of the next call filters the series list down to the abstract
        // entry.
        val recent = preach.searchPreachesByFilters(null, null, null, null, true, null, null, null, null, null,
            null, null, null, null, null, null, null, null)
        val filtered = preach.searchPreachesByFilters(null, null, null, null, null, null, null, null, null, null,
            true, null, null, null, null, null, null, null)
        assertEquals(listOf("Recente"), recent.objects.map { it.title })
        assertEquals(listOf("Fé"), filtered.objects.map { it.title })
    }

    @Test
    fun pagedListsSendTheirFilterLimitAndOffset() = runBlocking {
        stub.api.seed("v2/velrerix_group_page", """{"subgroup__app_id": "app"}""", """{"subgroup__app_id": "app"}""",
            """{"subgroup__app_id": "outro"}""")
        // Two of the three pages match the app id; a page of one returns a single object.
        assertEquals(1, source<NewsDataSource>().getNews("app", 1, null).objects.size)
        stub.api.seed("v1/small_group/get_approved", """{"name": "Jovens", "has_content_of": "preach"}""",
            """{"name": "Casais", "has_content_of": "preach"}""", """{"name": "Louvor", "has_content_of": "download"}""")
        // Two groups carry preach content, and the one-row page at offset 1 returns the second of
        // them.
        assertEquals(listOf("Casais"), source<SmallGroupDataSource>().getSmallGroups(1, 1, "preach").objects.map { it.name })
        stub.api.seed("v1/country", "{}", "{}", "{}")
        assertEquals(1L, source<LocationDataSource>().getCountryList(2, 1).meta.offset)
    }

    @Test
    fun writesReachTheServer() = runBlocking {
        // The seeded record's resource_uri is the address the update goes to. Afterwards the
        // single stored record holds the new city.
        val profile = stub.api.seed("v1/member_profiles", """{"city": "Recife"}""").single()
        source<MemberProfileDataSource>().updateMemberProfile(profile["resource_uri"].asString,
            MemberProfileRequest(hashMapOf("city" to "Olinda")))
        assertEquals("Olinda", stub.api.records("v1/member_profiles").single()["city"].asString)

        stub.api.seed("v1/feeling_record", "{}")
        source<FeelingDataSource>().answerFeeling(FeelingRequest(1))
        source<UserDataSource>().unblockUser("token-1")
        // The token travels in the request body, as read back from the stub's records.
        assertEquals("token-1", stub.api.records("v1/basic_user/unblock").single()["token"].asString)
        source<UserDataSource>().changeEmail(ChangeEmailRequest("ana@exemplo.com"))
        source<ShareDataSource>().postShare(ShareContentRequest(1, null, "app", null, null))
        source<JourneyDataSource>().abandonJourneyTrail(4, AbandonJourneyTrailRequest(true))
        source<TermsOfUseDataSource>().acceptAllTermsOfUse(AcceptTermsOfUseBody())
        source<SettingsDataSource>().deleteUserAccount(DeleteAccountPayloadRequest())
        // Each write must land exactly once on its endpoint. The path is passed as the assertion
        // message, so a failure names the endpoint.
        listOf("v1/feeling_record", "v1/basic_user/email_redefinition", "v1/share_content",
            "v2/trail_connection/4/abandon_trail", "v1/subscription_plan/accept_terms_of_use", "v1/basic_user/user_delete")
            .forEach { assertEquals(it, 1, stub.api.records(it).size) }
    }

    @Test
    fun readsReturnWhatTheServerHolds() = runBlocking {
        stub.api.put("v1/shortcut/mobile_view", "[{}, {}]")
        stub.api.put("v2/home/app/pro", "{}")
        stub.api.put("v1/subscription_plan/pending_terms_of_use", """{"terms_of_use": [{}]}""")
        stub.api.put("v1/member_view_config/get_json_legacy", """{"sections": [{}, {}]}""")
        listOf("v1/feature_flag/status", "v1/velrerix_channel/is_live", "v1/transmission/5/reactions",
            "v1/client_debt/status", "v1/transaction/9/check_3d_secure_status").forEach { stub.api.put(it, "{}") }
        stub.api.seed("v1/launched_feature/app", """{"version": 5}""", """{"version": 6}""")
        stub.api.seed("v1/nomenclature", "{}", "{}")
        stub.api.seed("v1/delete_reason", """{"group": 1}""", """{"group": 2}""")
        stub.api.seed("v1/member_document", """{"member": 5}""")

        assertEquals(2, source<HomeDataSource>().getHomeShortcuts().size)
        // Calls without asserts only check that the source parses the stubbed body without
        // throwing.
        source<HomeDataSource>().getHome(HomeType.PRO, 3)
        assertEquals(1, source<TermsOfUseDataSource>().getTermsOfUse().size)
        assertEquals(2, source<ProfileDataSource>().getFlows().sections.size)
        assertEquals(1, source<ProfileDataSource>().getMemberDocuments(5).objects.size)
        source<FeatureFlagDataSource>().getFeatureFlags()
        source<LiveEventsDataSource>().getCheckLiveEvents()
        source<LiveReactionDataSource>().getLiveReactions(5)
        source<PendingPaymentDataSource>().getPendingPaymentStatus()
        source<PendingPaymentDataSource>().getThreeDSecurePaymentStatus(9)
        // Of the two seeded versions, only one record comes back for 5.
        assertEquals(1, source<LaunchedFeatureDataSource>().getAppNews(5).objects.size)
        assertEquals(2, source<NomenclatureDataSource>().getNomenclatures().objects.size)
        // Only the reason with group 2 is returned.
        assertEquals(1, source<SettingsDataSource>().getDeleteAccountReasons(2).objects.size)
    }

    @Test
    fun httpErrorsReachTheCallersWithTheServersMessage() = runBlocking {
        // The path answers 403 with an error body whose nested message is expected to become the
        // error's message.
        stub.api.fail("v1/small_group/get_approved", 403, """{"error": {"message": "Sem acesso"}}""")
        val groups = source<SmallGroupDataSource>()
        // safeApiCall turns the HTTP failure into a Result.Error of type HTTP carrying the status
        // code and the server's message.
        val result = safeApiCall { Result.Success(groups.getSmallGroups(0, 10, null)) } as Result.Error
        assertEquals(Result.Error.Type.HTTP, result.type)
        assertEquals(403, result.code)
        assertEquals("Sem acesso", result.errorMessage)
        // unsafeApiCall lets the failure escape as an exception whose message is the same server
        // text.
        val thrown = runCatching { unsafeApiCall { groups.getSmallGroups(0, 10, null) } }.exceptionOrNull()
        assertEquals("Sem acesso", thrown?.message)
    }
}

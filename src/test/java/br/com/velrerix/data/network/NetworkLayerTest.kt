/*
 * Exercises the network layer against a stub server. Each test takes its service from the Koin
 * graph, calls it inside runBlocking, and then checks either the parsed reply or the request body
 * the stub recorded. The stub's seed, fail and records calls respectively load data, force an
 * error reply and expose stored bodies, so each test arranges the stub before making its call.
 */
package br.com.velrerix.data.network

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.change_email.ChangeEmailRequest
import br.com.velrerix.data.network.service.DonationService
import br.com.velrerix.data.network.service.FeatureFlagService
import br.com.velrerix.data.network.service.MemberProfileService
import br.com.velrerix.data.network.service.UserService
import br.com.velrerix.data.network.util.safeApiCall
import br.com.velrerix.testing.StubApiRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class NetworkLayerTest {
    @get:Rule
    val stub = StubApiRule()

    /**
     * Resolves any registered type from the global Koin context; the reified type parameter lets
     * get() pick the binding, so this lookup only works while a Koin context exists for the test.
     */
    private inline fun <reified T : Any> service(): T = GlobalContext.get().get()

    @Test
    fun servicesOfTheKoinGraphReachTheApi() = runBlocking {
        assertTrue(service<UserService>().changeEmail(ChangeEmailRequest("ana@exemplo.com")).isSuccessful)
        assertEquals("ana@exemplo.com", stub.api.records("v1/basic_user/email_redefinition").single()["email"].asString)

        // Two types are seeded but the assertions expect one name and a total of 1, so the
        // inactive record must drop out of both the list and the count.
        stub.api.seed("v1/donation_type", """{"name": "Dízimo", "is_active": true}""", """{"name": "Antiga", "is_active": false}""")
        val page = service<DonationService>().getDonationTypes().body()!!
        assertEquals(listOf("Dízimo"), page.objects.map { it.name })
        assertEquals(1L, page.meta.totalCount)
    }

    @Test
    fun httpErrorBecomesResultErrorWithTheServersMessage() = runBlocking {
        stub.api.fail("v1/feature_flag/status", 403, """{"error": {"message": "Sem permissão", "code": 7}}""")
        // safeApiCall turns the thrown HttpException into Result.Error. The assertions show that
        // it takes the status 403 from the response and the message and numeric code from the
        // nested error object in the body.
        val result = safeApiCall {
            val response = service<FeatureFlagService>().getStatus()
            if (response.isSuccessful) Result.Success(response.body()!!) else throw HttpException(response)
        }
        result as Result.Error
        assertEquals(Result.Error.Type.HTTP, result.type)
        assertEquals(403, result.code)
        assertEquals("Sem permissão", result.errorMessage)
        assertEquals(7, result.errorCode)
    }

    @Test
    fun memberProfileUpdateSendsNullsToTheProfilePath() = runBlocking {
        val profile = stub.api.seed("v1/member_profiles", """{"nickname": "Ana", "city": "Recife"}""").single()
        val path = profile["resource_uri"].asString
        // The map is typed Any? so the null nickname can be sent; the stored record must then hold
        // a JSON null for nickname rather than lose the key, while city is replaced. The path is
        // the seeded record's resource_uri, so the update targets that record.
        val update = hashMapOf<String, Any?>("nickname" to null, "city" to "Olinda")
        assertTrue(service<MemberProfileService>().updateMemberProfile(path, update).isSuccessful)
        val stored = stub.api.records("v1/member_profiles").single()
        assertTrue(stored["nickname"].isJsonNull)
        assertEquals("Olinda", stored["city"].asString)
    }
}

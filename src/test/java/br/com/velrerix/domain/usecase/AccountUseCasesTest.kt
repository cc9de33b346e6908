/*
 * Runs the account use cases, each resolved from Koin and invoked directly, against the stub API,
 * and checks the request bodies the stub recorded. Use cases that return a flow are collected so
 * that their request is actually sent; the others return a Result. The tests also set and read the
 * UserSession singleton, so values stored there remain visible to later calls in the same run.
 */
package br.com.velrerix.domain.usecase

import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.usecase.subgroup.GetSubgroupByCodeUseCase
import br.com.velrerix.domain.usecase.user.UnlockUserUseCase
import br.com.velrerix.domain.usecase.user.UnlinkUserUseCase
import br.com.velrerix.domain.usecase.user.UpdateUserFlagUseCase
import br.com.velrerix.domain.usecase.user.UpdateUserUseCase
import br.com.velrerix.domain.usecase.user.UploadPhotoUseCase
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.testing.StubApiRule
import group.SubgroupEntity
import java.io.File
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import session.UserSession

@RunWith(RobolectricTestRunner::class)
class AccountUseCasesTest {
    @get:Rule
    val stub = StubApiRule()

    private inline fun <reified T : Any> useCase(): T = GlobalContext.get().get()

    @Test
    fun userUseCasesReachTheApiThroughTheAccountService() = runBlocking {
        // The flow sends nothing until it is collected; collect() triggers the unblock request,
        // whose body carries the token.
        useCase<UnlockUserUseCase>()("abc").collect()
        assertEquals("abc", stub.api.records("v1/basic_user/unblock").single()["token"].asString)
        useCase<UpdateUserFlagUseCase>().updateUserFlag(5, true).collect()
        assertEquals(1, stub.api.records("v1/member_profiles/5/validate_user_link").size)

        val person = stub.api.seed("v1/basic_user_person", """{"full_name": "Ana"}""").single()
        // The three bytes written to the temp PNG come back in the person's photo as an image/png
        // data URI followed by their Base64 text, so the use case reads the file and encodes it
        // before sending.
        val png = File.createTempFile("foto", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val uploaded = useCase<UploadPhotoUseCase>()(person["id"].asInt, png.path) as Result.Success<*>
        assertEquals("data:image/png;base64,AQID", (uploaded.data as BasicUserPerson).photo)

        // The unlink path is built from the session person's id, so the id 3 set here shows up in
        // the recorded path.
        UserSession.getInstance().person = BasicUserPerson(id = 3)
        useCase<UnlinkUserUseCase>()().collect()
        assertEquals(1, stub.api.records("v1/basic_user/3/unlink_member").size)
        // No OneSignal subscription on this machine, so there is no device id to send.
        assertEquals("User not logged in", (useCase<UpdateUserUseCase>().updateUser().single() as Result.Error).errorMessage)
    }

    @Test
    fun subgroupFoundByCodeGoesToTheSessionAndAnUnknownCodeIsAnError() = runBlocking {
        // Looking up NORTE returns that subgroup and stores its code under the session key; SUL
        // matches no seeded record and gives a Result.Error.
        stub.api.seed("v2/subgroup", """{"name": "Centro", "code": "CENTRO"}""", """{"name": "Norte", "code": "NORTE"}""")
        val found = useCase<GetSubgroupByCodeUseCase>()("NORTE") as Result.Success<*>
        assertEquals("Norte", (found.data as SubgroupEntity).name)
        assertEquals("NORTE", UserSession.getInstance().getString("br.com.velrerix.session_subgroup"))
        assertTrue(useCase<GetSubgroupByCodeUseCase>()("SUL") is Result.Error)
    }
}

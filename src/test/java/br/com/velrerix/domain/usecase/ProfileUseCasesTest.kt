/*
 * Drives the member profile use cases through Koin and the stub API. The tests cover reading,
 * updating and contesting a profile, building profile flows, sending member documents and
 * refreshing cached nomenclatures. seedMember prepares the member on the stub and returns its
 * resource URI, which later request bodies are expected to carry. The last test builds
 * MemberDocumentItem directly, with no network.
 */
package br.com.velrerix.domain.usecase

import app.memberprofile.MemberDocumentItem
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.member_profile.MemberProfile
import br.com.velrerix.domain.model.nomeclature.NomenclatureType
import br.com.velrerix.domain.usecase.member.GetMemberProfileUseCase
import br.com.velrerix.domain.usecase.member.MemberRequestUseCase
import br.com.velrerix.domain.usecase.member.UpdateMemberProfileUseCase
import br.com.velrerix.domain.usecase.nomenclature.RefreshNomenclaturesUseCase
import br.com.velrerix.domain.usecase.profile.CreateDocumentFileUseCase
import br.com.velrerix.domain.usecase.profile.GetMemberDocumentsUseCase
import br.com.velrerix.domain.usecase.profile.ProfileFlowUseCase
import br.com.velrerix.domain.usecase.profile.UpdateDocumentFileUseCase
import br.com.velrerix.testing.StubApiRule
import br.com.velrerix.testing.seedFlows
import br.com.velrerix.testing.seedMember
import java.io.File
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import repository.NomenclatureRepository

@RunWith(RobolectricTestRunner::class)
class ProfileUseCasesTest {
    @get:Rule
    val stub = StubApiRule()

    private inline fun <reified T : Any> useCase(): T = GlobalContext.get().get()

    @Test
    fun memberProfileIsReadUpdatedAndContested() = runBlocking {
        // The returned URI is the value that the contestation body must reference as its member.
        val uri = stub.seedMember(""""full_name": "Ana Silva", "email": "ana@exemplo.com"""")
        val profile = (useCase<GetMemberProfileUseCase>()().single() as Result.Success<MemberProfile>).data
        assertEquals("Ana Silva", profile.full_name)
        assertEquals("ana@exemplo.com", profile.getValueFrom("email"))

        // After the update, the single stored profile holds the new email, so the update replaces
        // the existing record rather than adding another.
        assertTrue(useCase<UpdateMemberProfileUseCase>()(hashMapOf("email" to "ana@nova.com")).single() is Result.Success)
        assertEquals("ana@nova.com", stub.api.records("v1/member_profiles").single()["email"].asString)
        useCase<MemberRequestUseCase>()("Meu CPF está certo")
        val contestation = stub.api.records("v1/pending_alteration_observation").single()
        assertEquals(uri, contestation["member"].asString)
        assertEquals("Meu CPF está certo", contestation["observation"].asString)

        // Failing the member's path with 500 makes the read flow emit a Result.Error carrying that
        // code rather than throw.
        stub.api.fail("v1/member_profiles/1", 500, "{}")
        assertEquals(500, (useCase<GetMemberProfileUseCase>()().single() as Result.Error).code)
    }

    @Test
    fun flowsCarryTheMeanFillAndDocumentsAreSentWithTheirKeyAndType() = runBlocking {
        stub.seedFlows()
        // Each flow prepared by seedFlows gets the same fill fraction of 0.63 and its index in
        // order. An empty sections list in the legacy config then yields no flows at all.
        val flows = useCase<ProfileFlowUseCase>()().single()
        assertEquals(listOf("basico", "contato"), flows.map { it.type })
        assertEquals(listOf(0.63f, 0.63f), flows.map { it.fieldsSize })
        assertEquals(listOf(0, 1), flows.map { it.positionFields })
        stub.api.put("v1/member_view_config/get_json_legacy", """{"sections": []}""")
        assertEquals(emptyList<Any>(), useCase<ProfileFlowUseCase>()().single())

        val uri = stub.seedMember(""""full_name": "Ana"""")
        val pdf = File.createTempFile("cpf", ".pdf").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The field key document_cpf is sent as type cpf, together with the member URI and the
        // file as a data URI of the PDF type plus the Base64 of its bytes.
        useCase<CreateDocumentFileUseCase>()("document_cpf", pdf.path).single()
        val created = stub.api.records("v1/member_document").single()
        assertEquals(listOf("cpf", uri), listOf(created["type"].asString, created["member"].asString))
        assertEquals("data:application/pdf;base64,AQID", created["file"].asJsonObject["data"].asString)

        val png = File.createTempFile("foto", ".png").apply { writeBytes(byteArrayOf(4)) }
        // Updating by the created id changes the same record, since records still holds one item;
        // the new key and the PNG mime type are stored.
        useCase<UpdateDocumentFileUseCase>()(created["id"].asInt, "document_rg", png.path).single()
        val updated = stub.api.records("v1/member_document").single()
        assertEquals(listOf("rg", "image/png"), listOf(updated["type"].asString, updated["file"].asJsonObject["mime_type"].asString))

        // Of the documents now on the stub, only titulo, seeded with member 1, comes back in the
        // listing.
        stub.api.seed("v1/member_document", """{"type": "titulo", "member": 1}""", """{"type": "cnh", "member": 2}""")
        val documents = (useCase<GetMemberDocumentsUseCase>()() as Result.Success).data
        assertEquals(listOf("titulo"), documents.map { it.type })
    }

    @Test
    fun nomenclaturesAreCachedAndFetchedAgainOnlyOnceTheCacheHasExpired() = runBlocking {
        stub.api.seed("v1/nomenclature", """{"type": "cell", "singular": "Casa", "plural": "Casas", "gender": "female"}""")
        // The second refresh runs before the cache expires, so the leader seeded in between is
        // never fetched: its lookup gives null while cell stays cached.
        useCase<RefreshNomenclaturesUseCase>()()
        stub.api.seed("v1/nomenclature", """{"type": "leader", "singular": "Pastor", "plural": "Pastores", "gender": "male"}""")
        useCase<RefreshNomenclaturesUseCase>()()
        val cache = useCase<NomenclatureRepository>()
        assertEquals(listOf("Casa", null), listOf(NomenclatureType.CELL, NomenclatureType.LEADER).map { cache.getNomenclatureBy(it)?.singular })
    }

    @Test
    fun documentItemGivesTheNumberAndTheTitleOfItsKind() {
        // With the first flag false, the item shows the identification number under the CPF title
        // key; with it true, the number is null and the international title key is used.
        val member = MemberProfile(identification_document = "12345678901")
        assertEquals("12345678901", MemberDocumentItem(false, member, true).documentNumber)
        assertEquals("profile_item_cpf_title", MemberDocumentItem(false, member, true).documentTitleKey)
        assertEquals(null, MemberDocumentItem(true, member, true).documentNumber)
        assertEquals("profile_item_international_document_title", MemberDocumentItem(true, member, true).documentTitleKey)
    }
}

/*
 * Runs the profile flow view model through a three-step flow against the stubbed API. It checks
 * step navigation, how answers from all steps are merged into one member profile request, and how
 * a chosen document is uploaded or replaced. finish builds a FinishedStep from one entry of steps
 * plus the given answers, and awaitStatus waits for a Success or Error in status. The requests the
 * tests inspect are expected only after the last step is finished.
 */
package br.com.velrerix.presentation.profile

import br.com.velrerix.domain.model.profile.ProfileFlow
import br.com.velrerix.domain.model.profile.ProfileStep
import br.com.velrerix.presentation.profile.flow.ProfileFlowViewModel
import br.com.velrerix.presentation.profile.flow.custom_views.upload_documents.ProfileStepUploadDocumentsViewModel.DocumentPayload
import br.com.velrerix.testing.StubApiRule
import br.com.velrerix.testing.seedMember
import br.com.velrerix.testing.waitUntil
import flowstep.FinishedStep
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import uistate.CellIndicationUiState

@RunWith(RobolectricTestRunner::class)
class ProfileFlowViewModelTest {
    @get:Rule
    val stub = StubApiRule()

    /**
     * The last two steps share the key nick, and the last one has no nextStep, so finishing it
     * ends the flow.
     */
    private val steps = listOf(
        ProfileStep(name = "endereco", key = "address", nextStep = "apelido"),
        ProfileStep(name = "apelido", key = "nick", nextStep = "confirma"),
        ProfileStep(name = "confirma", key = "nick"),
    )

    /**
     * Koin builds the view model from the flow plus an empty string and false; only the flow
     * varies between tests.
     */
    private fun viewModel(flow: ProfileFlow): ProfileFlowViewModel = GlobalContext.get().get { parametersOf(flow, "", false) }

    /**
     * Answers go in as a HashMap keyed by field, and nextStep is copied from the step so
     * navigation follows the list above.
     */
    private fun ProfileFlowViewModel.finish(step: Int, vararg fields: Pair<String, Any?>) =
        onStepFinished(FinishedStep(steps[step], hashMapOf(*fields), steps[step].nextStep))

    private fun ProfileFlowViewModel.awaitStatus(): CellIndicationUiState<*> {
        // Any other content, such as a loading state, keeps the wait going; status must already be
        // non-null or the !! throws.
        waitUntil { status.value!!.content.let { it is CellIndicationUiState.Success || it is CellIndicationUiState.Error } }
        return status.value!!.content
    }

    @Test
    fun stepsGoForwardAndBackAndTheMergedAnswersGoWithANewDocument() {
        // seedMember returns the member's resource URI, which is later expected as the document's
        // member.
        val uri = stub.seedMember(""""full_name": "Ana"""")
        val vm = viewModel(ProfileFlow(type = "endereco", steps = steps))
        assertEquals("endereco", vm.currentStep.value!!.name)
        vm.finish(0, "address" to hashMapOf<String, Any?>("city" to "Recife"))
        // Finishing step 0 moves to apelido at index 1.
        assertEquals(listOf("apelido", 1), listOf(vm.currentStep.value!!.name, vm.stepIndex))
        vm.goBack()
        // Two goBack calls from index 1 stop at the first step instead of going below index 0.
        vm.goBack()
        assertEquals(listOf("endereco", 0), listOf(vm.currentStep.value!!.name, vm.stepIndex))

        vm.finish(0, "address" to hashMapOf<String, Any?>("city" to "Recife"))
        // address comes from two steps, city from step 0 and state from step 1. The sent profile
        // holds both, so nested maps are merged rather than replaced. The nick from this step is
        // overwritten by the last step's.
        vm.finish(1, "address" to hashMapOf<String, Any?>("state" to "PE"), "nick" to "Aninha")
        // A null id means a new document. The type sent is cpf, from the document_cpf key, and the
        // .pdf file is sent as application/pdf.
        vm.setDocument(DocumentPayload(null, File.createTempFile("cpf", ".pdf").path, "document_cpf"))
        vm.finish(2, "nick" to "Ana S.")
        assert(vm.awaitStatus() is CellIndicationUiState.Success)

        // single() requires exactly one profile record and one document record, so the earlier
        // steps sent nothing on their own.
        val member = stub.api.records("v1/member_profiles").single()
        assertEquals("Ana S.", member["nick"].asString)
        assertEquals(listOf("Recife", "PE"), listOf("city", "state").map { member["address"].asJsonObject[it].asString })
        val document = stub.api.records("v1/member_document").single()
        assertEquals(listOf("cpf", uri, "application/pdf"), listOf(document["type"].asString, document["member"].asString, document["file"].asJsonObject["mime_type"].asString))
    }

    @Test
    fun aDocumentIsReplacedAndAFailedSendIsAnError() {
        stub.seedMember(""""full_name": "Ana"""")
        // seed returns the created records, and the existing rg document's id is passed so that
        // the upload replaces it.
        val documentId = stub.api.seed("v1/member_document", """{"type": "rg"}""").single()["id"].asInt
        val vm = viewModel(ProfileFlow(type = "apelido", steps = steps.drop(2)))
        vm.setDocument(DocumentPayload(documentId, File.createTempFile("foto", ".png").path, "document_rg"))
        vm.finish(2, "nick" to "Ana S.")
        assert(vm.awaitStatus() is CellIndicationUiState.Success)
        // There is still one document record, now with the png's mime type, so the existing
        // document was replaced rather than a second one added.
        assertEquals("image/png", stub.api.records("v1/member_document").single()["file"].asJsonObject["mime_type"].asString)

        // The profile update now fails with 500, which must give Error. A fresh view model is used
        // so the first one's Success cannot satisfy the wait.
        stub.api.fail("v1/member_profiles/1", 500, "{}")
        val failing = viewModel(ProfileFlow(type = "apelido", steps = steps.drop(2)))
        failing.finish(2, "nick" to "Outro")
        assert(failing.awaitStatus() is CellIndicationUiState.Error)
    }
}

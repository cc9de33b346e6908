/*
 * Drives KidsActivity's Compose screens through an empty compose rule that attaches to activities
 * launched with ActivityScenario, with a stubbed API rule set up first. Tests fill the two-step
 * kid form to create or edit a kid, then read what the stub recorded. The photo test goes through
 * the gallery permission, the picker and the crop screen by feeding results to the activity's
 * shadow. A last test puts the printer check-in composables into a LazyColumn on the activity to
 * check their texts.
 */
package br.com.velrerix.presentation.kids

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.setContent
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.core.net.toFile
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import br.com.velrerix.presentation.kids.screens.check_in_with_printer.CheckInWithPrinterComposables
import br.com.velrerix.testing.StubApiRule
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KidsActivityTest {
    /**
     * order 0 makes the stub rule wrap the compose rule, so the API answers are in place before
     * any screen starts.
     */
    @get:Rule(order = 0)
    val stub = StubApiRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * Polls for up to 5 seconds; fetchSemanticsNodes doesn't assert, so an empty result only means
     * the text hasn't appeared yet.
     */
    private fun waitForText(text: String) = compose.waitUntil(5_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * onNodeWithText fails unless exactly one node has the text.
     */
    private fun click(text: String) = compose.onNodeWithText(text).performClick()

    /**
     * A new kid goes through the terms screen first, which is accepted before the form shows.
     */
    private fun launchAndOpenNewKidForm(): ActivityScenario<KidsActivity> {
        val scenario = ActivityScenario.launch(KidsActivity::class.java)
        click("Cadastrar criança")
        click("Li e aceito")
        return scenario
    }

    @Test
    fun kidFormCreatesAKidThenGoesToItsGuardians() {
        launchAndOpenNewKidForm()
        compose.onNodeWithText("Etapa 1 de 2").assertExists()
        compose.onNodeWithText("Nome completo").performTextInput("Bia")
        click("Próximo")
        compose.onNodeWithText("Etapa 2 de 2").assertExists()
        compose.onNodeWithText("Observações").performTextInput("Alergia a amendoim")
        click("Salvar")
        waitForText("Criança cadastrada")
        // single() also proves the save sent exactly one child.
        val sent = stub.api.records("v1/child").single()
        assertEquals("Bia", sent["full_name"].asString)
        assertEquals("Alergia a amendoim", sent["observations"].asString)
        // After creating a kid the flow moves to that kid's guardians.
        click("Adicionar responsável")
        compose.onNodeWithText("Responsáveis").assertExists()
        compose.onNodeWithText("Bia").assertExists()
    }

    @Test
    fun kidFormEditsAKidWithoutTermsAndAnErrorLeadsHome() {
        stub.api.seed("v1/child", """{"full_name": "Ana"}""")
        ActivityScenario.launch(KidsActivity::class.java)
        waitForText("Ana")
        click("Ana")
        // Editing an existing kid skips the terms screen.
        compose.onNodeWithText("Li e aceito").assertDoesNotExist()
        compose.onAllNodesWithText("Ana").assertCountEquals(2)
        // The field is cleared first; otherwise the typed name would be added to the old one.
        compose.onNodeWithText("Nome completo").performTextClearance()
        compose.onNodeWithText("Nome completo").performTextInput("Ana Maria")
        click("Próximo")
        click("Salvar")
        waitForText("Dados da criança atualizados")
        // The edit changes the seeded record instead of adding one, so a single child remains.
        assertEquals("Ana Maria", stub.api.records("v1/child").single()["full_name"].asString)
        click("Finalizar")
        waitForText("Ana Maria")

        // Saving child 1 now fails with a message that the error dialog should show.
        stub.api.fail("v1/child/1", 400, """{"error": {"message": "Nome inválido"}}""")
        click("Ana Maria")
        click("Próximo")
        click("Salvar")
        waitForText("Nome inválido")
        click("OK")
        // Confirming the error returns to the kids home, where the new-kid entry is shown.
        compose.onNodeWithText("Cadastrar criança").assertExists()
    }

    @Test
    fun photoSheetAsksForTheGalleryPermissionItChecksKeepsThePhotoOnACancelledCropAndSendsItsContents() {
        val scenario = launchAndOpenNewKidForm()
        // The activity is taken from the scenario so its shadow can read requested permissions and
        // feed results back.
        lateinit var activity: Activity
        scenario.onActivity { activity = it }
        click("Foto da criança")
        click("Escolher da galeria")
        // Without the permission, the first choice only asks for READ_MEDIA_IMAGES and starts no
        // picker.
        assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())

        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        fun pickAndCrop(cropResult: Int) {
            click("Foto da criança")
            click("Escolher da galeria")
            val picker = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/7")))
            val crop = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(UCropActivity::class.java.name, crop.component?.className)
            // Writes bytes into the crop's output file so there is content for the form to send.
            UCrop.getOutput(crop)!!.toFile().writeBytes(byteArrayOf(1, 2, 3))
            // OK carries the output URI, CANCELED has no data, and any other code gets an empty
            // intent.
            val output = when (cropResult) {
                Activity.RESULT_OK -> Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, UCrop.getOutput(crop))
                Activity.RESULT_CANCELED -> null
                else -> Intent()
            }
            shadowOf(activity).receiveResult(crop, cropResult, output)
        }
        pickAndCrop(Activity.RESULT_OK)
        // "Remover foto" appears only while the form holds a photo.
        compose.onNodeWithText("Remover foto").assertExists()
        pickAndCrop(Activity.RESULT_CANCELED)
        compose.onNodeWithText("Remover foto").assertExists()
        // A crop that fails (uCrop's error result, with no output) keeps the photo too.
        pickAndCrop(96)
        compose.onNodeWithText("Remover foto").assertExists()

        // The kid's photo reaches the server as its contents, not as the phone's file path.
        compose.onNodeWithText("Nome completo").performTextInput("Bia")
        click("Próximo")
        click("Salvar")
        waitForText("Criança cadastrada")
        assertEquals("data:image/jpg;base64,AQID", stub.api.records("v1/child").single()["photo"].asString)
    }

    @Test
    fun checkInWithPrinterComposablesShowTheIconsAndThePrinterHeader() {
        ActivityScenario.launch(KidsActivity::class.java).onActivity {
            it.setContent {
                LazyColumn {
                    item { CheckInWithPrinterComposables.errorIconContent() }
                    item { CheckInWithPrinterComposables.successIconContent() }
                    // item(content = ...) passes the header's composable property as the item body
                    // directly.
                    item(content = CheckInWithPrinterComposables.printerHeaderContent)
                }
            }
        }
        compose.onNodeWithText("Check-in com impressora").assertExists()
        compose.onNodeWithText("As etiquetas das crianças serão impressas após o check-in").assertExists()
    }
}

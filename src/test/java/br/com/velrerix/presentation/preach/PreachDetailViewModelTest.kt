/*
 * Tests the preach detail view model, which is resolved with a preach id. It covers loading the
 * preach with its description as plain text, sharing, adding it to my list, retrying after a
 * failure and recording play time. The assertions check the LiveData statuses and the request
 * bodies the stub recorded.
 */
package br.com.velrerix.presentation.preach

import br.com.velrerix.domain.model.preach.PreachPlayMedia
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.preach.pages.preach_detail.PreachDetailAction
import br.com.velrerix.presentation.preach.pages.preach_detail.PreachDetailViewModel
import br.com.velrerix.testing.StubApiRule
import br.com.velrerix.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreachDetailViewModelTest {
    @get:Rule
    val stub = StubApiRule()

    /**
     * The id is nullable and is passed to Koin as the view model's parameter.
     */
    private fun viewModel(preachId: Int?): PreachDetailViewModel = GlobalContext.get().get { parametersOf(preachId) }

    @Test
    fun loadsAPreachAsPlainTextSharesItAndAddsItToMyList() {
        // The description holds an HTML tag and a newline, and the plain-text form below keeps the
        // newline but drops the tag.
        stub.api.seed("v2/velrerix_preach", """{"title": "Graça", "description": "<b>Fé</b>\nEsperança"}""")
        val vm = viewModel(1)
        // playInfo is observed so that it stays active and its value can be read.
        vm.playInfo.observeForever {}
        waitUntil { vm.playInfo.value != null }
        assertEquals("Fé\nEsperança", vm.description)

        vm.share()
        waitUntil { vm.shareResult.value?.status == Status.SUCCESS }
        val shared = stub.api.records("v1/share_content").single()
        assertEquals("preach", shared["share_section"].asString)
        // The share body names the preach section and the preach id 1.
        assertEquals(1, shared["share_section_content"].asInt)

        vm.addToMyList()
        waitUntil { vm.action.value?.action == PreachDetailAction.ADD_TO_MY_LIST }
        // The my-list action carries the same plain-text description.
        assertEquals("Fé\nEsperança", vm.action.value!!.description)
    }

    @Test
    fun aMissingPreachFailsUntilRetriedAndAFailedShareAnswersAnError() {
        // With no id, nothing is loaded and resource stays null.
        assertNull(viewModel(null).resource.value)

        stub.api.fail("v1/share_content", 500, "{}")
        val vm = viewModel(1)
        // No preach is seeded, so loading ends in Error with "Not found". Sharing still reaches
        // the share endpoint, which is set to fail.
        waitUntil { vm.resource.value?.status == Status.ERROR }
        assertEquals("Not found", vm.resource.value!!.error!!.message)
        vm.share()
        waitUntil { vm.shareResult.value?.status == Status.ERROR }

        stub.api.seed("v2/velrerix_preach", """{"title": "Graça"}""")
        // After seeding, onRetryClick loads the preach again on the same instance.
        vm.onRetryClick()
        waitUntil { vm.resource.value?.data?.title == "Graça" }
    }

    @Test
    fun playTimeIsRecordedByTheWorker() {
        viewModel(7).updatePlayTime(600, 90, PreachPlayMedia.AUDIO)
        // The play time is sent asynchronously, so the test waits for the record to appear.
        waitUntil { stub.api.records("v2/velrerix_preach/7/play").isNotEmpty() }
        val play = stub.api.records("v2/velrerix_preach/7/play").single()
        // The media is sent by its enum name, with 600 as total_time and 90 as current_time.
        assertEquals("AUDIO", play["media"].asString)
        assertEquals(600, play["total_time"].asInt)
        assertEquals(90, play["current_time"].asInt)
    }
}

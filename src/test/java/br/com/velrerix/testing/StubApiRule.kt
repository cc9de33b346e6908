package br.com.velrerix.testing

import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import stubs.api.StubApiServer

/**
 * A fresh stub API server for each test, with velrerix.api.url pointing the app's clients at it;
 * afterwards Koin and the server are stopped.
 */
class StubApiRule : ExternalResource() {
    lateinit var api: StubApiServer

    override fun before() {
        api = StubApiServer().start()
        System.setProperty("velrerix.api.url", api.url)
    }

    override fun after() {
        stopKoin()
        api.stop()
        System.clearProperty("velrerix.api.url")
    }
}

/*
 * Pins down the equality of Result.Error. Errors built from the same type, code and an equal
 * message compare equal and share a hash code. A null code differs from 404 whichever side equals
 * is called on. The test runs on plain JUnit with no Android runtime.
 */
package br.com.velrerix.common.model

import br.com.velrerix.models.Message
import br.com.velrerix.models.MessageError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class ResultTest {
    @Test
    fun errorsAreEqualOnlyWithTheSameTypeCodeAndMessageAndHashAlike() {
        val notFound = Result.Error(Result.Error.Type.HTTP, 404, Message(MessageError("Não encontrado")))
        val again = Result.Error(Result.Error.Type.HTTP, 404, Message(MessageError("Não encontrado")))
        val noCode = Result.Error(Result.Error.Type.HTTP, null, Message(MessageError("Não encontrado")))
        assertEquals(notFound, again)
        assertEquals(notFound.hashCode(), again.hashCode())
        assertNotEquals(notFound, noCode)
        assertNotEquals(noCode, notFound)
    }
}

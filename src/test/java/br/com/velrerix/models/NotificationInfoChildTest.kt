/*
 * Checks that NotificationInfoChild.fromActivityDataUri builds a notification from a map of
 * deep-link parameters, copying each string field as given.
 */
package br.com.velrerix.models

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class NotificationInfoChildTest {
    @Test
    fun deepLinkParametersBuildTheNotification() {
        val notification = NotificationInfoChild.fromActivityDataUri(
            hashMapOf("id" to "7", "title" to "Culto", "image" to "https://img.example/c.png", "content" to "Hoje às 19h",
                "redirect_url" to "https://www.example/culto", "date" to "2024-05-01"),
        )
        // The id string is parsed to a Long. A map without an id yields a null id, and a
        // non-numeric id throws NumberFormatException instead of being skipped.
        assertEquals(7L, notification.id)
        assertEquals(listOf("Culto", "https://img.example/c.png", "Hoje às 19h", "https://www.example/culto", "2024-05-01"),
            listOf(notification.title, notification.image, notification.content, notification.redirectUrl, notification.sendDate))
        assertNull(NotificationInfoChild.fromActivityDataUri(hashMapOf("title" to "Culto")).id)
        assertThrows(NumberFormatException::class.java) { NotificationInfoChild.fromActivityDataUri(hashMapOf("id" to "sete")) }
    }
}

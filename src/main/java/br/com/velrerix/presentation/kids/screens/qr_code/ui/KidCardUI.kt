/*
 * Stores the immutable data for a kid's classroom card, and lets callers build it with a second
 * set of parameter names.
 */
package br.com.velrerix.presentation.kids.screens.qr_code.ui

/**
 * The card of a kid checked in or out of a classroom.
 */
data class KidCardUI(
    val kidFullName: String?,
    val photo: String?,
    val startDate: String?,
    val endDate: String?,
    val classroomName: String?,
    val kidResourceUri: String?,
    val classroomResourceUri: String?,
) {
    companion object {
        /**
         * Maps arguments by position: name goes to kidFullName, image to photo, resourceChild to
         * kidResourceUri and resourceClassroom to classroomResourceUri.
         */
        operator fun invoke(
            name: String?,
            image: String?,
            startDate: String?,
            endDate: String?,
            classroomName: String?,
            resourceChild: String?,
            resourceClassroom: String?,
        ) = KidCardUI(name, image, startDate, endDate, classroomName, resourceChild, resourceClassroom)
    }
}

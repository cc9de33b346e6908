/*
 * Validates a prayer request, maps its numeric category to a text label and forwards it to the
 * prayer repository, returning that repository's Result. Validation stops at the first failure and
 * returns a GENERIC Result.Error with one of the two nested message types, without calling the
 * repository.
 */
package br.com.velrerix.domain.usecase.requestprayer

import br.com.velrerix.common.model.Result
import br.com.velrerix.models.Message
import br.com.velrerix.models.MessageError
import prayer.PrayerRequest
import app.service.RequestPrayerRepository

class RequestPrayerUseCase(private val requestPrayerRepository: RequestPrayerRepository) {
    suspend operator fun invoke(
        name: String?,
        email: String?,
        phone: String?,
        description: String,
        requestType: Int?,
        privacy: Boolean?,
        anonymous: Boolean,
        subgroupCode: String?
    ): Result<*> {
        // isEmpty rejects only a zero-length description, so text made only of spaces passes.
        if (description.isEmpty()) {
            return Result.Error(
                Result.Error.Type.GENERIC,
                messageError = DescriptionNotFound()
            )
        }
        if (requestType == null) {
            return Result.Error(
                Result.Error.Type.GENERIC,
                messageError = RequestTypeNotFound()
            )
        }

        // An entry's position in this array is its category code: 0 gives spiritual, 3 gives
        // health and 7 gives other.
        val typeArray = arrayOf(
            "spiritual",
            "wedding",
            "family",
            "health",
            "job",
            "finantial",
            "ministry",
            "other"
        )

        val request = PrayerRequest(
            name,
            email,
            phone,
            description,
            typeArray[requestType],
            privacy,
            anonymous,
            subgroupCode
        )

        return requestPrayerRepository.requestPrayer(request)
    }

    /**
     * These nested Message subclasses carry the fixed user-facing text for each validation error.
     */
    class DescriptionNotFound :
        Message(MessageError("Nenhuma descrição fornecida."))

    class RequestTypeNotFound :
        Message(MessageError("Nenhuma categoria de pedido selecionada."))
}

/*
 * Turns each API donation type into a DonationTypeUI and keeps the list order. Fields are copied
 * one to one; only the payment options go through PaymentOptionsMapper.
 */
package y5

import app.payment.PaymentOptionsMapper
import br.com.velrerix.data.network.model.donation.DonationTypeResponse
import br.com.velrerix.presentation.donation.DonationTypeUI
import mapper.EntityMapper

/**
 * Maps the API's donation types to what the donation screens show, payment options included.
 */
class DonationTypeUIMapper(
    private val paymentOptionsMapper: PaymentOptionsMapper,
) : EntityMapper<List<DonationTypeResponse>, List<DonationTypeUI>> {
    /**
     * A null paymentOptions stays null and skips the mapper; an empty input list maps to an empty
     * list.
     */
    override fun map(input: List<DonationTypeResponse>) = input.map {
        DonationTypeUI(
            id = it.id,
            name = it.name,
            image = it.image,
            isHighlighted = it.isHighlighted,
            acceptRecurrence = it.acceptRecurrence,
            resourceUri = it.resourceUri,
            currency = it.currency,
            paymentOptions = it.paymentOptions?.let(paymentOptionsMapper::map),
        )
    }
}

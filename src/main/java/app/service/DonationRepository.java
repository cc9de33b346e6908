/*
 * The data-access contract for donations: submitting one donation input and fetching the donation
 * types, with each answer wrapped in a Result.
 */
package app.service;

import donationapi.DonationInput;

import br.com.velrerix.common.model.Result;
import br.com.velrerix.domain.model.donation.DonationResult;
import br.com.velrerix.presentation.donation.DonationTypeUI;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface DonationRepository {
    /**
     * Suspending calls; makeDonation takes the whole request, retrieveDonationTypes takes no arguments.
     */
    Object makeDonation(DonationInput profileRequest, Continuation<? super Result<DonationResult>> continuation);

    /**
     * The Result holds the full list in one call, since the method takes no paging argument.
     */
    Object retrieveDonationTypes(Continuation<? super Result<List<DonationTypeUI>>> continuation);

}

package app.service;

import donation.DonationRequest2;

import kotlin.coroutines.Continuation;

public interface DonationService2 {

    /**
     * All members suspend, and each takes a long id as its first argument.
     */
    Object updateDonation(long id, DonationRequest2 donationRequest2, Continuation continuation);
    Object cancelDonation(long id, Continuation continuation);

    Object getDonations(long id, int page, Continuation continuation);

}

/*
 * Three suspend functions, each resolving to a CreditCards value. Saving and listing are keyed by
 * a long memberId, while updating is keyed by a long cardId with an int status.
 */
package app.service;

import donation.SaveCreditCardRequest;

import br.com.velrerix.data.repository.CreditCards;

import kotlin.coroutines.Continuation;

public interface CreditCardRepository {

    Object saveCreditCard(long memberId, SaveCreditCardRequest donationRequest2, Continuation<? super CreditCards> continuation);
    Object getCreditCards(long memberId, Continuation<? super CreditCards> continuation);

    Object updateCreditCard(long cardId, int status, Continuation<? super CreditCards> continuation);

}

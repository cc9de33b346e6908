/*
 * Submits billet, credit card and Pix donations through the facade and publishes each outcome into
 * donationState: first Loading, then either Success carrying a DonationSuccessUI or Error with a
 * fallback message. After a card donation succeeds, the 3-D Secure callbacks read that Success
 * back out of donationState and watch the payment status.
 * onPaymentThreeDSecureFinishedSuccessfully therefore expects donationState to still hold the card
 * Success when it is called. Separately, unlockUser reports into unlockState and holds its result
 * back until delayMillis has passed. Creating the view model starts loading the current user and
 * sets recurrence to UNIQUE.
 */
package br.com.velrerix.presentation.donation.options

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.R
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.paymentnew.PaymentStatus
import br.com.velrerix.domain.model.paymentnew.PaymentThreeDSecureAuthenticationStatus
import br.com.velrerix.domain.usecase.user.CurrentUserMapper
import br.com.velrerix.domain.usecase.user.UnlockUserUseCase
import br.com.velrerix.domain.usecase.user.UnlockUserResult
import br.com.velrerix.presentation.base.extensions.getString
import br.com.velrerix.presentation.donation.DonationSuccessUIComponents
import br.com.velrerix.presentation.donation.PaymentTypeUI
import creditcard.CreditCard
import user.CurrentUser
import donationapi.DonationInput as DonationRequest
import donationsuccess.DonationSuccessUI
import facade.DonationFacade
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import mapper.EntityMapper
import paymentdata.PaymentData
import paymentmethod.PaymentCard
import threedsecure.PaymentThreeDSecureStatusUseCase
import uistate.CellIndicationUiState

class DonationViewModel(
    private val donationFacade: DonationFacade,
    private val getUserUseCase: CurrentUserMapper,
    private val unlockUserUseCase: UnlockUserUseCase,
    private val paymentThreeDSecureStatusUseCase: PaymentThreeDSecureStatusUseCase,
    private val creditCardMapper: EntityMapper<CreditCard, PaymentCard>,
    application: Application,
) : AndroidViewModel(application) {

    val paymentType = MutableLiveData<PaymentTypeUI>()
    /**
     * Shared by all three donation methods and both 3-D Secure handlers, so each call overwrites
     * the previous outcome; resetState puts it back to Idle.
     */
    val donationState = MutableLiveData<CellIndicationUiState<*>>(CellIndicationUiState.Idle())
    val currentUser = MutableLiveData<CurrentUser>()

    val uiEvents = MutableLiveData<Any>()
    val recurrencePeriod: MutableLiveData<RecurrencePeriod> = MutableLiveData()

    private var stage = 1

    /**
     * Minimum time in milliseconds, here 3 seconds, between the start of unlockUser and the moment
     * its result is published.
     */
    private val delayMillis = 3000L

    /**
     * loadUser only launches a coroutine, so currentUser stays empty until getCurrentUser returns,
     * while recurrencePeriod is set before init ends.
     */
    init {
        loadUser()
        recurrencePeriod.value = RecurrencePeriod.UNIQUE
    }

    private fun loadUser() {
        viewModelScope.launch {
            currentUser.value = getUserUseCase.getCurrentUser()
        }
    }

    /**
     * The token is written into the caller's PaymentData object itself, not into a copy.
     */
    fun makeBilletDonation(paymentData: PaymentData, donationTypeResourceUri: String, token :String) {
        viewModelScope.launch {
            donationState.value = CellIndicationUiState.Loading()

            paymentData.token = token

            val request = DonationRequest(
                donation = donationTypeResourceUri,
                payment_data = paymentData,
            )

            // When the error has no message, the billet-specific string resource is used; the
            // error code is passed through as given.
            donationState.value = when (val result = donationFacade.billetDonation(request)) {
                is Result.Success -> {
                    val donation = result.data
                    CellIndicationUiState.Success(
                        DonationSuccessUI(
                            donationId = donation.id,
                            isBillet = true,
                            isPix = false,
                            barcode = donation.billet?.barcode,
                            digitableLine = donation.billet?.digitableLine,
                            components = DonationSuccessUIComponents.BILLET,
                        )
                    )
                }

                is Result.Error -> CellIndicationUiState.Error(
                    result.errorMessage ?: getString(R.string.payment_billet_failed_msg),
                    result.errorCode,
                )
            }
        }
    }

    fun makeCreditCardDonation(
        selectedCard: CreditCard,
        paymentData: PaymentData,
        donationTypeResourceUri: String,
        token: String,
    ) {
        viewModelScope.launch {
            donationState.value = CellIndicationUiState.Loading()

            // The card is applied through copy, so setting the token below changes only this copy
            // and leaves the caller's paymentData token untouched, unlike the billet and Pix
            // paths.
            val paymentWithCreditCard = paymentData.copy(card = creditCardMapper.map(selectedCard))
            paymentWithCreditCard.token = token

            val request = DonationRequest(
                donation = donationTypeResourceUri,
                payment_data = paymentWithCreditCard,
            )

            donationState.value =
                when (val result = donationFacade.creditCardDonation(request)) {
                    is Result.Success -> {
                        val donation = result.data

                        // cardNumber and donationTypeUri are kept here for the 3-D Secure step,
                        // which clears them again once the payment is confirmed as PAYED.
                        CellIndicationUiState.Success(
                            DonationSuccessUI(
                                donationId = donation.id,
                                isBillet = false,
                                isPix = false,
                                cardNumber = donation.cardNumber,
                                donationTypeUri = request.donation,
                                components = DonationSuccessUIComponents.CREDIT_CARD,
                            )
                        )
                    }

                    is Result.Error -> CellIndicationUiState.Error(
                        result.errorMessage ?: getString(R.string.payment_credit_card_failed_msg),
                        result.errorCode,
                    )
                }
        }
    }

    fun makePixDonation(paymentData: PaymentData, donationTypeResourceUri: String, token: String) {
        viewModelScope.launch {
            donationState.value = CellIndicationUiState.Loading()

            paymentData.token = token

            val request = DonationRequest(
                donation = donationTypeResourceUri,
                payment_data = paymentData,
            )

            donationState.value = when (val result = donationFacade.pixDonation(request)) {
                is Result.Success -> {
                    val donation = result.data
                    CellIndicationUiState.Success(
                        DonationSuccessUI(
                            donationId = donation.id,
                            isBillet = false,
                            isPix = true,
                            barcode = donation.pix?.qrCode,
                            digitableLine = donation.pix?.qrCode,
                            components = DonationSuccessUIComponents.PIX,
                        )
                    )
                }

                is Result.Error -> CellIndicationUiState.Error(
                    result.errorMessage ?: getString(R.string.payment_pix_failed_msg),
                    result.errorCode,
                )
            }
        }
    }

    /**
     * Only SUCCESS continues to the status check; every other authentication status publishes the
     * failure message right away.
     */
    fun onPaymentThreeDSecureStatus(authenticationStatus: PaymentThreeDSecureAuthenticationStatus) {
        when (authenticationStatus) {
            PaymentThreeDSecureAuthenticationStatus.SUCCESS -> onPaymentThreeDSecureFinishedSuccessfully()

            else -> showThreeDSecureFailure()
        }
    }

    fun showThreeDSecureFailure() {
        // Replaces whatever state was there with an Error that has a message but no error code.
        donationState.value = CellIndicationUiState.Error(
            getString(R.string.payment_three_d_secure_confirmation_msg_failure)
        )
    }

    fun onPaymentThreeDSecureFinishedSuccessfully() {
        // The cast only succeeds while donationState holds a Success with a DonationSuccessUI, as
        // set by makeCreditCardDonation. The data is read before the launch, so later state
        // changes do not alter which donationId is checked.
        val donationSuccessUI = (donationState.value as CellIndicationUiState.Success<DonationSuccessUI>).data

        viewModelScope.launch {
            // Each emitted status overwrites donationState. PAYED republishes the success without
            // card number and donation URI, any other status shows the failure, and an exception
            // in the flow also ends in the failure message.
            paymentThreeDSecureStatusUseCase(donationSuccessUI.donationId)
                .catch {
                    showThreeDSecureFailure()
                }
                .collect { paymentStatus ->
                    if (paymentStatus == PaymentStatus.PAYED)
                        donationState.value = CellIndicationUiState.Success(
                            donationSuccessUI.copy(
                                cardNumber = null,
                                donationTypeUri = null,
                            )
                        )
                    else showThreeDSecureFailure()
                }
        }
    }

    fun resetState() {
        donationState.value = CellIndicationUiState.Idle()
    }

    fun setPaymentType(paymentTypeUI: PaymentTypeUI) {
        paymentType.value = paymentTypeUI
    }

    /**
     * Kept as a StateFlow rather than LiveData, and it starts Idle.
     */
    val unlockState = MutableStateFlow<CellIndicationUiState<*>>(CellIndicationUiState.Idle())

    fun unlockUser(token: String) {
        viewModelScope.launch {
            unlockState.value = CellIndicationUiState.Loading()

            // The result is only published once delayMillis has passed since the request started.
            var returnResponseToUser = false

            // onStart launches a timer as a child of the surrounding coroutine, and it flips the
            // flag after delayMillis. catch and collect then poll the flag every 100 ms. For
            // example, a response after 1 s is shown at about 3 s, while a response after 5 s is
            // shown immediately.
            unlockUserUseCase(token)
                .onStart {
                    launch {
                        delay(delayMillis)
                        returnResponseToUser = true
                    }
                }
                .catch {
                    while (!returnResponseToUser) delay(100)
                    // The message is the throwable's string form, not a resource text.
                    unlockState.value = CellIndicationUiState.Error("$it")
                }
                .collect {
                    while (!returnResponseToUser) delay(100)
                    // Every emitted value publishes the same UnlockUserResult(false); the value
                    // the use case emits is not read.
                    unlockState.value = CellIndicationUiState.Success(UnlockUserResult(false))
                }
        }
    }
}

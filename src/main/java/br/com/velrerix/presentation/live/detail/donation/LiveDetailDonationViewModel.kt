/*
 * Submits donations by billet, credit card or Pix through the donation facade and publishes each
 * attempt as Idle, Loading, Success or Error on paymentState. A credit card success keeps the card
 * and payment data in its payload. A later onPaymentThreeDSecureFinished call reads that payload
 * back, checks the payment status by donation id, and replaces it with either a success that has
 * the card data cleared or an error. The current user is loaded once at construction. unlockUser
 * runs on its own, reports through unlockState, and holds back its result until at least
 * returnDelay has passed.
 */
package br.com.velrerix.presentation.live.detail.donation

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.StringRes
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.paymentnew.PaymentErrorThrowable
import br.com.velrerix.domain.model.paymentnew.PaymentStatus
import br.com.velrerix.domain.model.paymentnew.PaymentThreeDSecureAuthenticationStatus
import br.com.velrerix.domain.usecase.user.CurrentUserMapper
import br.com.velrerix.domain.usecase.user.UnlockUserUseCase
import br.com.velrerix.domain.usecase.user.UnlockUserResult
import br.com.velrerix.presentation.base.extensions.getString
import br.com.velrerix.presentation.donation.DonationSuccessUIComponents
import creditcard.CreditCard as SelectedCard
import donation.DonationSuccessUI
import donationapi.DonationInput
import facade.DonationFacade
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import mapper.EntityMapper
import paymentdata.PaymentData
import paymentmethod.PaymentCard
import threedsecure.PaymentThreeDSecureStatusUseCase
import uistate.CellIndicationUiState
import user.CurrentUser

class LiveDetailDonationViewModel(
    private val donationFacade: DonationFacade,
    private val creditCardMapper: EntityMapper<SelectedCard, PaymentCard>,
    private val unlockUserUseCase: UnlockUserUseCase,
    private val paymentThreeDSecureStatusUseCase: PaymentThreeDSecureStatusUseCase,
    private val getUserUseCase: CurrentUserMapper,
    application: Application
) : AndroidViewModel(application) {

    /**
     * All three payment methods and the 3-D Secure path write to this one state. The 3-D Secure
     * success path also reads its current value back, so a new payment started in between changes
     * what that path sees.
     */
    private val paymentStateLiveData =
        MutableLiveData<CellIndicationUiState<DonationSuccessUI>>(CellIndicationUiState.Idle())
    val paymentState: LiveData<CellIndicationUiState<DonationSuccessUI>> get() = paymentStateLiveData

    val message: LiveData<Any> = MutableLiveData()
    val currentUser = MutableLiveData<CurrentUser>()
    /**
     * Starts Idle and is written only by unlockUser: Loading first, then exactly one Success or
     * Error per collected outcome.
     */
    val unlockState = MutableStateFlow<CellIndicationUiState<Any>>(CellIndicationUiState.Idle())

    /**
     * Milliseconds, passed to delay, so an unlock result is shown no sooner than three seconds
     * after the request starts.
     */
    private val returnDelay = 3000L

    init {
        // Runs once per ViewModel instance, so currentUser is filled asynchronously and is empty
        // until getCurrentUser returns.
        loadUser()
    }

    private fun onPaymentThreeDSecureFailed() {
        // Carries only the localized message and no throwable, unlike the errors from the donation
        // calls.
        paymentStateLiveData.value =
            CellIndicationUiState.Error(getString(StringRes.payment_three_d_secure_confirmation_msg_failure))
    }

    private fun onPaymentThreeDSecureFinishedSuccessfully() {
        // Precondition: paymentState must hold a Success. Otherwise this cast throws, because
        // Idle, Loading and Error are other state types. The generic argument is not checked at
        // runtime.
        val donationSuccessUI =
            (paymentStateLiveData.value as CellIndicationUiState.Success<DonationSuccessUI>).data
        viewModelScope.launch {
            // Every status the flow emits is handled. PAYED publishes success and any other status
            // publishes the failure, so several emissions can overwrite each other. An exception
            // from the flow reaches catch and also ends in failure.
            paymentThreeDSecureStatusUseCase(
                donationSuccessUI.id
            ).catch {
                onPaymentThreeDSecureFailed()
            }.collect { status ->
                if (status == PaymentStatus.PAYED) {
                    // The new success keeps the original id, component and other fields, with only
                    // creditCard and paymentData set to null.
                    paymentStateLiveData.value =
                        CellIndicationUiState.Success(
                            donationSuccessUI.copy(
                                creditCard = null,
                                paymentData = null
                            )
                        )
                } else {
                    onPaymentThreeDSecureFailed()
                }
            }
        }
    }

    private fun loadUser() {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so setting value directly rather than
            // postValue is valid here.
            currentUser.value = getUserUseCase.getCurrentUser()
        }
    }

    fun onPaymentThreeDSecureFinished(
        authenticationStatus: PaymentThreeDSecureAuthenticationStatus
    ) {
        // Only SUCCESS leads to a server status check. Every other authentication outcome is
        // reported as failure right away.
        when (authenticationStatus) {
            PaymentThreeDSecureAuthenticationStatus.SUCCESS -> onPaymentThreeDSecureFinishedSuccessfully()
            else -> onPaymentThreeDSecureFailed()
        }

    }

    fun unlockUser(token: String) {
        viewModelScope.launch {
            unlockState.value = CellIndicationUiState.Loading()
            // The result is held back until returnDelay has passed since the request started.
            var returnResponseToUser = false
            // onStart starts a child timer that sets the flag after returnDelay. For example, a
            // reply at 800 ms waits in the 100 ms polling loop and is published at about 3000 to
            // 3100 ms, while a reply at 5000 ms is published immediately.
            unlockUserUseCase(token)
                .onStart { launch { delay(returnDelay).also { returnResponseToUser = true } } }
                .catch {
                    while (!returnResponseToUser) {
                        delay(100)
                    }
                    // Shows the exception's toString, which is usually the class name plus its
                    // message rather than a localized text.
                    unlockState.value = CellIndicationUiState.Error(it.toString())
                }
                .collect {
                    while (!returnResponseToUser) {
                        delay(100)
                    }
                    // The value the use case emits is ignored, and every success publishes
                    // UnlockUserResult(false).
                    unlockState.value = CellIndicationUiState.Success(UnlockUserResult(false))
                }
        }
    }

    fun makeBilletDonation(
        paymentData: PaymentData,
        donationTypeResourceUri: String,
        token: String
    ) {
        viewModelScope.launch {
            paymentStateLiveData.value = CellIndicationUiState.Loading()
            // Sets the token on the caller's PaymentData object in place, unlike the credit card
            // path, which sets it on a copy.
            paymentData.token = token
            val billetDonationResponse = donationFacade.billetDonation(
                request = DonationInput(
                    donation = donationTypeResourceUri,
                    payment_data = paymentData,
                )
            )

            when (billetDonationResponse) {
                is Result.Success -> {
                    val donationId = billetDonationResponse.data.id
                    paymentStateLiveData.value =
                        with(billetDonationResponse.data.billet) {
                            CellIndicationUiState.Success(
                                DonationSuccessUI(
                                    id = donationId,
                                    isBillet = true,
                                    isPix = false,
                                    barcode = this?.barcode,
                                    digitableLine = this?.digitableLine,
                                    component = DonationSuccessUIComponents.BILLET
                                )
                            )
                        }
                }

                is Result.Error -> {
                    // The server's message takes priority and the localized billet failure text is
                    // only a fallback. The error code is kept in PaymentErrorThrowable for the
                    // observer.
                    val message =
                        billetDonationResponse.errorMessage
                            ?: getString(StringRes.payment_billet_failed_msg)
                    paymentStateLiveData.value = CellIndicationUiState.Error(
                        message,
                        PaymentErrorThrowable(message, billetDonationResponse.errorCode)
                    )
                }
            }
        }
    }

    fun makeCreditCardDonation(
        selectedCard: SelectedCard,
        paymentData: PaymentData,
        donationTypeResourceUri: String,
        token: String
    ) {
        viewModelScope.launch {
            paymentStateLiveData.value = CellIndicationUiState.Loading()
            // The selected card is converted to the payment card type, and the token is then set
            // on this copy, not on the caller's paymentData.
            val paymentDataMapped = paymentData.copy(
                card = creditCardMapper.map(selectedCard)
            )
            paymentDataMapped.token = token
            val creditCardDonationResponse = donationFacade.creditCardDonation(
                request = DonationInput(
                    donation = donationTypeResourceUri,
                    payment_data = paymentDataMapped
                )
            )
            when (creditCardDonationResponse) {
                is Result.Success -> {
                    // id and creditCard come from the response through with. paymentData resolves
                    // to the method parameter, because in Kotlin a parameter takes precedence over
                    // members of the implicit receiver. These card fields are what the 3-D Secure
                    // success later clears.
                    paymentStateLiveData.value = with(creditCardDonationResponse.data) {
                        CellIndicationUiState.Success(
                            DonationSuccessUI(
                                isBillet = false,
                                isPix = false,
                                id = id,
                                creditCard = creditCard,
                                paymentData = paymentData,
                                component = DonationSuccessUIComponents.CREDIT_CARD
                            )
                        )
                    }
                }

                is Result.Error -> {
                    val message =
                        creditCardDonationResponse.errorMessage
                            ?: getString(StringRes.payment_credit_card_failed_msg)
                    paymentStateLiveData.value = CellIndicationUiState.Error(
                        message,
                        PaymentErrorThrowable(message, creditCardDonationResponse.errorCode)
                    )
                }
            }
        }
    }

    fun makePixDonation(
        paymentData: PaymentData,
        donationTypeResourceUri: String,
        token: String
    ) {
        viewModelScope.launch {
            paymentStateLiveData.value = CellIndicationUiState.Loading()
            paymentData.token = token
            val pixDonationResponse = donationFacade.pixDonation(
                request = DonationInput(
                    donation = donationTypeResourceUri,
                    payment_data = paymentData,
                )
            )
            when (pixDonationResponse) {
                is Result.Success -> {
                    val donationId = pixDonationResponse.data.id
                    paymentStateLiveData.value =
                        with(pixDonationResponse.data.pix) {
                            CellIndicationUiState.Success(
                                DonationSuccessUI(
                                    id = donationId,
                                    isBillet = false,
                                    isPix = true,
                                    barcode = this?.qrCode,
                                    digitableLine = this?.qrCode,
                                    component = DonationSuccessUIComponents.PIX
                                )
                            )
                        }
                }

                is Result.Error -> {
                    // Same fallback rule as the billet path, using the Pix failure text when the
                    // server sends no message.
                    val message =
                        pixDonationResponse.errorMessage
                            ?: getString(StringRes.payment_pix_failed_msg)
                    paymentStateLiveData.value = CellIndicationUiState.Error(
                        message,
                        PaymentErrorThrowable(message, pixDonationResponse.errorCode)
                    )
                }
            }
        }
    }
}

/*
 * Drives a multi-step ticket purchase for the event that passEventToPurchaseUseCase hands over at
 * construction. Ticket selections live in one LiveData, and line items, per-unit info forms,
 * totals and labels are derived from it. navigate moves through the steps, checking the current
 * step before advancing, and reports each move or validation error on navigationLiveData.
 * buyTicket turns the per-unit forms into transaction tickets, calls the purchase use case and
 * posts the outcome on paymentResultLiveData. The 3-D Secure callback depends on that order,
 * because it reads the transaction from the success that buyTicket posted; user loading, user
 * unlocking and file upload run on their own.
 */
package br.com.velrerix.presentation.event.pages.ticket_purchase

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import br.com.velrerix.R
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.model.paymentnew.PaymentErrorThrowable
import br.com.velrerix.domain.model.paymentnew.PaymentStatus
import br.com.velrerix.domain.model.paymentnew.PaymentThreeDSecureAuthenticationStatus
import br.com.velrerix.domain.usecase.user.CurrentUserMapper
import br.com.velrerix.domain.usecase.user.UnlockUserUseCase
import br.com.velrerix.domain.usecase.user.UnlockUserResult as UnlockStatus
import br.com.velrerix.presentation.base.extensions.getString
import br.com.velrerix.presentation.event.model.ChoicesModel
import br.com.velrerix.presentation.event.model.EventModel
import br.com.velrerix.presentation.event.model.EventTicketInfoChoicesField
import br.com.velrerix.presentation.event.model.EventTicketInfoDateField
import br.com.velrerix.presentation.event.model.EventTicketInfoField
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldKind
import br.com.velrerix.presentation.event.model.EventTicketInfoImageField
import br.com.velrerix.presentation.event.model.EventTicketInfoTextField
import br.com.velrerix.presentation.event.model.EventTicketInfoUploadField
import br.com.velrerix.presentation.event.model.EventTicketItem
import br.com.velrerix.presentation.event.model.EventTicketPurchaseModel
import br.com.velrerix.presentation.event.model.EventTicketSelectionModel
import br.com.velrerix.presentation.event.model.EventTransactionModel
import br.com.velrerix.presentation.event.pages.ticket_purchase.ui.TicketPurchaseStep
import user.CurrentUser
import evententity.EventTransactionTicket
import evententity.EventTransactionTicketField
import eventsource.EventSource
import eventsource.PaymentSource
import eventusecase.BuyTicketUseCase
import eventusecase.PassEventToPurchaseUseCase
import eventusecase.UploadEventTicketInfoFieldFileUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import livedataext.notifyObserver
import paymentdata.PaymentData
import paymentrequirement.PaymentRequiredChecker
import threedsecure.PaymentThreeDSecureStatusUseCase
import resource.Resource
import ticketmapper.TicketMapper
import ticketsource.TicketSource
import uistate.CellIndicationUiState
import validation.EventTicketsValidator
import java.math.BigDecimal

/**
 * Also answers PaymentRequiredChecker through isPaymentRequired, using the event's payment config
 * and the current money total.
 */
class EventTicketPurchaseViewModel(
    private val uploadEventTicketInfoFieldFileUseCase: UploadEventTicketInfoFieldFileUseCase,
    private val buyTicketUseCase: BuyTicketUseCase,
    private val getUserUseCase: CurrentUserMapper,
    private val unlockUserUseCase: UnlockUserUseCase,
    private val paymentThreeDSecureStatusUseCase: PaymentThreeDSecureStatusUseCase,
    private val eventTicketsValidator: EventTicketsValidator,
    passEventToPurchaseUseCase: PassEventToPurchaseUseCase,
    application: Application,
) : AndroidViewModel(application), PaymentRequiredChecker {
    // <editor-fold desc="Fields">
    private var currentStep = 0
    /**
     * initSteps fills this once from init, and currentStep indexes into it when NEXT is handled;
     * initSteps only appends, so calling it again would add the steps a second time.
     */
    val steps: MutableList<TicketPurchaseStep> = arrayListOf()

    /**
     * Set only in init, via postValue, so the derived maps below first see it on a later
     * main-thread pass; refreshTickets re-emits the same list so they recompute after quantities
     * change.
     */
    private val ticketsData = MutableLiveData<List<EventTicketSelectionModel>?>()
    val ticketsLiveData: LiveData<List<EventTicketSelectionModel>?> = ticketsData
    /**
     * purchaseModels reads this without observing it, so a change here shows up only on the next
     * tickets emission.
     */
    private val fieldsData = MutableLiveData<List<EventTicketInfoField>?>()
    /**
     * Carries EventTicketPurchaseNavigation values, each holding the option plus either the new
     * step index or the validation throwable.
     */
    private val navigationData = MutableLiveData<Any>()
    val navigationLiveData: LiveData<Any> = navigationData
    private val eventModelData = MutableLiveData<EventModel>()
    val eventModelLiveData: LiveData<EventModel> = eventModelData
    private val paymentResultData = MutableLiveData<Resource<EventTransactionModel>>()
    val paymentResultLiveData: LiveData<Resource<EventTransactionModel>> = paymentResultData
    private val uploadResultData = MutableLiveData<Resource<Any?>>()
    val uploadResultLiveData: LiveData<Resource<Any?>> = uploadResultData
    val userData = MutableLiveData<CurrentUser?>()
    /**
     * Builds one EventTicketItem per ticket type whose quantity is above zero; types with zero or
     * null quantity are left out of the list.
     */
    val ticketItems =
        ticketsLiveData.map {
            val items = arrayListOf<Any>()

            val context = getApplication<Application>().applicationContext

            it!!.forEach { model ->
                if ((model.quantity.value ?: 0) > 0) {
                    items.add(
                        EventTicketItem(
                            model.ticketType,
                            model.quantity.value!!,
                            context,
                        ),
                    )
                }
            }

            return@map items
        }
    /**
     * Reports unlockUser progress (Idle, Loading, Error or Success); only this class can replace
     * it.
     */
    var uiState = MutableStateFlow<CellIndicationUiState<*>>(CellIndicationUiState.Idle())
        private set
    /**
     * Expands selections into one model per ticket unit. For example, type A with quantity 2 and
     * type B with quantity 1 give three models with per-type index 0, 1, 0, positions 1, 2, 3 and
     * total 3. The lambda runs only once there is a value and an active observer, after
     * construction, so it can read loadingData and ticketSource, which are declared further down.
     */
    val purchaseModels =
        ticketsLiveData.map {
            val ticketModels = ArrayList<EventTicketPurchaseModel>()

            // Each rebuild resets the loading flag shared by every model that is built below.
            loadingData.value = true

            for (ticket in it!!) {
                for (i in 0 until (ticket.quantity.value ?: 0)) {
                    ticketModels.add(
                        EventTicketPurchaseModel(
                            ticket.ticketType,
                            ticket.paymentEnabled,
                            i,
                            ticketSource,
                            fieldsData.value?.map { infoField ->
                                when (infoField) {
                                    is EventTicketInfoTextField -> infoField.field
                                    is EventTicketInfoChoicesField -> infoField.field
                                    is EventTicketInfoDateField -> infoField.field
                                    is EventTicketInfoUploadField -> infoField.field
                                    is EventTicketInfoImageField -> infoField.field
                                    else -> infoField
                                }
                            },
                            loadingData,
                        ),
                    )
                }
            }

            val total = ticketModels.size

            // Positions are 1-based, and total is the number of units across all types.
            ticketModels.forEachIndexed { index, model ->
                model.total = total
                model.position = index + 1
            }

            return@map ticketModels
        }
    val totalMoney =
        ticketsLiveData.map {
            computeTotalMoney(it)
        }
    val totalPriceText =
        totalMoney.map {
            // compareTo ignores scale, so 0.00 also counts as free.
            if (it.amount.compareTo(BigDecimal.ZERO) == 0) {
                getString(R.string.event_filter_item_free_to_participate)
            } else {
                it.toString()
            }
        }
    val totalCountText =
        totalMoney.map {
            val isPaymentEnable = eventModelData.value?.paymentConfig != null

            // A count-based total shows the summed quantities (quantities 2 and 3 give "5");
            // otherwise an event with payment shows the money value, and any other event shows the
            // number of ticket types.
            when {
                (it.isCount) -> {
                    (ticketsData.value?.sumOf { model -> model.quantity.value ?: 0 } ?: 0).toString()
                }

                isPaymentEnable -> {
                    it.toString()
                }

                else -> {
                    ticketsData.value?.size.toString()
                }
            }
        }
    val totalLabel =
        totalMoney.map {
            if (it.isCount) {
                getString(R.string.event_ticket_purchase_total_tickets_label)
            } else {
                getString(R.string.event_ticket_purchase_total_value_label)
            }
        }

    /**
     * Minimum time in milliseconds before unlockUser shows its outcome.
     */
    private val unlockDelay = 3_000L

    /**
     * Created lazily with the application on first use.
     */
    val ticketSource by lazy { TicketSource(getApplication()) }
    val eventSource by lazy { EventSource(getApplication()) }
    val paymentSource by lazy { PaymentSource(getApplication()) }
    private val ticketMapper = TicketMapper()
    /**
     * Starts true and is handed to every purchase model, so they all observe one flag.
     */
    private var loadingData = MutableLiveData(true)

    /**
     * eventModelData is set synchronously with setValue, so initSteps can read it straight away,
     * and the ViewModel must therefore be built on the main thread. If the use case returns null,
     * nothing is posted and the steps are just ticket selection and payment.
     */
    init {
        passEventToPurchaseUseCase.get()?.let {
            val eventModel = EventModel(it, null)
            eventModelData.value = eventModel
            // Payment counts as enabled only when the event has a payment config, and each
            // selection gets the same flag.
            val paymentEnabled = eventModel.paymentConfig != null

            ticketsData.postValue(
                eventModel.ticketTypes?.map {
                    EventTicketSelectionModel(it, paymentEnabled)
                },
            )
            fieldsData.postValue(eventModel.fields)
        }

        loadUser()
        initSteps()
    }
    // </editor-fold>

    // <editor-fold desc="Logic">
    private fun computeTotalMoney(list: List<EventTicketSelectionModel>?) =
        if (eventModelData.value == null) {
            Money(0.0, Money.defaultCurrency())
        } else {
            Money(
                list!!.sumOf { it.total },
                list.firstOrNull()?.ticketType?.price?.currency ?: Money.defaultCurrency(),
            )
        }

    /**
     * A null list counts as zero tickets.
     */
    fun hasTickets() = (ticketsData.value?.sumOf { it.quantity.value ?: 0 } ?: 0) > 0

    /**
     * Returns true when purchaseModels has no value yet, which happens when it has never been
     * observed, so validation is skipped in that case.
     */
    fun isInfoValid() = purchaseModels.value?.let { eventTicketsValidator.validate(it) } ?: true

    /**
     * Reads purchaseModels.value, so the forms must have been observed and built; otherwise an
     * empty ticket list is sent.
     */
    fun buyTicket(
        paymentData: PaymentData?,
        captchaToken: String,
    ) {
        paymentResultData.postValue(Resource.loading())

        val eventTransactionTicketList =
            purchaseModels.value?.map {
                val id = it.ticketType.id
                val fields =
                    it.fields?.map {
                        // A single-entry map, so the elvis chain finds a value only when this
                        // field's key is one of the listed kinds; the ?.let unwrapping binds to
                        // the CHOICES lookup alone.
                        val fieldMap = mapOf(it.key to it.value)
                        val value =
                            fieldMap[EventTicketInfoFieldKind.CPF]
                                ?: fieldMap[EventTicketInfoFieldKind.DATE]
                                ?: fieldMap[EventTicketInfoFieldKind.EMAIL]
                                ?: fieldMap[EventTicketInfoFieldKind.NAME]
                                ?: fieldMap[EventTicketInfoFieldKind.PHONE]
                                ?: fieldMap[EventTicketInfoFieldKind.OTHER]
                                ?: fieldMap[EventTicketInfoFieldKind.RG]
                                ?: fieldMap[EventTicketInfoFieldKind.TEXT]
                                ?: fieldMap[EventTicketInfoFieldKind.CHOICES]
                                    ?.let { model ->
                                        model as ChoicesModel
                                        model.value
                                    }

                        // Image and upload kinds fill their own slots and leave value null;
                        // choiceId is set only for CHOICES.
                        val imageUrl = fieldMap[EventTicketInfoFieldKind.IMAGE]
                        val uploadKey = fieldMap[EventTicketInfoFieldKind.UPLOAD]
                        val choiceId =
                            (fieldMap[EventTicketInfoFieldKind.CHOICES] as ChoicesModel?)?.id
                        EventTransactionTicketField(it.type.code, value as String?, imageUrl as String?, uploadKey as String?, choiceId)
                    } ?: listOf()

                EventTransactionTicket(id, fields)
            }

        viewModelScope.launch {
            when (
                val result =
                    buyTicketUseCase(
                        eventModelData.value?.eventEntity?.id ?: "",
                        eventTransactionTicketList ?: listOf(),
                        paymentData?.apply { this.captchaToken = captchaToken },
                    )
            ) {
                is Result.Success -> {
                    // The payment data is kept in this success result because
                    // onPaymentThreeDSecureFinishedSuccessfully reads the transaction from it
                    // later.
                    paymentResultData.postValue(Resource.success(EventTransactionModel(result.data, paymentData)))
                    // The ticket types are mapped from purchaseModels, so there is one entry per
                    // ticket unit, not per type.
                    eventSource.sendTickets(
                        purchaseModels.value?.firstOrNull()?.ticketType?.price?.currency?.name ?: "",
                        ticketMapper.map(purchaseModels.value?.map { it.ticketType } ?: listOf()),
                        paymentData?.captchaToken ?: "",
                    )
                }

                is Result.Error -> {
                    // The message and code are kept together so the UI can show both.
                    paymentResultData.postValue(
                        Resource.error(PaymentErrorThrowable(result.errorMessage, result.errorCode)),
                    )
                    paymentSource.notify(result.errorMessage ?: "")
                }
            }
        }
    }

    /**
     * On NEXT the current step is checked first, and a failed check throws, so the catch below
     * posts VALIDATION_ERROR with the throwable instead of a step index. For example, with steps
     * [SELECT_TICKETS, PAYMENT], step 0 and no tickets, NoTicketsAddedThrowable is posted and
     * currentStep stays 0. Options other than NEXT and BACK are posted unchanged with the current
     * step.
     */
    fun navigate(options: EventTicketPurchaseNavigationOptions) {
        try {
            when (options) {
                EventTicketPurchaseNavigationOptions.NEXT -> {
                    when (steps[currentStep]) {
                        TicketPurchaseStep.SELECT_TICKETS -> {
                            if (!hasTickets()) throw NoTicketsAddedThrowable()
                        }

                        TicketPurchaseStep.INFO -> {
                            if (!isInfoValid()) throw MissingTicketsInfo()
                        }

                        TicketPurchaseStep.PAYMENT -> Unit
                    }

                    // The step advances only after its check passes.
                    currentStep++
                }

                EventTicketPurchaseNavigationOptions.BACK -> currentStep--

                else -> Unit
            }

            navigationData.postValue(EventTicketPurchaseNavigation(options, currentStep))
        } catch (t: Throwable) {
            navigationData.postValue(
                EventTicketPurchaseNavigation(EventTicketPurchaseNavigationOptions.VALIDATION_ERROR, t),
            )
        }
    }

    fun refreshTickets() {
        ticketsData.notifyObserver()
    }

    /**
     * Only SUCCESS goes on to check the payment status; every other status is reported as a
     * failure.
     */
    fun onPaymentThreeDSecureFinished(authenticationStatus: PaymentThreeDSecureAuthenticationStatus) {
        when (authenticationStatus) {
            PaymentThreeDSecureAuthenticationStatus.SUCCESS -> onPaymentThreeDSecureFinishedSuccessfully()
            else -> notifyPaymentFailed()
        }
    }

    /**
     * Posts a localized failure with error code 1000.
     */
    private fun notifyPaymentFailed() {
        paymentResultData.postValue(
            Resource.error(
                PaymentErrorThrowable(
                    getString(R.string.payment_three_d_secure_confirmation_msg_failure),
                    1000,
                ),
            ),
        )
    }

    private fun onPaymentThreeDSecureFinishedSuccessfully() {
        // Requires that the last posted payment result is a success from buyTicket; a loading or
        // error result has no data, and the cast then fails.
        val eventTransaction = (paymentResultLiveData.value?.data as EventTransactionModel).entity

        viewModelScope.launch {
            paymentThreeDSecureStatusUseCase(eventTransaction.id)
                .catch {
                    notifyPaymentFailed()
                }.collect { paymentStatus ->
                    if (paymentStatus == PaymentStatus.PAYED) {
                        // The payment data is dropped (null) in the updated result.
                        val updatedModel = EventTransactionModel(eventTransaction.copy(), null)
                        paymentResultData.postValue(Resource.success(updatedModel))
                    } else {
                        notifyPaymentFailed()
                    }
                }
        }
    }

    /**
     * A positive quantity is always valid. Zero or less is accepted only when the total counts
     * tickets or has not been computed yet, and is rejected when the total is money.
     */
    fun isQuantityValid(quantity: Int) = quantity > 0 || (totalMoney.value?.isCount != false)

    override fun isPaymentRequired(): Boolean {
        // The config is read from the entity here, whereas the step and label code read it from
        // the model.
        val isPaymentEnabled = eventModelData.value?.eventEntity?.paymentConfig != null
        val total = totalMoney.value?.amount ?: BigDecimal(0)

        // Double.MIN_VALUE is the smallest positive double, so in practice any positive total
        // requires payment, while zero or a missing total does not.
        return isPaymentEnabled && (total > BigDecimal(Double.MIN_VALUE))
    }

    fun hasTotalValue() = !calculateTotal().isCount

    /**
     * Sums unitTotal and takes the currency from unitPrice, unlike computeTotalMoney; a missing
     * tickets list gives 0.0.
     */
    fun calculateTotal(): Money {
        return if (eventModelData.value == null) {
            Money(0.0, Money.defaultCurrency())
        } else {
            Money(
                ticketsData.value?.sumOf { it.unitTotal } ?: 0.0,
                ticketsData.value?.firstOrNull()?.ticketType?.unitPrice?.currency ?: Money.defaultCurrency(),
            )
        }
    }
    // </editor-fold>

    // <editor-fold desc="User">
    private fun loadUser() {
        viewModelScope.launch {
            val user = getUserUseCase.getCurrentUser()
            user?.let {
                // A null user is not posted, so observers keep any previous value.
                userData.postValue(it)
            }
        }
    }

    /**
     * The onStart child coroutine sets a flag after unlockDelay, and both catch and collect poll
     * every 100 ms until that flag is set. So an answer after 500 ms is shown at about 3 s, while
     * an answer after 4 s is shown at once. A success always carries UnlockStatus(false), whatever
     * the flow emitted.
     */
    fun unlockUser(token: String) {
        viewModelScope.launch {
            var returnResponseToUser = false

            uiState.value = CellIndicationUiState.Loading()

            unlockUserUseCase(token)
                .onStart {
                    launch {
                        delay(unlockDelay)
                        returnResponseToUser = true
                    }
                }
                .catch {
                    // The result is shown only once the minimum delay has passed
                    while (!returnResponseToUser) delay(100)

                    // The error text is the throwable's toString.
                    uiState.value = CellIndicationUiState.Error("$it")
                }
                .collect {
                    while (!returnResponseToUser) delay(100)

                    uiState.value =
                        CellIndicationUiState.Success(
                            UnlockStatus(false),
                        )
                }
        }
    }

    fun uploadFile(path: String) {
        // Loading is posted before the coroutine starts, so the UI sees it before any result; the
        // event id is empty when there is no event.
        uploadResultData.postValue(Resource.loading())

        viewModelScope.launch {
            when (val result = uploadEventTicketInfoFieldFileUseCase(path, eventModelData.value?.eventEntity?.id ?: "")) {
                is Result.Success -> {
                    uploadResultData.postValue(Resource.success(result.data))
                }

                is Result.Error -> {
                    // Only the message is kept; the error code is not passed on.
                    uploadResultData.postValue(Resource.error(Throwable(result.errorMessage)))
                }
            }
        }
    }

    // </editor-fold>

    // <editor-fold desc="Steps">
    fun initSteps() {
        // Ticket selection always comes first and payment always comes last, while the info step
        // is added only when the event has fields. This relies on eventModelData having been set
        // synchronously in init.
        steps.add(TicketPurchaseStep.SELECT_TICKETS)
        if (!eventModelData.value?.fields.isNullOrEmpty()) {
            steps.add(TicketPurchaseStep.INFO)
        }
        steps.add(TicketPurchaseStep.PAYMENT)
    }
    // </editor-fold>

    class NoTicketsAddedThrowable : Throwable("")

    /**
     * Thrown by navigate when isInfoValid fails and caught there; the message is empty.
     */
    class MissingTicketsInfo : Throwable("")
}

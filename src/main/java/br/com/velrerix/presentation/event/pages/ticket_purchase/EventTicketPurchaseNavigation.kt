package br.com.velrerix.presentation.event.pages.ticket_purchase

enum class EventTicketPurchaseNavigationOptions { NEXT, BACK, VALIDATION_ERROR }

/**
 * The step to show (NEXT, BACK) or why the step can't be left (VALIDATION_ERROR and the throwable).
 */
class EventTicketPurchaseNavigation(val options: EventTicketPurchaseNavigationOptions, val data: Any)

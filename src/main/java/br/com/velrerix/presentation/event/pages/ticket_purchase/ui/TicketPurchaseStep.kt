/*
 * The steps of a ticket purchase: choosing tickets, filling their info, paying.
 */
package br.com.velrerix.presentation.event.pages.ticket_purchase.ui

enum class TicketPurchaseStep { SELECT_TICKETS, INFO, PAYMENT }

/*
 * Warnings that can be raised when creating a classroom reservation.
 */
package br.com.velrerix.presentation.kids.screens.create_reservation.ui

enum class ReservationWarnings {
    NoAvailableClassrooms,
}

/*
 * A subscription plan reduced to an optional id and title.
 */
package br.com.velrerix.domain.model.subscription

data class SubscriptionPlan(val id: Long?, val title: String?)

/*
 * Declares Donation, a class with no properties or members.
 */
package br.com.velrerix.models.donation

class Donation

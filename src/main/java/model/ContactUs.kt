package model

import form.ContactSupportForm

// The contact form, under the names the screen and its view model give it.
typealias ContactUs = ContactSupportForm

typealias ContactSupportRequest = ContactSupportForm

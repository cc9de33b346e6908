/*
 * Shows the menu items the settings repository returns and opens each by its id. contact_us puts
 * the contact form into a container through a back-stack transaction. delete_account starts its
 * own screen. showListOrForm runs on every back-stack change, so the list and the title follow
 * whether the form is showing.
 */
package br.com.velrerix.presentation.settings

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.core.view.isVisible
import app.service.SettingsRepository
import br.com.velrerix.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.contact_support.ContactUsFragment
import br.com.velrerix.presentation.settings.delete_account.DeleteAccountActivity
import org.koin.android.ext.android.inject

/**
 * The settings menu (res/raw/settings_menu.json): contact us shows its form here, in place of the
 * list until back is pressed; account deletion opens its screen.
 */
class SettingsActivity : BaseActivity() {
    private val settings: SettingsRepository by inject()
    private lateinit var list: ListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        setupActionBar(findViewById(R.id.toolbar))
        val items = settings.getSettingsMenu(this)
        list = findViewById(R.id.settings_items)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, items.map { it.title.orEmpty() })
        // The tapped position indexes the same items that gave the labels.
        list.setOnItemClickListener { _, _, position, _ -> open(items[position].id) }
        // When back pops the form, this listener shows the list again and restores the title.
        supportFragmentManager.addOnBackStackChangedListener(::showListOrForm)
        // Called once directly, so the first state is right even when the form is already on the
        // back stack after the activity is recreated.
        showListOrForm()
    }

    private fun open(id: String?) {
        when (id) {
            "contact_us" -> supportFragmentManager.beginTransaction()
                .replace(R.id.settings_form, ContactUsFragment.newInstance()).addToBackStack(null).commit()
            "delete_account" -> DeleteAccountActivity.start(this, false)
        }
    }

    private fun showListOrForm() {
        // Any back-stack entry counts as the form being open.
        val form = supportFragmentManager.backStackEntryCount > 0
        list.isVisible = !form
        title = if (form) ContactUsFragment.getTitle() else getString(R.string.settings_title)
    }
}

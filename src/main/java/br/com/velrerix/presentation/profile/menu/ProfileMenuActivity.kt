/*
 * Its only content is one button. The button opens the profile home for a result with request code
 * 1, and that result is not handled here.
 */
package br.com.velrerix.presentation.profile.menu

import android.os.Bundle
import android.widget.Button
import br.com.velrerix.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.profile.home.page.ProfileHomeActivity

/** The member's profile options: completing the profile. */
class ProfileMenuActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.profile_home_toolbar_title)
        setContentView(Button(this).apply {
            setText(R.string.profile_menu_complete)
            // this@ProfileMenuActivity is needed because inside apply, this refers to the Button.
            setOnClickListener { ProfileHomeActivity.launch(this@ProfileMenuActivity, REQUEST_CODE_PROFILE_HOME) }
        })
    }

    private companion object {
        const val REQUEST_CODE_PROFILE_HOME = 1
    }
}

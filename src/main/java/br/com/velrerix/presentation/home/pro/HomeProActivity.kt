package br.com.velrerix.presentation.home.pro

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.profile.ProfileFragment

/** The members' home; it shows the profile tab, the one tab this version has. */
class HomeProActivity : BaseActivity() {
    /** What a tab tells the home: its toolbar and title, and whether back leaves it. */
    interface FragmentCallback {
        fun onEmptyEvent()

        fun isBackEnabled(): Boolean

        fun getToolbarTitle(): String

        fun getToolbar(): Toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, ProfileFragment.newInstance()).commit()
        }
    }
}

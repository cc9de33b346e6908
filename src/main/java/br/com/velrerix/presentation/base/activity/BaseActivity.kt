package br.com.velrerix.presentation.base.activity

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Makes the screen's toolbar its action bar.
     */
    fun setupActionBar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
    }
}

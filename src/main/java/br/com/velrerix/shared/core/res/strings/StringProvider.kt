package br.com.velrerix.shared.core.res.strings

import android.content.Context
import mq.b_2
import org.koin.core.context.GlobalContext

/**
 * Resolves the shared code's texts with the app's resources.
 */
class StringProvider(private val context: Context) {
    fun getString(text: b_2): String = context.getString(text.resourceId)
}

fun stringProvider(): StringProvider = StringProvider(GlobalContext.get().get())

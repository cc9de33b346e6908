package br.com.velrerix.shared.core.res.strings

import android.content.Context
import mq.StringResource
import org.koin.core.context.GlobalContext

/**
 * Resolves the shared code's texts with the app's resources.
 */
class StringProvider(private val context: Context) {
    fun getString(text: StringResource): String = context.getString(text.resourceId)
}

fun stringProvider(): StringProvider = StringProvider(GlobalContext.get().get())

package util

import android.util.Base64
import java.io.File

object Base64Encoder {
    /** The file's bytes as Base64 text, on one line. */
    fun encode(file: File): String = Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
}

/*
 * Turns failures of network calls into either results or exceptions. safeApiCall runs a call on
 * the IO dispatcher and maps what it catches to typed Result.Error values, while unsafeApiCall
 * rethrows instead. Both read the HTTP error body through parseErrorBody.
 */
package br.com.velrerix.data.network.util

import br.com.velrerix.common.model.Result
import br.com.velrerix.models.Message
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.json.JSONObject
import retrofit2.HttpException
import java.io.IOException

private fun parseHttpError(e: HttpException): Message? {
    return parseErrorBody(e)
}

/**
 * Any failure, such as a missing or non-JSON body, is caught by runCatching and gives null. The
 * body is first parsed as a JSON object, then its text is mapped to Message by Gson.
 */
private fun parseErrorBody(e: HttpException): Message? =
        runCatching {
            val errorJsonString = e.response()?.errorBody()?.string().orEmpty()
            val errorBody = JSONObject(errorJsonString)

            Gson().fromJson(errorBody.toString(), Message::class.java)
        }.getOrNull()

suspend fun <T> safeApiCall(call: suspend () -> Result<T>): Result<T> =
    withContext(Dispatchers.IO) {
        return@withContext try {
            call()
        } catch (e: Throwable) {
            // An IOException becomes NETWORK, an HttpException becomes HTTP carrying the status
            // code and parsed message, and anything else becomes GENERIC.
            when (e) {
                is IOException -> Result.Error(Result.Error.Type.NETWORK)
                is HttpException -> {
                    Result.Error(
                        type = Result.Error.Type.HTTP,
                        code = e.code(),
                        messageError = parseHttpError(e),
                    )
                }

                else -> Result.Error(Result.Error.Type.GENERIC)
            }
        }
    }

suspend fun <T> unsafeApiCall(call: suspend () -> T): T =
    coroutineScope {
        return@coroutineScope try {
            call()
        } catch (e: Throwable) {
            // Each branch throws. Connection problems get a fixed message, HTTP errors carry the
            // body's error message, which is null if the body could not be parsed, and other
            // errors are rethrown unchanged.
            when (e) {
                is IOException -> {
                    Result.Error(Result.Error.Type.NETWORK)
                    throw Throwable("Ocorreu um problema de conexão")
                }

                is HttpException -> {
                    val message = parseHttpError(e)

                    Result.Error(
                        type = Result.Error.Type.HTTP,
                        code = e.code(),
                        messageError = message,
                    )

                    throw Throwable(message?.error?.message)
                }

                else -> {
                    Result.Error(Result.Error.Type.GENERIC)
                    throw e
                }
            }
        }
    }

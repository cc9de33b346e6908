package app.di

import com.google.gson.GsonBuilder
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * One Retrofit instance on baseUrl with a Gson converter. With serializeNulls, null fields of a
 * body are sent as JSON nulls instead of being left out.
 */
class ApiClient(baseUrl: String, serializeNulls: Boolean = false) {
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(
            GsonConverterFactory.create(GsonBuilder().apply { if (serializeNulls) serializeNulls() }.create())
        )
        .build()

    fun <T> create(service: Class<T>): T = retrofit.create(service)
}

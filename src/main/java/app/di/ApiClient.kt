package app.di

import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import session.UserSession

/**
 * One Retrofit instance on baseUrl with a Gson converter. With serializeNulls, null fields of a
 * body are sent as JSON nulls instead of being left out. A request without its own Authorization
 * header carries the session token saved at login, if any.
 */
class ApiClient(baseUrl: String, serializeNulls: Boolean = false) {
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            val token = UserSession.getInstance().getString(UserSession.AUTHORIZATION)
            val request = chain.request()
            chain.proceed(
                if (token.isEmpty() || request.header("Authorization") != null) request
                else request.newBuilder().header("Authorization", token).build()
            )
        }.build())
        .addConverterFactory(
            GsonConverterFactory.create(GsonBuilder().apply { if (serializeNulls) serializeNulls() }.create())
        )
        .build()

    fun <T> create(service: Class<T>): T = retrofit.create(service)
}

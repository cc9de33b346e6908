/*
 * Shows notifications. load() fetches page 0 and replaces both the stored list and the adapter's
 * rows. Tapping a row sends that notification back with wasRead set to true, and the button marks
 * every notification read. Each successful call reloads the list. The enqueue extension turns
 * Retrofit callbacks into work on the UI thread.
 */
package br.com.velrerix.presentation.notification

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import br.com.velrerix.R
import br.com.velrerix.data.network.service.VelreRixApi
import br.com.velrerix.models.Notification
import br.com.velrerix.presentation.base.activity.BaseActivity
import org.koin.android.ext.android.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import toasts.ToastHelper

/**
 * The user's notifications (the first page), unread ones marked with a dot. Tapping one marks it
 * read; the button marks them all read; the list then reloads.
 */
class NotificationListActivity : BaseActivity() {
    private val api: VelreRixApi by inject()
    /**
     * Lazy, so the adapter is only created once the activity can act as its Context.
     */
    private val adapter by lazy { ArrayAdapter<String>(this, android.R.layout.simple_list_item_1) }
    /**
     * Row positions index into this list, because the adapter rows are built from it in order.
     */
    private var notifications = emptyList<Notification>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_list)
        setupActionBar(findViewById(R.id.toolbar))
        findViewById<ListView>(R.id.notification_list).apply {
            adapter = this@NotificationListActivity.adapter
            setOnItemClickListener { _, _, position, _ ->
                val notification = notifications[position]
                // The whole notification is sent with wasRead set to true. The list reloads only
                // if that call succeeds; otherwise a toast appears and the rows stay as they are.
                api.updateReadNotification(notification.id, notification.copy(wasRead = true)).enqueue(this@NotificationListActivity) { load() }
            }
        }
        findViewById<Button>(R.id.notification_read_all).setOnClickListener {
            api.readAllNotifications().enqueue(this) { load() }
        }
        load()
    }

    private fun load() {
        api.getNotifications(0).enqueue(this) { page ->
            notifications = page?.objects.orEmpty()
            // Clearing first makes each reload replace the rows instead of adding to them.
            adapter.clear()
            // An unread "Meeting" with the content "Tonight" becomes "• Meeting\nTonight". A read
            // one has no dot, and null text shows as empty.
            adapter.addAll(notifications.map { "${if (it.wasRead) "" else "• "}${it.title.orEmpty()}\n${it.content.orEmpty()}" })
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, NotificationListActivity::class.java))
        }
    }
}

/**
 * Runs the call; onSuccess gets the body of a 2xx answer, anything else shows the load error, both
 * on the activity's thread.
 */
fun <T> Call<T>.enqueue(activity: Activity, onSuccess: (T?) -> Unit) = enqueue(object : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        // An answer outside 2xx is sent to onFailure with the response message, so it shows the
        // same toast as a network failure. A successful answer can still have a null body.
        if (response.isSuccessful) activity.runOnUiThread { onSuccess(response.body()) } else onFailure(call, Throwable(response.message()))
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        // The throwable is ignored; only the fixed load-error string is shown.
        activity.runOnUiThread { ToastHelper.show(activity, activity.getString(R.string.home_list_load_error)) }
    }
})

/*
 * Shows the user's small groups in a plain ListView. onCreate attaches the click listener first,
 * then requests the groups; the response fills memberships and the adapter in the same order. A
 * click posts that group's resourceUri and opens the returned file with ACTION_VIEW. Both calls go
 * through the enqueue helper, so a failure shows a toast.
 */
package br.com.velrerix.presentation.membershipcard

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import br.com.velrerix.R
import br.com.velrerix.data.network.service.VelreRixApi
import br.com.velrerix.models.smallgroup.SmallGroupFileRequest
import br.com.velrerix.models.smallgroup.SmallGroupMembership
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.notification.enqueue
import org.koin.android.ext.android.inject

/**
 * The small groups whose membership card the user has; tapping one asks the server for the card
 * and opens its file.
 */
class MembershipCardListActivity : BaseActivity() {
    private val api: VelreRixApi by inject()
    /**
     * List positions index into this list, because the adapter is built from it in the same order.
     */
    private var memberships = emptyList<SmallGroupMembership>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_membership_card_list)
        setupActionBar(findViewById(R.id.toolbar))
        val list = findViewById<ListView>(R.id.membership_card_list)
        list.setOnItemClickListener { _, _, position, _ ->
            api.postMembershipCard(SmallGroupFileRequest(memberships[position].smallGroup?.resourceUri)).enqueue(this) { card ->
                card?.file?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
            }
        }
        api.getMembershipCardSmallGroups().enqueue(this) { page ->
            memberships = page?.objects.orEmpty()
            // A group with a null name still gets a row, shown as empty text.
            list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, memberships.map { it.smallGroup?.name.orEmpty() })
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MembershipCardListActivity::class.java))
        }
    }
}

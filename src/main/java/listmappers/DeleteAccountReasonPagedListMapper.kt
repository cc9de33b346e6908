/*
 * Gives a short name to PagedListMapper with DeleteAccountReasonResponse and DeleteReason as its
 * type arguments.
 */
package listmappers

import account.DeleteReason
import br.com.velrerix.data.network.model.settings.DeleteAccountReasonResponse
import paging.PagedListMapper

typealias DeleteAccountReasonPagedListMapper = PagedListMapper<DeleteAccountReasonResponse, DeleteReason>

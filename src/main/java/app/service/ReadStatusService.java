/*
 * Two raw-Flow methods: observeUnread takes a boolean flag, markAsRead a raw List.
 */
package app.service;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface ReadStatusService {
    Flow observeUnread(boolean checkUnread);

    Flow markAsRead(List items);
}

/*
 * Persists one integer counter in the UserSession singleton under a fixed key. A read before any
 * write yields the default 0, and each write replaces the stored value.
 */
package br.com.velrerix.data.data_sources.feeling;

import session.UserSession;

public final class LocalFeelingDataSource implements FeelingLocalStore {
    private static final String FEELING_LAST_ANSWERED_COUNTER = "br.com.velrerix.feeling_last_answered_counter";

    @Override
    public int getLastAnsweredCounter() {
        return UserSession.getInstance().getInt(FEELING_LAST_ANSWERED_COUNTER, 0);
    }

    @Override
    public void setLastAnsweredCounter(int value) {
        UserSession.getInstance().putInt(FEELING_LAST_ANSWERED_COUNTER, value);
    }
}

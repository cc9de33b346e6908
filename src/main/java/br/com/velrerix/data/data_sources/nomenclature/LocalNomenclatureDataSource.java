/*
 * Keeps a long update time in the UserSession singleton under one key. getLastUpdate passes no
 * default, so what it returns before any save is up to UserSession.
 */
package br.com.velrerix.data.data_sources.nomenclature;

import session.UserSession;

public final class LocalNomenclatureDataSource implements NomenclatureLocalDataSource {
    @Override
    public void saveLastUpdate(long updateTime) {
        UserSession.getInstance().putLong("br.com.velrerix.nomenclatures_update_time", updateTime);
    }

    @Override
    public long getLastUpdate() {
        return UserSession.getInstance().getLong("br.com.velrerix.nomenclatures_update_time");
    }
}

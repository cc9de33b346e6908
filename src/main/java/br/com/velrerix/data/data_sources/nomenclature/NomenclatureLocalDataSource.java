/*
 * Saves and reads back one long last-update time as a setter/getter pair.
 */
package br.com.velrerix.data.data_sources.nomenclature;

public interface NomenclatureLocalDataSource {
    void saveLastUpdate(long updateTime);

    long getLastUpdate();
}

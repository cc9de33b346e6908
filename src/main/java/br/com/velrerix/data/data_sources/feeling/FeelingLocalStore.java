/*
 * Reads and writes one int, the last answered counter, as a get/set pair.
 */
package br.com.velrerix.data.data_sources.feeling;

public interface FeelingLocalStore {
    int getLastAnsweredCounter();

    void setLastAnsweredCounter(int value);
}

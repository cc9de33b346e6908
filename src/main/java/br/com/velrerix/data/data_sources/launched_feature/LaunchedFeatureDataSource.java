package br.com.velrerix.data.data_sources.launched_feature;

import kotlin.coroutines.Continuation;

public interface LaunchedFeatureDataSource {
    /**
     * panelId is a String here, while getAppNews takes an int position.
     */
    Object getPanelNews(String panelId, Continuation continuation);
    Object getAppNews(int position, Continuation continuation);
}

package br.com.velrerix.data.data_sources.launched_feature;

import br.com.velrerix.data.network.model.base.PagedListResponse;
import br.com.velrerix.data.network.model.launched_feature.LaunchedFeatureResponse;

import kotlin.coroutines.Continuation;

public interface LaunchedFeatureDataSource {
    /**
     * panelId is a String here, while getAppNews takes an int position.
     */
    Object getPanelNews(String panelId, Continuation<? super PagedListResponse<LaunchedFeatureResponse>> continuation);
    Object getAppNews(int position, Continuation<? super PagedListResponse<LaunchedFeatureResponse>> continuation);
}

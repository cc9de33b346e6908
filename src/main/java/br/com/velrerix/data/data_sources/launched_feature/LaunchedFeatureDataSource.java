/*
 * Declares two coroutine-shaped reads that both yield a PagedListResponse of
 * LaunchedFeatureResponse through the Continuation, differing only in the filter argument each
 * takes.
 */
package br.com.velrerix.data.data_sources.launched_feature;

import br.com.velrerix.data.network.model.base.PagedListResponse;
import br.com.velrerix.data.network.model.launched_feature.LaunchedFeatureResponse;

import kotlin.coroutines.Continuation;

public interface LaunchedFeatureDataSource {
    /**
     * sinceDate is a String here, while getAppNews takes an int version.
     */
    Object getPanelNews(String sinceDate, Continuation<? super PagedListResponse<LaunchedFeatureResponse>> continuation);
    Object getAppNews(int version, Continuation<? super PagedListResponse<LaunchedFeatureResponse>> continuation);
}

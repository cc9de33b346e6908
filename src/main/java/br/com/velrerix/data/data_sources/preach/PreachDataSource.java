package br.com.velrerix.data.data_sources.preach;

import br.com.velrerix.data.network.model.base.PagedListResponse;
import br.com.velrerix.data.network.model.preach.PreachCategoryResponse;
import br.com.velrerix.data.network.model.preach.PreachPlayRequest;
import br.com.velrerix.data.network.model.preach.PreachResponse;
import br.com.velrerix.data.network.model.preach.PreachSeriesResponse;
import br.com.velrerix.data.network.model.user.SoundcloudAccessTokenResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface PreachDataSource {
    Object getPreachCategories(int page, int pageSize, Boolean expose, Boolean publish, Continuation<? super PagedListResponse<PreachCategoryResponse>> continuation);
    Object getPreachDetail(int id, Continuation<? super PreachResponse> continuation);
    Object getPreachSeriesDetail(int id, Continuation<? super PreachSeriesResponse> continuation);
    Object getPreaches(Integer categoryId, Integer seriesId, Integer order, String q, Boolean watched, Continuation<? super PagedListResponse<PreachResponse>> continuation);
    /**
     * Here _default is a nullable Integer, but in searchPreachesByFilters it is a Boolean.
     */
    Object getRelatedPreaches(int preachId, int page, int pageSize, Integer _default, Continuation<? super PagedListResponse<PreachResponse>> continuation);
    /**
     * patchPreachPlay and postPreachPlay share preachId and body types, so only the method chosen
     * differs.
     */
    Object patchPreachPlay(int preachId, PreachPlayRequest body, Continuation<? super Unit> continuation);
    Object postPreachPlay(int preachId, PreachPlayRequest body, Continuation<? super Unit> continuation);
    Object getUserSoundcloudAccessToken(Continuation<? super SoundcloudAccessTokenResponse> continuation);
    /**
     * All filters are nullable and positional, and neighbours such as the Boolean and String runs
     * share types, so a swapped argument still compiles.
     */
    Object searchPreachesByFilters(Integer categoryId, Integer seriesId, Boolean _default, String dateField, Boolean ascending, Boolean preach, Boolean srp, String srpDefinition, Boolean explaining, String seriesStatus, Boolean expose, Boolean publish, Boolean undated, Boolean watched, String term, String searchTermType, Boolean my, Boolean isLibrary, Continuation<? super PagedListResponse<PreachSeriesResponse>> continuation);
}

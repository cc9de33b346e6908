/*
 * Declares preach operations as coroutine-shaped calls: every method returns Object and delivers
 * its typed result to the trailing Continuation. Listing and search calls yield PagedListResponse
 * pages, while play reporting completes with Unit.
 */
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
    /**
     * The two boxed Boolean filters may be null, unlike the primitive int limit and offset.
     */
    Object getPreachCategories(int limit, int offset, Boolean preachSeriesIsNull, Boolean preachSeriesPreachesIsNull, Continuation<? super PagedListResponse<PreachCategoryResponse>> continuation);
    Object getPreachDetail(int id, Continuation<? super PreachResponse> continuation);
    Object getPreachSeriesDetail(int id, Continuation<? super PreachSeriesResponse> continuation);
    /**
     * Every argument here is a reference type, so limit, offset, preachSeriesId, orderBy and
     * isHighlighted may each be passed as null.
     */
    Object getPreaches(Integer limit, Integer offset, Integer preachSeriesId, String orderBy, Boolean isHighlighted, Continuation<? super PagedListResponse<PreachResponse>> continuation);
    /**
     * A null seriesExclude is left out of the query.
     */
    Object getRelatedPreaches(int preachId, int limit, int offset, Integer seriesExclude, Continuation<? super PagedListResponse<PreachResponse>> continuation);
    /**
     * patchPreachPlay and postPreachPlay take the same preachId and PreachPlayRequest and both
     * complete with Unit, so their results cannot tell them apart.
     */
    Object patchPreachPlay(int preachId, PreachPlayRequest body, Continuation<? super Unit> continuation);
    Object postPreachPlay(int preachId, PreachPlayRequest body, Continuation<? super Unit> continuation);
    Object getUserSoundcloudAccessToken(Continuation<? super SoundcloudAccessTokenResponse> continuation);
    /**
     * Yields pages of PreachSeriesResponse, not PreachResponse. Every filter is a reference type
     * that may be null, and the date filters are Strings.
     */
    Object searchPreachesByFilters(Integer limit, Integer offset, Boolean isHighlighted, String smallGroups, Boolean recentPlayed, Boolean recentAdded, Boolean mostPopular, String search, Boolean preachesIsNull, String categories, Boolean isAbstract, Boolean hasAudio, Boolean hasVideo, Boolean hasText, String yearMonth, String day, Boolean thisMonth, Boolean thisWeek, Continuation<? super PagedListResponse<PreachSeriesResponse>> continuation);
}

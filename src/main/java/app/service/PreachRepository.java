/*
 * Declares sermon data access in three styles: a synchronous save and read of a filter list, Flow
 * lookups for sermons, series, categories and an access token, and one suspending call that
 * records a play.
 */
package app.service;

import java.util.Date;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import br.com.velrerix.common.model.Result;
import br.com.velrerix.domain.model.preach.Preach;
import br.com.velrerix.domain.model.preach.PreachCategory;
import br.com.velrerix.domain.model.preach.PreachSeries;
import kotlin.Unit;
import paging.Page;
import preach.FileRequest;

public interface PreachRepository {

    /**
     * saveFilterList and getFilterList are synchronous, unlike the Flow and suspending members.
     */
    void saveFilterList(List<Object> filterList);
    /**
     * Elements are typed Object, so callers must cast what they read back.
     */
    List<Object> getFilterList();
    Flow<Preach> getPreachDetail(int preachId);
    /**
     * The Result carries Unit, so only success or failure of the play is reported.
     */
    Object postPreachPlay(int preachId, FileRequest preachPlay, Continuation<? super Result<Unit>> continuation);
    Flow<Page<Preach>> getPreaches(Integer limit, Integer offset, Integer preachSeriesId, String orderBy, Boolean isHighlighted);
    /**
     * preachId, limit and offset are required ints; only seriesExclude may be null.
     */
    Flow<Page<Preach>> getRelatedPreaches(int preachId, int limit, int offset, Integer seriesExclude);
    Flow<PreachSeries> getPreachSeriesDetail(int preachSeriesId);
    /**
     * Takes eighteen positional filters, mostly Boolean, so the argument order must match exactly;
     * boxed types accept null.
     */
    Flow<Page<PreachSeries>> getPreachSeries(Integer limit, Integer offset, Boolean isHighlighted, List<Integer> smallGroups, Boolean recentPlayed, Boolean recentAdded, Boolean mostPopular, String search, Boolean preachesIsNull, List<Integer> categories, Boolean isAbstract, Boolean hasAudio, Boolean hasVideo, Boolean hasText, Date yearMonth, Date day, Boolean thisMonth, Boolean thisWeek);
    Flow<String> getAccessToken();
    /**
     * Unlike getPreaches, limit and offset are required here; only the two Boolean flags may be
     * null.
     */
    Flow<Page<PreachCategory>> getPreachCategories(int limit, int offset, Boolean preachSeriesIsNull, Boolean preachSeriesPreachesIsNull);
}

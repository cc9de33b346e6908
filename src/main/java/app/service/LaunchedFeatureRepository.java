package app.service;

import java.util.List;

import br.com.velrerix.domain.model.launched_feature.LaunchedFeature;
import kotlinx.coroutines.flow.Flow;

public interface LaunchedFeatureRepository {

    /**
     * The news of an app version, or the panel's news since a date; both return Flows.
     */
    Flow<List<LaunchedFeature>> getAppNews(int version);

    Flow<List<LaunchedFeature>> getPanelNews(String sinceDate);
}

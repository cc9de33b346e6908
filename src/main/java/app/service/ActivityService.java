package app.service;

import kotlinx.coroutines.flow.Flow;

public interface ActivityService {

    /**
     * Looks up by int check-in id or by String code; both return Flows.
     */
    Flow getActivity(int checkInId);

    Flow getActivityByCode(String code);
}

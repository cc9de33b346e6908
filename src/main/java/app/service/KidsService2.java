/*
 * Every method returns a raw Flow, and none suspends. The Guardian-based lookups take only a page,
 * while getClasses, searchKids and searchGuardians take both page and size. getCheckInHistory
 * takes a boxed Integer, so it accepts null, and the check-out, id-lookup and delete calls take
 * raw Lists.
 */
package app.service;

import br.com.velrerix.domain.model.kids.Guardian;
import br.com.velrerix.domain.model.kids.Kid;

import java.util.List;

import checkin.CheckIn;

import kotlinx.coroutines.flow.Flow;

public interface KidsService2 {
    Flow checkIn(CheckIn checkIn);

    Flow getKids(Guardian guardian, int page);

    Flow checkOutKids(List kidsId);

    Flow getGuardian(Guardian guardian);

    Flow updateKid(Kid kid);

    Flow getClasses(int page, int size);

    Flow getKidsByIds(List kidsId);

    Flow getKidsSummary();

    Flow searchKids(int page, int size, String search);

    Flow saveKid(Kid kid);

    Flow getCheckInHistory(Integer kidId);

    Flow getKidByCode(String code);

    Flow getAuthorizedPickups(Guardian guardian, int page);

    Flow searchGuardians(int page, int size, String search);

    Flow getGuardianKids(Guardian guardian, int page);

    Flow deleteKids(List kidId);
}

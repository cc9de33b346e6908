/*
 * Each class copies one model into another field by field, with no defaults or checks. The live
 * ones make a LiveEventStatus from the live check and return the transmission list from the live
 * home. The rest cover prayer requests, news categories, addresses, the WelleLix models and plan
 * status.
 */
package mapper

import br.com.velrerix.data.network.model.cell.location.AddressResponse
import br.com.velrerix.data.network.model.live.CheckLiveEventResponse
import br.com.velrerix.data.network.model.live.LiveHomeResponse
import br.com.velrerix.data.network.model.live.LiveTransmissionResponse
import br.com.velrerix.data.network.model.requestprayer.RequestPrayerRequest
import br.com.velrerix.data.network.model.wellelix.PlanResponse
import br.com.velrerix.data.network.model.wellelix.WelleLixResponse
import br.com.velrerix.data.network.model.wellelix.WelleLixSearchResponse
import br.com.velrerix.data.repository.PlanStatus
import br.com.velrerix.models.NewsCategory
import br.com.velrerix.models.WelleLix
import entity.Address
import entity.CategoryType
import entity.TertiaryGroupSearchEntity
import live.LiveEventStatus
import prayer.PrayerRequest

class RequestPrayerMapper : EntityMapper<PrayerRequest, RequestPrayerRequest> {
    override fun map(input: PrayerRequest) = with(input) {
        // Arguments are positional, so their order must match RequestPrayerRequest's constructor.
        RequestPrayerRequest(name, email, phone, description, requestType, privacy, anonymous, subgroupCode)
    }
}

class CheckLiveEventMapper : EntityMapper<CheckLiveEventResponse, LiveEventStatus> {
    /**
     * A null isLive is kept, so isLive() can return null.
     */
    override fun map(input: CheckLiveEventResponse) = LiveEventStatus(input.isLive)
}

class LiveHomeMapper : EntityMapper<LiveHomeResponse, List<LiveTransmissionResponse>> {
    /**
     * Returns the response's own objects list, without mapping its items.
     */
    override fun map(input: LiveHomeResponse) = input.objects
}

class NewsCategoryMapper : EntityMapper<NewsCategory, CategoryType> {
    override fun map(input: NewsCategory) = CategoryType(input.id, input.name)
}

class AddressMapper : EntityMapper<AddressResponse, Address> {
    /**
     * Positional like the others: cep, street, neighborhood, city, state.
     */
    override fun map(input: AddressResponse) = with(input) { Address(cep, street, neighborhood, city, state) }
}

class WelleLixMapper : EntityMapper<WelleLixResponse, WelleLix> {
    override fun map(input: WelleLixResponse) = with(input) { WelleLix(id, name, logo, isAppActive) }
}

class PlanStatusMapper : EntityMapper<PlanResponse, PlanStatus> {
    override fun map(input: PlanResponse) = PlanStatus(input.status)
}

class WelleLixSearchResponseMapper : EntityMapper<WelleLixSearchResponse, TertiaryGroupSearchEntity> {
    override fun map(input: WelleLixSearchResponse) = with(input) {
        TertiaryGroupSearchEntity(id, name, companyDomain, logo, address)
    }
}

/*
 * Looks up a subgroup by code. Only on success does it save the returned code in the user session
 * and then post a SubgroupEvent, so listeners read the updated session. Any other result is
 * returned untouched.
 */
package br.com.velrerix.domain.usecase.subgroup

import br.com.velrerix.common.model.Result
import org.greenrobot.eventbus.EventBus
import t9.SubgroupEvent
import app.service.SubgroupRepository
import session.UserSession

class GetSubgroupByCodeUseCase(private val repository: SubgroupRepository) {

    suspend operator fun invoke(code: String): Result<*> {
        val response = repository.retrieveSubgroupsByCode(code)
        if (response is Result.Success) {
            UserSession.getInstance().setSubgroup(response.data.code)
            EventBus.getDefault().post(SubgroupEvent())
        }
        return response
    }
}

package feeling

import br.com.velrerix.data.data_sources.feeling.FeelingDataSource
import br.com.velrerix.data.network.model.feeling.FeelingRequest

/** Records how the member feels now (feeling: the answer's number, 1 the best). */
class SendFeelingUseCase(private val dataSource: FeelingDataSource) {
    suspend operator fun invoke(feeling: Int) = dataSource.postFeeling(FeelingRequest(feeling = feeling))
}

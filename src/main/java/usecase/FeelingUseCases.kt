package usecase

import br.com.velrerix.data.data_sources.feeling.FeelingLocalStore
import domain.FeelingHistoryRepository
import model.FeelingHistory
import model.FeelingHistoryRecord

/** The counter of the feeling check-in kept on this device (0 until one is saved). */
class GetLastFeelingAnsweredCounter(private val store: FeelingLocalStore) {
    operator fun invoke(): Int = store.lastAnsweredCounter
}

/** Saves the schedulers' records in the feeling history. */
class SaveFeelingHistoryUseCase(private val repository: FeelingHistoryRepository) {
    suspend operator fun invoke(records: List<FeelingHistoryRecord>) = repository.save(
        records.map { FeelingHistory(it.id, it.workManagerType, it.feelingHistoryType, it.date, it.status, it.nextExecution) }
    )
}

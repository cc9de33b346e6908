/*
 * A WorkManager job that reports how far the user got in a preach's media. createInputData packs
 * the preach id, total time, current time and media name into Data. doWork unpacks them into a
 * FileRequest for the use case and maps a success result to success and an error result to
 * failure.
 */
package br.com.velrerix.presentation.preach.pages.preach_detail

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import preach.FileRequest
import usecase.UpdatePreachPlayUseCase
import br.com.velrerix.common.model.Result as ApiResult

/**
 * Sends how far the user got in a preach's media; a request that fails is not sent again.
 */
class PreachSendPlayWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params), KoinComponent {
    private val updatePreachPlayUseCase: UpdatePreachPlayUseCase by inject()

    override suspend fun doWork(): Result {
        // Missing keys fall back to an empty media name and zero times.
        val play = FileRequest(
            inputData.getString(MEDIA).orEmpty(),
            inputData.getInt(TOTAL_TIME, 0),
            inputData.getInt(CURRENT_TIME, 0),
        )
        // Result.failure ends the work for good. WorkManager retries only when Result.retry is
        // returned.
        return when (updatePreachPlayUseCase.execute(inputData.getInt(PREACH_ID, 0), play)) {
            is ApiResult.Success -> Result.success()
            is ApiResult.Error -> Result.failure()
        }
    }

    companion object {
        private const val PREACH_ID = "preach_id"
        private const val TOTAL_TIME = "total_time"
        private const val CURRENT_TIME = "current_time"
        private const val MEDIA = "media"

        /**
         * The keys must match the ones doWork reads, or the values arrive as their defaults.
         */
        fun createInputData(preachId: Int, totalTime: Int, currentTime: Int, media: String): Data =
            workDataOf(PREACH_ID to preachId, TOTAL_TIME to totalTime, CURRENT_TIME to currentTime, MEDIA to media)
    }
}

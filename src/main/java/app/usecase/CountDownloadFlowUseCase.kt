package app.usecase

/**
 * Thin pass-through: every call goes to DownloadRepository with arguments unchanged.
 */
class CountDownloadFlowUseCase(private val repository: app.service.DownloadRepository) {
    /**
     * planId is optional and is forwarded as null when omitted.
     */
    fun countDownload(downloadId: Int, verifyPlans: Boolean, planId: Int? = null) =
            repository.postDownloadCountFlow(downloadId, verifyPlans, planId)
}

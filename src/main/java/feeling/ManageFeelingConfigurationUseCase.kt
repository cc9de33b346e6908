package feeling

import domain.FeelingSettingsRepository

/** The feeling module's configuration, from the server. */
class ManageFeelingConfigurationUseCase(private val repository: FeelingSettingsRepository) {
    fun execute() = repository.getSettings()
}

package x9

import app.service.AccountService
import br.com.velrerix.models.BasicUserPerson
import usecase.StateUseCase
import usecase.UseCase

/** Asks the API to e-mail a token to the new address. */
class ChangeEmailUseCase(private val repository: AccountService) : UseCase<String, Unit> {
    override fun execute(input: String) = repository.changeEmail(input)
}

/** Confirms the e-mail change with the token the user received; answers the updated person. */
class ValidateEmailTokenUseCase(private val repository: AccountService) : StateUseCase<String, BasicUserPerson> {
    override fun execute(input: String) = repository.validateToken(input)
}

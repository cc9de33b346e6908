/*
 * Runs a multi-step profile flow: it tracks the ProfileStep on screen, records each finished step
 * with its fields, and at the end sends the merged fields to the member update. When a document
 * was set, it also creates or updates a document file. Steps are linked by name through nextStep.
 * onStepFinished moves forward and goBack undoes the last finished step. Progress of the final
 * request is published in status, which moves from Idle to Loading and then to Success or Error.
 */
package br.com.velrerix.presentation.profile.flow

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import uistate.CellIndicationUiState

import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.profile.ProfileFlow
import br.com.velrerix.domain.model.profile.ProfileStep
import br.com.velrerix.domain.usecase.member.UpdateMemberProfileUseCase
import br.com.velrerix.domain.usecase.profile.CreateDocumentFileUseCase
import br.com.velrerix.domain.usecase.profile.UpdateDocumentFileUseCase
import br.com.velrerix.presentation.profile.flow.custom_views.upload_documents.ProfileStepUploadDocumentsViewModel

import flowstep.FinishedStep

import event.StatusEvent

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class ProfileFlowViewModel(
    val flow: ProfileFlow,
    val flowInfoStartStep: String,
    val isRequired: Boolean,
    private val updateMemberProfileUseCase: UpdateMemberProfileUseCase,
    private val updateDocumentFileUseCase: UpdateDocumentFileUseCase,
    private val createDocumentFileUseCase: CreateDocumentFileUseCase,
    ) : ViewModel() {
    /**
     * Counts moves away from the start step: onStepFinished adds one and goBack takes one away.
     * totalSteps compares against it to detect the last step.
     */
    var stepIndex = 0
    var stepMovement: StepMovement = StepMovement.FORWARD
        private set
    var flowCallback: FlowCallback? = null

    private val _currentStep = MutableLiveData<ProfileStep?>()
    val currentStep: LiveData<ProfileStep?> = _currentStep

    private val _movement = MutableLiveData<Any?>()
    val movement: LiveData<Any?> = _movement

    private val _status = MutableLiveData<StatusEvent<CellIndicationUiState<*>>>(StatusEvent(CellIndicationUiState.Idle()))
    val status: LiveData<StatusEvent<CellIndicationUiState<*>>> = _status

    private val finishedSteps = mutableListOf<FinishedStep>()
    private val accumulatedArgs = mutableMapOf<String, Any?>()

    private var documentPayload: ProfileStepUploadDocumentsViewModel.DocumentPayload? = null

    // Fields collected by the flow that are not sent to the member update
    private val fieldsToSkip = hashSetOf("wellelix_name")

    init {
        findOutFirstStep()
    }

    fun setDocument(document: ProfileStepUploadDocumentsViewModel.DocumentPayload) {
        documentPayload = document
    }

    /**
     * Returns 1 only when the first step's type is tutorial and the flow is not required;
     * otherwise it returns 0.
     */
    fun tutorialOffset() = if (isTutorialFlow() && !isRequired) 1 else 0

    /**
     * Adds one for each nextStep hop from the current step onto stepIndex. A required flow stops
     * at the step marked isFinal: with stepIndex 1 and B -> C(final), the result is 2. An optional
     * flow walks until no step matches and then subtracts the extra hop: with stepIndex 1 and B ->
     * C -> none, the count reaches 3 and 2 is returned.
     */
    fun totalSteps(): Int {
        if (isRequired) {
            var steps = stepIndex
            var next: ProfileStep? = currentStep.value
            while (next != null && !next.isFinal) {
                next = findStep(next.nextStep)
                steps++
            }
            return steps
        }

        var next: ProfileStep? = currentStep.value
        var steps = stepIndex
        while (next != null) {
            next = findStep(next.nextStep)

            steps++
        }

        return steps - 1
    }

    /**
     * Drops an earlier record of the same step so a revisited step is stored once. Its fields also
     * go into accumulatedArgs, so later steps can be prefilled.
     */
    fun onStepFinished(finishedStep: FinishedStep) {
        findFinishedStep(finishedStep.step)?.let {
            finishedSteps.remove(it)
        }

        finishedSteps.add(finishedStep)

        accumulatedArgs.putAll(finishedStep.fields ?: emptyMap())

        val nextStep = findStep(finishedStep.nextStep)

        // In a required flow, reaching the index returned by totalSteps finishes the flow even
        // when a nextStep exists. Otherwise the next step is shown, prefilled from accumulatedArgs
        // under its fieldKey, or with its own value if that key is absent.
        if (nextStep != null && (!isRequired || stepIndex != totalSteps())) {
            stepMovement = StepMovement.FORWARD
            stepIndex++

            _currentStep.value = nextStep.copy(
                value = accumulatedArgs[nextStep.fieldKey] ?: nextStep.value
            )
        } else {
            finishFlow()
        }
    }

    fun isLastStep() = stepIndex == totalSteps()

    /**
     * Merges the fields in the order the steps finished, so a later step's value replaces an
     * earlier one for the same key. Nested HashMaps are the exception and are combined key by key.
     */
    fun finishFlow() {
        val mergeArgs = hashMapOf<String, Any?>()

        finishedSteps.forEach { step ->
            step.fields?.let { mergeFields(mergeArgs, it) }
        }

        updateMember(mergeArgs)
    }

    /**
     * Removes the keys in fieldsToSkip and keeps the insertion order. A LinkedHashMap is a
     * HashMap, so it fits the private update functions.
     */
    fun updateMember(requestArgs: HashMap<String, Any?>) {
        val fieldsToUpdateFiltered = linkedMapOf<String, Any?>()

        requestArgs.forEach {
            if (!fieldsToSkip.contains(it.key)) {
                fieldsToUpdateFiltered[it.key] = it.value
            }
        }

        viewModelScope.launch {
            val documentPayload = documentPayload

            // Chooses the request set: no payload sends only the member update, a payload without
            // documentId creates a file, and one with an id updates that file.
            if (documentPayload == null) {
                updateMemberFields(fieldsToUpdateFiltered)
            } else if (documentPayload.documentId == null) {
                updateMemberFieldsAndCreateDocumentation(documentPayload, fieldsToUpdateFiltered)
            } else {
                updateMemberFieldsAndDocument(documentPayload, fieldsToUpdateFiltered)
            }
        }
    }

    private suspend fun updateMemberFields(requestArgs: HashMap<String, Any?>) {
        _status.value = StatusEvent(CellIndicationUiState.Loading())

        // A thrown exception becomes Error. Each emitted Result replaces status, so the last
        // emission decides the final state.
        updateMemberProfileUseCase(requestArgs).catch {
            _status.value = StatusEvent(CellIndicationUiState.Error())
        }.collect {
            _status.value = StatusEvent(if (it is Result.Error) CellIndicationUiState.Error() else CellIndicationUiState.Success(""))
        }
    }

    private suspend fun updateMemberFieldsAndCreateDocumentation(documentPayload: ProfileStepUploadDocumentsViewModel.DocumentPayload, requestArgs: HashMap<String, Any?>) {
        _status.value = StatusEvent(CellIndicationUiState.Loading())

        val updateMemberFlow = updateMemberProfileUseCase(requestArgs)
        val uploadDocumentFlow = createDocumentFileUseCase(documentPayload.fileType, documentPayload.filePath)

        // combine pairs the latest values and runs only after both flows have emitted. A
        // Result.Error from either side throws here, and the catch below turns that into an Error
        // status.
        updateMemberFlow.combine(uploadDocumentFlow) { updateResult, uploadResult ->
            if (updateResult is Result.Error || uploadResult is Result.Error) {
                throw Exception("An error has occurred while updating member profile.")
            }
        }.catch {
            _status.value = StatusEvent(CellIndicationUiState.Error())
        }.collect {
            _status.value = StatusEvent(CellIndicationUiState.Success(""))
        }
    }

    private suspend fun updateMemberFieldsAndDocument(documentPayload: ProfileStepUploadDocumentsViewModel.DocumentPayload, requestArgs: HashMap<String, Any?>) {
        _status.value = StatusEvent(CellIndicationUiState.Loading())

        val updateMemberFlow = updateMemberProfileUseCase(requestArgs)
        val uploadDocumentFlow = updateDocumentFileUseCase(
            documentPayload.documentId!!, documentPayload.fileType, documentPayload.filePath
        )

        updateMemberFlow.combine(uploadDocumentFlow) { updateResult, uploadResult ->
            if (updateResult is Result.Error || uploadResult is Result.Error) {
                throw Exception("An error has occurred while updating member profile.")
            }
        }.catch {
            _status.value = StatusEvent(CellIndicationUiState.Error())
        }.collect {
            _status.value = StatusEvent(CellIndicationUiState.Success(""))
        }
    }

    // Recursively merges nested maps of updatedFields into fields
    private fun mergeFields(fields: HashMap<String, Any?>, updatedFields: HashMap<String, Any?>) {
        for (key in updatedFields.keys) {
            if (fields.containsKey(key)) {
                val existingMap = fields[key] as? HashMap<String, Any?>
                val newMap = updatedFields[key] as? HashMap<String, Any?>

                if (newMap != null && existingMap != null) {
                    newMap.forEach {
                        mergeFields(existingMap, hashMapOf(it.key to it.value))
                    }
                    fields[key] = existingMap
                } else {
                    fields[key] = updatedFields[key]
                }
            } else {
                fields[key] = updatedFields[key]
            }
        }
    }

    /**
     * Does nothing when no step has finished. accumulatedArgs is left as it is, so moving forward
     * again prefills from the values entered earlier.
     */
    fun goBack() {
        finishedSteps.lastOrNull()?.let {
            stepMovement = StepMovement.BACKWARD
            stepIndex--
            _currentStep.value = it.step
            finishedSteps.remove(it)
        }
    }

    /**
     * Falls back to the first step when the start name is empty or matches no step. The value is
     * set inside a launched coroutine rather than directly in the constructor.
     */
    private fun findOutFirstStep() {
        viewModelScope.launch {
            if (flowInfoStartStep.isEmpty()) {
                _currentStep.value = flow.steps?.firstOrNull()
            } else {
                val nextStep = flow.steps?.firstOrNull { it.name == flowInfoStartStep }

                if (nextStep != null) {
                    _currentStep.value = nextStep
                    stepIndex = 0
                } else {
                    _currentStep.value = flow.steps?.firstOrNull()
                }
            }
        }
    }

    /**
     * A null name or no matching step returns null, which ends the walks in totalSteps and leads
     * onStepFinished to finishFlow.
     */
    private fun findStep(destinationNextStep: String?) =
        flow.steps?.firstOrNull { it.name == destinationNextStep }


    private fun findFinishedStep(step: ProfileStep) = finishedSteps.firstOrNull { it.step == step }


    /**
     * Checks only the type of the first step.
     */
    fun isTutorialFlow() = flow.steps?.firstOrNull()?.type == "tutorial"

    /**
     * Set to FORWARD by onStepFinished and BACKWARD by goBack; it is read-only outside the class.
     */
    enum class StepMovement {
        FORWARD, BACKWARD
    }
}

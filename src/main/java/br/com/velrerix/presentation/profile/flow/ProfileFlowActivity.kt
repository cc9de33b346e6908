/*
 * Walks the user through one profile flow, one step at a time. The view model's currentStep
 * supplies the question and the prefilled answer. Next sends the typed answer as that step's
 * field, and back asks the view model to go back. When the status becomes Success, the screen
 * returns a result that either names the flow to open next or asks the caller to refresh. An Error
 * status shows a message and leaves the user on the step.
 */
package br.com.velrerix.presentation.profile.flow

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import br.com.velrerix.R
import br.com.velrerix.domain.model.profile.ProfileFlow
import br.com.velrerix.presentation.base.activity.BaseActivity
import flowstep.FinishedStep
import message.MessageUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import uistate.CellIndicationUiState

/**
 * One profile flow, a step at a time: the step's question and its answer field. When the answers
 * are sent it returns to the profile home, naming the flow to open next, if any.
 */
class ProfileFlowActivity : BaseActivity() {
    /**
     * Throws if the screen is started without the flow extra. open always sets it.
     */
    private val flow by lazy { intent.getParcelableExtra<ProfileFlow>(EXTRA_FLOW)!! }
    /**
     * A missing variant label becomes an empty string, and a missing CTA flag becomes false.
     */
    private val viewModel: ProfileFlowViewModel by viewModel {
        parametersOf(flow, intent.getStringExtra(EXTRA_VARIANT_LABEL).orEmpty(), intent.getBooleanExtra(EXTRA_OPEN_FOR_CTA, false))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_flow_activity)
        title = flow.title
        val question = findViewById<TextView>(R.id.step_title)
        val answer = findViewById<EditText>(R.id.step_answer)

        // The title is shown, or the step's name when there is no title. The answer is prefilled
        // only when the value is a String and is cleared otherwise.
        viewModel.currentStep.observe(this) { step ->
            question.text = step?.title ?: step?.name
            answer.setText(step?.value as? String)
        }
        // With no current step, the tap does nothing.
        findViewById<Button>(R.id.next_button).setOnClickListener {
            val step = viewModel.currentStep.value ?: return@setOnClickListener
            // Answers are sent only for steps that have a fieldKey. For example, fieldKey "email"
            // and typed text give a one-entry map from "email" to that text. Otherwise fields is
            // null.
            val fields = step.fieldKey?.let { hashMapOf<String, Any?>(it to answer.text.toString()) }
            viewModel.onStepFinished(FinishedStep(step, fields, step.nextStep))
        }
        findViewById<Button>(R.id.back_button).setOnClickListener { viewModel.goBack() }
        viewModel.status.observe(this) { event ->
            when (event.content) {
                is CellIndicationUiState.Success -> {
                    val next = flow.nextFlowId
                    // With a nextFlowId, the result code is 102 and the extra carries the id.
                    // Otherwise it is 12024 and the extra is null.
                    setResult(if (next != null) RESULT_OPEN_FLOW else RESULT_REFRESH, Intent().putExtra(EXTRA_NEXT_FLOW_TYPE, next))
                    finish()
                }
                is CellIndicationUiState.Error -> MessageUtils.showMessage(this, getString(R.string.profile_flow_error))
                else -> {}
            }
        }
    }

    companion object {
        private const val EXTRA_FLOW = "br.com.velrerix.profile_flow"
        private const val EXTRA_VARIANT_LABEL = "br.com.velrerix.variant_label"
        private const val EXTRA_OPEN_FOR_CTA = "br.com.velrerix.open_for_cta"
        private const val EXTRA_NEXT_FLOW_TYPE = "br.com.velrerix.next_flow_type"
        private const val RESULT_OPEN_FLOW = 102
        private const val RESULT_REFRESH = 12024

        /**
         * requestCode comes after the defaulted parameters, so callers that skip the defaults must
         * name it.
         */
        fun open(activity: Activity, profileFlow: ProfileFlow, variantLabel: String = "", openForCta: Boolean = false, requestCode: Int) {
            val intent = Intent(activity, ProfileFlowActivity::class.java)
                .putExtra(EXTRA_FLOW, profileFlow)
                .putExtra(EXTRA_VARIANT_LABEL, variantLabel)
                .putExtra(EXTRA_OPEN_FOR_CTA, openForCta)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}

/*
 * Holds the form's views next to a success container and a loading view, all found by id once when
 * inflate builds the binding. The ids must match the layout, because each non-null property fails
 * construction if its view is missing.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import br.com.velrerix.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/** The views of res/layout/fragment_contact_us.xml. */
class FragmentContactUsBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * formContainer groups the subject and message inputs with the send button.
     */
    val formContainer: View = rootView.findViewById(R.id.form_container)
    /**
     * The layouts, not the inner edit texts, are the views that show input errors and hints.
     */
    val subjectInputLayout: TextInputLayout = rootView.findViewById(R.id.subject_input_layout)
    val subjectInput: TextInputEditText = rootView.findViewById(R.id.subject_input)
    val messageInputLayout: TextInputLayout = rootView.findViewById(R.id.message_input_layout)
    val messageInput: TextInputEditText = rootView.findViewById(R.id.message_input)
    val sendButton: Button = rootView.findViewById(R.id.send_button)
    /**
     * successContainer holds the success message and the button that starts another message.
     */
    val successContainer: View = rootView.findViewById(R.id.success_container)
    val successMessageText: TextView = rootView.findViewById(R.id.success_message_text)
    val sendAnotherButton: Button = rootView.findViewById(R.id.send_another_button)
    /**
     * The loading view is separate from both containers.
     */
    val loadingView: View = rootView.findViewById(R.id.loading_view)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * As with the other bindings, the root is inflated without a parent, so its layout_
         * parameters from the XML are not applied.
         */
        fun inflate(inflater: LayoutInflater) =
            FragmentContactUsBinding(inflater.inflate(R.layout.fragment_contact_us, null, false))
    }
}

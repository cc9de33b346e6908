/*
 * Shows a centered dialog that asks the member to confirm a profile, filled from the view model's
 * profile state with a photo, the full name and one partly masked contact detail. The confirm and
 * cancel buttons set the shared isConfirmPending flag, then ask the view model to validate or
 * unlink the user. A second collector follows the validation state. Loading shows a sending
 * dialog, Success flags the session user as validated and closes both dialogs, and Error shows a
 * toast before closing them. Both collectors run only while the fragment is at least started.
 */
package br.com.velrerix.presentation.profile.confirm_profile

import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import br.com.velrerix.R
import br.com.velrerix.domain.model.member_profile.MemberProfile
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.presentation.profile.home.page.SendingDialogFragment
import br.com.velrerix.presentation.profile.home.page.ProfileHomeActivity
import uistate.CellIndicationUiState
import app.format.CpfFormatter
import databinding.FragmentConfirmProfileBinding
import com.bumptech.glide.Glide
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import message.MessageUtils.showMessage as showToast
import util.StringMasker
import session.UserSession

class ConfirmProfileFragment : DialogFragment() {

    private val viewModel: ConfirmProfileViewModel by viewModel()
    private lateinit var binding: FragmentConfirmProfileBinding
    /**
     * Created in initSendingDialog, which onViewCreated calls before the observers start, so the
     * validation collector can always reach it.
     */
    private lateinit var sendingDialogFragment: SendingDialogFragment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentConfirmProfileBinding.inflate(inflater)

        // With the view lifecycle as owner, LiveData bound in the layout updates with the view and
        // stops when the view is gone.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onResume() {
        val size = Point()
        val window = dialog?.window
        val display = window?.windowManager?.defaultDisplay

        display?.getSize(size)
        // The width is 92% of the display width, so 1080 px gives 993.6, cut to 993, and the
        // height follows the content. This is applied on each resume, before the super call.
        window?.setLayout((size.x * 0.92f).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)

        super.onResume()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The sending dialog must exist before observeOperationState can deliver Loading.
        initSendingDialog()
        bindClickListeners()
        observeOperationState()
        observeMemberProfile()
        dismissWhenDone()
    }

    private fun bindClickListeners(){
        // The flag is set before the request, whose answer may come at once.
        binding.confirmButton.setOnClickListener {
            isConfirmPending = true
            confirm()
        }
        binding.cancelButton.setOnClickListener {
            isConfirmPending = false
            cancel()
        }
    }

    private fun initSendingDialog(){
        sendingDialogFragment = SendingDialogFragment.create()
    }

    fun dismissWhenDone(){
        // Checked only once, when the view is created. If the LiveData already holds a success,
        // the dialog closes straight away, and later values are not watched here.
        val state = viewModel.profileLiveData.value
        if (state != null && state.isSuccess()) {
            dismiss()
        }
    }

    fun confirm() {
        viewModel.updateWasUserValidated()
    }

    fun cancel() {
        viewModel.unlinkUser()
    }

    fun formatBirthday(birthday: String): String {
        // Keeps only the first five characters and joins the first two with the fourth and fifth,
        // so "03-15-1990" gives "03/15" and the third character is dropped.
        val part1 = birthday.take(5)
        val part2 = part1.takeLast(2)
        val part3 = part1.take(2)

        return "$part3/$part2"
    }

    fun maskCpf(cpf: String): String {
        val replacement = "*"

        return StringMasker.mask(cpf, replacement)
    }

    fun maskEmail(email: String): String {
        val replacement = "*"
        // Only the part before the first @ is masked, and the part right after it is kept as it
        // is.
        val emailWithoutDomain = email.split("@")

        return "${StringMasker.mask(emailWithoutDomain[0], replacement)}@${emailWithoutDomain[1]}"
    }

    // Masks every digit except the last four.
    fun maskCellphone(cellphone: String): String {
        val replacement = "*"
        // Splitting on the empty string yields empty strings at both ends, and isNotBlank drops
        // them along with any spaces, so the result has no spaces.
        val cellphoneNumber = cellphone.split("").filter { it.isNotBlank() }.toMutableList()
        val length = cellphoneNumber.size

        for (i in 0 until cellphoneNumber.size) {
            // The last four are counted over all kept characters, symbols included. "(11)
            // 98765-4321" keeps 14 characters, masks the digits at indices 0 to 9 and gives
            // "(**)*****-4321".
            if (cellphoneNumber[i].toIntOrNull() != null && i < length - 4) {
                cellphoneNumber[i] = replacement
            }
        }

        return cellphoneNumber.joinToString("")
    }

    fun buildContactPair(profile: MemberProfile): Pair<String, String> {
        val birthday = profile.birthday
        val email = profile.email
        val cellphone = profile.cellphone
        val cpf = profile.cpf

        // Only one detail is shown, picked in the order birthday, email, cellphone, CPF. With none
        // of them, both texts are empty.
        return when {
            birthday != null -> Pair(getString(R.string.profile_confirm_birthday), formatBirthday(birthday))
            email != null -> Pair(getString(R.string.profile_confirm_email), maskEmail(email))
            cellphone != null -> Pair(getString(R.string.profile_confirm_cellphone), maskCellphone(cellphone))
            // The CPF is formatted first, so the mask runs over the formatted text.
            cpf != null -> Pair(getString(R.string.profile_confirm_cpf), maskCpf(CpfFormatter().format(cpf)))
            else -> Pair("", "")
        }
    }

    private fun observeMemberProfile() {
        lifecycleScope.launch {
            // Collection restarts each time the fragment reaches STARTED and stops when it drops
            // below it, so a returning fragment sees the latest state again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.profileState.collect { state ->
                    when (state) {
                        is CellIndicationUiState.Success -> bindProfile(state.data as MemberProfile)
                        is CellIndicationUiState.Error -> dismiss()
                        else -> {}
                    }
                }
            }
        }
    }

    private fun observeOperationState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.validationState.collect { state ->
                    when (state) {
                        is CellIndicationUiState.Loading -> {
                            // showNow adds the dialog at once, so isAdded is already true when
                            // Success or Error arrives after Loading.
                            sendingDialogFragment.showNow(childFragmentManager, "sending_dialog")
                        }
                        is CellIndicationUiState.Success -> {
                            // The session user is flagged as validated before the dialogs close.
                            // A fast answer may come before Loading was seen, with no sending
                            // dialog to close.
                            markUserValidated()
                            if (sendingDialogFragment.isAdded) sendingDialogFragment.dismiss()
                            dismiss()
                            // The home activity opens only while isConfirmPending is false, and in
                            // this class only the cancel button sets it to false.
                            if(!isConfirmPending) {
                                val intent = Intent(getContext(), ProfileHomeActivity::class.java)
                                startActivity(intent)
                            }
                        }
                        is CellIndicationUiState.Error -> {
                            showToast(
                                requireContext(),
                                getString(R.string.profile_confirm_activity_error_toast)
                            )
                            if (sendingDialogFragment.isAdded) sendingDialogFragment.dismiss()
                            dismiss()
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    private fun bindProfile(profile: MemberProfile) {
        val contactPair = buildContactPair(profile)

        // Glide ties the load to this fragment's lifecycle and shows the placeholder until the
        // photo arrives.
        Glide.with(this)
            .load(profile.photo)
            .circleCrop()
            .placeholder(R.drawable.img_placeholder_profile)
            .into(binding.profileImage)
        binding.fullNameText.text = profile.full_name ?: ""
        binding.contactTitleText.text = contactPair.first
        binding.contactValueText.text = contactPair.second
    }

    companion object {
        /**
         * Held on the companion, so it is shared by every instance and outlives this dialog. The
         * cancel button sets it to false and the confirm button back to true.
         */
        var isConfirmPending = true
    }

    private fun markUserValidated() {
        val user: BasicUserPerson? = UserSession.getInstance().user
        // With no session user, nothing is flagged and null is passed back to setUser.
        user?.setWasUserValidated(true)

        UserSession.getInstance().setUser(user)
    }
}

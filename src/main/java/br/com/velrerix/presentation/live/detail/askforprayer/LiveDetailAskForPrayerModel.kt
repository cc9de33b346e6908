/*
 * Holds the prayer request form: bindable text inputs, LiveData flags for anonymity and required
 * contact fields, and a LiveData map of per-field error messages. validate() checks the current
 * values, posts the failures and returns true only when there are none, while reset() empties
 * every input and posts an empty map. When anonymous is true, the contact getters return null and
 * the choice flag reads false.
 */
package br.com.velrerix.presentation.live.detail.askforprayer

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import br.com.velrerix.StringRes
import java.util.EnumMap

class LiveDetailAskForPrayerModel {
    /**
     * Maps each failing field to a string resource id, and an empty map means no errors. Values
     * are posted, so observers see them on a later main-thread pass.
     */
    val errors = MutableLiveData<Map<FieldType, Int>>()

    val name = ObservableField("")
    val email = ObservableField("")
    val cellphone = ObservableField("")
    val description = ObservableField("")
    val anonymous = MutableLiveData(false)

    private val anonymousChoice = MutableLiveData(false)

    // An anonymous request never carries the choice flag
    fun getAnonymousChoice(): Boolean? {
        return if (anonymous.value == true) false else anonymousChoice.value
    }

    fun getAnonymousChoiceLiveData(): MutableLiveData<Boolean> = anonymousChoice

    val categories = MutableLiveData<Collection<String>>()
    val category = ObservableField<String>()

    // Contact data is withheld when the request is anonymous
    val nameRequired = MutableLiveData(true)
    fun getNameValue() = if (anonymous.value == true) null else name.get()

    val emailRequired = MutableLiveData(true)
    fun getEmailValue() = if (anonymous.value == true) null else email.get()

    val cellphoneRequired = MutableLiveData(true)
    fun getCellphoneValue() = if (anonymous.value == true) null else cellphone.get()

    fun getIsAnonymous(): Boolean {
        return anonymous.value == true
    }

    init {
        // Offers the display names in enum declaration order. The selected name is later matched
        // back to its Category to get the request index.
        categories.postValue(Category.values().map { it.categoryName })
    }

    fun validate(): Boolean {
        val fieldMessages = EnumMap<FieldType, Int>(FieldType::class.java)

        // This compares with false, so a null anonymous value skips the contact checks just as
        // true does. Description and category below are checked in every case. For example,
        // anonymous set to true with a blank description yields only DESCRIPTION and returns
        // false.
        if (anonymous.value == false) {
            if (nameRequired.value == true) {
                if (name.get().isNullOrBlank()) {
                    fieldMessages[FieldType.NAME] = StringRes.live_detail_ask_for_prayer_msg_name_required
                }
            }

            if (emailRequired.value == true) {
                if (email.get().isNullOrBlank()) {
                    fieldMessages[FieldType.EMAIL] = StringRes.live_detail_ask_for_prayer_msg_email_required
                }
            }

            if (cellphoneRequired.value == true) {
                if (cellphone.get().isNullOrBlank()) {
                    fieldMessages[FieldType.CELLPHONE] = StringRes.live_detail_ask_for_prayer_msg_cellphone_required
                }
            }
        }

        if (description.get().isNullOrBlank()) {
            fieldMessages[FieldType.DESCRIPTION] = StringRes.live_detail_ask_for_prayer_msg_description_required
        }

        if (category.get().isNullOrBlank()) {
            fieldMessages[FieldType.CATEGORY] = StringRes.live_detail_ask_for_prayer_msg_category_required
        }

        errors.postValue(fieldMessages)
        return fieldMessages.isEmpty()
    }

    fun reset() {
        name.set("")
        email.set("")
        cellphone.set("")
        description.set("")
        // The category is set to empty rather than null, so no Category matches it and validate()
        // flags CATEGORY until one is picked.
        category.set("")

        // These are set through value rather than posted, so this must run on the main thread, and
        // the change takes effect at once.
        anonymousChoice.value = false
        anonymous.value = false

        clearErrors()
    }

    fun clearErrors() {
        errors.postValue(EnumMap(FieldType::class.java))
    }

    /**
     * index equals the declaration position and is sent as the request type, so Saúde gives 3.
     */
    enum class Category(val categoryName: String, val index: Int) {
        AREA_ESPIRITUAL("Área Espiritual", 0),
        CASAMENTO("Casamento", 1),
        FAMILIA("Família", 2),
        SAUDE("Saúde", 3),
        TRABALHO("Trabalho", 4),
        VIDA_FINANCEIRA("Vida Financeira", 5),
        VIDA_MINISTERIAL("Vida Ministerial", 6),
        OUTROS("Outros", 7)
    }

    enum class FieldType { NAME, EMAIL, CELLPHONE, DESCRIPTION, CATEGORY }
}

/*
 * Data binding adapters that let layout XML drive visibility, animations, colours, text masks,
 * Glide image loading, TextInputLayout errors and an animated counter. Generated binding code
 * calls an adapter whenever its bound value changes. Each call to a mask or currency adapter adds
 * another TextWatcher, and each true value for an animation adapter starts the animation again.
 * Many adapters treat null or resource id 0 as leaving the view unchanged rather than clearing it.
 * hasFlag serves loadImage, and setAnimatedText serves animateCounter.
 */
package app.ui.binding

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import br.com.velrerix.R
import br.com.velrerix.domain.model.currency.Currency
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.presentation.preach.fragments.preach_list.CircleTransformation
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import util.DrawableResolver
import util.MaskFormatter
import textwatcher.CurrencyTextWatcher
import textwatcher.MaskTextWatcher

/**
 * GONE takes the view out of layout, so the views around it close the gap.
 */
@BindingAdapter(value = ["goneIfFalse"])
fun View.setGoneIfFalse(condition: Boolean) {
    visibility = if (condition) View.VISIBLE else View.GONE
}

/**
 * INVISIBLE hides the view but keeps its space in the layout.
 */
@BindingAdapter(value = ["invisibleIfFalse"])
fun View.setInvisibleIfFalse(condition: Boolean) {
    visibility = if (condition) View.VISIBLE else View.INVISIBLE
}

@BindingAdapter(
    value = ["live_animation"]
)
/**
 * Only a true value starts R.anim.live_animation; a false value leaves any running animation as it
 * is.
 */
fun startLiveAnimation(
    view: View,
    condition: Boolean
) {
    if (condition)
        view.startAnimation(AnimationUtils.loadAnimation(view.context, R.anim.live_animation))
}

/**
 * True only when every bit of flag is set in flags: flags 0b0101 with flag 0b0100 gives 0b0100,
 * which is true, while flag 0b0110 also gives 0b0100, which is false.
 */
fun hasFlag(flags: Int, flag: Int): Boolean {
    return (flags and flag) == flag
}

/**
 * Replaces any existing touch listener on the view.
 */
@BindingAdapter(value = ["touchAnimation"])
fun setTouchAnimation(view: View, animationId: Int) {
    view.setOnTouchListener { touchedView, motionEvent -> onTouchAnimate(view, animationId, touchedView, motionEvent) }
}

/**
 * Returns true for every event, so the view's own touch handling never runs. On ACTION_UP it calls
 * performClick itself and then plays the animation, which is loaded from parentView's context.
 * Down and move events are consumed without doing anything.
 */
fun onTouchAnimate(parentView: View, animationId: Int, view: View, motionEvent: MotionEvent): Boolean {
    if (motionEvent.action == MotionEvent.ACTION_UP) {
        view.performClick()
        view.startAnimation(AnimationUtils.loadAnimation(parentView.context, animationId))
    }
    return true
}

@BindingAdapter("backgroundColor")
fun setBackgroundColorRes(view: View, colorResId: Int?) {
    // A null or 0 id leaves the current background in place.
    if (colorResId == null || colorResId == 0) return
    val color = ContextCompat.getColor(view.context, colorResId)
    view.setBackgroundColor(color)
}

@BindingAdapter("colorFilter")
fun setColorFilterRes(view: AppCompatImageView, colorId: Int) {
    // An id of 0 leaves any existing colour filter in place.
    if (colorId == 0) return
    val color = ContextCompat.getColor(view.context, colorId)
    view.setColorFilter(color)
}

@BindingAdapter(value = ["cpf_mask"])
fun setCpfMask(
    editText: EditText,
    cpfMask: Boolean
) {
    // Mask for 11 CPF digits; a false value does not remove a watcher added earlier.
    if (cpfMask) {
        editText.addTextChangedListener(MaskTextWatcher("###.###.###-##", editText))
    }
}

@BindingAdapter(value = ["drawableId"])
fun setDrawableRes(view: ImageView, @DrawableRes drawableId: Int?) {
    // A null or 0 id keeps whatever image the view already shows.
    if (drawableId == null || drawableId == 0) return
    view.setImageDrawable(DrawableResolver.getDrawable(view.context, drawableId))
}

@BindingAdapter(
    value = [
        "urlToLoad", "placeholderIfEmpty", "defaultProfileImage", "imageName",
        "imageWidthDp", "imageCircular", "imageRadiusCorners"
    ],
    requireAll = false
)
/**
 * Every attribute is optional, so any missing one arrives as null. Each request is center-cropped
 * and uses DiskCacheStrategy.DATA. Transforms and placeholders are added on top before into starts
 * the load.
 */
fun loadImage(
    imageView: AppCompatImageView,
    url: String?,
    placeholderIfEmpty: Boolean?,
    defaultImage: Drawable?,
    imageFromName: Boolean?,
    imageWidthDp: Int?,
    imageCircular: Boolean?,
    cornersFlag: Int?
) {
    // A null url becomes an empty string, so Glide always receives a String model.
    val safeUrl = url.orEmpty()
    var builder = Glide.with(imageView.context)
        .load(safeUrl)
        .centerCrop()
        .diskCacheStrategy(DiskCacheStrategy.DATA)

    // Each bit of cornersFlag selects a rounded corner; all corners when absent
    val transform = imageWidthDp?.let {
        // Bit 0b1 is top-left, 0b10 top-right, 0b100 bottom-right and 0b1000 bottom-left.
        // imageWidthDp is used directly as the radius, so flag 0b0011 with 8 rounds only the top
        // corners by 8.
        val tl = if (hasFlag(cornersFlag ?: 0b1111, 0b1)) it.toFloat() else 0.0f
        val tr = if (hasFlag(cornersFlag ?: 0b1111, 0b10)) it.toFloat() else 0.0f
        val bl = if (hasFlag(cornersFlag ?: 0b1111, 0b1000)) it.toFloat() else 0.0f
        val br = if (hasFlag(cornersFlag ?: 0b1111, 0b100)) it.toFloat() else 0.0f
        // The constructor order is top-left, top-right, bottom-right, bottom-left, which is why br
        // comes before bl here.
        GranularRoundedCorners(tl, tr, br, bl)
    }

    // Both !! calls sit in branches where imageWidthDp is non-null, so transform was built.
    // Non-circular images get CenterInside and then the corners, circular ones get the circle and
    // then the corners, a circle with no width gets the circle alone, and otherwise nothing is
    // added.
    builder = when {
        imageWidthDp != null && imageCircular != true -> 
            builder.transform(CenterInside(), transform!!)
        imageWidthDp != null && imageCircular == true -> 
            builder.transform(CircleTransformation(imageView.context), transform!!)
        imageCircular == true -> 
            builder.transform(CircleTransformation(imageView.context))
        else -> builder
    }

    // With a non-empty url and imageFromName true, no placeholder is set even if
    // placeholderIfEmpty asks for one; an empty url with placeholderIfEmpty true does get one.
    val shouldLoadName = safeUrl.isNotEmpty() && imageFromName == true
    builder = when {
        placeholderIfEmpty == true && !shouldLoadName -> {
            // A bound defaultProfileImage is used in place of the bundled profile placeholder.
            if (defaultImage != null) 
                builder.placeholder(defaultImage)
            else 
                builder.placeholder(R.drawable.img_placeholder_profile)
        }
        else -> builder
    }

    builder.into(imageView)
}

@BindingAdapter("donationButtonDrawable")
fun setDonationIcon(button: MaterialButton, resId: Int?) {
    // Null or 0 leaves the button's drawables untouched.
    if (resId == null || resId == 0) return
    // Only the top slot is filled, so the tinted icon sits above the text and the other sides are
    // cleared.
    button.setCompoundDrawablesWithIntrinsicBounds(
        null,
        DrawableResolver.getTintedDrawable(
            button.context,
            resId,
            R.color.donation_button_icon_colors
        ),
        null,
        null
    )
}

/**
 * Both attributes are required; width becomes the RoundedCorners radius after the center crop, and
 * DiskCacheStrategy.NONE keeps these images out of the disk cache.
 */
@BindingAdapter(value = ["radio_image", "radio_image_width"])
fun loadRadioImage(imageView: AppCompatImageView, url: String?, width: Int) {
    val safeUrl = url.orEmpty()
    Glide.with(imageView.context)
        .load(safeUrl)
        .transform(CenterCrop(), RoundedCorners(width))
        .placeholder(R.drawable.ic_menu_radio)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .into(imageView)
}

@BindingAdapter("enabledState")
fun setEnabledState(view: View, isEnabled: Boolean) {
    view.isEnabled = isEnabled
}

/**
 * A non-null message enables the error and shows it, while null clears the text and then disables
 * the error area.
 */
@BindingAdapter(value = ["layoutErrorMessage"])
fun setTextInputError(layout: TextInputLayout, error: String?) {
    if (error != null) {
        layout.isErrorEnabled = true
        layout.error = error
    } else {
        layout.error = null
        layout.isErrorEnabled = false
    }
}

/**
 * Shares the layoutErrorMessage attribute with the String version, and data binding picks between
 * them by the bound value's type; a null id clears the error.
 */
@BindingAdapter(value = ["layoutErrorMessage"])
fun setTextInputErrorRes(layout: TextInputLayout, errorRes: Int?) {
    if (errorRes != null) {
        setTextInputError(layout, layout.resources.getString(errorRes))
    } else {
        setTextInputError(layout, null)
    }
}

/**
 * values fill the resource's format arguments, so a resource "Min %1$s" with ["8"] shows "Min 8".
 */
@BindingAdapter(value = ["layoutErrorMessageRes", "layoutErrorMessageArgs"])
fun setTextInputErrorArgs(layout: TextInputLayout, errorRes: Int?, values: Array<String>) {
    if (errorRes != null) {
        setTextInputError(layout, layout.resources.getString(errorRes, *values))
    } else {
        setTextInputError(layout, null)
    }
}

@BindingAdapter(value = ["imageViewRes"])
fun setImageResourceIfValid(imageView: AppCompatImageView, resId: Int) {
    // An id of 0 keeps the current image.
    if (resId == 0) return
    imageView.setImageResource(resId)
}

@BindingAdapter(value = ["set_currency_mask", "currency_mask_max_length", "currency", "currency_right_to_left"])
fun setCurrencyMask(
    editText: EditText,
    set_mask: Boolean,
    length: Int?,
    currency: Currency?,
    isRightToLeft: Boolean
) {
    // A new CurrencyTextWatcher is added on every call; a null currency falls back to
    // Money.defaultCurrency(), and a null length is passed through as null.
    editText.addTextChangedListener(
        CurrencyTextWatcher(
            editText = editText,
            currency = currency ?: Money.defaultCurrency(),
            maxLength = length,
            isRightToLeft = isRightToLeft
        )
    )
}

@BindingAdapter(value = ["set_phone_mask"])
fun setPhoneMask(textView: TextView, number: String?) {
    if (number == null) return

    // Exactly 11 characters use the first mask and fewer use the second; a longer number, like
    // null, leaves the text unchanged.
    when {
        number.length == 11 -> textView.text =
                MaskFormatter.format("(##) #####-####", number)
        number.length < 11 -> textView.text =
                MaskFormatter.format("(##) ####-#####", number)
    }

}

@BindingAdapter(value = ["selectedState"])
fun setSelectedState(view: View, isSelected: Boolean) {
    view.isSelected = isSelected
}

@BindingAdapter("textRes")
fun setTextFromRes(textView: TextView, textResId: Int?) {
    // A null or 0 id keeps the current text; getText keeps any styling in the resource.
    if (textResId == null || textResId == 0) return
    textView.text = textView.resources.getText(textResId)
}

@BindingAdapter("textColorRes")
fun setTextColorRes(view: TextView, colorResId: Int?) {
    // A null or 0 id keeps the current text colour.
    if (colorResId == null || colorResId == 0) return
    val color = ContextCompat.getColor(view.context, colorResId)
    view.setTextColor(color)
}

/*
*  * Anima a mudança de um inteiro em um texto
 * @param value Valor final
 * @param dur Duração da animação
 * @param max Maior valor, a partir deste será mostrado "+max"
 */
@BindingAdapter(
    value = ["intText", "duration", "max"],
    requireAll = false
)
fun animateCounter(textView: TextView, value: Int?, dur: Long?, max: Int?) {
    value ?: return
    // At or above max the text is set at once with no animation, so max 99 with value 120 shows
    // "+99".
    if (max != null && value >= max) {
        textView.text = "+$max"
    } else {
        // If no duration is bound, the animation lasts 1000 ms.
        val duration = dur ?: 1000L
        // The animation starts from the number now shown, so the text must parse as an Int; text
        // such as "+99" or an empty string makes parseInt throw NumberFormatException.
        val valueAnimator = ValueAnimator.ofInt(
            Integer.parseInt(textView.text.toString()),
            value
        )
        valueAnimator.duration = duration
        // Each frame writes the current animated Int as the text.
        valueAnimator.addUpdateListener { animation -> setAnimatedText(textView, animation) }
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // Asks for a new layout pass once the final value is shown.
                textView.requestLayout()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        valueAnimator.start()
    }
}

private fun setAnimatedText(textView: TextView, animation: ValueAnimator) {
    textView.text = animation.animatedValue.toString()
}

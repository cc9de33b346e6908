/*
 * Exercises data-binding adapter functions against real views under Robolectric. It covers input
 * masks that rewrite text as it changes and the Glide request options that loadImage sets. It also
 * covers error text on TextInputLayout, text and images looked up by resource name, an animated
 * counter, and list data handed to a BindableAdapter inside PowerfulRecyclerView. Koin is stopped
 * after each test.
 */
package app.ui.binding

import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import android.view.ContextThemeWrapper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import br.com.flima.powerfulrecyclerview.PowerfulRecyclerView
import br.com.velrerix.R
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.BaseRequestOptions
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    /**
     * Material widgets such as TextInputLayout need a Material theme on their context, so the
     * application context is wrapped in the app's Material theme.
     */
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext<Application>(), R.style.Theme_velreRix_Material)

    @After
    fun tearDown() = stopKoin()

    @Test
    fun masksFormatWhatIsTyped() {
        // The CPF mask keeps 11 digits: typing 14 digits yields 123.456.789-01, and the last three
        // are dropped.
        val cpf = EditText(context).apply { setCpfMask(this, true) }
        cpf.setText("12345678901234")
        assertEquals("123.456.789-01", cpf.text.toString())
        // Eight postal-code digits are split five and three around a hyphen.
        val postalCode = EditText(context).apply { applyPostalCodeMask(this, true) }
        postalCode.setText("01310100")
        assertEquals("01310-100", postalCode.text.toString())
        // The last two digits are cents: 1234 shows as R$ 12,34. Appending 5678 gives 12345678,
        // but only six digits are kept, matching the 6 passed here, so the text becomes R$
        // 1.234,56 with a thousands dot.
        val amount = EditText(context).apply { setCurrencyMask(this, true, 6, null, true) }
        amount.setText("1234")
        assertEquals("R$ 12,34", amount.text.toString())
        amount.append("5678")
        assertEquals("R$ 1.234,56", amount.text.toString())
        val phone = TextView(context)
        // Eleven digits format as area code, five digits and four digits; ten digits as area code,
        // four and four. With twelve digits the two leading digits are dropped before the
        // ten-digit format applies.
        setPhoneMask(phone, "11987654321")
        assertEquals("(11) 98765-4321", phone.text.toString())
        setPhoneMask(phone, "1134567890")
        assertEquals("(11) 3456-7890", phone.text.toString())
        setPhoneMask(phone, "551134567890")
        assertEquals("(11) 3456-7890", phone.text.toString())
    }

    @Test
    fun glideImageRoundsTheFlaggedCorners() {
        val image = AppCompatImageView(context)
        // 0b0100 is the bottom-right corner.
        loadImage(image, "https://img.example/foto.png", true, null, null, 8, null, 0b0100)
        // Glide keeps the request on the view under its own tag id. The request's private
        // requestOptions field is read by reflection to inspect the transformations applied.
        val request = image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)
        val options = request.javaClass.getDeclaredField("requestOptions").apply { isAccessible = true }.get(request) as BaseRequestOptions<*>
        // GranularRoundedCorners takes top-left, top-right, bottom-right and bottom-left in that
        // order. Only the flagged bottom-right corner gets radius 8, so 8f sits third, after a
        // CenterInside.
        assertEquals(MultiTransformation(CenterInside(), GranularRoundedCorners(0f, 0f, 8f, 0f)), options.transformations[Bitmap::class.java])
        assertEquals(R.drawable.img_placeholder_profile, options.placeholderId)
    }

    @Test
    fun errorsNamesAndCounterReachTheirViews() {
        val layout = TextInputLayout(context)
        // The array fills the pattern's placeholders in order, giving a label, a colon and a value
        // as the error text.
        setTextInputErrorArgs(layout, R.string.dashboard_cell_hint_leaders_pattern, arrayOf("Líder", "Ana"))
        assertEquals("Líder: Ana", layout.error)
        // A null resource clears the error text and also turns error display off.
        setTextInputErrorRes(layout, null)
        assertNull(layout.error)
        assertEquals(false, layout.isErrorEnabled)

        val text = TextView(context)
        setTextFromName(text, "list_empty")
        // An unknown name leaves the text from the previous call in place rather than clearing it.
        setTextFromName(text, "nao_existe")
        assertEquals("Nenhum item encontrado", text.text.toString())
        val image = AppCompatImageView(context)
        setImageFromName(image, "ic_menu_radio")
        assertEquals(R.drawable.ic_menu_radio, shadowOf(image.drawable).createdFromResId)

        val counter = TextView(context).apply { this.text = "0" }
        // With null as the third argument the text changes without idling the looper. A target of
        // 150 above the limit 99 is shown as +99.
        animateCounter(counter, 150, null, 99)
        assertEquals("+99", counter.text.toString())
        // Starting from 2 with 100 passed in the third place, the text reaches 40 only after the
        // main looper is advanced 200 ms past that time.
        animateCounter(counter.apply { this.text = "2" }, 40, 100L, 99)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        assertEquals("40", counter.text.toString())
    }

    @Test
    fun itemsReachTheListAdapter() {
        // The adapter only records what setData receives. It reports zero items, so no view holder
        // is ever created.
        val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>(), BindableAdapter<List<String>> {
            var received: List<String>? = null
            override fun setData(data: List<String>) { received = data }
            override fun getItemCount() = 0
            override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) = throw UnsupportedOperationException()
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        val list = PowerfulRecyclerView(context).apply { recyclerView.adapter = adapter }
        val items = listOf<String>()
        // The same empty list instance reaches setData and hides the inner RecyclerView; a
        // non-empty list makes it visible again.
        setRecyclerViewProperties(list, items)
        assertSame(items, adapter.received)
        assertEquals(android.view.View.GONE, list.recyclerView.visibility)
        setRecyclerViewProperties(list, listOf("a"))
        assertEquals(android.view.View.VISIBLE, list.recyclerView.visibility)
    }
}

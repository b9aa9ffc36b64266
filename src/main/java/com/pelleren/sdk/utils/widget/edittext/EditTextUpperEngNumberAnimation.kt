/*
 * Builds a labelled text field as a RelativeLayout by inflating its layout resource and finding an
 * EditText, a label TextView and a FrameLayout, then applying the EditTextAnimation XML
 * attributes. A TextWatcher attached last watches the text. On the first character it runs
 * animExpand, which fades the label in and spreads the label and field apart over 300 ms. When the
 * text is cleared, animCollapse reverses this. The expand flag is the shared state between the
 * watcher and both animations, so each runs only once per transition.
 */
package com.pelleren.sdk.utils.widget.edittext

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.pelleren.sdk.R
import com.pelleren.sdk.utils.dp2px
import com.pelleren.sdk.utils.notEmptyOrNull
import com.pelleren.sdk.utils.string
import com.pelleren.sdk.utils.value

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so XML inflation and code
 * can both create the view.
 */
class EditTextUpperEngNumberAnimation @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    /**
     * Set in init straight after inflation; because it is lateinit, any earlier access throws.
     */
    lateinit var edt: EditText
        private set
    /**
     * This is the floating label, and both animations cast its layout params to FrameLayout
     * params.
     */
    var hint: TextView? = null
    var content: FrameLayout? = null
        private set
    /**
     * Holds the text colours captured on the first disable, which enabled(true) restores in place
     * of the grey.
     */
    private var edtColor: ColorStateList? = null
    private var mTextColor = Color.BLACK
    private var mHintColor = Color.BLACK
    private var mLabelColor = Color.BLACK
    /**
     * True while the label is shown; the watcher reads it so each transition animates only once.
     */
    private var expand = false
    val length: Int
        get() = edt.length()

    val text: String?
        get() = edt.string().value()
    fun disabled() {
        enabled(false)
    }

    @JvmOverloads
    fun enabled(b: Boolean = true) {
        if (b) {
            if (edtColor != null) edt.setTextColor(
                edtColor
            ) else edt.setTextColor(edt.textColors)
        } else {
            // Saves the current colours so enabled(true) can restore them. If the view was never
            // disabled, enabling keeps the current colours.
            if (edt.isEnabled) edtColor = edt.textColors
            edt.setTextColor(Color.GRAY)
        }
        // Focus flags are cleared along with enabled, so a disabled field cannot gain focus by
        // touch or keyboard.
        edt.isEnabled = b
        edt.isFocusable = b
        edt.isFocusableInTouchMode = b
    }

    fun setInputType(input: Int) {
        edt.inputType = input
    }
    fun setSingleLine() {
        edt.maxLines = 1
    }

    /**
     * Replaces all existing input filters with one LengthFilter, so any filter added earlier is
     * lost.
     */
    fun setMaxLength(len: Int) {
        val FilterArray = arrayOfNulls<InputFilter>(1)
        FilterArray[0] = LengthFilter(len)
        edt.filters = FilterArray
    }

    private fun init(attrs: AttributeSet?) {
        // Inflates with this view as parent, so the inflated children become its own.
        View.inflate(context, R.layout.layout_custom_view_edit_text_upper_eng_number_animation, this)
        edt = findViewById(R.id.edt_input)!!
        hint = findViewById(R.id.tv_hint)
        content = findViewById(R.id.layout)
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.EditTextAnimation
            )

            //Reading values from the XML layout
            val hint1 = typedArray.getString(R.styleable.EditTextAnimation_eta_hint)
            val text = typedArray.getString(R.styleable.EditTextAnimation_eta_text)
            mHintColor = typedArray.getColor(R.styleable.EditTextAnimation_eta_hintColor, Color.BLACK)
            mLabelColor =
                typedArray.getColor(R.styleable.EditTextAnimation_eta_labelColor, Color.BLACK)
            mTextColor =
                typedArray.getColor(R.styleable.EditTextAnimation_eta_textColor, Color.BLACK)
            // Without the attribute, the field is limited to 255 characters.
            val maxLength = typedArray.getInt(R.styleable.EditTextAnimation_eta_max_length, 255)
            //Calling the setters for the loaded values
            setHint(hint1)
            setEdtText(text)
            setMaxLength(maxLength)
            setHintColor(mHintColor)
            setLabelColor(mLabelColor)
            setTextColor(mTextColor)
            // Returns the TypedArray to the framework's pool; no reads are allowed after this.
            typedArray.recycle()
        }
        setWidget()
    }

    private fun setWidget() {
        edt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Fires only when the text becomes non-empty or becomes empty. The expand flag
                // stops the animation restarting on every keystroke.
                if (s.isNotEmpty() && !expand) {
                    animExpand()
                } else if (s.length == 0 && expand) {
                    animCollapse()
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }


    /**
     * Updates the label and the field's hint together. Nothing is set when notEmptyOrNull is
     * false, so the layout's values stay.
     */
    fun setHint(hint: String?) {
        if (hint.notEmptyOrNull()) {
            this.hint!!.text = hint
            edt.hint = hint
        }
    }

    fun setHint(resId: Int) {
        hint!!.setText(resId)
        edt.setHint(resId)
    }

    fun setEdtText(text: String?) {
        if (text.notEmptyOrNull()) {
            edt.setText(text)
            // Needed because the watcher is not attached during init.
            animExpand()
        }
    }

    /**
     * Expands the label without checking whether the resource text is empty.
     */
    fun setEdtText(resId: Int) {
        edt.setText(resId)
        animExpand()
    }

    /**
     * Takes a colour value, as TextView.setTextColor(int) does, not a resource id.
     */
    fun setTextColor(colorId: Int) {
        edt.setTextColor(colorId)
    }

    fun setHintColor(colorId: Int) {
        edt.setHintTextColor(colorId)
    }

    fun setLabelColor(colorId: Int) {
        if (hint != null) hint!!.setTextColor(colorId)
    }

    /**
     * Both sizes are in dp and are converted with dp2px before being applied as pixels. The
     * default label size is 6 less, so setTextSize(18f) gives the label 12 dp.
     */
    fun setTextSize(edtSize: Float, hintSize: Float = edtSize - 6) {
        if (hint != null) hint!!.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.dp2px(hintSize).toFloat()
        )
        edt.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.dp2px(edtSize).toFloat())
    }

    private fun animExpand() {
        expand = true
        val end = context.dp2px(10f)
        val endTop = context.dp2px(10f)
        val animation: Animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                val params = hint!!.layoutParams as FrameLayout.LayoutParams
                // interpolatedTime goes from 0 to 1. If dp2px(10f) returns 30, the bottom margin
                // is 0, then 15 halfway, then 30.
                params.bottomMargin = (end * interpolatedTime).toInt()
                val edtParams = edt.layoutParams as FrameLayout.LayoutParams
                edtParams.topMargin = (endTop * interpolatedTime).toInt()
                hint!!.alpha = interpolatedTime
                // Reassigning the params makes both views lay out again, so each frame's margins
                // take effect.
                hint!!.layoutParams = params
                edt.layoutParams = edtParams
            }
        }

        animation.duration = 300

        // The animation is attached to the label, yet each frame also moves the field via its top
        // margin.
        hint!!.startAnimation(animation)
    }

    private fun animCollapse() {
        expand = false
        val start = context.dp2px(10f)
        val animation: Animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                val params = hint!!.layoutParams as FrameLayout.LayoutParams
                // Reverses the expansion: with a 30 px start, margins go 30, 15 and 0 while the
                // label fades out.
                params.bottomMargin = (start * (1 - interpolatedTime)).toInt()
                val edtParams = edt.layoutParams as FrameLayout.LayoutParams
                edtParams.topMargin = (start * (1 - interpolatedTime)).toInt()
                hint!!.alpha = (1 - interpolatedTime)
                hint!!.layoutParams = params
                edt.layoutParams = edtParams
            }
        }

        animation.duration = 300

        hint!!.startAnimation(animation)
    }

    /**
     * Kept after the property initializers, so init's effects, such as expand set by setEdtText,
     * are not reset to defaults afterwards.
     */
    init {
        init(attrs)
    }
}

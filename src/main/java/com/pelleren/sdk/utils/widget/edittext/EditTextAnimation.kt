/*
 * Builds a text field with a floating label. A layout is inflated into this RelativeLayout, its
 * EditText and label TextView are looked up, and optional XML attributes set the hint, initial
 * text, colors and max length. A TextWatcher then drives the label: it slides up and fades in when
 * text appears, and reverses when the field empties. The expand flag records the current state, so
 * the animation runs once per transition. The enable, color, size and length setters act directly
 * on the inner views.
 */
package com.pelleren.sdk.utils.widget.edittext

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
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

class EditTextAnimation : RelativeLayout {

    private var content: FrameLayout? = null
    /**
     * Non-null after init; the !! fails at once if the inflated layout has no edt_input.
     */
    lateinit var edt: EditText
        private set
    var hint: TextView? = null

    private var mTextColor: Int = Color.BLACK
    private var mHintColor: Int = Color.BLACK
    private var mLabelColor: Int = Color.BLACK

    val length
        get() = edt.length()

    val text
        get() = edt.string().value()

    private var edtColor: ColorStateList? = null

    /**
     * True while the label is raised. It is set when each animation starts, not when it ends, so
     * typing more characters during the 300 ms run does not restart the same direction.
     */
    private var expand: Boolean = false

    fun getContent(): FrameLayout? {
        return content
    }

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(attrs)
    }

    private fun init(attributes: AttributeSet?) {
        // Attaches the inflated views to this layout, so the findViewById calls below search its
        // children.
        inflate(context, R.layout.layout_custom_view_edit_text_animation, this)
        edt = findViewById(R.id.edt_input)!!
        hint = findViewById(R.id.tv_hint)
        content = findViewById(R.id.layout)

        attributes?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.EditTextAnimation)
            val hintAttribute = ta.getString(R.styleable.EditTextAnimation_eta_hint)
            val textAttribute = ta.getString(R.styleable.EditTextAnimation_eta_text)
            mLabelColor = ta.getColor(R.styleable.EditTextAnimation_eta_labelColor, Color.BLACK)
            mHintColor = ta.getColor(R.styleable.EditTextAnimation_eta_hintColor, Color.BLACK)
            mTextColor = ta.getColor(R.styleable.EditTextAnimation_eta_textColor, Color.BLACK)

            // Falls back to 255 characters when eta_max_length is absent.
            val maxLength = ta.getInt(R.styleable.EditTextAnimation_eta_max_length, 255)

            setHint(hintAttribute)
            // This runs before setWidget installs the watcher, so the explicit animExpand inside
            // setEdtText is what raises the label for text given in XML.
            setEdtText(textAttribute)

            setMaxLength(maxLength)
            setHintColor(mHintColor)
            setLabelColor(mLabelColor)
            setTextColor(mTextColor)

            // Frees the TypedArray, which must happen after every read above.
            ta.recycle()
        }
        setWidget()
    }

    // Floats the label up on the first typed character and drops it back when the input is cleared
    private fun setWidget() {
        edt.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty() && !expand) {
                    animExpand()
                } else if (s.isEmpty() && expand) {
                    animCollapse()
                }
            }
        })
    }

    private fun animExpand() {
        expand = true
        // Both margins end at 10 dp in pixels. Each frame scales them by interpolatedTime, so at
        // 0.5 they are half that, and the label's alpha equals the same fraction.
        val newMarginBottomHint: Int = context.dp2px(10f)
        val newMarginPasswordHint: Int = context.dp2px(10f)
        val anim: Animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                val hintParams: FrameLayout.LayoutParams =
                    hint!!.layoutParams as FrameLayout.LayoutParams
                hintParams.bottomMargin = (newMarginBottomHint * interpolatedTime).toInt()
                val edtParams: FrameLayout.LayoutParams =
                    edt.layoutParams as FrameLayout.LayoutParams
                edtParams.topMargin = (newMarginPasswordHint * interpolatedTime).toInt()
                hint!!.alpha = interpolatedTime
                // Reassigning layoutParams makes the view request a new layout, so the changed
                // margins take effect on each frame.
                hint!!.layoutParams = hintParams
                edt.layoutParams = edtParams
            }
        }
        anim.duration = 300
        // The animation only drives the transformation callback, so running it on the label is
        // enough; the callback also updates the EditText's margin.
        hint!!.startAnimation(anim)
    }

    private fun animCollapse() {
        expand = false
        val oldMar: Int = context.dp2px(10f)
        val anim: Animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                val layoutHintParams: FrameLayout.LayoutParams =
                    hint!!.layoutParams as FrameLayout.LayoutParams
                // Runs the expand path backwards, from 10 dp down to 0 and alpha 1 to 0, always
                // starting from the full value whatever the current margin is.
                layoutHintParams.bottomMargin = (oldMar * (1 - interpolatedTime)).toInt()
                val layoutEdtParams: FrameLayout.LayoutParams =
                    edt.layoutParams as FrameLayout.LayoutParams
                layoutEdtParams.topMargin = (oldMar * (1 - interpolatedTime)).toInt()
                hint!!.alpha = 1 - interpolatedTime
                hint!!.layoutParams = layoutHintParams
                edt.layoutParams = layoutEdtParams
            }
        }
        anim.duration = 300
        hint!!.startAnimation(anim)
    }

    fun setInputType(inputType: Int) {
        edt.inputType = inputType
    }

    fun setHint(resId: Int) {
        hint!!.setText(resId)
        edt.setHint(resId)
    }

    fun setHint(text: String?) {
        if (text.notEmptyOrNull()) {
            hint!!.text = text
            edt.hint = text
        }
    }

    fun setEdtText(resId: Int) {
        edt.setText(resId)
        // The label is raised even when the resource string is empty, unlike the String overload.
        animExpand()
    }

    fun setEdtText(text: String?) {
        if (text.notEmptyOrNull()) {
            edt.setText(text)
            animExpand()
        }
    }

    fun setTextColor(color: Int) {
        edt.setTextColor(color)
    }

    fun setHintColor(color: Int) {
        edt.setHintTextColor(color)
    }

    fun setLabelColor(color: Int) {
        hint?.setTextColor(color)
    }

    @JvmOverloads
    fun enabled(setEnabled: Boolean = true) {
        // Restores the colors saved on disable; if the field was never disabled, the current text
        // color is kept.
        if (setEnabled) {
            if (edtColor != null) edt.setTextColor(edtColor)
        } else {
            // Saving only while the field is still enabled keeps a second disable from overwriting
            // the stored colors with gray.
            if (edt.isEnabled) edtColor = edt.textColors
            edt.setTextColor(Color.GRAY)
        }

        // Focusability follows the enabled state, so a disabled field cannot take focus by key or
        // touch.
        edt.isEnabled = setEnabled
        edt.isFocusable = setEnabled
        edt.isFocusableInTouchMode = setEnabled
    }

    fun disabled() {
        enabled(false)
    }

    fun setMaxLength(length: Int) {
        val fArray = arrayOfNulls<InputFilter>(1)
        fArray[0] = InputFilter.LengthFilter(length)
        // Replaces the whole filter array, so any other InputFilter on the EditText is dropped.
        edt.filters = fArray
    }

    /**
     * Sizes are in dp and converted to pixels before use. The label defaults to 6 dp smaller, so
     * setTextSize(16f) gives a 16 dp field and a 10 dp label.
     */
    fun setTextSize(textEdt: Float, textHint: Float = textEdt - 6f) {
        hint?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.dp2px(textHint).toFloat()
        )
        edt.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.dp2px(textEdt).toFloat()
        )
    }

    fun setSingleLine() {
        edt.maxLines = 1
    }
}

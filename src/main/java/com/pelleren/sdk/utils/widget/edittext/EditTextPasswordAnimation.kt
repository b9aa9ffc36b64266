/*
 * Wraps an EditText and a label TextView, inflated from a layout, in a RelativeLayout that
 * animates the label in when the field gets text and out again when it becomes empty. Each
 * constructor calls init, which inflates the layout, finds the child views, applies the
 * EditTextAnimation styled attributes through the public setters and then attaches a TextWatcher.
 * The watcher and setEdtText share the expand flag with animExpand and animCollapse, so the
 * watcher only starts an animation when the flag must flip. enabled and disabled share edtColor to
 * save the text colours on disable and put them back on enable.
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

class EditTextPasswordAnimation : RelativeLayout {
    private var mTextColor: Int = Color.BLACK
    private var mHintColor: Int = Color.BLACK
    private var mLabelColor: Int = Color.BLACK

    var content: FrameLayout? = null
        private set

    lateinit var edt: EditText
        private set

    /**
     * Holds the colours captured when an enabled field is disabled; stays null until the first
     * such call.
     */
    private var edtColor: ColorStateList? = null

    var hint: TextView? = null

    /**
     * Set when an animation starts, not when it ends, so keystrokes during the 300 ms run do not
     * start it again.
     */
    private var expand = false

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    /**
     * Over 300 ms the label's bottom margin and the field's top margin shrink from the dp2px(10f)
     * value to 0 while the label fades out; with a 30 px start, interpolatedTime 0.5 gives margins
     * of 15 and alpha 0.5. The casts need both views to sit directly in a FrameLayout, or they
     * throw ClassCastException.
     */
    private fun animCollapse() {
        expand = false
        val oldMargin = context.dp2px(10f)
        val animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                val paramsLabel = hint!!.layoutParams as FrameLayout.LayoutParams
                paramsLabel.bottomMargin = (oldMargin * (1 - interpolatedTime)).toInt()
                val paramsEditText = edt.layoutParams as FrameLayout.LayoutParams
                paramsEditText.topMargin = (oldMargin * (1 - interpolatedTime)).toInt()
                hint!!.alpha = 1 - interpolatedTime
                hint!!.layoutParams = paramsLabel
                edt.layoutParams = paramsEditText
            }
        }
        animation.duration = 300
        // The animation runs on the label but rewrites the layout params of both views on every
        // frame; reassigning them requests a new layout so the margins take effect.
        hint!!.startAnimation(animation)
    }

    /**
     * Grows both margins from 0 to the dp2px(10f) value and fades the label in; with 30 px,
     * interpolatedTime 0.25 gives margins of 7 after toInt truncates 7.5, and alpha 0.25.
     */
    private fun animExpand() {
        expand = true
        val newMarginBottomLabel = context.dp2px(10f)
        val newMarginTopEditText = context.dp2px(10f)
        val animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                val paramsLabel = hint!!.layoutParams as FrameLayout.LayoutParams
                paramsLabel.bottomMargin = (newMarginBottomLabel * interpolatedTime).toInt()
                val paramsEditText = edt.layoutParams as FrameLayout.LayoutParams
                paramsEditText.topMargin = (newMarginTopEditText * interpolatedTime).toInt()
                hint!!.alpha = interpolatedTime
                hint!!.layoutParams = paramsLabel
                edt.layoutParams = paramsEditText
            }
        }
        animation.duration = 300
        hint!!.startAnimation(animation)
    }

    private fun init(attrs: AttributeSet?) {
        View.inflate(context, R.layout.layout_custom_view_edit_text_password_animation, this)
        // The !! makes construction fail at once if the layout has no edt_input, while the label
        // and the frame stay nullable.
        edt = findViewById(R.id.edt_input)!!
        hint = findViewById(R.id.tv_hint)
        content = findViewById(R.id.layout)

        // Attributes are read only when the view comes from XML; the one-argument constructor
        // passes null, so the black defaults stay and no length filter is set.
        attrs?.let {
            val typeArray = context.obtainStyledAttributes(it, R.styleable.EditTextAnimation)
            val hintT = typeArray.getString(R.styleable.EditTextAnimation_eta_hint)
            val edtT = typeArray.getString(R.styleable.EditTextAnimation_eta_text)
            mHintColor = typeArray.getColor(R.styleable.EditTextAnimation_eta_hintColor, Color.BLACK)
            mLabelColor = typeArray.getColor(R.styleable.EditTextAnimation_eta_labelColor, Color.BLACK)
            mTextColor = typeArray.getColor(R.styleable.EditTextAnimation_eta_textColor, Color.BLACK)
            // Falls back to 255 characters when eta_max_length is absent.
            val maxLength = typeArray.getInt(R.styleable.EditTextAnimation_eta_max_length, 0xff)
            setHint(hintT)
            // Runs before setWidget adds the watcher, so a non-empty eta_text expands the label
            // through setEdtText's own animExpand call; an absent or empty one leaves it
            // collapsed.
            setEdtText(edtT)
            setMaxLength(maxLength)
            setHintColor(mHintColor)
            setLabelColor(mLabelColor)
            setTextColor(mTextColor)
            typeArray.recycle()
        }
        setWidget()
    }

    private fun setWidget() {
        edt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Only a change across the empty/non-empty boundary animates: a second typed character
            // finds expand already true and does nothing, while deleting the last character
            // collapses the label.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty() && !expand) {
                    animExpand()
                } else if (s.isEmpty() && expand) {
                    animCollapse()
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
    }

    fun disabled() {
        enabled(false)
    }

    fun enabled(enabled: Boolean = true) {
        if (enabled) {
            if (edtColor != null) {
                edt.setTextColor(edtColor!!)
            } else {
                edt.setTextColor(edt.textColors)
            }
        } else {
            // Saves the current colours so enabled(true) can restore them. If the field was never
            // disabled, enabling keeps the current colours.
            if (edt.isEnabled) edtColor = edt.textColors
            edt.setTextColor(Color.GRAY)
        }
        // The focus flags follow the enabled state so a disabled field cannot take focus by touch
        // or navigation.
        edt.isEnabled = enabled
        edt.isFocusable = enabled
        edt.isFocusableInTouchMode = enabled
    }

    val length: Int
        get() = edt.length()

    val text: String
        get() = edt.string().value()

    /**
     * Null or empty text is ignored; otherwise animExpand runs without checking expand, restarting
     * the animation if the label is already shown.
     */
    fun setEdtText(text: String?) {
        if (text.notEmptyOrNull()) {
            edt.setText(text)
            animExpand()
        }
    }

    /**
     * EditText.setText(int) treats the value as a string resource ID; the label is always expanded
     * afterwards.
     */
    fun setEdtText(text: Int) {
        edt.setText(text)
        animExpand()
    }

    fun setHintColor(color: Int) {
        edt.setHintTextColor(color)
    }

    fun setInputType(type: Int) {
        edt.inputType = type
    }

    fun setLabelColor(color: Int) {
        hint?.setTextColor(color)
    }

    /**
     * Replaces every existing input filter with this single LengthFilter.
     */
    fun setMaxLength(length: Int) {
        val filters = arrayOf<InputFilter>(InputFilter.LengthFilter(length))
        edt.filters = filters
    }

    fun setSingleLine() {
        edt.maxLines = 1
    }

    fun setTextColor(color: Int) {
        edt.setTextColor(color)
    }

    /**
     * The label size defaults to six less than the field size, so 16 gives 10; both values go
     * through dp2px and are applied as pixels.
     */
    fun setTextSize(edtTextSize: Float, labelTextSize: Float = edtTextSize - 6) {
        hint?.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.dp2px(labelTextSize).toFloat())
        edt.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.dp2px(edtTextSize).toFloat())
    }

    /**
     * Null or empty labels are ignored; otherwise the same text goes to the label and to the
     * field's own hint.
     */
    fun setHint(label: String?) {
        if (label.notEmptyOrNull()) {
            hint!!.text = label
            edt.hint = label
        }
    }

    fun setHint(label: Int) {
        hint!!.setText(label)
        edt.setHint(label)
    }

    /**
     * For a call with no arguments Kotlin picks this overload over the one with a default
     * parameter.
     */
    fun enabled() {
        enabled(true)
    }
}

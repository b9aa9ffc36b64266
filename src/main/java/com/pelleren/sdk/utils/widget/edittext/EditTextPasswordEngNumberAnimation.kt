/*
 * Builds a RelativeLayout holding an EditText and a label TextView, inflated from
 * layout_custom_view_edit_text_password_eng_number_animation, and slides and fades the label in
 * when the field gains text and out when it empties. Every constructor ends in init, which
 * inflates the layout, finds the children, feeds the EditTextAnimation attributes to the public
 * setters and then registers a TextWatcher. The watcher and setEdtText both consult or set the
 * expand flag that animExpand and animCollapse flip, so repeated edits do not restart an
 * animation. disabled stores the text colours in edtColor, and enabled reapplies them.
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

class EditTextPasswordEngNumberAnimation : RelativeLayout {
    private var mTextColor: Int = Color.BLACK
    private var mHintColor: Int = Color.BLACK
    private var mLabelColor: Int = Color.BLACK

    var content: FrameLayout? = null
        private set

    lateinit var edt: EditText
        private set

    /**
     * Null until an enabled field is first disabled, then holds the colours captured at that
     * moment.
     */
    private var edtColor: ColorStateList? = null

    var hint: TextView? = null

    /**
     * Flips as soon as an animation begins, so edits within its 300 ms do not trigger it a second
     * time.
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
     * Shrinks both margins from the dp2px(10f) value to 0 and fades the label out over 300 ms;
     * starting from 40 px, interpolatedTime 0.75 gives margins of 10 and alpha 0.25. Both views
     * must be direct children of a FrameLayout, or the casts throw ClassCastException.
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
        // Started on the label, yet each frame reassigns the layout params of both views, which
        // requests a layout pass so the new margins show.
        hint!!.startAnimation(animation)
    }

    /**
     * Raises both margins from 0 to the dp2px(10f) value and the label alpha from 0 to 1; with 40
     * px, interpolatedTime 0.3 gives margins of 12 and alpha 0.3.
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
        View.inflate(context, R.layout.layout_custom_view_edit_text_password_eng_number_animation, this)
        // Construction fails at once through !! if edt_input is missing; the label and the frame
        // remain nullable.
        edt = findViewById(R.id.edt_input)!!
        hint = findViewById(R.id.tv_hint)
        content = findViewById(R.id.layout)

        // Only the XML constructors supply attributes; with null the colours stay black and no
        // length filter is installed.
        attrs?.let {
            val typeArray = context.obtainStyledAttributes(it, R.styleable.EditTextAnimation)
            val hintT = typeArray.getString(R.styleable.EditTextAnimation_eta_hint)
            val edtT = typeArray.getString(R.styleable.EditTextAnimation_eta_text)
            mHintColor = typeArray.getColor(R.styleable.EditTextAnimation_eta_hintColor, Color.BLACK)
            mLabelColor = typeArray.getColor(R.styleable.EditTextAnimation_eta_labelColor, Color.BLACK)
            mTextColor = typeArray.getColor(R.styleable.EditTextAnimation_eta_textColor, Color.BLACK)
            // 255 characters is the default when eta_max_length is not given.
            val maxLength = typeArray.getInt(R.styleable.EditTextAnimation_eta_max_length, 0xff)
            setHint(hintT)
            // The watcher is not attached yet, so a non-empty eta_text expands the label through
            // setEdtText calling animExpand itself; absent or empty text leaves the label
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

            // Animates only when the text crosses between empty and non-empty: further typing sees
            // expand already true, and clearing the last character collapses the label.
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
            // Keeps the current colours for a later enabled(true). Without a prior disable,
            // enabling keeps the current colours.
            if (edt.isEnabled) edtColor = edt.textColors
            edt.setTextColor(Color.GRAY)
        }
        // Focusability tracks the enabled state, so a disabled field cannot be focused by touch or
        // navigation.
        edt.isEnabled = enabled
        edt.isFocusable = enabled
        edt.isFocusableInTouchMode = enabled
    }

    val length: Int
        get() = edt.length()

    val text: String
        get() = edt.string().value()

    /**
     * Skips null or empty text; otherwise animExpand runs whatever expand holds, restarting the
     * animation if the label is already out.
     */
    fun setEdtText(text: String?) {
        if (text.notEmptyOrNull()) {
            edt.setText(text)
            animExpand()
        }
    }

    /**
     * EditText.setText(int) reads the value as a string resource ID, and the label is then always
     * expanded.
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
     * Every input filter on the field is replaced by this one LengthFilter.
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
     * Without a label size, six less than the field size is used, so 18 gives 12; both pass
     * through dp2px and are set as pixel sizes.
     */
    fun setTextSize(edtTextSize: Float, labelTextSize: Float = edtTextSize - 6) {
        hint?.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.dp2px(labelTextSize).toFloat())
        edt.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.dp2px(edtTextSize).toFloat())
    }

    /**
     * Null or empty labels are skipped; otherwise the text is shown both on the label and as the
     * field's hint.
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
     * A call with no arguments resolves to this overload rather than to the one with a default
     * parameter.
     */
    fun enabled() {
        enabled(true)
    }
}

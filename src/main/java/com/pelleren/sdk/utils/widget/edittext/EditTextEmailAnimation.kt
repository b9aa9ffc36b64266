/*
 * Combines an EditText and a separate label TextView, inflated from one layout, into a single view
 * whose label fades in and slides up once the field holds text, and fades out once it is cleared.
 * init inflates the layout, applies any XML attributes, and then attaches a text watcher that
 * calls animExpand or animCollapse depending on the field's contents. The private expand flag is
 * the state these share, so each animation starts only when the field crosses between empty and
 * non-empty. The public setters pass colors, sizes, filters and text straight to the child views.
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

class EditTextEmailAnimation : RelativeLayout {
  /**
   * True from the start of animExpand until animCollapse runs. It is set when an animation begins,
   * not when it ends, so keystrokes during the 300 ms cannot restart it.
   */
  private var expand = false
  var content: FrameLayout? = null
    private set
  lateinit var edt: EditText
    private set
  var hint: TextView? = null
  /**
   * These three colors are read from XML in init and applied there once; nothing reads them
   * afterwards.
   */
  private var mTextColor = Color.BLACK
  private var mHintColor = Color.BLACK
  private var mLabelColor = Color.BLACK
  /**
   * Text colors saved by enabled(false) and restored by enabled(true); null until the field is
   * first disabled.
   */
  private var edtColor: ColorStateList? = null

  constructor(context: Context) : super(context) {
    init(null)
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    init(attrs)
  }

  constructor(context: Context, attrs: AttributeSet,
              defStyleAttr: Int
  ) : super(context, attrs, defStyleAttr) {
    init(attrs)
  }

  /**
   * Moves the label from raised and visible back to zero margins and zero alpha over 300 ms,
   * always starting from the full margin.
   */
  private fun animCollapse() {
    expand = false
    val oldMargin = context.dp2px(10f)
    val a = object : Animation() {
      override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // Both views' params are cast to FrameLayout.LayoutParams, so the inflated layout must
        // keep them as direct children of a FrameLayout or this cast throws.
        val hint = hint!!.layoutParams as FrameLayout.LayoutParams
        // Shrinks linearly: if dp2px(10f) gave 30, interpolatedTime 0.5 yields 15 and 1.0 yields
        // 0.
        hint.bottomMargin = (oldMargin * (1 - interpolatedTime)).toInt()
        val edt = edt.layoutParams as FrameLayout.LayoutParams
        edt.topMargin = (oldMargin * (1 - interpolatedTime)).toInt()

        this@EditTextEmailAnimation.hint!!.alpha = 1 - interpolatedTime
        // Reassigning the params is what makes the view lay out again with the changed margins.
        this@EditTextEmailAnimation.hint!!.layoutParams = hint
        this@EditTextEmailAnimation.edt.layoutParams = edt
      }

    }
    a.duration = 300
    // The animation runs on the label view, but its transformation also moves the EditText.
    hint!!.startAnimation(a)
  }

  /**
   * Reverse of animCollapse: both margins grow from 0 to dp2px(10f) and the label's alpha rises
   * from 0 to 1.
   */
  private fun animExpand() {
    expand = true
    val newMarginBottomHint = context.dp2px(10f)
    val newMarginTopEdt = context.dp2px(10f)
    val a = object : Animation() {
      override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        val hint = hint!!.layoutParams as FrameLayout.LayoutParams
        hint.bottomMargin = (newMarginBottomHint * interpolatedTime).toInt()
        val edt = edt.layoutParams as FrameLayout.LayoutParams
        edt.topMargin = (newMarginTopEdt * interpolatedTime).toInt()

        this@EditTextEmailAnimation.hint!!.alpha = interpolatedTime
        this@EditTextEmailAnimation.hint!!.layoutParams = hint
        this@EditTextEmailAnimation.edt.layoutParams = edt
      }

    }
    a.duration = 300
    hint!!.startAnimation(a)
  }

  private fun init(attrs: AttributeSet?) {
    inflate(context, R.layout.layout_custom_view_edit_text_email_animation, this)
    // Children can only be found after inflate attaches them. edt_input is required by !!, and
    // tv_hint is later dereferenced with !!, so both must exist in the layout.
    this@EditTextEmailAnimation.edt = findViewById(R.id.edt_input)!!
    this@EditTextEmailAnimation.hint = findViewById(R.id.tv_hint)
    this@EditTextEmailAnimation.content = findViewById(R.id.layout)

    if (attrs != null) {
      // Attributes are read only when the view comes from XML; the Context-only constructor goes
      // straight to setWidget.
      val a = context.obtainStyledAttributes(attrs, R.styleable.EditTextAnimation)
      val hint = a.getString(R.styleable.EditTextAnimation_eta_hint)
      val text = a.getString(R.styleable.EditTextAnimation_eta_text)

      mHintColor = a.getColor(R.styleable.EditTextAnimation_eta_hintColor, Color.BLACK)
      mLabelColor = a.getColor(R.styleable.EditTextAnimation_eta_labelColor, Color.BLACK)
      mTextColor = a.getColor(R.styleable.EditTextAnimation_eta_textColor, Color.BLACK)
      // If eta_max_length is missing, the field still gets a 255-character limit.
      val maxLength = a.getInt(R.styleable.EditTextAnimation_eta_max_length, 255)

      setHint(hint)
      // Preset text expands the label directly through setEdtText, because the watcher that would
      // otherwise do this is only attached below.
      setEdtText(text)

      setMaxLength(maxLength)
      setHintColor(mHintColor)
      setLabelColor(mLabelColor)
      setTextColor(mTextColor)

      // The TypedArray must be recycled after its last read.
      a.recycle()
    }
    setWidget()
  }

  /**
   * Sizes are given in dp, converted with dp2px and applied as pixels. The label defaults to 6 dp
   * smaller, so 16 gives 10.
   */
  fun setTextSize(
    dpInt: Float, dpHint: Float = dpInt - 6
  ) {
    hint?.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.dp2px(dpHint).toFloat())
    edt.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.dp2px(dpInt).toFloat())
  }

  // Shows the floating label on the first typed character and hides it once the field is cleared
  private fun setWidget() {
    edt.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable) {
      }

      override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
      ) {
      }

      override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
      ) {
        // The expand check stops later keystrokes from re-running the animation, and a cleared
        // field collapses only while the label is shown.
        if (s.isNotEmpty() && !expand)
          animExpand()
        else if (s.isEmpty() && expand)
          animCollapse()
      }
    })
  }

  fun disabled() {
    enabled(false)
  }

  /**
   * textColor is the enabled state. false saves the current colors and greys the text. true
   * restores the saved colors, or keeps the current ones if nothing was saved.
   */
  @JvmOverloads
  fun enabled(textColor: Boolean = true
  ) {
    if (textColor) {
      if (edtColor != null) this.edt.setTextColor(edtColor)
      else this.edt.setTextColor(this.edt.textColors)
    } else {
      // Colors are saved only while the field is still enabled, so a second disable cannot
      // overwrite them with grey.
      if (this.edt.isEnabled) edtColor = this.edt.textColors
      this.edt.setTextColor(Color.GRAY)
    }
    // Enabled and both focus flags follow the one argument, so a disabled field can be neither
    // typed in nor focused.
    this.edt.isEnabled = textColor
    this.edt.isFocusable = textColor
    this.edt.isFocusableInTouchMode = textColor
  }

  val length: Int
    get() = edt.length()

  val text: String
    get() = edt.string().value()

  fun setEdtText(text: String?) {
    // Null or empty text is ignored, so this cannot clear the field or collapse the label.
    if (text.notEmptyOrNull()) {
      this.edt.setText(text)
      animExpand()
    }
  }

  fun setHintColor(hintColor: Int) {
    this.edt.setHintTextColor(hintColor)
  }

  fun setInputType(type: Int) {
    this.edt.inputType = type
  }

  fun setLabelColor(labelColor: Int) {
    this.hint?.setTextColor(labelColor)
  }

  /**
   * Replaces every existing input filter on the field with this single length limit.
   */
  fun setMaxLength(maxLength: Int) {
    val filterArray = arrayOfNulls<InputFilter>(1)
    filterArray[0] = InputFilter.LengthFilter(maxLength)
    this.edt.filters = filterArray
  }

  fun setSingleLine() {
    this.edt.maxLines = 1
  }

  fun setTextColor(textColor: Int) {
    this.edt.setTextColor(textColor)
  }

  fun setHint(hint: String?) {
    // One string becomes both the floating label and the EditText's own hint; null or empty input
    // leaves both unchanged.
    if (hint.notEmptyOrNull()){
      this.hint!!.text = hint
      edt.hint = hint
    }
  }

  /**
   * Takes a string resource id and, unlike the String overload, always expands the label.
   */
  fun setEdtText(text: Int) {
    this.edt.setText(text)
    animExpand()
  }

  fun setHint(hint: Int) {
    this.hint!!.setText(hint)
    edt.setHint(hint)
  }

}

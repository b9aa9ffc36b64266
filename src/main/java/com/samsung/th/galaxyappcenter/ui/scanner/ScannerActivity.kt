/*
 * Hosts a ZXing camera scanner and returns the first decoded code to the calling activity.
 * loadData builds the scanner view and adds it to scannerContainer. onResume then registers this
 * activity as the result handler and starts the camera, and onPause stops the camera. handleResult
 * puts the decoded text in the result intent and finishes. A private subclass of the scanner view
 * swaps in CustomFinderView, which sets the paint, a white square border and the border width when
 * it is constructed.
 */
package com.samsung.th.galaxyappcenter.ui.scanner

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.pelleren.sdk.utils.dp2px
import com.pelleren.sdk.utils.value
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseActivityBinding
import com.samsung.th.galaxyappcenter.databinding.ActivityScannerBinding
import com.google.zxing.Result
import me.dm7.barcodescanner.core.IViewFinder
import me.dm7.barcodescanner.core.ViewFinderView
import me.dm7.barcodescanner.zxing.ZXingScannerView

class ScannerActivity : CustomBaseActivityBinding<ActivityScannerBinding>(), ZXingScannerView.ResultHandler {

    /**
     * Null until loadData creates it; the lifecycle calls use ?. so they do nothing while it is
     * still null.
     */
    private var scannerView: ZXingScannerView? = null

    override fun afterCreate() {

    }


    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarTransparent()
    }

    override fun initHelpers() {


    }

    override fun loadData() {
        // The private subclass is used instead of ZXingScannerView so that the scanner draws
        // CustomFinderView as its frame.
        scannerView = ZxingScannerView(this)
        binding.scannerContainer.addView(scannerView)



    }

    /**
     * The decoded text goes back to the caller under the "scanner" extra with RESULT_OK, and then
     * the activity finishes, so only one scan is returned.
     */
    override fun handleResult(rawResult: Result) {
        scannerView?.resumeCameraPreview(this)
        val intent = Intent().apply {
            putExtra("scanner", rawResult.text.value())
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onPause() {
        super.onPause()
        // The camera is released while the activity is paused; onResume starts it again.
        scannerView?.stopCamera()
    }

    override fun onResume() {
        super.onResume()
        // This activity is registered as the result handler again on every resume, before
        // startCamera() is called.
        scannerView?.setResultHandler(this)
        scannerView?.startCamera()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_scanner
    }

    override fun setupView() {

    }

    /**
     * Overrides only the view-finder factory; all other scanning behaviour comes from
     * ZXingScannerView.
     */
    private class ZxingScannerView(activity: ScannerActivity) : ZXingScannerView(activity){

        override fun createViewFinderView(context: Context): IViewFinder? {
            return CustomFinderView(context)
        }
    }

    class CustomFinderView : ViewFinderView {
        private val paint = Paint()

        constructor(context: Context) : super(context) {
            setupPaint()
        }


        private fun setupPaint() {
            paint.apply {
                color = Color.WHITE
                isAntiAlias = true
                // TEXT_SIZE is read as sp and converted to pixels with the display metrics, so 40
                // gives a larger pixel size on denser screens or with larger font settings.
                textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE.toFloat(), resources.displayMetrics);
            }

            // dp2px converts the 8dp border width to pixels for this device.
            setBorderStrokeWidth(context.dp2px(8f))
            setSquareViewFinder(true)
            setBorderColor(ContextCompat.getColor(context, R.color.material_white))
        }

        private fun drawLabel(canvas: Canvas?) {
            canvas?.apply {
                when {
                    framingRect != null -> {
                        paint.textSize
                    }
                    else -> {
                        height
                        paint.textSize
                    }
                }
            }
        }

        /**
         * The base finder frame is drawn first and drawLabel runs after it on the same canvas.
         */
        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            drawLabel(canvas)
        }

        companion object {
            private const val ZXING_LABEL = "ZXing"
            private const val TEXT_SIZE = 40
        }
    }
}

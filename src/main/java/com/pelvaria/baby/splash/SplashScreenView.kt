/*
 * Draws a splash screen from two resource bitmaps: a background image with a logo stacked below
 * it. Both bitmaps are decoded once when the view is built. Each onDraw reads the current display
 * metrics and sizes both images from the screen height in dp. The navigation bar height is looked
 * up on every access and added to the screen width when centring horizontally.
 */
package com.pelvaria.baby.splash

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import com.pelvaria.baby.R

class SplashScreenView(context: Context) : View(context) {

    private val authBackgroundBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.auth_bg)
    private val splashBottomLogoBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.splash_bottom_logo)
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val displayMetrics = DisplayMetrics()

    /**
     * Gets the height of the navigation bar from the system dimension resource, or 0 if it cannot be found.
     */
	private val navigationBarHeight: Int
		get() {
			var navigationBarHeight = 0
			try {
				val resources = context.resources
				val resourceId = resources.getIdentifier(
					"navigation_bar_height", "dimen", "android"
				)
				// getIdentifier returns 0 when the name is absent, and getDimensionPixelSize then
				// throws NotFoundException, so the catch leaves the height at 0.
				navigationBarHeight = resources.getDimensionPixelSize(resourceId)
			} catch (e: Resources.NotFoundException) {
				e.printStackTrace()
			}

			return navigationBarHeight
		}

    init {
        // Render this view with a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        if (null == canvas) {
            return
        }

        // Draw the scaled auth background and the bottom logo below it, centred together on screen.
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val screenHeightDp = displayMetrics.heightPixels / displayMetrics.density
        // This is the screen height relative to 834 dp: a 1668 px screen at density 2 is 834 dp,
        // giving 1, so the background is drawn 450 dp tall and the logo 82 dp tall.
        val heightScale = screenHeightDp / 834
        val authBgScale = 450f * heightScale / (authBackgroundBitmap.height / displayMetrics.density)
        val authBgWidth = authBackgroundBitmap.width * authBgScale
        val authBgHeight = authBackgroundBitmap.height * authBgScale
        val addWidth = displayMetrics.widthPixels - authBgWidth
        val authBgXStart = (addWidth + navigationBarHeight) / 2

        val logoScale = 82f * heightScale / (splashBottomLogoBitmap.height / displayMetrics.density)
        val logoWidth = splashBottomLogoBitmap.width * logoScale
		val logoHeight = splashBottomLogoBitmap.height * logoScale
        val logoOffset = 72 * heightScale * displayMetrics.density
        // Centres the background, the gap and the logo vertically as one block; the logo's top is
        // this start plus the gap plus the background height.
        val authBgYStart = (displayMetrics.heightPixels - (logoHeight + authBgHeight + logoOffset)) / 2
        canvas.save()
        canvas.scale(authBgScale, authBgScale)
        canvas.drawBitmap(
            authBackgroundBitmap,
            authBgXStart / authBgScale,
            authBgYStart / authBgScale,
            null
        )

        val logoXStart = ((displayMetrics.widthPixels + navigationBarHeight) - logoWidth) / 2
        // Restoring first keeps the logo scale from multiplying onto the background scale;
        // positions are divided by the active scale so they stay in screen pixels.
        canvas.restore()
        canvas.scale(logoScale, logoScale)
        canvas.drawBitmap(
            splashBottomLogoBitmap,
            logoXStart / logoScale,
            (authBgYStart + logoOffset + authBgHeight) / logoScale,
            null
        )
    }
}

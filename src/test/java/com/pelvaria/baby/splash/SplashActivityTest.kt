/*
 * Robolectric tests that launch SplashActivity, draw its SplashScreenView onto a canvas, and
 * compare the recorded bitmap draw calls with expected positions and scale, once with the
 * activity's own resources and once with resources whose name lookups fail.
 */
package com.pelvaria.baby.splash

import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    // Draws the view on a 320x470 mdpi display and checks where both bitmaps land.
    private fun assertDrawn(view: View, bgX: Int, logoX: Int) {
        val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The first description line is skipped, and each remaining entry is cut to the text after
        // its last slash so only names and placement are compared.
        val drawn = shadowOf(bitmap).description.lines().drop(1).map { it.substringAfterLast('/') }
        val scale = "scaled by (0.56354916,0.56354916)"
        assertEquals(listOf("auth_bg at ($bgX,114) $scale", "splash_bottom_logo at ($logoX,637) $scale"), drawn)
    }

    @Test
    fun launchesAndDrawsCentredWithNavigationBarOffset() {
        val view = shadowOf(activity).contentView as SplashScreenView
        assertDrawn(view, 176, 226)
    }

    @Test
    fun drawsWithoutNavigationBarDimen() {
        val res = activity.resources
        val context = object : ContextWrapper(activity) {
            override fun getResources() = object : Resources(res.assets, res.displayMetrics, res.configuration) {
                // Returning 0 makes every lookup by name fail, which moves both expected x
                // positions left by 43 (176 to 133, 226 to 183).
                override fun getIdentifier(name: String, defType: String, defPackage: String) = 0
            }
        }
        assertDrawn(SplashScreenView(context), 133, 183)
    }
}

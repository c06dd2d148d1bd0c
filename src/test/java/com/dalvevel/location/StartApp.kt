package com.dalvevel.location

import android.content.Intent
import com.dalvevel.location.ui.splash.SplashActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The start command (README): launches the app from its launcher activity as a phone does, with the
 * server replacement running, grants the permissions it asks for, and prints the screen it reaches.
 */
class StartApp : AppTest() {
    @Test
    fun start() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app, SplashActivity::class.java.name)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        println("== ${splash.javaClass.simpleName}: ${texts(splash)}")
        shadowOf(splash).lastRequestedPermission?.let { request ->
            shadowOf(app).grantPermissions(*request.requestedPermissions)
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size))
        }
        waitFor(10_000) { splash.isFinishing }
        val screen = launchStarted()
        waitFor { true }
        println("== ${screen.javaClass.simpleName}: ${texts(screen)}")
        latestDialog()?.let { println("== dialog: ${texts(it.window!!.decorView)}") }
    }
}

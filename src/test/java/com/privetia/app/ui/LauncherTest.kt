/*
 * Asks the package manager which activities of the app's own package answer the launcher intent,
 * and expects exactly one: SplashActivity2.
 */
package com.privetia.app.ui

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LauncherTest {

  @Test
  fun theManifestLaunchesSplashActivity2() {
    val app = RuntimeEnvironment.getApplication()
    // Setting the package keeps launcher activities of other packages out of the query, so the
    // list holds only this app's manifest entries.
    val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
    val found = app.packageManager.queryIntentActivities(launcher, 0)
    assertEquals(listOf("com.privetia.app.ui.SplashActivity2"), found.map { it.activityInfo.name })
  }
}

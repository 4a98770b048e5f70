package com.privetia.app

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.privetia.app.utils.config.STANDBY_CONFIGURL
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import server.ApiServer
import java.io.File
import java.time.Duration

/**
 * The start: the phone's part. It starts the server stand-in, points the standby config at it, launches the app as a
 * phone does (App, then the launcher activity) under Robolectric, and acts on lines from standard input.
 * Run by build/start.sh; see the README.
 */
@RunWith(RobolectricTestRunner::class)
class AppConsole {
  private val activities = ArrayList<ActivityController<out Activity>>()
  private val app get() = RuntimeEnvironment.getApplication()
  private val top get() = activities.last().get()

  @Test
  fun run() {
    val server = ApiServer.start(Integer.getInteger("port", 8080))
    println("[server] listening on ${server.baseUrl}")
    STANDBY_CONFIGURL = listOf(server.baseUrl + "route/config.json")
    val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    open(launcher)
    settle(1000)
    screen()
    while (true) {
      val line = readLine()?.trim() ?: break
      if (line.isEmpty()) continue
      val words = line.split(" ", limit = 3)
      try {
        when (words[0]) {
          "tap" -> find(line.substringAfter(' ')).performClick()
          "type" -> (find(words[1]) as EditText).setText(words.getOrElse(2) { "" })
          "scroll" -> scroll(find(words[1]), words[2].toInt())
          "back" -> dialog()?.onBackPressed() ?: top.onBackPressed()
          "wait" -> settle((words[1].toDouble() * 1000).toLong())
          "screen" -> {}
          "shot" -> shot(File(words[1]))
          "quit" -> break
          else -> println("? $line")
        }
      } catch (e: Exception) {
        println("! $e")
      }
      settle(200)
      screen()
    }
    server.stop()
  }

  /** Starts an activity, as the system would for an intent that the app sends. */
  private fun open(intent: Intent) {
    val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name ?: return
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(name) as Class<out Activity>
    activities.lastOrNull()?.pause()?.stop()
    activities.add(Robolectric.buildActivity(type, intent).setup())
  }

  /** Runs the main looper for the given time, following the activities that the app starts and finishes. */
  private fun settle(millis: Long) {
    val end = System.currentTimeMillis() + millis
    do {
      Thread.sleep(50)
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
      while (true) open(shadowOf(app).nextStartedActivity ?: break)
      for (c in activities.filter { it.get().isFinishing }) {
        val top = c === activities.last()
        activities.remove(c)
        if (top) c.pause().stop()
        c.destroy()
        if (top) activities.lastOrNull()?.restart()?.resume()
      }
      if (activities.isEmpty()) { println("(the app has closed)"); System.exit(0) }
    } while (System.currentTimeMillis() < end)
  }

  private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

  private fun root(): View = dialog()?.window?.decorView ?: top.window.decorView

  private fun views(v: View = root()): List<View> =
    if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)

  private fun idName(v: View) =
    if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null

  private fun find(key: String): View = views().filter { it.isShown }.let { shown ->
    shown.firstOrNull { idName(it) == key } ?: shown.firstOrNull { (it as? TextView)?.text?.toString() == key }
      ?.let { v -> generateSequence(v) { it.parent as? View }.firstOrNull { it.isClickable } ?: v }
    ?: error("no shown view '$key'")
  }

  private fun scroll(v: View, position: Int) = when (v) {
    is RecyclerView -> v.scrollToPosition(position)
    is ViewPager2 -> v.currentItem = position
    is ViewPager -> v.currentItem = position
    else -> v.scrollTo(0, position)
  }

  private fun screen() {
    println("== ${top.javaClass.simpleName}" + (dialog()?.let { " + dialog ${it.javaClass.simpleName}" } ?: ""))
    for (v in views()) {
      if (!v.isShown) continue
      val text = (v as? TextView)?.text?.toString()?.replace('\n', ' ')
      if (text.isNullOrEmpty() && !v.isClickable) continue
      println("  ${idName(v) ?: "-"}  ${v.javaClass.simpleName}  ${text ?: ""}")
    }
  }

  private fun shot(file: File) {
    val v = root()
    val bitmap = Bitmap.createBitmap(v.width.coerceAtLeast(1), v.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    v.draw(Canvas(bitmap))
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    println("(saved ${file.absolutePath})")
  }
}

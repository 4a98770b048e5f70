package com.privetia.app

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.ComponentName
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RemoteViews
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
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import server.ApiServer
import java.io.File
import java.time.Duration

/**
 * The start: the phone's part. It starts the server stand-in, points the standby config at it, launches the app as a
 * phone does (App, then the launcher activity) under Robolectric on a phone-sized screen, and acts on lines from
 * standard input.
 * Run by build/start.sh; see the README.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class AppConsole {
  private val activities = ArrayList<ActivityController<out Activity>>()
  private val services = HashMap<String, ServiceController<out Service>>()
  private var startId = 0
  /** Set by `home` until an activity comes to the foreground again. */
  private var home = false
  /** How many toasts the screen has printed or passed by. */
  private var toasts = 0
  private val app get() = RuntimeEnvironment.getApplication()
  private val top get() = activities.last().get()

  @Test
  fun run() {
    val server = ApiServer.start(Integer.getInteger("port", 8080))
    println("[server] listening on ${server.baseUrl}")
    STANDBY_CONFIGURL = listOf(server.baseUrl + "route/config.json")
    // Robolectric's media player plays only sources it has media info for: each one lasts a minute here.
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
    // The phone's settings allow the app's notifications.
    shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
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
          "tap" -> clickable(find(line.substringAfter(' '), views())).performClick()
          "type" -> (find(words[1], views()) as EditText).setText(words.getOrElse(2) { "" })
          "scroll" -> scroll(find(words[1], views()), words[2].toInt())
          "back" -> if (!home) dialog()?.onBackPressed() ?: top.onBackPressed()
          "home" -> if (!home) { activities.last().pause().stop(); home = true }
          "app" -> if (home) { activities.last().restart().resume(); home = false }
          "notify" -> notify(notifications()[words[1].toInt() - 1], words.getOrNull(2))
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
    val running = activities.indexOfLast { it.get().javaClass.name == name }
    // A single-task activity that runs comes back with the intent; the activities above it are closed.
    if (running >= 0 && app.packageManager.getActivityInfo(ComponentName(app, name), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
      val c = activities[running]
      val resumed = !home && c === activities.last()
      if (!home) activities.last().pause().let { if (it !== c) it.stop() }
      while (activities.last() !== c) activities.removeAt(activities.lastIndex).apply { get().finish() }.destroy()
      home = false
      c.newIntent(intent)
      (if (resumed) c else c.restart()).resume()
      return
    }
    if (!home) activities.lastOrNull()?.pause()?.stop()
    home = false
    activities.add(Robolectric.buildActivity(type, intent).setup())
  }

  private fun serviceName(intent: Intent) =
    intent.component?.className ?: app.packageManager.resolveService(intent, 0)?.serviceInfo?.name

  /** Creates the service if it isn't running and hands it the intent, as the system does for startService. */
  private fun startService(intent: Intent) {
    val name = serviceName(intent) ?: return
    @Suppress("UNCHECKED_CAST")
    val c = services.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<out Service>, intent).create() }
    c.withIntent(intent).startCommand(0, ++startId)
  }

  /** Runs the main looper for the given time, following the activities and services that the app starts and stops. */
  private fun settle(millis: Long) {
    val end = System.currentTimeMillis() + millis
    do {
      Thread.sleep(50)
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
      while (true) open(shadowOf(app).nextStartedActivity ?: break)
      while (true) startService(shadowOf(app).nextStartedService ?: break)
      while (true) services.remove(serviceName(shadowOf(app).nextStoppedService ?: break))?.destroy()
      for (name in services.filterValues { shadowOf(it.get()).isStoppedBySelf }.keys) services.remove(name)?.destroy()
      for (c in activities.filter { it.get().isFinishing }) {
        val top = c === activities.last() && !home
        activities.remove(c)
        if (top) c.pause().stop()
        c.destroy()
        if (top) activities.lastOrNull()?.restart()?.resume()
      }
      if (activities.isEmpty()) { println("(the app has closed)"); System.exit(0) }
    } while (System.currentTimeMillis() < end)
  }

  /** The showing dialog of the foreground activity. */
  private fun dialog(): Dialog? = if (home) null else ShadowDialog.getShownDialogs().lastOrNull { d ->
    d.isShowing && (d.ownerActivity ?: generateSequence(d.context) { (it as? ContextWrapper)?.baseContext }
      .firstOrNull { it is Activity }) === top
  }

  private fun root(): View {
    check(!home) { "the app is in the background" }
    return dialog()?.window?.decorView ?: top.window.decorView
  }

  private fun all(v: View): List<View> =
    if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf(v)

  /** The views on screen: shown, with a part inside the window (not on a pager's other pages, nor scrolled away). */
  private fun views(): List<View> = all(root()).filter { it.isShown && it.getGlobalVisibleRect(Rect()) }

  private fun idName(v: View) =
    if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null

  /** The views with that id name, or else with that text; a key ending in " <n>" also names the n-th of them. */
  private fun find(key: String, shown: List<View>): View {
    fun matches(k: String) =
      shown.filter { idName(it) == k }.ifEmpty { shown.filter { (it as? TextView)?.text?.toString() == k } }
    return matches(key).firstOrNull()
      ?: key.substringAfterLast(' ', "").toIntOrNull()?.let { matches(key.substringBeforeLast(' ')).getOrNull(it - 1) }
      ?: error("no shown view '$key'")
  }

  /** The view that a touch on v clicks: v or its nearest clickable ancestor. */
  private fun clickable(v: View) = generateSequence(v) { it.parent as? View }.firstOrNull { it.isClickable } ?: v

  private fun notifications(): List<Notification> =
    shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

  /** A notification's own layout as the status bar shows it; a tap on it hands its PendingIntent to [tapped]. */
  private fun notificationViews(n: Notification, tapped: RemoteViews.InteractionHandler = RemoteViews.InteractionHandler { _, _, _ -> true }) =
    n.contentView?.apply(app, FrameLayout(app), tapped)?.let { root ->
      all(root).filter { v -> generateSequence(v) { it.parent as? View }.all { it.visibility == View.VISIBLE } }
    }.orEmpty()

  /** Sends the notification's content intent, or the intent of its action (or of its layout's view) with that title. */
  private fun notify(n: Notification, key: String?) {
    if (key == null) return n.contentIntent.send()
    n.actions?.firstOrNull { it.title?.toString() == key }?.let { return it.actionIntent.send() }
    clickable(find(key, notificationViews(n) { _, intent, _ -> intent.send(); true })).performClick()
  }

  private fun scroll(v: View, position: Int) = when (v) {
    is RecyclerView -> v.scrollToPosition(position)
    is ViewPager2 -> v.currentItem = position
    is ViewPager -> v.currentItem = position
    else -> v.scrollTo(0, position)
  }

  private fun screen() {
    if (home) println("== home") else {
      println("== ${top.javaClass.simpleName}" + (dialog()?.let { " + dialog ${it.javaClass.simpleName}" } ?: ""))
      views().forEach(::line)
    }
    for ((i, n) in notifications().withIndex()) {
      println("== notification ${i + 1}" + listOfNotNull(n.extras.getCharSequence(Notification.EXTRA_TITLE),
        n.extras.getCharSequence(Notification.EXTRA_TEXT)).joinToString("") { "  $it" })
      n.actions?.forEach { println("  action  ${it.title}") }
      notificationViews(n).forEach(::line)
    }
    if (ShadowToast.shownToastCount() > toasts) println("== toast  ${ShadowToast.getTextOfLatestToast()}")
    toasts = ShadowToast.shownToastCount()
  }

  private fun line(v: View) {
    val text = (v as? TextView)?.text?.toString()?.replace('\n', ' ')
      ?: (v as? ProgressBar)?.takeIf { !it.isIndeterminate }?.let { "${it.progress}/${it.max}" }
    if (text.isNullOrEmpty() && !v.isClickable) return
    println("  ${idName(v) ?: "-"}  ${v.javaClass.simpleName}  ${text ?: ""}")
  }

  private fun shot(file: File) {
    val v = root()
    val bitmap = Bitmap.createBitmap(v.width.coerceAtLeast(1), v.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    v.draw(Canvas(bitmap))
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    println("(saved ${file.absolutePath})")
  }
}

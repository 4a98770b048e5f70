/*
 * Process-wide bus from getInstance: register and unregister guard a type-to-receivers map with a
 * lock, and send finds onRxEvent by reflection on each receiver.
 */
package com.sylatro.library.rxbus

import android.os.Handler
import android.os.Looper
import com.sylatro.library.util.LogUtil
import java.lang.reflect.InvocationTargetException

/**
 * Delivers events by type, on the main thread, to each registered receiver's public
 * `onRxEvent(RxEvent, EventInfo?)`. Receivers stay registered until they unregister.
 */
class RxBus private constructor() {

  private val receivers = HashMap<Int, MutableList<Any>>()

  fun register(type: Int, receiver: Any) {
    synchronized(receivers) {
      val list = receivers.getOrPut(type) { mutableListOf() }
      // Compares by identity, so registering the same object twice keeps one entry, while two
      // equal but distinct objects are both kept.
      if (list.none { it === receiver }) list.add(receiver)
    }
  }

  fun unregister(type: Int, receiver: Any) {
    synchronized(receivers) { receivers[type]?.removeAll { it === receiver } }
  }

  fun send(type: Int, info: EventInfo?) {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      // From other threads the call is reposted to the main looper, so delivery happens later, not
      // before send returns.
      Handler(Looper.getMainLooper()).post { send(type, info) }
      return
    }
    // A copy, so receivers may register or unregister during delivery without disturbing this
    // loop.
    val targets = synchronized(receivers) { receivers[type]?.toList() } ?: return
    val event = RxEvent(type)
    for (receiver in targets) {
      val method = try {
        receiver.javaClass.getMethod("onRxEvent", RxEvent::class.java, EventInfo::class.java)
      } catch (e: NoSuchMethodException) {
        LogUtil.e("RxBus", "${receiver.javaClass.name} has no onRxEvent")
        continue
      }
      method.isAccessible = true
      try {
        method.invoke(receiver, event, info)
      } catch (e: InvocationTargetException) {
        // Rethrows the receiver's own exception, which stops delivery to the receivers after it.
        throw e.targetException
      }
    }
  }

  companion object {
    private val bus by lazy { RxBus() }

    @JvmStatic
    fun getInstance(): RxBus = bus
  }
}

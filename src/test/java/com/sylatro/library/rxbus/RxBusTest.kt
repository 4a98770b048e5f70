/*
 * Checks that RxBus routes events by integer type to registered receivers on the main looper, once
 * however often a receiver registered, and not after it unregisters. RxBus.getInstance() is shared
 * across tests, so each test unregisters everything it registered.
 */
package com.sylatro.library.rxbus

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RxBusTest {

  class Receiver {
    val got = mutableListOf<String>()
    /**
     * Receiver implements no interface; the bus reaches it through this method, which a plain
     * object lacks, as the second test shows.
     */
    fun onRxEvent(event: RxEvent, info: EventInfo?) {
      assertTrue(Looper.myLooper() == Looper.getMainLooper())
      got += "${event.type}:${info?.pageName}:${info?.index}:${info?.content}"
    }
  }

  @Test
  fun deliversByTypeOnTheMainThreadUntilUnregistered() {
    val bus = RxBus.getInstance()
    val a = Receiver()
    val b = Receiver()
    bus.register(144, a)
    bus.register(144, a) // registering twice still delivers once
    bus.register(144, b)
    bus.register(120, b)
    bus.send(144, EventInfo("tab1", 3))
    // Going by the expected strings, EventInfo("tab1", 3) fills pageName and index, while
    // EventInfo("42") fills content and leaves index at 0.
    bus.send(120, EventInfo("42"))
    assertEquals(listOf("144:tab1:3:null"), a.got)
    assertEquals(listOf("144:tab1:3:null", "120:null:0:42"), b.got)

    val sender = Thread { bus.send(144, null) }
    sender.start()
    sender.join()
    // A send from another thread is posted to the main looper, so nothing arrives until that
    // looper is idled; a null info shows as null in every field.
    assertEquals(1, a.got.size) // posted to the main looper, not delivered on the sender's thread
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals("144:null:null:null", a.got.last())

    bus.unregister(144, a)
    bus.unregister(144, a) // unregistering again is harmless
    bus.send(144, EventInfo())
    assertEquals(2, a.got.size)
    // b holds three type-144 events: the tab1 one, the null one and the one sent after a
    // unregistered.
    assertEquals(3, b.got.count { it.startsWith("144") })
    bus.unregister(144, b)
    bus.unregister(120, b)
  }

  @Test
  fun aReceiverWithoutOnRxEventIsSkipped() {
    val bus = RxBus.getInstance()
    val plain = Any()
    val receiver = Receiver()
    bus.register(139, plain)
    bus.register(139, receiver)
    bus.send(139, EventInfo())
    assertEquals(listOf("139:null:0:null"), receiver.got)
    bus.unregister(139, plain)
    bus.unregister(139, receiver)
  }
}

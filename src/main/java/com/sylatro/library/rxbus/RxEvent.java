package com.sylatro.library.rxbus;

/** The event that RxBus hands to each receiver's onRxEvent. */
public class RxEvent {
  private final int type;

  public RxEvent(int type) {
    this.type = type;
  }

  public int getType() {
    return type;
  }
}

/*
 * Holds an RxBus event's data: either a content object, or a page name with an index; fields left
 * unset stay null or 0.
 */
package com.sylatro.library.rxbus;

/** The payload sent with an RxBus event. */
public class EventInfo {
  private Object content;
  private String pageName;
  private int index;

  public EventInfo() {
  }

  public EventInfo(Object content) {
    this.content = content;
  }

  public EventInfo(String pageName, int index) {
    this.pageName = pageName;
    this.index = index;
  }

  public Object getContent() {
    return content;
  }

  public String getPageName() {
    return pageName;
  }

  public int getIndex() {
    return index;
  }
}

/*
 * Lists message event kinds, each holding a fixed integer that getNumber returns for EnumLite.
 */
package app.messaging.proto;

import protolite.EnumLite;

public enum EventType implements EnumLite {
  UNKNOWN_EVENT(0),
  MESSAGE_DELIVERED(1),
  MESSAGE_OPEN(2);

  public final int number;

  EventType(int number) {
    this.number = number;
  }

  @Override
  public final int getNumber() {
    return number;
  }
}

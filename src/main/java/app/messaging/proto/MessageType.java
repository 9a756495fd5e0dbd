/*
 * Lists message kinds, each holding a fixed integer that getNumber returns through the EnumLite
 * interface.
 */
package app.messaging.proto;

import protolite.EnumLite;

public enum MessageType implements EnumLite {
  UNKNOWN(0),
  DATA_MESSAGE(1),
  TOPIC(2),
  DISPLAY_NOTIFICATION(3);

  public final int number;

  MessageType(int number) {
    this.number = number;
  }

  @Override
  public final int getNumber() {
    return number;
  }
}

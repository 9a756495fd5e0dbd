/*
 * Lists client platforms, each holding a fixed integer that getNumber returns for EnumLite.
 */
package app.messaging.proto;

import protolite.EnumLite;

public enum PlatformType implements EnumLite {
  UNKNOWN_OS(0),
  ANDROID(1),
  IOS(2),
  WEB(3);

  public final int number;

  PlatformType(int number) {
    this.number = number;
  }

  @Override
  public final int getNumber() {
    return number;
  }
}

/*
 * An immutable pair of doubles used as a projected map coordinate, printed as "Point{x=...,
 * y=...}".
 */
package geo.projection;

public final class PointDouble {
  public final double x;
  public final double y;

  public PointDouble(double d, double d2) {
    this.x = d;
    this.y = d2;
  }

  @Override
  public final String toString() {
    return "Point{x=" + this.x + ", y=" + this.y + "}";
  }
}

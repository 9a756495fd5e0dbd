/*
 * Declares one accessor that gives an enum constant's wire number.
 */
package protolite;

/** A protocol-buffer enum value (protobuf-lite's Internal.EnumLite): its number on the wire. */
public interface EnumLite {
    int getNumber();
}

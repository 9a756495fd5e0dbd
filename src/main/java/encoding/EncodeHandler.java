/*
 * An encoder reads characters at context.pos, writes codewords to the context and sets
 * context.newMode to hand over.
 */
package encoding;

/**
 * One Data Matrix encodation (ASCII, C40, Text, X12, EDIFACT or Base 256; zxing's Encoder): it
 * encodes characters from the context's position and may ask to switch encodation.
 */
public interface EncodeHandler {
    void encodeChar(EncoderContext context);
}

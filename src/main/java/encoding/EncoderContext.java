/*
 * Holds the shared, mutable state passed between the Data Matrix encodation handlers. They read
 * msg at pos, append codewords and set newMode to request a switch. updateSymbolInfo keeps
 * symbolInfo large enough for the codewords written so far. skipAtEnd shortens the readable
 * message, so hasMoreCharacters and getRemainingCharacters both stop before a trailer.
 */
package encoding;

import app.barcode.SymbolInfo;

/**
 * The state of a Data Matrix high-level encoding (zxing's EncoderContext): the message, the
 * position of the next character to encode, the codewords written so far, the encodation the
 * current encoder asks to switch to (-1 for none) and the symbol the codewords fit in.
 */
public final class EncoderContext {
    public final String msg;
    public int pos;
    public int newMode = -1;
    public final StringBuilder codewords;
    public SymbolInfo symbolInfo;
    /** Characters at the end of the message that are not encoded (a macro trailer). */
    public int skipAtEnd;

    public EncoderContext(String msg) {
        this.msg = msg;
        this.codewords = new StringBuilder(msg.length());
    }

    public char getCurrentChar() {
        // Callers must check hasMoreCharacters first, because at or past the end of msg this
        // throws.
        return msg.charAt(pos);
    }

    public int getCurrentCharCode() {
        // Returns the same char as getCurrentChar, widened to its int UTF-16 code unit.
        return msg.charAt(pos);
    }

    public void writeChar(char codeword) {
        codewords.append(codeword);
    }

    public int getCodewordCount() {
        return codewords.length();
    }

    public boolean hasMoreCharacters() {
        // E.g. a 10-character message with skipAtEnd 2 has more characters while pos is below 8,
        // and getRemainingCharacters then gives 8 - pos.
        return pos < msg.length() - skipAtEnd;
    }

    public int getRemainingCharacters() {
        return msg.length() - skipAtEnd - pos;
    }

    /** Makes sure the symbol can hold len codewords, moving to a larger one if it cannot. */
    public void updateSymbolInfo(int len) {
        // The symbol only ever grows: a len within the current capacity keeps the current symbol,
        // even if a smaller one would fit.
        if (symbolInfo == null || len > symbolInfo.dataCapacity) {
            symbolInfo = SymbolInfo.lookup(len);
        }
    }
}

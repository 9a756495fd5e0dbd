/*
 * Writes an Envelope in protobuf wire format by hand. Its fifteen fields go into a scratch buffer,
 * which is then written as one length-delimited field 1 of the output. writeLong and writeString
 * skip zero, null and empty values. writeVarint does the base-128 encoding, and writeBytes adds a
 * length-delimited key.
 */
package app.listing4;

import app.messaging.proto.Envelope;

import encoding.Codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Protocol-buffer encoding of the messaging client event. CODEC writes an Envelope as field 1 of
 * the outer message, the event's fields numbered 1..15; default values (0, "", the 0 enum) are
 * left out, as protobuf does.
 */
public final class ListingProtos {
    public static final Codec CODEC = new Codec() {
        @Override
        public void write(Object value, OutputStream output) throws IOException {
            Envelope envelope = (Envelope) value;
            // The event is buffered because a length-delimited field needs its byte count before
            // its bytes. An all-default event still writes field 1 with length 0.
            ByteArrayOutputStream event = new ByteArrayOutputStream();
            writeLong(event, 1, envelope.projectNumber);
            writeString(event, 2, envelope.messageId);
            writeString(event, 3, envelope.instanceId);
            writeLong(event, 4, envelope.messageType.getNumber());
            writeLong(event, 5, envelope.sdkPlatform.getNumber());
            writeString(event, 6, envelope.packageName);
            writeString(event, 7, envelope.collapseKey);
            writeLong(event, 8, envelope.priority);
            writeLong(event, 9, envelope.ttl);
            writeString(event, 10, envelope.topic);
            writeLong(event, 11, envelope.bulkId);
            writeLong(event, 12, envelope.event.getNumber());
            writeString(event, 13, envelope.analyticsLabel);
            writeLong(event, 14, envelope.campaignId);
            writeString(event, 15, envelope.composerLabel);
            writeBytes(output, 1, event.toByteArray());
        }
    };

    private ListingProtos() {
    }

    private static void writeVarint(OutputStream out, long value) throws IOException {
        // Seven bits per byte, lowest first, with the high bit set on every byte but the last: 300
        // becomes 0xAC then 0x02. The unsigned shift lets a negative value end after ten bytes.
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }

    private static void writeLong(OutputStream out, int field, long value) throws IOException {
        if (value == 0) {
            return;
        }
        // The key is the field number shifted left by three, with wire type 0 (varint) in the low
        // bits: field 4 gives 0x20.
        writeVarint(out, (long) field << 3);
        writeVarint(out, value);
    }

    private static void writeString(OutputStream out, int field, String value) throws IOException {
        if (value == null || value.isEmpty()) {
            return;
        }
        writeBytes(out, field, value.getBytes(StandardCharsets.UTF_8));
    }

    private static void writeBytes(OutputStream out, int field, byte[] bytes) throws IOException {
        // Wire type 2 marks length-delimited data, so field 1 gives key 0x0A. The length follows
        // as a varint, then the raw bytes.
        writeVarint(out, ((long) field << 3) | 2);
        writeVarint(out, bytes.length);
        out.write(bytes);
    }
}

/*
 * Wraps another TypeAdapter and chooses its behaviour by kind: 0 converts between an AtomicLong
 * and one long, 1 converts between an AtomicLongArray and a JSON array of longs, and any other
 * kind puts null handling in front of the delegate. The delegate always reads and writes each
 * number itself, so this class only boxes, unboxes and frames arrays around it.
 */
package app.json;

import app.json.stream.JsonFormatException;
import app.json.stream.JsonTokenReader;
import app.json.stream.JsonTokenWriter;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;

public final class AdapterFactory extends TypeAdapter {
    public final int kind;
    public final TypeAdapter delegate;

    public AdapterFactory(TypeAdapter typeAdapter, int i) {
        this.kind = i;
        this.delegate = typeAdapter;
    }

    @Override
    public final Object read(JsonTokenReader reader) throws MalformedURLException, UnknownHostException, JsonFormatException {
        switch (this.kind) {
            case 0:
                // The delegate's result is taken as any Number and narrowed with longValue, so a
                // returned 2.7 would become 2.
                return new AtomicLong(((Number) this.delegate.read(reader)).longValue());
            case 1:
                // Elements are buffered in a list first because an AtomicLongArray has a fixed
                // length, which is only known once endArray is reached; [4,5] fills the list with
                // 4 and 5, then a length-2 array.
                ArrayList arrayList = new ArrayList();
                reader.beginArray();
                while (reader.hasNext()) {
                    arrayList.add(Long.valueOf(((Number) this.delegate.read(reader)).longValue()));
                }
                reader.endArray();
                int size = arrayList.size();
                AtomicLongArray atomicLongArray = new AtomicLongArray(size);
                for (int i = 0; i < size; i++) {
                    atomicLongArray.set(i, ((Long) arrayList.get(i)).longValue());
                }
                return atomicLongArray;
            default:
                // This is the same null-token check as in FloatingNumberAdapter: a JSON null is
                // consumed and returned as null without calling the delegate.
                if (reader.peek() == 9) {
                    reader.nextNull();
                    return null;
                }
                return this.delegate.read(reader);
        }
    }

    @Override
    public final void write(JsonTokenWriter writer, Object obj) throws IOException {
        switch (this.kind) {
            case 0:
                Long valueOf = Long.valueOf(((AtomicLong) obj).get());
                this.delegate.write(writer, valueOf);
                return;
            case 1:
                AtomicLongArray atomicLongArray = (AtomicLongArray) obj;
                writer.beginArray();
                // An empty array writes [] with no delegate calls.
                int length = atomicLongArray.length();
                for (int i = 0; i < length; i++) {
                    Long valueOf2 = Long.valueOf(atomicLongArray.get(i));
                    this.delegate.write(writer, valueOf2);
                }
                writer.endArray();
                return;
            default:
                if (obj == null) {
                    writer.nullValue();
                } else {
                    this.delegate.write(writer, obj);
                }
        }
    }
}

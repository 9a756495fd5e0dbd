/*
 * Reads and writes JSON numbers as Double when kind is 0 and as Float for any other kind, and maps
 * JSON null to null in both directions. Before it is written, each value goes through
 * ListSerializer.checkFloatingPoint.
 */
package app.json;

import app.json.stream.JsonFormatException;
import app.json.stream.JsonTokenReader;
import app.json.stream.JsonTokenWriter;
import app.search.filter.ListSerializer;

import java.io.IOException;

public final class FloatingNumberAdapter extends TypeAdapter {
    public final int kind;

    public FloatingNumberAdapter(int i) {
        this.kind = i;
    }

    @Override
    public final Object read(JsonTokenReader reader) throws JsonFormatException {
        switch (this.kind) {
            case 0:
                // token 9 stands for a null value
                if (reader.peek() == 9) {
                    reader.nextNull();
                    return null;
                }
                return Double.valueOf(reader.nextDouble());
            default:
                if (reader.peek() == 9) {
                    reader.nextNull();
                    return null;
                }
                // The value is read as a double and then narrowed, so 1e40 becomes Float infinity
                // and 0.1 becomes the nearest float.
                return Float.valueOf((float) reader.nextDouble());
        }
    }

    @Override
    public final void write(JsonTokenWriter writer, Object obj) throws IOException {
        switch (this.kind) {
            case 0:
                Number number = (Number) obj;
                // A null Number writes a JSON null and skips checkFloatingPoint.
                if (number == null) {
                    writer.nullValue();
                    return;
                }
                double doubleValue = number.doubleValue();
                ListSerializer.checkFloatingPoint(doubleValue);
                writer.value(doubleValue);
                return;
            default:
                Number number2 = (Number) obj;
                if (number2 == null) {
                    writer.nullValue();
                    return;
                }
                float floatValue = number2.floatValue();
                ListSerializer.checkFloatingPoint(floatValue);
                // A Float argument is written as given; any other Number is written as its
                // float-narrowed value, so a Double 0.1 is written as 0.1f.
                writer.value(number2 instanceof Float ? number2 : Float.valueOf(floatValue));
                return;
        }
    }
}

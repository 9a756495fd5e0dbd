package app.prefs.schema;

import androidx.datastore.preferences.protobuf.A0_2;
import androidx.datastore.preferences.protobuf.L_2;
import androidx.datastore.preferences.protobuf.w0_2;
import androidx.datastore.preferences.protobuf.y0_2;

public abstract class MapEntryDefaults {
    public static final L_2 defaultEntry;

    static {
        w0_2 keyType = A0_2.STRING;
        y0_2 valueType = A0_2.MESSAGE;
        ExpensesTextWatcher defaultValue = ExpensesTextWatcher.getDefaultInstance();
        defaultEntry = new L_2(keyType, valueType, defaultValue);
    }
}

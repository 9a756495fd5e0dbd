/*
 * Builds, once at class load, one shared map-entry template whose keys are strings and whose
 * values are preferences Value messages, defaulting to the empty Value instance.
 */
package app.prefs.schema;

import androidx.datastore.preferences.PreferencesProto.Value;
import androidx.datastore.preferences.protobuf.MapEntryLite;
import androidx.datastore.preferences.protobuf.WireFormat.FieldType;

public abstract class MapEntryDefaults {
    public static final MapEntryLite defaultEntry;

    static {
        FieldType keyType = FieldType.STRING;
        FieldType valueType = FieldType.MESSAGE;
        Value defaultValue = Value.getDefaultInstance();
        defaultEntry = MapEntryLite.newDefaultInstance(keyType, "", valueType, defaultValue);
    }
}

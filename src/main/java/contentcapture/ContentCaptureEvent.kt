/*
 * Immutable value object for one content-capture event, with equals, hashCode and toString all
 * derived from its four fields.
 */
package contentcapture

import androidx.core.view.ViewStructureCompat as StructureCompat

/**
 * Represents a [ContentCaptureEvent] of type [type].
 */
class ContentCaptureEvent(
        val eventId: Int,
        val timestamp: Long,
        val type: ContentCaptureType,
        val structureCompat: StructureCompat?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentCaptureEvent) return false

        if (this.eventId != other.eventId) return false
        if (timestamp != other.timestamp) return false
        if (type != other.type) return false
        // The comparison uses the structure's own equals, so two distinct structure objects match
        // only if that class says they do.
        if (structureCompat != other.structureCompat) return false

        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier mix; for example, eventId 1 and timestamp 0 give 31 before type
        // is folded in.
        var result = eventId
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + type.hashCode()
        // A null structure contributes 0 to the hash.
        result = 31 * result + (structureCompat?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "ContentCaptureEvent(id=$eventId, timestamp=$timestamp, type=$type, structureCompat=$structureCompat)"
}

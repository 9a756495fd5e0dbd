/*
 * Plain mutable event record. Every string starts empty, every enum at its unknown constant and
 * every number at zero, so a fresh instance has no null field for the encoder to meet.
 */
package app.messaging.proto;

/**
 * The messaging client event as it is logged: which message (id, kind, topic), for which app and
 * instance, and what happened to it (event). Encoded by ListingProtos.CODEC as the event message
 * inside its one-field envelope.
 */
public final class Envelope {
    public long projectNumber;
    public String messageId = "";
    public String instanceId = "";
    public MessageType messageType = MessageType.UNKNOWN;
    public PlatformType sdkPlatform = PlatformType.UNKNOWN_OS;
    public String packageName = "";
    public String collapseKey = "";
    public int priority;
    public int ttl;
    public String topic = "";
    public long bulkId;
    public EventType event = EventType.UNKNOWN_EVENT;
    public String analyticsLabel = "";
    public long campaignId;
    public String composerLabel = "";
}

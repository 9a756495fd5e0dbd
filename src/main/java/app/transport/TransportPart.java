package app.transport;

/** A part the data transport runtime is assembled from (its scheduler or uploader). */
public interface TransportPart {
}

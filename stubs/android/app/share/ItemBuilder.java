// Stand-in for the Facebook SDK's share hashtag builder (com.facebook.share.model.ShareHashtag.Builder).
package app.share;

/** Collects the hashtag of an ItemData. */
public final class ItemBuilder {
    /** The hashtag, "#" included. */
    public String value;
}

// Stand-in for the Facebook SDK's share hashtag (com.facebook.share.model.ShareHashtag).
package app.share;

import android.os.Parcel;
import android.os.Parcelable;

/** The hashtag shown with shared content; parcelled as its text. */
public final class ItemData implements Parcelable {
    public static final Creator<ItemData> CREATOR = new Creator<ItemData>() {
        @Override
        public ItemData createFromParcel(Parcel in) {
            ItemBuilder builder = new ItemBuilder();
            builder.value = in.readString();
            return new ItemData(builder);
        }

        @Override
        public ItemData[] newArray(int size) {
            return new ItemData[size];
        }
    };

    public final String value;

    public ItemData(ItemBuilder builder) {
        this.value = builder.value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(value);
    }
}

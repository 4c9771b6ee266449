package ly.img.android.pesdk.linker;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import java.util.HashMap;

import ly.img.android.pesdk.backend.model.config.AbstractAsset;

/**
 * This class contain a generic way to link configuration objects<BR>
 * {@link DataType} is used as a simple linker<BR>
 * {@link AbstractAsset} is used to mark <code>Data</code> where it belongs to<BR>
 */
public class UIDataMap<Data> implements Parcelable {
    public SparseArray<HashMap<Data, Object>> dataMaps;

    public UIDataMap() {
        dataMaps = new SparseArray<HashMap<Data, Object>>();
    }

    /**
     * Returns the object stored for the given {@link AbstractAsset} under the given {@link DataType}.
     *
     * @param type  the data type whose map is looked up by its type id.
     * @param asset the asset the requested object belongs to.
     * @return the stored object, or null if the asset has no entry in the map of the given type.
     */
    @SuppressWarnings("unchecked")
    public <Type> Type getDataConfig(DataType<Type> type, AbstractAsset asset) {
        // Throws NullPointerException when no map exists for the type id, because SparseArray.get
        // returns null for an absent key. The cast is unchecked, so a wrongly typed entry fails
        // only where the caller uses the result.
        return (Type) dataMaps.get(type.getTypeId()).get(asset);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each HashMap is written as a Parcel value, so every key and value inside must be a type
        // Parcel can write, or writing throws.
        dest.writeSparseArray(dataMaps);
    }

    public UIDataMap(Parcel in) {
        dataMaps = in.readSparseArray(HashMap.class.getClassLoader());
    }

    public static final Parcelable.Creator<UIDataMap> CREATOR = new Parcelable.Creator<UIDataMap>() {
        public UIDataMap createFromParcel(Parcel source) {
            return new UIDataMap(source);
        }

        public UIDataMap[] newArray(int size) {
            return new UIDataMap[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public interface DataType<Type> {
        int getTypeId();
    }
}

package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.annotations.StateEvents;
import ly.img.android.pesdk.backend.model.state.manager.Settings;

/**
 * UI settings for trimming. There is nothing to configure here.
 */
public class UiConfigTrim extends Settings<UiConfigTrim.TrimEvent> implements Parcelable {

    /**
     * List of all events that fires the object of this class.
     */
    @StateEvents
    public enum TrimEvent {
        ///fired when the config has changed
        CONFIG_DIRTY
    }

    /**
     * @return always false as there is nothing to configure.
     */
    @Override
    public boolean hasChanges() {
        return false;
    }

    /**
     * {@link UiConfigTrim} has nothing to configure,
     * so there cant be any difference to the factory settings.
     *
     * @return always false
     */
    @Override
    public boolean hasNonDefaults() {
        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the state held by Settings is written. The Parcel constructor reads it back through
        // super(in), so any field added here must be written and read in the same order.
        super.writeToParcel(dest, flags);
    }

    public UiConfigTrim() {
        // Settings receives the event enum class that this config uses.
        super(TrimEvent.class);
    }

    public UiConfigTrim(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<UiConfigTrim> CREATOR = new Parcelable.Creator<UiConfigTrim>() {
        public UiConfigTrim createFromParcel(Parcel source) {
            return new UiConfigTrim(source);
        }

        public UiConfigTrim[] newArray(int size) {
            return new UiConfigTrim[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

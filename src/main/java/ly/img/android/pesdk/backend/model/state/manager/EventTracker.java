/*
 * Settings subclass for the empty Event enum that always reports no non-default values and no
 * changes, so there is nothing to restore; parceling defers to the superclass.
 */
package ly.img.android.pesdk.backend.model.state.manager;

import android.os.Parcel;

public abstract class EventTracker extends Settings<EventTracker.Event> {

    public EventTracker() {
        super(Event.class);
    }

    public EventTracker(Parcel in) {
        super(in);
    }

    @Override
    public boolean hasNonDefaults() {
        return false;
    }

    @Override
    public boolean hasChanges() {
        return false;
    }

    public enum Event {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}

/*
 * Points from one settings object to another by recording only the other's class; getStatic
 * resolves that class through a SettingsHolderInterface to the settings model the holder currently
 * has. The reference itself reports no tool id and no non-default values, and it ignores
 * bringToFront. It writes the class into a parcel after the parent's data so that CREATOR can
 * rebuild the reference from that parcel.
 */
package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ly.img.android.pesdk.backend.layer.base.LayerI;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface;

/**
 * This class can be used to reference from one settings to some other settings instances
 */
public class AbsStaticLayerReferance extends AbsLayerSettings {

    public Class<? extends Settings> settingsClass;

    public AbsStaticLayerReferance(Settings toHolde) {
        super();
        // Only the runtime class is kept, not the instance passed in, so the reference resolves to
        // whatever model the holder has for that class.
        this.settingsClass = toHolde.getClass();
    }

    public AbsLayerSettings getStatic(SettingsHolderInterface holderInterface) {
        return (AbsLayerSettings) holderInterface.getSettingsModel(settingsClass);
    }

    @Nullable
    @Override
    public String getLayerToolId() {
        return null;
    }

    @Override
    public boolean isSingleton() {
        return false;
    }

    @NonNull
    @Override
    public LayerI createLayer() {
        return null;
    }

    @Override
    public void bringToFront() {
    }

    @Override
    public float getScaleDownFactor() {
        return 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(settingsClass);
    }

    public AbsStaticLayerReferance(Parcel in) {
        super(in);
        // Reads in the same order writeToParcel writes: parent fields first, then the serialized
        // class.
        settingsClass = (Class<? extends Settings>) in.readSerializable();
    }

    @Override
    public boolean hasNonDefaults() {
        return false;
    }

    public static final Parcelable.Creator<AbsStaticLayerReferance> CREATOR = new Parcelable.Creator<AbsStaticLayerReferance>() {
        @Override
        public AbsStaticLayerReferance createFromParcel(Parcel in) {
            return new AbsStaticLayerReferance(in);
        }

        @Override
        public AbsStaticLayerReferance[] newArray(int size) {
            return new AbsStaticLayerReferance[size];
        }
    };
}

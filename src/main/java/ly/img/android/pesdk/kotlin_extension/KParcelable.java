/*
 * Restates the Parcelable methods and adds DefaultImpls, a static helper whose describeContents
 * always returns 0, meaning the parcel holds no file descriptors.
 */
package ly.img.android.pesdk.kotlin_extension;

import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;

public interface KParcelable extends Parcelable {

    @Override
    int describeContents();

    @Override
    void writeToParcel(@NotNull Parcel parcel, int flags);

    public final static class DefaultImpls {

        public static int describeContents(@NotNull KParcelable $receiver) {
            return 0;
        }
    }
}

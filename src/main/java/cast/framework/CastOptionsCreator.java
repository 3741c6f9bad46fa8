/*
 * Rebuilds a CastOptions from a SafeParcel by walking tagged fields until the end offset from the
 * object header. Each field's low 16 header bits pick its id, ids 2 to 10 fill local values, and
 * unknown ids are skipped. Fields absent from the parcel keep their defaults of null, false or
 * 0.0.
 */
package cast.framework;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class CastOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned end offset bounds the loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList<String> stringList = null;
        i6.AppLaunchOptions launchOptions = null;
        k6.MediaOptions mediaOptions = null;
        String stringValue = null;
        boolean flag4 = false;
        boolean flag6 = false;
        boolean flag8 = false;
        boolean flag10 = false;
        double doubleValue = 0.0d;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Only the low 16 bits select the field; for example, a header of 0x00040007 selects
            // id 7, the media options.
            switch (0xffff & header) {
                case 2:
                    // If an id appears twice, the later value overwrites the earlier one.
                    stringValue = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    stringList = SafeParcelReader.createStringList(parcel, header);
                    break;
                case 4:
                    flag4 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    launchOptions = SafeParcelReader.createParcelable(parcel, header, i6.AppLaunchOptions.CREATOR);
                    break;
                case 6:
                    flag6 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 7:
                    mediaOptions = SafeParcelReader.createParcelable(parcel, header, k6.MediaOptions.CREATOR);
                    break;
                case 8:
                    flag8 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 9:
                    doubleValue = SafeParcelReader.readDouble(parcel, header);
                    break;
                case 10:
                    flag10 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    // Skipping unknown ids lets parcels that carry extra fields still decode.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Confirms the read position lands on the end offset after the loop.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Constructor arguments follow field ids 2 through 10 in order.
        return new CastOptions(stringValue, stringList, flag4, launchOptions, flag6, mediaOptions, flag8, doubleValue, flag10);
    }

    @Override
    public final Object[] newArray(int size) {
        // Required by Parcelable.Creator for array unmarshalling; the elements start as null.
        return new CastOptions[size];
    }
}

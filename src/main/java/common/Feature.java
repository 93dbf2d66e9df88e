/*
 * Describes an API feature by name and version for passing between processes. equals, hashCode and
 * the parcel layout all use exactly these two fields. The parcel writes and reads the name first,
 * then the version.
 */
package common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/** A named, versioned capability of a Play services API; two features are equal by name and version. */
public final class Feature implements Parcelable {
    public final String name;
    public final long version;

    public Feature(String name, long version) {
        this.name = name;
        this.version = version;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null. A null name equals only another null name.
        if (!(o instanceof Feature)) return false;
        Feature other = (Feature) o;
        return Objects.equals(name, other.name) && version == other.version;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, version);
    }

    @Override
    public String toString() {
        return "Feature{name=" + name + ", version=" + version + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the order createFromParcel reads: the string, then the long.
        dest.writeString(name);
        dest.writeLong(version);
    }

    public static final Creator<Feature> CREATOR = new Creator<Feature>() {
        @Override
        public Feature createFromParcel(Parcel in) {
            return new Feature(in.readString(), in.readLong());
        }

        @Override
        public Feature[] newArray(int size) {
            return new Feature[size];
        }
    };
}

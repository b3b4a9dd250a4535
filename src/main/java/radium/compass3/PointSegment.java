/*
 * Mutable 2D float point that can be passed through an Android Parcel. writeToParcel writes x and
 * then y, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 * Changing one order without the other swaps the coordinates.
 */
package radium.compass3;

import android.os.Parcel;
import android.os.Parcelable;

public class PointSegment implements Parcelable {
    private float x;
    private float y;

    public PointSegment(Parcel in) {
        x = in.readFloat();
        y = in.readFloat();
    }

    /**
     * Mutates the point in place, so every SizeSegment or caller holding this instance sees the
     * new coordinates.
     */
    public void setXY(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public PointSegment(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static final Creator<PointSegment> CREATOR = new Creator<PointSegment>() {
        @Override
        public PointSegment createFromParcel(Parcel in) {
            return new PointSegment(in);
        }

        @Override
        public PointSegment[] newArray(int size) {
            return new PointSegment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(x);
        dest.writeFloat(y);
    }

    @Override
    public String toString() {
        return "PointSegment{" +
                "x=" + x +
                ", y=" + y +
                '}';
    }
}

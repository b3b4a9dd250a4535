package radium.compass3.mathlogic;

import java.util.concurrent.atomic.AtomicInteger;

import radium.compass3.SizeSegment;

/**
 * Computes the size of, or the distance to, the object under observation
 * from a segment marked on the camera view.
 */
public class DistanceCalculatorImpl implements DistanceCalculator {

    /**
     * Focal length factor of the camera, adjustable by calibration.
     */
    private AtomicInteger focalLengthFactor = new AtomicInteger();
    /**
     * Stays 0 until setDimensionFactor() is called; it scales the effective focal length in
     * getSinusAngle, so set it before computing.
     */
    private float dimensionFactor;

    public DistanceCalculatorImpl(float focalLengthFactor) {
        // The cast truncates toward zero, e.g. 3.9f becomes 3.
        this.focalLengthFactor.set((int) focalLengthFactor);
    }

    /**
     * Adds a calibration offset to the focal length factor.
     */
    @Override
    public void plusCalibrationFocalLengthFactor(int calibrationFactor) {
        // Atomic add, so concurrent calibration steps are not lost; offsets accumulate, e.g. 1000
        // + 5 - 2 = 1003.
        this.focalLengthFactor.getAndAdd(calibrationFactor);
    }

    /**
     * @return fine-tuning (added) or standard factor
     */
    @Override
    public int getFocalLengthFactor() {
        return focalLengthFactor.get();
    }

    /**
     * Replaces the focal length factor.
     *
     * @param focalLengthFactor - new focal length factor
     * @see: #getFocalLengthFactor
     */
    @Override
    public void setFocalFactor(int focalLengthFactor) {
        // Discards any calibration offsets added so far.
        this.focalLengthFactor.set(focalLengthFactor);
    }

    @Override
    public void setDimensionFactor(float dimensionFactor) {
        this.dimensionFactor = dimensionFactor;
    }


    /**
     * @param segment which consof this information:
     * - height and width of stream
     * - points (x,y) of segment on stream
     * - zoom rate of camera on this moment
     * @param height of the camera from the ground
     * @return distance to the object under observation
     * @see: {@link radium.compass3.SizeSegment}
     * @see: {@link #dimensionFactor}
     */
    @Override
    public double computeDistance(SizeSegment segment, double height) {
        double passedPath = 0;
        float zoomRate = segment.getZoomRate();
        float a1 = segment.getFirstPoint().getX();
        float b1 = segment.getFirstPoint().getY();
        float a2 = segment.getSecondPoint().getX();
        float b2 = segment.getSecondPoint().getY();
        // Pixel extents of the segment, e.g. points (100,50) and (400,450) give x = 300, y = 400,
        // length = 500.
        float x = (Math.max(a1, a2) - Math.min(a1, a2));
        float y = (Math.max(b1, b2) - Math.min(b1, b2));
        // accordingly Pythagorean theorem
        float length = (float) Math.sqrt(
                Math.pow((Math.max(a1, a2) - Math.min(a1, a2)), 2) +
                Math.pow((Math.max(b1, b2) - Math.min(b1, b2)), 2)
        );
        // Splits height in proportion to the extents: height 1.5 gives partX = 0.9, partY = 1.2.
        float partX = (float) ((x/length)*height*1.0);
        float partY = (float) ((y/length)*height*1.0);
        // The dominant axis decides which view side and coordinates feed the angle; equal extents
        // take the vertical branch.
        if (Math.abs(a1 - a2) > Math.abs(b1 - b2)) {
            double sinusAngle = getSinusAngle(segment.getWidthView(), a1, a2, zoomRate);
            // part * 180/(π·angle) * (1 - angle/600), with the String round trip narrowing to
            // float precision. Angle 2°, partX 0.9: 28.648 * 0.99667 * 0.9 ≈ 25.70.
            passedPath = (partX * (180 /  (Float.parseFloat(String.valueOf(Math.PI * sinusAngle))) * (1 - (Float.parseFloat(String.valueOf(sinusAngle)) / 60) * 0.1f)));
        }
        else {
            double sinusAngle = getSinusAngle(segment.getHeightView(), b1, b2, zoomRate);
            passedPath = (partY * (180 / (Float.parseFloat(String.valueOf(Math.PI * sinusAngle))) * (1 - (Float.parseFloat(String.valueOf(sinusAngle)) / 60) * 0.1f)));
        }

        return passedPath;
    }


    /**
     * @param segment which consist of this information:
     * - height and width of stream;
     * - points (x,y) of segment on stream;
     * - camera zoom rate on this moment;
     * @param distance (measured) to the object under observation
     * @return real diagonal size of observers object
     * @see: {@link radium.compass3.SizeSegment}
     */
    @Override
    public double computeSize(SizeSegment segment, double distance) {
        float a1 = segment.getFirstPoint().getX();
        float b1 = segment.getFirstPoint().getY();
        float a2 = segment.getSecondPoint().getX();
        float b2 = segment.getSecondPoint().getY();
        float zoomRate = segment.getZoomRate();
        double passedPathX;
        double passedPathY;
        // Multiplication and division bind left to right, so this is distance·π·angle/180·(1 -
        // angle/600). Distance 25.7 at 2° gives about 0.894.
        if (Math.abs(a1 - a2) > Math.abs(b1 - b2)) {
            double sinusAngle = getSinusAngle(segment.getWidthView(), a1, a2, zoomRate);
            passedPathX = distance / (180 / (Float.parseFloat(String.valueOf(Math.PI * sinusAngle))) * (1 - (Float.parseFloat(String.valueOf(sinusAngle)) / 60) * 0.1f));
            // The divisor is never zero here, because the horizontal extent strictly exceeds the
            // vertical one. With 400/300 the other axis is about 1.192, and the result is about
            // 1.49.
            passedPathY = passedPathX*(Math.abs(b1-b2)*1.0f/Math.abs(a1-a2));
        }
        else {
            double sinusAngle = getSinusAngle(segment.getHeightView(), b1, b2, zoomRate);
            passedPathY = distance / (180 / (Float.parseFloat(String.valueOf(Math.PI * sinusAngle))) * (1 - (Float.parseFloat(String.valueOf(sinusAngle)) / 60) * 0.1f));
            passedPathX = passedPathY * (Math.abs(a1-a2)*1.0f/Math.abs(b1-b2));
        }
        return  Math.sqrt(Math.pow(passedPathX, 2)+Math.pow(passedPathY, 2));
    }


    /**
     * Angle under which the part of the view between c1 and c2 is seen,
     * which depends on: {@link #focalLengthFactor}, zoom rate and {@link #dimensionFactor}.
     *
     * @param sideA full size of the view (width or height, depends on what
     *              the parameters are being passed)
     * @return angle in degrees
     */
    private double getSinusAngle(float sideA, float c1, float c2, float zoomRate) {

        // Signed offsets of the two segment ends from the view centre, e.g. width 1000 with ends
        // 100 and 400 give 400 and 100.
        float sideB1 = sideA / 2 - Math.min(c1, c2); // left or upper part of view
        // Offset over effective focal length focalLengthFactor·zoom/100·dimensionFactor. Factor
        // 1000, zoom 100, dimension 1 give tangents 0.4 and 0.1.
        float tgBeta1 = (float) (Math.abs(sideB1) / (focalLengthFactor.get()  * (zoomRate / 100) * dimensionFactor));
        float sideB2 = sideA / 2 - Math.max(c1, c2); // right or bottom part of view
        float tgBeta2 = (float) (Math.abs(sideB2) / (focalLengthFactor.get() * (zoomRate / 100) * dimensionFactor));
        double sinusAngle = 0;
        // Ends on opposite sides of the centre add their angles. Ends on the same side subtract
        // them, near minus far. An end exactly on the centre falls in the second branch with a
        // zero offset.
        if (Math.min(c1, c2) < sideA / 2 && Math.max(c1, c2) > sideA / 2 ) {
            // asin(sin θ) folds θ into [-π/2, π/2], e.g. 100° becomes 80°.
            sinusAngle = Math.asin(Math.sin((Math.atan(tgBeta1) + Math.atan(tgBeta2))));
        } else if (Math.min(c1, c2) < sideA / 2 && Math.max(c1, c2) <= sideA / 2) {
            sinusAngle = Math.asin(Math.sin((Math.atan(tgBeta1) - Math.atan(tgBeta2))));
        } else {
            sinusAngle = Math.asin(Math.sin((Math.atan(tgBeta2) - Math.atan(tgBeta1))));
        }
        // Radians to degrees; atan(0.4) - atan(0.1) = 0.2808 rad gives 16.09°.
        return sinusAngle * 90 / (Math.PI * 0.5);
    }
}

/*
 * Contract for turning a marked SizeSegment into a distance for a given height, or into a size for
 * a given distance, with adjustable focal and dimension factors.
 */
package radium.compass3.mathlogic;

import radium.compass3.SizeSegment;

public interface DistanceCalculator {

    void plusCalibrationFocalLengthFactor(int calibrationFactor);

    int getFocalLengthFactor();

    void setFocalFactor(int factor);

    void setDimensionFactor(float dimensionFactor);

    double computeDistance(SizeSegment segment, double accHeight);

    double computeSize(SizeSegment segment, double distance);
}

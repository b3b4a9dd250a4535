/*
 * Implements DistanceCalculator with no state. The constructor argument and every setter are
 * ignored, so calibration has no effect and getFocalLengthFactor stays 0.
 */
package radium.compass3.mathlogic;

import radium.compass3.SizeSegment;

/**
 * Non-computational stub of {@link DistanceCalculator}:
 * every computation returns zero.
 */
public class DistanceCalculatorForGit implements DistanceCalculator {

    /**
     * Takes the same float argument as DistanceCalculatorImpl's constructor but discards it.
     */
    public DistanceCalculatorForGit(float focalLengthFactor) {
    }

    @Override
    public void plusCalibrationFocalLengthFactor(int calibrationFactor) {
    }

    @Override
    public int getFocalLengthFactor() {
        return 0;
    }

    @Override
    public void setFocalFactor(int factor) {
    }

    @Override
    public void setDimensionFactor(float dimensionFactor) {
    }

    @Override
    public double computeDistance(SizeSegment segment, double accHeight) {
        return 0;
    }

    @Override
    public double computeSize(SizeSegment segment, double distance) {
        return 0;
    }
}

package radium.compass3.mathlogic;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import radium.compass3.SizeSegment;

/**
 * Turns measurement results into screen positions, rotation angles and
 * formatted text with units.
 */
public class TransformerUI {
    /**
     * Parallel arrays: index i pairs a unit name with its factor. Both must be set before
     * formatting.
     */
    private String[] sizeNameUnits;
    private int[] sizeFactorUnits;

    public void setSizeNameUnits(String[] sizeNameUnits) {
        this.sizeNameUnits = sizeNameUnits;
    }

    public void setSizeFactorUnits(int[] sizeFactorUnits) {
        this.sizeFactorUnits = sizeFactorUnits;
    }

    /**
     * X and Y coordinates and angle deflection from 0 position(which depends on the position screen)
     * @param radius distance between x,y of a third dot and center of segment(size) in px
     * @param loc changing depending on rotation position screen
     * @return x - position
     *         y - position
     *         deflection angle from horizontal line
     */
    public float[] getNormalXY (SizeSegment segment, float radius, float loc) {
        float[] coordinates = new float[3];
        float angle = getDeflectionGrade(segment.getDegressLine(), loc);
        // The point sits radius px from the centre, perpendicular to the segment: angle 0 gives
        // (centerX, centerY + radius).
        coordinates[0] = (float) (segment.getCenterX() + radius* Math.cos(Math.toRadians(90+angle)));
        coordinates[1] = (float) (segment.getCenterY() + radius* Math.sin(Math.toRadians(90+angle)));
        coordinates[2] = angle;
        return coordinates;
    }

    /**
     * Converts the value by the factor of unitIndex, then picks the last unit
     * in <b>sizeFactorUnits</b> (a factor of 10 is skipped) whose factor the value
     * exceeds, and formats the value in that unit.
     *
     * @param sizeProperty - unrounded value of a size
     * @param unitIndex - index of the unit of sizeProperty in sizeFactorUnits
     * @return sizeOfuUnit - rounded value with the unit name,
     *         or "..." if no unit fits
     */
    public String getFormattedResultWithUnit(double sizeProperty, int unitIndex) {
        String sizeOfuUnit = "...";
        // Converts into the base unit, e.g. 2.5 in a unit of factor 1000 becomes 2500.
        sizeProperty = sizeProperty * sizeFactorUnits[unitIndex];
        if (sizeFactorUnits.length >= unitIndex + 1) {
            // Later matches overwrite earlier ones, so with ascending factors the largest one the
            // value strictly exceeds wins. With {1, 10, 100, 1000}, 2500 gives "2,5" plus the name
            // at index 3.
            for (int i = 0; i < sizeFactorUnits.length; ++i) {
                // A unit with factor 10 is never chosen.
                if (sizeFactorUnits[i] == 10) {
                    continue;
                }
                if (sizeProperty / (1.0 * sizeFactorUnits[i]) > 1) {
                    sizeOfuUnit = roundOf(sizeProperty / (1.0 * sizeFactorUnits[i]), 2)
                            + sizeNameUnits[i];
                }
            }
        }
        return sizeOfuUnit;
    }


    /**
     * rounds the value and converts it to a string.
     * @param value - unrounded value
     * @param i - how many units after comma will be displayed
     * @return string
     */
    private String roundOf(double value, int i) {
        // i = 1 gives "#0,#" and i = 2 gives "#0,##"; trailing zeros are dropped. An i above 2
        // throws StringIndexOutOfBoundsException.
        String format = i == 0 ? "#0" : "#0,##".substring(0,(i+3));
        DecimalFormat df = (DecimalFormat)NumberFormat.getInstance(new Locale("ru"));
        // The pattern is read with Russian symbols, where the comma is the decimal separator, so
        // 2.5 prints as "2,5".
        df.applyLocalizedPattern(format);
        return df.format(value);

    }

    /**
     * Shifts the angle by 180 degrees when the platform rotation is 180,
     * or 270 with a positive angle.
     *
     * @param angle - degrees of the deflection from horizontal line
     * @param loc - position (platform) of the point (product)
     * @return computed degrees
     */
    private float getDeflectionGrade (float angle, float loc) {
        // loc 270 with angle 30 gives -150; with angle -30 it stays -30.
        if ((loc == 270 && angle > 0) || loc == 180) {
            return angle - 180;
        }
        else {
            return angle;
        }
    }

    /**
     * Brings a rotation beyond ±181 degrees back by 360 degrees.
     *
     * @param loc position of platform (and of the view, his subordinates
     * @return loc shifted by 360 degrees when it is beyond ±181, otherwise 0
     */
    public float getRotationAngle(float loc) {
        // E.g. 270 gives -90 and -270 gives 90; a value within [-181, 181] gives 0, not loc.
        if (loc > 181) {
            return loc - 360;
        }
        else if (loc < -181) {
            return loc + 360;
        }
        else {
            return 0;
        }
    }
}

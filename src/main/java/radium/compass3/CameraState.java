/*
 * Holds one snapshot of what the camera screen should show: the original and zoomed measuring
 * segments, the visibility of several views as View visibility ints, and whether zoom and take are
 * enabled. Each setter assigns one field and returns this, so a caller can chain several changes
 * in one expression. clone lets a new state be derived from an existing one without rebuilding it
 * field by field.
 */
package radium.compass3;

import android.view.View;

/**
 * Uses by View to update UI
 */

public class CameraState implements Cloneable {

    /**
     * Both segments start with their two points at the origin, so isZeroCoordinates reports true
     * for them until real points are set.
     */
    private SizeSegment originSizeSegment = new SizeSegment(new PointSegment(0, 0), new PointSegment(0, 0));
    private SizeSegment zoomSizeSegment = new SizeSegment(new PointSegment(0, 0), new PointSegment(0, 0));
    /**
     * Initial screen: the shot button and the preview container are visible, and every other view
     * is invisible.
     */
    private int shotButtonVisibility = View.VISIBLE;
    private int takeImageVisibility = View.INVISIBLE;
    private int zoomImageVisibility = View.INVISIBLE;
    private int controlGroup = View.INVISIBLE;
    private int camProgressVisibility = View.INVISIBLE;
    private int previewContainerVisibility = View.VISIBLE;
    private Boolean zoomEnable = false;
    /**
     * Takes zoomEnable's initial value, false; after that the two flags are set independently of
     * each other.
     */
    private Boolean takeEnable = zoomEnable;


    public CameraState originSizeSegment(SizeSegment originSizeSegment) {
        this.originSizeSegment = originSizeSegment;
        return this;
    }

    public CameraState zoomSizeSegment(SizeSegment zoomSizeSegment) {
        this.zoomSizeSegment = zoomSizeSegment;
        return this;
    }

    public CameraState shotButtonVisibility(int shotButtonVisibility) {
        this.shotButtonVisibility = shotButtonVisibility;
        return this;
    }

    public CameraState takeImageVisibility(int takeImageVisibility) {
        this.takeImageVisibility = takeImageVisibility;
        return this;
    }

    public CameraState zoomImageVisibility(int zoomImageVisibility) {
        this.zoomImageVisibility = zoomImageVisibility;
        return this;
    }

    public CameraState controlGroup(int controlGroup) {
        this.controlGroup = controlGroup;
        return this;
    }

    public CameraState camProgressVisibility(int camProgressVisibility) {
        this.camProgressVisibility = camProgressVisibility;
        return this;
    }

    public CameraState previewContainerVisibility(int previewContainerVisibility) {
        this.previewContainerVisibility = previewContainerVisibility;
        return this;
    }

    public CameraState takeEnable(boolean enable) {
        takeEnable = enable;
        return this;
    }

    public CameraState zoomEnable(boolean enable) {
        zoomEnable = enable;
        return this;
    }

    /**
     * Object.clone copies fields shallowly, so the copy shares the same SizeSegment instances, and
     * mutating a segment through one state changes it in the other unless a new segment is set
     * first. Because the class implements Cloneable, the catch branch is not reached and null is
     * not returned.
     */
    @Override
    public CameraState clone() {
        try {
            return (CameraState) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }


    public SizeSegment getOriginSizeSegment() {
        return originSizeSegment;
    }

    public SizeSegment getZoomSizeSegment() {
        return zoomSizeSegment;
    }

    public int getShotButtonVisibility() {
        return shotButtonVisibility;
    }

    public int getTakeImageVisibility() {
        return takeImageVisibility;
    }

    public int getZoomImageVisibility() {
        return zoomImageVisibility;
    }

    public int getControlGroupVisivility() {
        return controlGroup;
    }

    public int getCamProgressVisibility() {
        return camProgressVisibility;
    }

    public int getPreviewContainerVisibility() {
        return previewContainerVisibility;
    }

    public Boolean getZoomEnable() {
        return zoomEnable;
    }

    public Boolean getTakeEnable() {
        return takeEnable;
    }


}

/*
 * Stores the two endpoints of a measuring segment together with the view size and a zoom rate, and
 * offers geometry helpers for touch handling and drawing. Points are held by reference, so moving
 * a PointSegment returned by a getter also moves this segment's endpoint.
 */
package radium.compass3;

public class SizeSegment {
    private PointSegment firstPoint;
    private PointSegment secondPoint;
    private float widthView;
    private float heightView;
    private float zoomRate;

    public void setFirstPoint(PointSegment firstPoint) {
        this.firstPoint = firstPoint;
    }

    public void setSecondPoint(PointSegment secondPoint) {
        this.secondPoint = secondPoint;
    }

    public boolean isZeroCoordinates() {
        // Only the sum is tested, so points such as (5,-5) and (0,0) also count as zero.
        return (firstPoint.getX() + firstPoint.getY() + secondPoint.getY() + secondPoint.getX()) == 0;
    }

    public void setDimensionView(final float width, final float height) {
        widthView = width;
        heightView = height;
    }

    public float getWidthView() {
        return widthView;
    }

    public float getHeightView() {
        return heightView;
    }

    public void setZoomRate(final float zoomRate) {
        this.zoomRate = zoomRate;
    }

    public float getZoomRate() {
        return zoomRate;
    }

    public PointSegment getFirstPoint() {
        return firstPoint;
    }

    public PointSegment getSecondPoint() {
        return secondPoint;
    }

    public SizeSegment(PointSegment firstPoint, PointSegment secondPoint) {
        this.firstPoint = firstPoint;
        this.secondPoint = secondPoint;
        // Zoom rate starts at 100 until setZoomRate changes it.
        zoomRate = 100;
    }

    public PointSegment getCurrentPoint(float xTouch, float yTouch) {
        float distanceToFirst = getDistanceBeetwinPoints(getFirstPoint(), xTouch, yTouch);
        float distanceToSecond = getDistanceBeetwinPoints(getSecondPoint(), xTouch, yTouch);
        // Ties go to the first point. With first (0,0), second (10,0) and touch (5,0), both
        // distances are 5, so the first point is returned.
        return distanceToFirst <= distanceToSecond ? getFirstPoint() : getSecondPoint();
    }

    private float getDistanceBeetwinPoints(PointSegment point, float xTouch, float yTouch) {
        float pointX = point.getX();
        float pointY = point.getY();
        // max minus min equals the absolute difference, so this is the plain Euclidean distance.
        return (float) Math.sqrt(Math.pow(Math.max(pointX, xTouch) - Math.min(pointX, xTouch), 2)
                + Math.pow(Math.max(pointY, yTouch) - Math.min(pointY, yTouch), 2));
    }

    public int getDegressLine() {
        // Gives the angle in whole degrees, truncated toward zero, between -90 and 90; (0,0) and
        // (10,10) give atan(1) = 45. Equal x values make the ratio infinite and give ±90.
        // Identical points give NaN, which the int cast turns into 0.
        return (int) Math.toDegrees(Math.atan(((getFirstPoint().getY() - getSecondPoint().getY()) * 1d)
                / (getFirstPoint().getX() - getSecondPoint().getX())));
    }

    public float getCenterX(){
        // Midpoint as min plus half the span: x values 2 and 10 give 4 + 2 = 6.
        return (Math.max(firstPoint.getX(), secondPoint.getX()) - Math.min(firstPoint.getX(), secondPoint.getX())) / 2
                + Math.min(firstPoint.getX(), secondPoint.getX());
    }

    public float getCenterY(){
        return (Math.max(firstPoint.getY(), secondPoint.getY()) - Math.min(firstPoint.getY(), secondPoint.getY())) / 2
                + Math.min(firstPoint.getY(), secondPoint.getY());
    }

    public float getSquareSide() {
        // The larger of the x and y spans, scaled by 1.2: (0,0) and (10,5) give 12.
        return 1.2F * Math.max(Math.abs(firstPoint.getX() - secondPoint.getX())
                , Math.abs(firstPoint.getY() - secondPoint.getY()));
    }
}

/*
 * A mutable point with float x and y, both zero by default.
 */
package radium.compass3.distance.domain

class PointSegment(var x: Float = 0f, var y: Float = 0f)

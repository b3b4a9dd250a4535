/*
 * Metric and imperial measurement systems, each with a fixed integer id.
 */
package radium.compass3.distance.domain

enum class MeasureSystem(val id: Int) {
    METRIC(0),
    IMPERIAL(1)
}

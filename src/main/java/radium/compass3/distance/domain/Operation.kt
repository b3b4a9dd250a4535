/*
 * Two step directions, increment and decrement, for adjusting a value.
 */
package radium.compass3.distance.domain

enum class Operation {
    INCREMENT,
    DECREMENT,
}

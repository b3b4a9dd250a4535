/*
 * A marker type with no members. StateHolder exposes its current value as a StateFlow.
 */
package radium.compass3.core

interface State

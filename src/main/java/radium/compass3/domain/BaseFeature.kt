/*
 * Declares an empty interface, so implementing it adds no members or behaviour.
 */
package radium.compass3.domain

interface BaseFeature

/*
 * Declares an empty marker interface with no members.
 */
package radium.compass3.core

interface Action

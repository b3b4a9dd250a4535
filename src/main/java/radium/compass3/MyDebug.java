/*
 * Holds one compile-time boolean flag, LOG, that code in this package can test before logging.
 */
package radium.compass3;

class MyDebug {
    final static boolean LOG = true;
}

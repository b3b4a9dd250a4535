/*
 * Exposes a custom permission name as a compile-time string constant, reachable as
 * Manifest.permission.C2D_MESSAGE.
 */
package radium.compass3;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="radium.compass3.permission.C2D_MESSAGE";
    }
}

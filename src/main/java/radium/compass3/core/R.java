package radium.compass3.core;

public final class R {
    private R() {}
}

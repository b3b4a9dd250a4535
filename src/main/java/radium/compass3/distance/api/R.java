package radium.compass3.distance.api;

public final class R {
    private R() {}
}

package radium.compass3.billing;

public final class R {
    private R() {}
}

package radium.compass3.billing.api;

public final class R {
    private R() {}
}

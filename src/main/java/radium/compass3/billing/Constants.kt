/*
 * Holds the product id used by the purchase checks and the purchase flow.
 */
package radium.compass3.billing

object Constants {
    const val KEY_ADS_DISABLE = "ads_disable"
}

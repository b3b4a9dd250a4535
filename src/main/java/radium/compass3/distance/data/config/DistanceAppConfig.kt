/*
 * Keys and values for settings kept in LocalStorage. Settings are read as text through getString
 * and compared with the string constants here. DEFAULT_VALUE_MAIN_TRIANGLE_LEG is the Float
 * fallback used when the leg is missing.
 */
package radium.compass3.distance.data.config

internal object DistanceAppConfig {
    const val DEFAULT_VALUE_MAIN_TRIANGLE_LEG: Float = 1000F
    const val KEY_SIZE_MODE: String = "size_mode"
    const val KEY_ADS_IS_PURCHASED: String = "ads_is_purshased"
    const val KEY_TIMER: String = "timer_sec"
    const val KEY_MEASURE_SYSTEM: String = "mera_system"
    const val KEY_MAIN_TRIANGLE_LEG: String = "main_katet"
    const val KEY_IS_EEA: String = "is_eea"
    const val KEY_PERSONALIZED_ADS: String = "personalized_ads"
    const val VALUE_MEASURE_SYSTEM_METRIC: String = "1"
    const val VALUE_MEASURE_SYSTEM_IMPERIAL: String = "2"
    const val VALUE_MAIN_TRIANGLE_LEG: String = "1000"
}

/*
 * Response wrapper whose data list Gson fills from the JSON key of that name.
 */
package radium.compass3.distance.data

public data class DataMainBackgroundItems(
    public val data: List<DataBackground>
)

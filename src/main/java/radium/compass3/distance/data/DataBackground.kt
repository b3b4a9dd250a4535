/*
 * Gson model of one background entry, read from the JSON keys url and title.
 */
package radium.compass3.distance.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

public data class DataBackground(
    @Expose @SerializedName("url") public val url: String,
    @Expose @SerializedName("title") public val title: String
)

/*
 * Retrofit endpoint for fetching background items; the caller must execute or enqueue the returned
 * Call.
 */
package radium.compass3.distance.data

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

public interface RadiumApiService {
    @GET("api.php")
    public fun getItems(@Query("query") query: String): Call<DataMainBackgroundItems>
}

/*
 * Retrofit GET calls to api.php with one query parameter, parsed as an item list or a single item.
 */
package radium.compass3.retrofit;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {
    @GET("api.php")
    Call<InstructionItems> getItems(@Query("query") String query);

    @GET("api.php")
    Call<Item> getItem(@Query("query") String query);
}

/*
 * Declares one Retrofit GET call that fetches the status JSON and parses it into a Song.
 */
package app.radio.data;

import retrofit2.Call;
import retrofit2.http.GET;

public interface RadioApi {
	@GET("users/sampleuser/status.json")
	Call<Song> getStatus();
}

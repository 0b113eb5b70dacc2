package app.radio.data;

import h.b_2;
import app.http.annotation.d_2;

public interface RadioApi {
	/**
	 * Fixed path with no parameters; the response body is read as a Song.
	 */
	@d_2("users/sampleuser/status.json")
	b_2<Song> getStatus();
}

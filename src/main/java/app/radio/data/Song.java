/*
 * Gson model for the status response that reads the JSON "song" field into title.
 */
package app.radio.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Song {

	@SerializedName("song")
	@Expose
	public final String title;

	public Song() {
		title = "";
	}

}

package app.radio.data;

public final class Song {

	@c.b.c.b0.c_2("song")
	@c.b.c.b0.a
	public final String title;

	/**
	 * The no-arg constructor leaves the title non-null before any fields are filled in.
	 */
	public Song() {
		title = "";
	}

}

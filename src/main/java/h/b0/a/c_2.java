package h.b0.a;

import c.b.c.z;

import f.i0;

import h.j;

import java.io.Reader;

public final class c_2<T> implements j {
	public final c.b.c.j a;
	public final z<T> b;

	public c_2(final c.b.c.j gson, final z<T> typeAdapter) {
		this.a = gson;
		this.b = typeAdapter;
	}

	@Override
	public Object a(final Object value) {
		final i0 body = (i0) value;
		final c.b.c.j gson = a;
		Reader reader = body.d;
		// Create the body's character stream once and cache it
		if (reader == null) {
			reader = new i0.a(body.l(), body.i());
			body.d = reader;
		}
		// Parses from the cached reader, so a second conversion of the same body reuses one
		// character stream.
		final c.b.c.e0.a jsonReader = gson.a(reader);

		try {
			return b.a(jsonReader);
		} finally {
			body.close();
		}
	}
}

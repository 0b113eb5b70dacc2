package h.b0.a;

import c.b.c.z;

import f.c0;
import f.w;

import g.e_2;
import g.f_2;
import g.i_2;

import h.j;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

public final class b_2<T> implements j {
	public static final w c = w.b("application/json; charset=UTF-8");
	public static final Charset d = Charset.forName("UTF-8");

	public final c.b.c.j a;
	public final z<T> b;

	public b_2(final c.b.c.j gson, final z<T> typeAdapter) {
		this.a = gson;
		this.b = typeAdapter;
	}

	@Override
	public Object a(final Object value) {
		try {
			final f_2 buffer = new f_2();
			final Writer writer = new OutputStreamWriter(new e_2(buffer), d);
			final c.b.c.j gson = this.a;

			// When gson.g is set, the fixed prefix is written first, ahead of the JSON value.
			if (gson.g) {
				writer.write(")]}'\n");
			}

			final c.b.c.e0.c_2 jsonWriter = new c.b.c.e0.c_2(writer);

			// Pretty printing: indent and name separator
			if (gson.h) {
				jsonWriter.g = "  ";
				jsonWriter.h = ": ";
			}

			// Copies gson.f onto the writer before serializing, so the body follows the same
			// setting as the Gson instance.
			jsonWriter.l = gson.f;
			b.a(jsonWriter, (T) value);
			// Closing flushes the encoder into the buffer; reading the buffer before this could
			// miss characters still held by the writer.
			jsonWriter.close();
			final w mediaType = c;
			final i_2 content = buffer.l();
			return new c0(mediaType, content);
		} catch (final Throwable thrown) {
			// Checked failures pass through unwrapped, so callers see the original exception type.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable, checked ones included, unchanged.
	private static <E extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws E {
		throw (E) thrown;
	}
}

package app.gson.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.ByteString;

import retrofit2.Converter;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

public final class GsonRequestBodyConverter<T> implements Converter {
	public static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
	public static final Charset UTF_8 = Charset.forName("UTF-8");

	public final Gson gson;
	public final TypeAdapter<T> adapter;

	public GsonRequestBodyConverter(final Gson gson, final TypeAdapter<T> typeAdapter) {
		this.gson = gson;
		this.adapter = typeAdapter;
	}

	@Override
	public Object convert(final Object value) {
		try {
			final Buffer buffer = new Buffer();
			final Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);

			// The writer follows the Gson instance's settings: the non-executable prefix ahead of
			// the JSON value, pretty printing and null serialization.
			final JsonWriter jsonWriter = gson.newJsonWriter(writer);
			adapter.write(jsonWriter, (T) value);
			// Closing flushes the encoder into the buffer; reading the buffer before this could
			// miss characters still held by the writer.
			jsonWriter.close();
			final ByteString content = buffer.readByteString();
			return RequestBody.create(MEDIA_TYPE, content);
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

package app.gson.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import java.io.IOException;
import java.io.Reader;

public final class GsonResponseBodyConverter<T> implements Converter {
	public final Gson gson;
	public final TypeAdapter<T> adapter;

	public GsonResponseBodyConverter(final Gson gson, final TypeAdapter<T> typeAdapter) {
		this.gson = gson;
		this.adapter = typeAdapter;
	}

	@Override
	public Object convert(final Object value) throws IOException {
		final ResponseBody body = (ResponseBody) value;
		// The body creates its character stream once and caches it
		Reader reader = body.charStream();
		// Parses from the cached reader, so a second conversion of the same body reuses one
		// character stream.
		final JsonReader jsonReader = gson.newJsonReader(reader);

		try {
			return adapter.read(jsonReader);
		} finally {
			body.close();
		}
	}
}

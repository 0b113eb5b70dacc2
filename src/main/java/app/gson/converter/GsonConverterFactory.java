package app.gson.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Use this converter to consume json REST API with Retrofit.
 */
public final class GsonConverterFactory extends Converter.Factory {
	public final Gson gson;

	public static GsonConverterFactory create(final Gson gson) {
		return new GsonConverterFactory(gson);
	}

	/**
	 * Fails fast on a null Gson, so every converter built later has an instance to use.
	 */
	public GsonConverterFactory(final Gson gson) {
		if (gson == null) {
			throw new NullPointerException("gson == null");
		}

		this.gson = gson;
	}

	/**
	 * Response bodies get a reading converter and request bodies a writing one; both share this
	 * Gson and an adapter looked up per call.
	 */
	@Override
	public Converter<ResponseBody, ?> responseBodyConverter(final Type type,
	                  final Annotation[] annotations, final Retrofit retrofit) {
		final TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
		return new GsonResponseBodyConverter<>(gson, adapter);
	}

	@Override
	public Converter<?, RequestBody> requestBodyConverter(final Type type,
	                  final Annotation[] parameterAnnotations, final Annotation[] methodAnnotations, final Retrofit retrofit) {
		final TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
		return new GsonRequestBodyConverter<>(gson, adapter);
	}

}

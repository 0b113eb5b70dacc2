package app.gson.converter;

import app.radio.data.Song;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.junit.Test;

import retrofit2.Converter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class GsonConverterFactoryTest {

	@Test
	public void responseBodiesAreReadAsJson() throws IOException {
		Converter<ResponseBody, ?> converter = GsonConverterFactory.create(new Gson())
				.responseBodyConverter(Song.class, new Annotation[0], null);
		Song song = (Song) converter.convert(ResponseBody.create(MediaType.get("application/json"), "{\"song\": \"Intro\"}"));
		assertEquals("Intro", song.title);
	}

	@Test
	public void requestBodiesAreWrittenWithTheGsonSettings() throws IOException {
		Gson gson = new GsonBuilder().setPrettyPrinting().serializeNulls().generateNonExecutableJson().create();
		Converter<Map<String, String>, RequestBody> converter = (Converter<Map<String, String>, RequestBody>) GsonConverterFactory.create(gson)
				.requestBodyConverter(Map.class, new Annotation[0], new Annotation[0], null);
		RequestBody body = converter.convert(Collections.singletonMap("song", null));
		Buffer buffer = new Buffer();
		body.writeTo(buffer);
		assertEquals(")]}'\n{\n  \"song\": null\n}", buffer.readUtf8());
		assertEquals("application/json; charset=UTF-8", body.contentType().toString());
	}
}

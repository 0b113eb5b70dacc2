package h.b0.a;

import c.b.c.z;

import f.f0;
import f.i0;

import h.j;
import h.y;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Use this converter to consume json REST API with Retrofit.
 */
public final class a extends j.a {
	public final c.b.c.j a;

	/**
	 * Fails fast on a null Gson, so every converter built later has an instance to use.
	 */
	public a(final c.b.c.j gson) {
		if (gson == null) {
			throw new NullPointerException("gson == null");
		}

		this.a = gson;
	}

	/**
	 * Response bodies get a reading converter and request bodies a writing one; both share this
	 * Gson and an adapter looked up per call.
	 */
	@Override
	public j<i0, ?> a(final Type type,
	                  final Annotation[] annotations, final y retrofit) {
		final z adapter = a.a(new c.b.c.d0.a(type));
		return new c_2<>(a, adapter);
	}

	@Override
	public j<?, f0> a(final Type type,
	                  final Annotation[] parameterAnnotations, final Annotation[] methodAnnotations, final y retrofit) {
		final z adapter = a.a(new c.b.c.d0.a(type));
		return new b_2<>(a, adapter);
	}

}

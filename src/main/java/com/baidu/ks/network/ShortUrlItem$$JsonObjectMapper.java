package com.baidu.ks.network;

import com.c.a.c_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;

public final class ShortUrlItem$$JsonObjectMapper extends c_2<ShortUrlItem> {

	public ShortUrlItem parse(j jsonParser) throws IOException {
		ShortUrlItem instance = new ShortUrlItem();
		if (jsonParser.o() == null) {
			jsonParser.h();
		}
		// Anything but a JSON object yields null instead of an instance.
		if (jsonParser.o() != n.START_OBJECT) {
			jsonParser.m();
			return null;
		}
		while (jsonParser.h() != n.END_OBJECT) {
			String fieldName = jsonParser.r();
			jsonParser.h();
			parseField(instance, fieldName, jsonParser);
			jsonParser.m();
		}
		return instance;
	}

	/**
	 * Unknown keys are ignored, and a repeated key keeps its last value.
	 */
	public void parseField(ShortUrlItem instance, String fieldName, j jsonParser) throws IOException {
		if ("id".equals(fieldName)) {
			instance.id = jsonParser.b((String) null);
		} else if ("longUrlMd5".equals(fieldName)) {
			instance.longUrlMd5 = jsonParser.b((String) null);
		} else if ("shortUrl".equals(fieldName)) {
			instance.shortUrl = jsonParser.b((String) null);
		} else if ("type".equals(fieldName)) {
			instance.type = jsonParser.b((String) null);
		}
	}

	/**
	 * Null fields are omitted. With writeStartAndEnd false the caller must open and close the
	 * enclosing object.
	 */
	public void serialize(ShortUrlItem object, g_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.q();
		}
		if (object.id != null) {
			jsonGenerator.a("id", object.id);
		}
		if (object.longUrlMd5 != null) {
			jsonGenerator.a("longUrlMd5", object.longUrlMd5);
		}
		if (object.shortUrl != null) {
			jsonGenerator.a("shortUrl", object.shortUrl);
		}
		if (object.type != null) {
			jsonGenerator.a("type", object.type);
		}
		if (writeStartAndEnd) {
			jsonGenerator.r();
		}
	}
}

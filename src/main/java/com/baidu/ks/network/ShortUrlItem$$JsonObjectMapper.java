/*
 * Converts ShortUrlItem objects to and from JSON as a LoganSquare mapper. parse walks one object's
 * keys and passes each value to parseField, which sets the four string fields; serialize writes
 * them back and leaves out null fields.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ShortUrlItem$$JsonObjectMapper extends JsonMapper<ShortUrlItem> {

	public ShortUrlItem parse(JsonParser jsonParser) throws IOException {
		ShortUrlItem instance = new ShortUrlItem();
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		// A JSON null or any non-object value gives null instead of an empty item.
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			jsonParser.skipChildren();
		}
		return instance;
	}

	/**
	 * Values are read with getValueAsString, so a numeric "id": 42 becomes the string "42", while
	 * null, an object or an array leaves the field null; other keys are ignored.
	 */
	public void parseField(ShortUrlItem instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("id".equals(fieldName)) {
			instance.id = jsonParser.getValueAsString((String) null);
		} else if ("longUrlMd5".equals(fieldName)) {
			instance.longUrlMd5 = jsonParser.getValueAsString((String) null);
		} else if ("shortUrl".equals(fieldName)) {
			instance.shortUrl = jsonParser.getValueAsString((String) null);
		} else if ("type".equals(fieldName)) {
			instance.type = jsonParser.getValueAsString((String) null);
		}
	}

	public void serialize(ShortUrlItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		if (object.id != null) {
			jsonGenerator.writeStringField("id", object.id);
		}
		if (object.longUrlMd5 != null) {
			jsonGenerator.writeStringField("longUrlMd5", object.longUrlMd5);
		}
		if (object.shortUrl != null) {
			jsonGenerator.writeStringField("shortUrl", object.shortUrl);
		}
		if (object.type != null) {
			jsonGenerator.writeStringField("type", object.type);
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}

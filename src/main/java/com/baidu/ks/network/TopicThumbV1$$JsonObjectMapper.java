/*
 * Reads and writes TopicThumbV1, which has no mapped fields. parse accepts one JSON object,
 * discards its members and skips any nested object or array, then returns an empty instance; a
 * non-object gives null.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class TopicThumbV1$$JsonObjectMapper extends JsonMapper<TopicThumbV1> {
	@Override
	public TopicThumbV1 parse(JsonParser _parser) throws IOException {
		TopicThumbV1 instance = new TopicThumbV1();
		if (_parser.getCurrentToken() == null) {
			_parser.nextToken();
		}
		if (_parser.getCurrentToken() != JsonToken.START_OBJECT) {
			_parser.skipChildren();
			return null;
		}
		while (_parser.nextToken() != JsonToken.END_OBJECT) {
			String _fieldName = _parser.getCurrentName();
			_parser.nextToken();
			parseField(instance, _fieldName, _parser);
			_parser.skipChildren();
		}
		return instance;
	}

	/**
	 * Empty because there is no field to fill; the loop in parse skips the value after this
	 * returns.
	 */
	@Override
	public void parseField(TopicThumbV1 instance, String fieldName, JsonParser _parser) throws IOException {
	}

	@Override
	public void serialize(TopicThumbV1 object, JsonGenerator _jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			_jsonGenerator.writeStartObject();
		}

		// With writeStartAndEnd true the output is {}, otherwise nothing at all.
		if (writeStartAndEnd) {
			_jsonGenerator.writeEndObject();
		}
	}

}

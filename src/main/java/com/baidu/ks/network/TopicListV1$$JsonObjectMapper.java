/*
 * Reads and writes TopicListV1, a page of topic summaries, as JSON for LoganSquare. parse walks
 * the members of one object and passes each to parseField. The TopicAbstractV1 mapper reads each
 * list element one by one, and serialize writes them back through it in order.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class TopicListV1$$JsonObjectMapper extends JsonMapper<TopicListV1> {
	/**
	 * Resolved once at class load; parse and serialize both use it for every list element.
	 */
	private static final JsonMapper<TopicAbstractV1> topicAbstractV1Mapper = LoganSquare.mapperFor(TopicAbstractV1.class);

	@Override
	public TopicListV1 parse(JsonParser _parser) throws IOException {
		TopicListV1 instance = new TopicListV1();
		if (_parser.getCurrentToken() == null) {
			_parser.nextToken();
		}
		// A non-object root, such as null or an array, is skipped and gives null.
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

	@Override
	public void parseField(TopicListV1 instance, String fieldName, JsonParser _parser) throws IOException {
		if ("base".equals(fieldName)) {
			instance.base = _parser.getValueAsString((String) null);
		} else if ("hasMore".equals(fieldName)) {
			instance.hasMore = _parser.getValueAsBoolean();
		} else if ("list".equals(fieldName)) {
			// A JSON null or other non-array value leaves list null, the same as when the member
			// is missing, since the field has no default.
			if (_parser.getCurrentToken() == JsonToken.START_ARRAY) {
				ArrayList<TopicAbstractV1> collection1 = new ArrayList<TopicAbstractV1>();
				while (_parser.nextToken() != JsonToken.END_ARRAY) {
					TopicAbstractV1 collection1_item;
					// Each element must be an object; any other value parses to null and is still
					// added, so [{...}, 5] gives two entries, the second null.
					collection1_item = topicAbstractV1Mapper.parse(_parser);
					collection1.add(collection1_item);
				}
				instance.list = collection1;
			} else {
				instance.list = null;
			}
		}
	}

	@Override
	public void serialize(TopicListV1 object, JsonGenerator _jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			_jsonGenerator.writeStartObject();
		}

		if (object.base != null) {
			_jsonGenerator.writeStringField("base", object.base);
		}
		_jsonGenerator.writeBooleanField("hasMore", object.hasMore);
		List<TopicAbstractV1> collection1 = object.list;
		if (collection1 != null) {
			_jsonGenerator.writeFieldName("list");
			_jsonGenerator.writeStartArray();
			for (TopicAbstractV1 collection1_item : collection1) {
				// Null entries are skipped, so the written array can be shorter than the list.
				if (collection1_item != null) {
					topicAbstractV1Mapper.serialize(collection1_item, _jsonGenerator, true);
				}
			}
			_jsonGenerator.writeEndArray();
		}

		if (writeStartAndEnd) {
			_jsonGenerator.writeEndObject();
		}
	}

}

/*
 * Reads and writes TopicAbstractV1 as JSON for LoganSquare over Jackson's streaming parser and
 * generator. parse checks for an opening object, then hands each member name to parseField with
 * the parser on its value; parseField sets the matching field and ignores other names. The ImageV1
 * mapper handles the nested images. serialize can leave out the braces, so a subclass mapper can
 * write these members into its own object.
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

public final class TopicAbstractV1$$JsonObjectMapper extends JsonMapper<TopicAbstractV1> {
	/**
	 * Looked up once at class load and shared by parse and serialize for image, subImage and each
	 * playSourceIconList entry.
	 */
	private static final JsonMapper<ImageV1> imageV1Mapper = LoganSquare.mapperFor(ImageV1.class);

	@Override
	public TopicAbstractV1 parse(JsonParser _parser) throws IOException {
		TopicAbstractV1 instance = new TopicAbstractV1();
		// A fresh parser has no current token, so one step puts it on the root; a parser already
		// on a nested value is left in place.
		if (_parser.getCurrentToken() == null) {
			_parser.nextToken();
		}
		if (_parser.getCurrentToken() != JsonToken.START_OBJECT) {
			// Any non-object value, null included, is passed over and yields null rather than an
			// empty instance.
			_parser.skipChildren();
			return null;
		}
		while (_parser.nextToken() != JsonToken.END_OBJECT) {
			String _fieldName = _parser.getCurrentName();
			_parser.nextToken();
			parseField(instance, _fieldName, _parser);
			// Skips an object or array value that parseField did not read, as for unknown names.
			// After a handled array the parser already sits on its end and stays put.
			_parser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(TopicAbstractV1 instance, String fieldName, JsonParser _parser) throws IOException {
		if ("hintLine".equals(fieldName)) {
			// A JSON null or other non-array value sets the list to null, replacing the model's
			// empty default. Elements are read as text, so ["a", null, 3] gives "a", null and "3".
			if (_parser.getCurrentToken() == JsonToken.START_ARRAY) {
				ArrayList<String> collection1 = new ArrayList<String>();
				while (_parser.nextToken() != JsonToken.END_ARRAY) {
					String collection1_item;
					collection1_item = _parser.getValueAsString((String) null);
					collection1.add(collection1_item);
				}
				instance.hintLine = collection1;
			} else {
				instance.hintLine = null;
			}
		} else if ("hotFlag".equals(fieldName)) {
			instance.hotFlag = _parser.getValueAsBoolean();
		} else if ("id".equals(fieldName)) {
			instance.id = _parser.getValueAsString((String) null);
		} else if ("image".equals(fieldName)) {
			instance.image = imageV1Mapper.parse(_parser);
		} else if ("subImage".equals(fieldName)) {
			instance.subImage = imageV1Mapper.parse(_parser);
		} else if ("playSourceIconList".equals(fieldName)) {
			if (_parser.getCurrentToken() == JsonToken.START_ARRAY) {
				ArrayList<ImageV1> collection2 = new ArrayList<ImageV1>();
				while (_parser.nextToken() != JsonToken.END_ARRAY) {
					ImageV1 collection2_item;
					// A non-object element parses to null and is still added, so the list keeps
					// the JSON length.
					collection2_item = imageV1Mapper.parse(_parser);
					collection2.add(collection2_item);
				}
				instance.playSourceIconList = collection2;
			} else {
				instance.playSourceIconList = null;
			}
		} else if ("sExt".equals(fieldName)) {
			instance.sExt = _parser.getValueAsString((String) null);
		} else if ("title".equals(fieldName)) {
			instance.title = _parser.getValueAsString((String) null);
		} else if ("titlePrefix".equals(fieldName)) {
			instance.titlePrefix = _parser.getValueAsString((String) null);
		} else if ("titleSuffix".equals(fieldName)) {
			instance.titleSuffix = _parser.getValueAsString((String) null);
		} else if ("type".equals(fieldName)) {
			instance.type = _parser.getValueAsString((String) null);
		}
	}

	@Override
	public void serialize(TopicAbstractV1 object, JsonGenerator _jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			_jsonGenerator.writeStartObject();
		}

		List<String> collection1 = object.hintLine;
		if (collection1 != null) {
			_jsonGenerator.writeFieldName("hintLine");
			_jsonGenerator.writeStartArray();
			for (String collection1_item : collection1) {
				// Null entries are dropped, so ["a", null] is written back as ["a"].
				if (collection1_item != null) {
					_jsonGenerator.writeString(collection1_item);
				}
			}
			_jsonGenerator.writeEndArray();
		}

		// A primitive has no null, so this is written every time, false included; the object and
		// string fields around it are omitted when null.
		_jsonGenerator.writeBooleanField("hotFlag", object.hotFlag);
		if (object.id != null) {
			_jsonGenerator.writeStringField("id", object.id);
		}
		if (object.image != null) {
			_jsonGenerator.writeFieldName("image");
			imageV1Mapper.serialize(object.image, _jsonGenerator, true);
		}
		List<ImageV1> collection2 = object.playSourceIconList;
		if (collection2 != null) {
			_jsonGenerator.writeFieldName("playSourceIconList");
			_jsonGenerator.writeStartArray();
			for (ImageV1 collection2_item : collection2) {
				if (collection2_item != null) {
					imageV1Mapper.serialize(collection2_item, _jsonGenerator, true);
				}
			}
			_jsonGenerator.writeEndArray();
		}
		if (object.sExt != null) {
			_jsonGenerator.writeStringField("sExt", object.sExt);
		}
		if (object.subImage != null) {
			_jsonGenerator.writeFieldName("subImage");
			imageV1Mapper.serialize(object.subImage, _jsonGenerator, true);
		}
		if (object.title != null) {
			_jsonGenerator.writeStringField("title", object.title);
		}
		if (object.titlePrefix != null) {
			_jsonGenerator.writeStringField("titlePrefix", object.titlePrefix);
		}
		if (object.titleSuffix != null) {
			_jsonGenerator.writeStringField("titleSuffix", object.titleSuffix);
		}
		if (object.type != null) {
			_jsonGenerator.writeStringField("type", object.type);
		}

		if (writeStartAndEnd) {
			_jsonGenerator.writeEndObject();
		}
	}

}

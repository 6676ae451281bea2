/*
 * Reads and writes TopicV1, which adds avatarList, isThumbUp, share, shareNum and thumbUpNum to
 * the summary fields. parse walks one JSON object, and parseField assigns TopicV1's own fields,
 * sending nested images to the ImageV1 mapper and share to the ShareV2 mapper. Any other name goes
 * to the TopicAbstractV1 mapper, which ignores names it does not list. serialize first writes the
 * parent's members into the same object, then TopicV1's own, so several names appear twice in the
 * output.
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

public final class TopicV1$$JsonObjectMapper extends JsonMapper<TopicV1> {
	/**
	 * Handles names this mapper does not list, and writes the inherited fields at the start of
	 * serialize.
	 */
	private static final JsonMapper<TopicAbstractV1> parentObjectMapper = LoganSquare.mapperFor(TopicAbstractV1.class);
	/**
	 * Shared for avatarList, image, subImage and playSourceIconList entries.
	 */
	private static final JsonMapper<ImageV1> imageV1Mapper = LoganSquare.mapperFor(ImageV1.class);
	private static final JsonMapper<ShareV2> shareV2Mapper = LoganSquare.mapperFor(ShareV2.class);

	@Override
	public TopicV1 parse(JsonParser _parser) throws IOException {
		TopicV1 instance = new TopicV1();
		// A parser already on a nested value is left in place; only a fresh parser is stepped onto
		// its root.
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
			// Consumes an unread object or array value, such as an unknown member's, so the next
			// step lands on the following name.
			_parser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(TopicV1 instance, String fieldName, JsonParser _parser) throws IOException {
		if ("avatarList".equals(fieldName)) {
			// A JSON null or non-array sets avatarList to null, replacing the empty default;
			// non-object elements are kept as null entries.
			if (_parser.getCurrentToken() == JsonToken.START_ARRAY) {
				ArrayList<ImageV1> collection1 = new ArrayList<ImageV1>();
				while (_parser.nextToken() != JsonToken.END_ARRAY) {
					ImageV1 collection1_item;
					collection1_item = imageV1Mapper.parse(_parser);
					collection1.add(collection1_item);
				}
				instance.avatarList = collection1;
			} else {
				instance.avatarList = null;
			}
		} else if ("hintLine".equals(fieldName)) {
			if (_parser.getCurrentToken() == JsonToken.START_ARRAY) {
				ArrayList<String> collection2 = new ArrayList<String>();
				while (_parser.nextToken() != JsonToken.END_ARRAY) {
					String collection2_item;
					// Elements are read as text, so ["x", 2, null] gives "x", "2" and null.
					collection2_item = _parser.getValueAsString((String) null);
					collection2.add(collection2_item);
				}
				instance.hintLine = collection2;
			} else {
				instance.hintLine = null;
			}
		} else if ("hotFlag".equals(fieldName)) {
			instance.hotFlag = _parser.getValueAsBoolean();
		} else if ("id".equals(fieldName)) {
			instance.id = _parser.getValueAsString((String) null);
		} else if ("image".equals(fieldName)) {
			// A JSON null here makes image null, replacing the default instance, and it is then
			// left out on write.
			instance.image = imageV1Mapper.parse(_parser);
		} else if ("isThumbUp".equals(fieldName)) {
			instance.isThumbUp = _parser.getValueAsBoolean();
		} else if ("playSourceIconList".equals(fieldName)) {
			if (_parser.getCurrentToken() == JsonToken.START_ARRAY) {
				ArrayList<ImageV1> collection3 = new ArrayList<ImageV1>();
				while (_parser.nextToken() != JsonToken.END_ARRAY) {
					ImageV1 collection3_item;
					collection3_item = imageV1Mapper.parse(_parser);
					collection3.add(collection3_item);
				}
				instance.playSourceIconList = collection3;
			} else {
				instance.playSourceIconList = null;
			}
		} else if ("sExt".equals(fieldName)) {
			instance.sExt = _parser.getValueAsString((String) null);
		} else if ("share".equals(fieldName)) {
			instance.share = shareV2Mapper.parse(_parser);
		} else if ("shareNum".equals(fieldName)) {
			// Read as long; Jackson coerces a numeric string such as "12" to 12 and a JSON null to
			// 0.
			instance.shareNum = _parser.getValueAsLong();
		} else if ("subImage".equals(fieldName)) {
			instance.subImage = imageV1Mapper.parse(_parser);
		} else if ("thumbUpNum".equals(fieldName)) {
			instance.thumbUpNum = _parser.getValueAsLong();
		} else if ("title".equals(fieldName)) {
			instance.title = _parser.getValueAsString((String) null);
		} else if ("titlePrefix".equals(fieldName)) {
			instance.titlePrefix = _parser.getValueAsString((String) null);
		} else if ("titleSuffix".equals(fieldName)) {
			instance.titleSuffix = _parser.getValueAsString((String) null);
		} else if ("type".equals(fieldName)) {
			instance.type = _parser.getValueAsString((String) null);
		} else {
			parentObjectMapper.parseField(instance, fieldName, _parser);
		}
	}

	@Override
	public void serialize(TopicV1 object, JsonGenerator _jsonGenerator, boolean writeStartAndEnd) throws IOException {
		// Kept open across the parent pass below, which is called with false so it adds members
		// without braces of its own.
		if (writeStartAndEnd) {
			_jsonGenerator.writeStartObject();
		}
		// TopicAbstractV1's mapper writes first, into this object. Its fields are the hidden
		// copies that parsing never fills, so the same-named fields below come after them and win
		// when read back.
		parentObjectMapper.serialize(object, _jsonGenerator, false);

		List<ImageV1> collection1 = object.avatarList;
		if (collection1 != null) {
			_jsonGenerator.writeFieldName("avatarList");
			_jsonGenerator.writeStartArray();
			for (ImageV1 collection1_item : collection1) {
				// Null avatar entries are dropped on write.
				if (collection1_item != null) {
					imageV1Mapper.serialize(collection1_item, _jsonGenerator, true);
				}
			}
			_jsonGenerator.writeEndArray();
		}
		// With the parent's untouched empty list, the output holds "hintLine":[] from the parent
		// pass and then, for example, "hintLine":["x"] here. Parsing assigns both in turn and
		// keeps ["x"].
		List<String> collection2 = object.hintLine;
		if (collection2 != null) {
			_jsonGenerator.writeFieldName("hintLine");
			_jsonGenerator.writeStartArray();
			for (String collection2_item : collection2) {
				if (collection2_item != null) {
					_jsonGenerator.writeString(collection2_item);
				}
			}
			_jsonGenerator.writeEndArray();
		}

		// Primitive members are always written, so hotFlag, isThumbUp, shareNum and thumbUpNum
		// appear even when false or 0.
		_jsonGenerator.writeBooleanField("hotFlag", object.hotFlag);
		if (object.id != null) {
			_jsonGenerator.writeStringField("id", object.id);
		}
		if (object.image != null) {
			_jsonGenerator.writeFieldName("image");
			imageV1Mapper.serialize(object.image, _jsonGenerator, true);
		}
		_jsonGenerator.writeBooleanField("isThumbUp", object.isThumbUp);
		List<ImageV1> collection3 = object.playSourceIconList;
		if (collection3 != null) {
			_jsonGenerator.writeFieldName("playSourceIconList");
			_jsonGenerator.writeStartArray();
			for (ImageV1 collection3_item : collection3) {
				if (collection3_item != null) {
					imageV1Mapper.serialize(collection3_item, _jsonGenerator, true);
				}
			}
			_jsonGenerator.writeEndArray();
		}
		if (object.sExt != null) {
			_jsonGenerator.writeStringField("sExt", object.sExt);
		}
		// share has no default, so it is omitted until it is set or parsed.
		if (object.share != null) {
			_jsonGenerator.writeFieldName("share");
			shareV2Mapper.serialize(object.share, _jsonGenerator, true);
		}
		_jsonGenerator.writeNumberField("shareNum", object.shareNum);
		if (object.subImage != null) {
			_jsonGenerator.writeFieldName("subImage");
			imageV1Mapper.serialize(object.subImage, _jsonGenerator, true);
		}
		_jsonGenerator.writeNumberField("thumbUpNum", object.thumbUpNum);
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

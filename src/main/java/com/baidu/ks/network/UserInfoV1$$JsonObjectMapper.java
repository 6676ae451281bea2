/*
 * Reads and writes UserInfoV1 as JSON for LoganSquare. parseField fills avatar, desc, id, name and
 * type itself and passes every other name, with this instance, to the CurrentUserV1 mapper for the
 * inherited fields. serialize has the CurrentUserV1 mapper write its members first into the open
 * object, then appends these five.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class UserInfoV1$$JsonObjectMapper extends JsonMapper<UserInfoV1> {
	/**
	 * Typed for the parent class; it accepts a UserInfoV1 because the subclass is a CurrentUserV1.
	 */
	private static final JsonMapper<CurrentUserV1> parentObjectMapper = LoganSquare.mapperFor(CurrentUserV1.class);
	private static final JsonMapper<ImageV1> imageV1Mapper = LoganSquare.mapperFor(ImageV1.class);

	@Override
	public UserInfoV1 parse(JsonParser _parser) throws IOException {
		UserInfoV1 instance = new UserInfoV1();
		if (_parser.getCurrentToken() == null) {
			_parser.nextToken();
		}
		// A non-object value, null included, is skipped and yields null.
		if (_parser.getCurrentToken() != JsonToken.START_OBJECT) {
			_parser.skipChildren();
			return null;
		}
		while (_parser.nextToken() != JsonToken.END_OBJECT) {
			String _fieldName = _parser.getCurrentName();
			_parser.nextToken();
			parseField(instance, _fieldName, _parser);
			// Steps over any object or array value parseField did not read, so the loop lands on
			// the next name.
			_parser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(UserInfoV1 instance, String fieldName, JsonParser _parser) throws IOException {
		if ("avatar".equals(fieldName)) {
			// A JSON null makes avatar null, replacing its default instance, and it is then
			// omitted on write.
			instance.avatar = imageV1Mapper.parse(_parser);
		} else if ("desc".equals(fieldName)) {
			instance.desc = _parser.getValueAsString((String) null);
		} else if ("id".equals(fieldName)) {
			instance.id = _parser.getValueAsString((String) null);
		} else if ("name".equals(fieldName)) {
			instance.name = _parser.getValueAsString((String) null);
		} else if ("type".equals(fieldName)) {
			instance.type = _parser.getValueAsString((String) null);
		} else {
			parentObjectMapper.parseField(instance, fieldName, _parser);
		}
	}

	@Override
	public void serialize(UserInfoV1 object, JsonGenerator _jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			_jsonGenerator.writeStartObject();
		}
		// CurrentUserV1's mapper writes first, into this object. Its fields are the hidden copies
		// that parsing never fills, so the same-named fields below come after them and win when
		// read back.
		parentObjectMapper.serialize(object, _jsonGenerator, false);

		// Each of the five is omitted when null; avatar starts as an instance, so it is written
		// unless set to null.
		if (object.avatar != null) {
			_jsonGenerator.writeFieldName("avatar");
			imageV1Mapper.serialize(object.avatar, _jsonGenerator, true);
		}
		if (object.desc != null) {
			_jsonGenerator.writeStringField("desc", object.desc);
		}
		if (object.id != null) {
			_jsonGenerator.writeStringField("id", object.id);
		}
		if (object.name != null) {
			_jsonGenerator.writeStringField("name", object.name);
		}
		if (object.type != null) {
			_jsonGenerator.writeStringField("type", object.type);
		}

		if (writeStartAndEnd) {
			_jsonGenerator.writeEndObject();
		}
	}

}

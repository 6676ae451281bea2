/*
 * Reads and writes UserInfoV1Vip as a flat JSON object for LoganSquare, with no nested mapper.
 * parse walks one object, parseField assigns the seven known members and ignores the rest, and
 * serialize writes them back. The three int fields are always written, and the strings only when
 * set.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class UserInfoV1Vip$$JsonObjectMapper extends JsonMapper<UserInfoV1Vip> {
	@Override
	public UserInfoV1Vip parse(JsonParser _parser) throws IOException {
		UserInfoV1Vip instance = new UserInfoV1Vip();
		if (_parser.getCurrentToken() == null) {
			_parser.nextToken();
		}
		// A non-object value, null included, is passed over and gives null.
		if (_parser.getCurrentToken() != JsonToken.START_OBJECT) {
			_parser.skipChildren();
			return null;
		}
		while (_parser.nextToken() != JsonToken.END_OBJECT) {
			String _fieldName = _parser.getCurrentName();
			_parser.nextToken();
			parseField(instance, _fieldName, _parser);
			// parseField never reads an object or array here, so this discards nested data under a
			// known or unknown name alike.
			_parser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(UserInfoV1Vip instance, String fieldName, JsonParser _parser) throws IOException {
		if ("endTime".equals(fieldName)) {
			// Jackson coerces the value to int: "2" becomes 2 and a JSON null becomes 0. serialize
			// always emits a number, so a string read in comes back out as a number.
			instance.endTime = _parser.getValueAsInt();
		} else if ("hintLine".equals(fieldName)) {
			// Unlike in the topic types, hintLine is a single string here.
			instance.hintLine = _parser.getValueAsString((String) null);
		} else if ("id".equals(fieldName)) {
			instance.id = _parser.getValueAsString((String) null);
		} else if ("openUid".equals(fieldName)) {
			instance.openUid = _parser.getValueAsString((String) null);
		} else if ("status".equals(fieldName)) {
			instance.status = _parser.getValueAsInt();
		} else if ("type".equals(fieldName)) {
			instance.type = _parser.getValueAsString((String) null);
		} else if ("vipCate".equals(fieldName)) {
			instance.vipCate = _parser.getValueAsInt();
		}
	}

	@Override
	public void serialize(UserInfoV1Vip object, JsonGenerator _jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			_jsonGenerator.writeStartObject();
		}

		_jsonGenerator.writeNumberField("endTime", object.endTime);
		if (object.hintLine != null) {
			_jsonGenerator.writeStringField("hintLine", object.hintLine);
		}
		if (object.id != null) {
			_jsonGenerator.writeStringField("id", object.id);
		}
		if (object.openUid != null) {
			_jsonGenerator.writeStringField("openUid", object.openUid);
		}
		_jsonGenerator.writeNumberField("status", object.status);
		if (object.type != null) {
			_jsonGenerator.writeStringField("type", object.type);
		}
		_jsonGenerator.writeNumberField("vipCate", object.vipCate);

		if (writeStartAndEnd) {
			_jsonGenerator.writeEndObject();
		}
	}

}

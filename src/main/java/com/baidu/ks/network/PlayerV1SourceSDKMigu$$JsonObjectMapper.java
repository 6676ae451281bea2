/*
 * Converts PlayerV1SourceSDKMigu objects to and from JSON as a LoganSquare mapper. parse steps
 * through one object's keys and passes each value to parseField. parseField reads four strings and
 * builds resolutionList element by element with the shared MiguResolutionItem mapper. serialize
 * writes the keys back in alphabetical order and skips null fields.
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

public final class PlayerV1SourceSDKMigu$$JsonObjectMapper extends JsonMapper<PlayerV1SourceSDKMigu> {
	private static final JsonMapper<MiguResolutionItem> COM_BAIDU_KS_NETWORK_MIGURESOLUTIONITEM__JSONOBJECTMAPPER = LoganSquare.mapperFor(MiguResolutionItem.class);

	public PlayerV1SourceSDKMigu parse(JsonParser jsonParser) throws IOException {
		PlayerV1SourceSDKMigu instance = new PlayerV1SourceSDKMigu();
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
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

	public void parseField(PlayerV1SourceSDKMigu instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("fallbackUrl".equals(fieldName)) {
			instance.fallbackUrl = jsonParser.getValueAsString((String) null);
		} else if ("id".equals(fieldName)) {
			instance.id = jsonParser.getValueAsString((String) null);
		} else if ("resolutionList".equals(fieldName)) {
			// Each nextToken moves onto an element's first token. A non-object element, such as
			// the null in [{...}, null], parses to null and is still added, so that list holds two
			// entries. A non-array value, including JSON null, sets the list to null and replaces
			// the empty list the field starts with; an absent key keeps that empty list.
			if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
				ArrayList<MiguResolutionItem> collection = new ArrayList<MiguResolutionItem>();
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
					MiguResolutionItem resolutionItem = COM_BAIDU_KS_NETWORK_MIGURESOLUTIONITEM__JSONOBJECTMAPPER.parse(jsonParser);
					collection.add(resolutionItem);
				}
				instance.resolutionList = collection;
			} else {
				instance.resolutionList = null;
			}
		} else if ("sdkUrl".equals(fieldName)) {
			instance.sdkUrl = jsonParser.getValueAsString((String) null);
		} else if ("type".equals(fieldName)) {
			instance.type = jsonParser.getValueAsString((String) null);
		}
	}

	public void serialize(PlayerV1SourceSDKMigu object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		if (object.fallbackUrl != null) {
			jsonGenerator.writeStringField("fallbackUrl", object.fallbackUrl);
		}
		if (object.id != null) {
			jsonGenerator.writeStringField("id", object.id);
		}
		// Null elements are skipped, so [item, null] is written as a one-element array, and an
		// empty list is still written as "resolutionList": [].
		List<MiguResolutionItem> lresolutionList = object.resolutionList;
		if (lresolutionList != null) {
			jsonGenerator.writeFieldName("resolutionList");
			jsonGenerator.writeStartArray();
			for (MiguResolutionItem element : lresolutionList) {
				if (element != null) {
					COM_BAIDU_KS_NETWORK_MIGURESOLUTIONITEM__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
				}
			}
			jsonGenerator.writeEndArray();
		}
		if (object.sdkUrl != null) {
			jsonGenerator.writeStringField("sdkUrl", object.sdkUrl);
		}
		if (object.type != null) {
			jsonGenerator.writeStringField("type", object.type);
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}

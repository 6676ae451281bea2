/*
 * Converts PlayerV1Source objects to and from JSON as a LoganSquare mapper built on the Jackson
 * streaming parser and generator. parse walks the keys of one JSON object and hands each value to
 * parseField. parseField fills the three string fields directly and passes the six nested objects
 * to the per-type mappers held in static fields. serialize writes the same keys back in a fixed
 * order and leaves out null fields.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PlayerV1Source$$JsonObjectMapper extends JsonMapper<PlayerV1Source> {
	/**
	 * Mappers for the nested types are looked up once through LoganSquare when this class is
	 * initialised, then reused by every parse and serialize call below.
	 */
	private static final JsonMapper<PlayerV1SourceSDKBestv> COM_BAIDU_KS_NETWORK_PLAYERV1SOURCESDKBESTV__JSONOBJECTMAPPER = LoganSquare.mapperFor(PlayerV1SourceSDKBestv.class);
	private static final JsonMapper<PlayerV1SourceSDKMigu> COM_BAIDU_KS_NETWORK_PLAYERV1SOURCESDKMIGU__JSONOBJECTMAPPER = LoganSquare.mapperFor(PlayerV1SourceSDKMigu.class);
	private static final JsonMapper<PlayerV1SourceSDKLetv> COM_BAIDU_KS_NETWORK_PLAYERV1SOURCESDKLETV__JSONOBJECTMAPPER = LoganSquare.mapperFor(PlayerV1SourceSDKLetv.class);
	private static final JsonMapper<PlayerV1SourceOrigin> COM_BAIDU_KS_NETWORK_PLAYERV1SOURCEORIGIN__JSONOBJECTMAPPER = LoganSquare.mapperFor(PlayerV1SourceOrigin.class);
	private static final JsonMapper<PlayerV1SourceSDKPPTV> COM_BAIDU_KS_NETWORK_PLAYERV1SOURCESDKPPTV__JSONOBJECTMAPPER = LoganSquare.mapperFor(PlayerV1SourceSDKPPTV.class);
	private static final JsonMapper<PlayerV1SourceH5> COM_BAIDU_KS_NETWORK_PLAYERV1SOURCEH5__JSONOBJECTMAPPER = LoganSquare.mapperFor(PlayerV1SourceH5.class);

	public PlayerV1Source parse(JsonParser jsonParser) throws IOException {
		PlayerV1Source instance = new PlayerV1Source();
		// A parser that has not been advanced has no current token, so it is moved onto the first
		// one; a parser already on the value, as when another mapper calls in, is left in place.
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		// Anything other than an object yields null. For a JSON null or a scalar, skipChildren
		// does nothing; for an array, it consumes the whole array so the caller continues after
		// it.
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		// Each pass reads a field name, steps onto its value and lets parseField consume it.
		// skipChildren then jumps over an object or array that parseField ignored, such as an
		// unknown "extra": {"a": 1}, so the loop resumes at the next name.
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			jsonParser.skipChildren();
		}
		return instance;
	}

	/**
	 * Unknown keys match no branch and are skipped by the caller. getValueAsString returns a
	 * string's text and the textual form of a number or boolean (5 becomes "5"), and null for a
	 * JSON null, object or array.
	 */
	public void parseField(PlayerV1Source instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("id".equals(fieldName)) {
			instance.id = jsonParser.getValueAsString((String) null);
		} else if ("subType".equals(fieldName)) {
			instance.subType = jsonParser.getValueAsString((String) null);
		} else if ("tplPlayerV1SourceH5".equals(fieldName)) {
			// The nested mapper returns null for a non-object value, so "tplPlayerV1SourceH5":
			// null leaves the field null; a repeated key overwrites the earlier value.
			instance.tplPlayerV1SourceH5 = COM_BAIDU_KS_NETWORK_PLAYERV1SOURCEH5__JSONOBJECTMAPPER.parse(jsonParser);
		} else if ("tplPlayerV1SourceOrigin".equals(fieldName)) {
			instance.tplPlayerV1SourceOrigin = COM_BAIDU_KS_NETWORK_PLAYERV1SOURCEORIGIN__JSONOBJECTMAPPER.parse(jsonParser);
		} else if ("tplPlayerV1SourceSDKBestv".equals(fieldName)) {
			instance.tplPlayerV1SourceSDKBestv = COM_BAIDU_KS_NETWORK_PLAYERV1SOURCESDKBESTV__JSONOBJECTMAPPER.parse(jsonParser);
		} else if ("tplPlayerV1SourceSDKLetv".equals(fieldName)) {
			instance.tplPlayerV1SourceSDKLetv = COM_BAIDU_KS_NETWORK_PLAYERV1SOURCESDKLETV__JSONOBJECTMAPPER.parse(jsonParser);
		} else if ("tplPlayerV1SourceSDKMigu".equals(fieldName)) {
			instance.tplPlayerV1SourceSDKMigu = COM_BAIDU_KS_NETWORK_PLAYERV1SOURCESDKMIGU__JSONOBJECTMAPPER.parse(jsonParser);
		} else if ("tplPlayerV1SourceSDKPPTV".equals(fieldName)) {
			instance.tplPlayerV1SourceSDKPPTV = COM_BAIDU_KS_NETWORK_PLAYERV1SOURCESDKPPTV__JSONOBJECTMAPPER.parse(jsonParser);
		} else if ("type".equals(fieldName)) {
			instance.type = jsonParser.getValueAsString((String) null);
		}
	}

	/**
	 * With writeStartAndEnd false, only the fields are written, so they can go into an object the
	 * caller has already opened. Null fields are omitted rather than written as JSON null, and
	 * parsing the output leaves them null again.
	 */
	public void serialize(PlayerV1Source object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		if (object.id != null) {
			jsonGenerator.writeStringField("id", object.id);
		}
		if (object.subType != null) {
			jsonGenerator.writeStringField("subType", object.subType);
		}
		if (object.tplPlayerV1SourceH5 != null) {
			jsonGenerator.writeFieldName("tplPlayerV1SourceH5");
			COM_BAIDU_KS_NETWORK_PLAYERV1SOURCEH5__JSONOBJECTMAPPER.serialize(object.tplPlayerV1SourceH5, jsonGenerator, true);
		}
		if (object.tplPlayerV1SourceOrigin != null) {
			jsonGenerator.writeFieldName("tplPlayerV1SourceOrigin");
			COM_BAIDU_KS_NETWORK_PLAYERV1SOURCEORIGIN__JSONOBJECTMAPPER.serialize(object.tplPlayerV1SourceOrigin, jsonGenerator, true);
		}
		if (object.tplPlayerV1SourceSDKBestv != null) {
			jsonGenerator.writeFieldName("tplPlayerV1SourceSDKBestv");
			COM_BAIDU_KS_NETWORK_PLAYERV1SOURCESDKBESTV__JSONOBJECTMAPPER.serialize(object.tplPlayerV1SourceSDKBestv, jsonGenerator, true);
		}
		if (object.tplPlayerV1SourceSDKLetv != null) {
			jsonGenerator.writeFieldName("tplPlayerV1SourceSDKLetv");
			COM_BAIDU_KS_NETWORK_PLAYERV1SOURCESDKLETV__JSONOBJECTMAPPER.serialize(object.tplPlayerV1SourceSDKLetv, jsonGenerator, true);
		}
		if (object.tplPlayerV1SourceSDKMigu != null) {
			jsonGenerator.writeFieldName("tplPlayerV1SourceSDKMigu");
			COM_BAIDU_KS_NETWORK_PLAYERV1SOURCESDKMIGU__JSONOBJECTMAPPER.serialize(object.tplPlayerV1SourceSDKMigu, jsonGenerator, true);
		}
		if (object.tplPlayerV1SourceSDKPPTV != null) {
			jsonGenerator.writeFieldName("tplPlayerV1SourceSDKPPTV");
			COM_BAIDU_KS_NETWORK_PLAYERV1SOURCESDKPPTV__JSONOBJECTMAPPER.serialize(object.tplPlayerV1SourceSDKPPTV, jsonGenerator, true);
		}
		if (object.type != null) {
			jsonGenerator.writeStringField("type", object.type);
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}

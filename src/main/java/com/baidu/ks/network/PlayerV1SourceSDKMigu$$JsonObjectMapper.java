package com.baidu.ks.network;

import com.c.a.c_2;
import com.c.a.d_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps PlayerV1SourceSDKMigu to and from JSON, and resolution items go through the
 * MiguResolutionItem mapper.
 */
public final class PlayerV1SourceSDKMigu$$JsonObjectMapper extends c_2<PlayerV1SourceSDKMigu> {
	private static final c_2<MiguResolutionItem> COM_BAIDU_KS_NETWORK_MIGURESOLUTIONITEM__JSONOBJECTMAPPER = d_2.c(MiguResolutionItem.class);

	public PlayerV1SourceSDKMigu parse(j jsonParser) throws IOException {
		PlayerV1SourceSDKMigu instance = new PlayerV1SourceSDKMigu();
		if (jsonParser.o() == null) {
			jsonParser.h();
		}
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

	public void parseField(PlayerV1SourceSDKMigu instance, String fieldName, j jsonParser) throws IOException {
		if ("fallbackUrl".equals(fieldName)) {
			instance.fallbackUrl = jsonParser.b((String) null);
		} else if ("id".equals(fieldName)) {
			instance.id = jsonParser.b((String) null);
		} else if ("resolutionList".equals(fieldName)) {
			// A non-array value, JSON null included, replaces the default empty list with null.
			if (jsonParser.o() == n.START_ARRAY) {
				ArrayList<MiguResolutionItem> collection = new ArrayList<MiguResolutionItem>();
				while (jsonParser.h() != n.END_ARRAY) {
					// The item mapper's result is added as is, null included.
					MiguResolutionItem resolutionItem = COM_BAIDU_KS_NETWORK_MIGURESOLUTIONITEM__JSONOBJECTMAPPER.parse(jsonParser);
					collection.add(resolutionItem);
				}
				// The new list replaces the field outright, so the initial list is never appended
				// to.
				instance.resolutionList = collection;
			} else {
				instance.resolutionList = null;
			}
		} else if ("sdkUrl".equals(fieldName)) {
			instance.sdkUrl = jsonParser.b((String) null);
		} else if ("type".equals(fieldName)) {
			instance.type = jsonParser.b((String) null);
		}
	}

	public void serialize(PlayerV1SourceSDKMigu object, g_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.q();
		}
		if (object.fallbackUrl != null) {
			jsonGenerator.a("fallbackUrl", object.fallbackUrl);
		}
		if (object.id != null) {
			jsonGenerator.a("id", object.id);
		}
		// A null list is omitted, while an empty list is written as [].
		List<MiguResolutionItem> lresolutionList = object.resolutionList;
		if (lresolutionList != null) {
			jsonGenerator.a("resolutionList");
			jsonGenerator.o();
			for (MiguResolutionItem element : lresolutionList) {
				// Null items are skipped, so [a, null, b] is written with two entries and b moves
				// down one index.
				if (element != null) {
					COM_BAIDU_KS_NETWORK_MIGURESOLUTIONITEM__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
				}
			}
			jsonGenerator.p();
		}
		if (object.sdkUrl != null) {
			jsonGenerator.a("sdkUrl", object.sdkUrl);
		}
		if (object.type != null) {
			jsonGenerator.a("type", object.type);
		}
		if (writeStartAndEnd) {
			jsonGenerator.r();
		}
	}
}

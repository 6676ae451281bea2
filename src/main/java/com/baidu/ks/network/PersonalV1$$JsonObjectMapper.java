package com.baidu.ks.network;

import com.c.a.c_2;
import com.c.a.d_2;
import com.d.a.a.g_2;
import com.d.a.a.j;
import com.d.a.a.n;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class PersonalV1$$JsonObjectMapper extends c_2<PersonalV1> {

  /**
   * One mapper serves both bannerActivity and every operationActivityList element, so a change to
   * PersonalV1ActivityItem affects both.
   */
  private static final c_2<PersonalV1ActivityItem> COM_BAIDU_KS_NETWORK_PERSONALV1ACTIVITYITEM__JSONOBJECTMAPPER = d_2.c(PersonalV1ActivityItem.class);
  private static final c_2<PersonalV1Income> COM_BAIDU_KS_NETWORK_PERSONALV1INCOME__JSONOBJECTMAPPER = d_2.c(PersonalV1Income.class);

  @Override
  public PersonalV1 parse(j jsonParser) throws IOException {
    PersonalV1 instance = new PersonalV1();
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

  @Override
  public void parseField(PersonalV1 instance, String fieldName, j jsonParser) throws IOException {
    if ("bannerActivity".equals(fieldName)) {
      instance.bannerActivity = COM_BAIDU_KS_NETWORK_PERSONALV1ACTIVITYITEM__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("incomeActivity".equals(fieldName)) {
      instance.incomeActivity = COM_BAIDU_KS_NETWORK_PERSONALV1INCOME__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("operationActivityList".equals(fieldName)) {
      // Any value other than an array, including JSON null, sets operationActivityList to null
      // instead of an empty list.
      if (jsonParser.o() == n.START_ARRAY) {
        ArrayList<PersonalV1ActivityItem> collection1 = new ArrayList<PersonalV1ActivityItem>();
        while (jsonParser.h() != n.END_ARRAY) {
          PersonalV1ActivityItem mapped1 = COM_BAIDU_KS_NETWORK_PERSONALV1ACTIVITYITEM__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(mapped1);
        }
        instance.operationActivityList = collection1;
      } else {
        instance.operationActivityList = null;
      }
    } else if ("personalAuditFlag".equals(fieldName)) {
      // personalAuditFlag keeps its default of false unless this key is present.
      instance.personalAuditFlag = jsonParser.U();
    }
  }

  @Override
  public void serialize(PersonalV1 object, g_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.q();
    }
    // Nested objects are written only when non-null, and each is passed true so that it is written
    // as a complete object.
    if (object.bannerActivity != null) {
      jsonGenerator.a("bannerActivity");
      COM_BAIDU_KS_NETWORK_PERSONALV1ACTIVITYITEM__JSONOBJECTMAPPER.serialize(object.bannerActivity, jsonGenerator, true);
    }
    if (object.incomeActivity != null) {
      jsonGenerator.a("incomeActivity");
      COM_BAIDU_KS_NETWORK_PERSONALV1INCOME__JSONOBJECTMAPPER.serialize(object.incomeActivity, jsonGenerator, true);
    }
    List<PersonalV1ActivityItem> lcollection = object.operationActivityList;
    if (lcollection != null){
      jsonGenerator.a("operationActivityList");
      jsonGenerator.o();
      for (PersonalV1ActivityItem lel : lcollection) {
        // Null elements are skipped, so the array written can have fewer entries than the list.
        if (lel != null) {
          COM_BAIDU_KS_NETWORK_PERSONALV1ACTIVITYITEM__JSONOBJECTMAPPER.serialize(lel, jsonGenerator, true);
        }
      }
      jsonGenerator.p();
    }
    // personalAuditFlag is always written, even when false, and comes after the other fields.
    jsonGenerator.a("personalAuditFlag", object.personalAuditFlag);
    if (writeStartAndEnd) {
      jsonGenerator.r();
    }
  }
}

/*
 * Carries a contact's fields for the server, mostly wrapped in ProtoString and ProtoBuffer, and
 * renders them as JSON for its text form. toString walks every public field by reflection, so
 * adding a public field adds a JSON key with no other change.
 */
package com.norsatec.mm.protocal.protobuf;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;

/** A contact's state as sent to the server; its text form is a JSON object of the fields. */
public final class ModContact {
    public ProtoString userName;
    public ProtoString nickName;
    public ProtoString pyInitial;
    public ProtoString quanPin;
    public int sex;
    public int bitMask;
    public int bitVal;
    public ProtoString remark;
    public ProtoString remarkPyInitial;
    public ProtoString remarkQuanPin;
    public int contactType;
    public ProtoString domainList;
    public int source;
    public int personalCard;
    public String signature;
    public String province;
    public String city;
    public String weiboNickname;
    public int weiboFlag;
    public int roomInfoCount;
    public ProtoBuffer imgBuf;
    public String country;

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            // getFields returns fields in no order the language guarantees, so the order of the
            // JSON keys is not fixed.
            for (Field field : ModContact.class.getFields()) {
                Object value = field.get(this);
                // Numbers stay numeric. Everything else goes through String.valueOf, so a null
                // field becomes the text "null", a ProtoString becomes its string, and a
                // ProtoBuffer becomes its Base64 text.
                json.put(field.getName(), value instanceof Number ? value : String.valueOf(value));
            }
        } catch (IllegalAccessException | JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}

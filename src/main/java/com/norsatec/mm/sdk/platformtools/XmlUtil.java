/*
 * Parses an XML string with a pull parser into a flat map from dotted element paths to trimmed
 * text. A stack of paths tracks the current element, and a counter per path gives repeated
 * elements distinct keys.
 */
package com.norsatec.mm.sdk.platformtools;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/** Flattens XML into ".Root.Child" keys with each element's text; the n-th repeat of a key gets n appended. */
public final class XmlUtil {
    private XmlUtil() {
    }

    /** Null when the XML does not parse or its root is not the given tag. */
    public static Map<String, String> parse(String xml, String rootTag) {
        if (xml == null) {
            return null;
        }
        Map<String, String> values = new HashMap<>();
        // Counts how many times each unsuffixed path has opened; the count supplies the numeric
        // suffix.
        Map<String, Integer> seen = new HashMap<>();
        Deque<String> path = new ArrayDeque<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    // Only the first start tag meets an empty stack, so this check applies to the
                    // root alone.
                    if (path.isEmpty() && !parser.getName().equals(rootTag)) {
                        return null;
                    }
                    String key = (path.isEmpty() ? "" : path.peek()) + "." + parser.getName();
                    Integer count = seen.get(key);
                    seen.put(key, count == null ? 1 : count + 1);
                    // For <msg><a>x</a><a>y</a></msg>, the keys are ".msg.a" = "x" and ".msg.a1" =
                    // "y". A third a would be ".msg.a2", and children of the second a take
                    // ".msg.a1." as their prefix.
                    path.push(count == null ? key : key + count);
                } else if (event == XmlPullParser.TEXT && !path.isEmpty()) {
                    // Each text event overwrites the current element's value, so whitespace
                    // between children stores "" and the last text segment wins.
                    values.put(path.peek(), parser.getText().trim());
                } else if (event == XmlPullParser.END_TAG) {
                    path.pop();
                }
            }
        } catch (Exception e) {
            Log.e("MicroMsg.XmlUtil", "parse failed: %s", e.getMessage());
            // Any parser or I/O error yields null, never a partial map.
            return null;
        }
        return values;
    }
}

package com.norsatec.mm.plugin.report.service;

import com.norsatec.mm.sdk.platformtools.Log;

/** Writes a statistics record: its id and its values, comma separated, to the app's log. */
public enum EmojiStatReporter {
    INSTANCE;

    public void report(int id, Object... values) {
        StringBuilder line = new StringBuilder();
        for (Object value : values) {
            line.append(line.length() == 0 ? "" : ",").append(value);
        }
        Log.i("MicroMsg.EmojiStatReporter", "kv %d %s", id, line);
    }
}

/*
 * A text view that registers itself with the account's config storage in refresh and removes
 * itself in pause. It shows its fixed text only while config key 8200 holds true. refresh applies
 * the current value at once instead of waiting for a change. Each refresh needs a matching pause
 * so that the storage stops holding the view.
 */
package com.norsatec.mm.plugin.backup.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norsatec.mm.R;
import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.sdk.event.EventListener;

/** Shows while a chat backup to a computer runs (config 8200), from refresh until pause. */
public class BakchatBannerView extends TextView implements EventListener {
    public static final int KEY_BACKUP_RUNNING = 8200;

    public BakchatBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refresh() {
        AccountManager.getAccountStorage().getConfigStorage().addListener(this);
        onNotifyChange(String.valueOf(KEY_BACKUP_RUNNING));
    }

    public void pause() {
        AccountManager.getAccountStorage().getConfigStorage().removeListener(this);
    }

    @Override
    public void onNotifyChange(String key) {
        // The storage reports keys as strings; changes to any other key are ignored.
        if (String.valueOf(KEY_BACKUP_RUNNING).equals(key)) {
            // An absent key defaults to false, so the banner stays hidden until a running backup
            // is recorded.
            boolean running = (Boolean) AccountManager.getAccountStorage().getConfigStorage().get(KEY_BACKUP_RUNNING, Boolean.FALSE);
            setText(R.string.bakchat_banner_running);
            setVisibility(running ? VISIBLE : GONE);
        }
    }
}

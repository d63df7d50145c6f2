/*
 * A banner that picks one tip from the network state, the web session, alias setup or a
 * limited-process warning, and sets its own visibility to match. updateNetState and updateAliasTip
 * fill in text, icons and a click listener for the case they choose. When nothing applies and the
 * platform flag is on, both fall back to the process-limited tip. Child views are looked up once
 * and cached. The fallback reads the context stored by updateNetState, so updateAliasTip depends
 * on an earlier updateNetState call with no release in between.
 */
package com.norsatec.mm.ui.conversation;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norsatec.mm.R;
import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.model.AccountSettings;
import com.norsatec.mm.platformtools.PlatformConfig;
import com.norsatec.mm.platformtools.PlatformUtil;
import com.norsatec.mm.plugin.report.service.EmojiStatReporter;
import com.norsatec.mm.protocal.ProtocolInfo;
import com.norsatec.mm.sdk.platformtools.Log;
import com.norsatec.mm.sdk.platformtools.PrefUtil;
import com.norsatec.mm.sdk.platformtools.ProcessUtil;
import com.norsatec.mm.storage.EmojiSettingsListener;
import com.norsatec.mm.features.DeviceFeatures;

public class NetWarnView extends LinearLayout {
    /**
     * Rebuilt on each updateNetState from the client version, OS type, username, server address
     * and language.
     */
    String reportUrl;
    /**
     * While true, updateProcessLimitedTip leaves the process-limited tip hidden.
     */
    boolean aliasTipDismissed;
    /**
     * Set by updateNetState and cleared by release; updateProcessLimitedTip dereferences it.
     */
    Context context;
    private ProgressDialog progressDialog = null;
    private boolean pendingFlag = false;
    /**
     * Guards initViews so the findViewById lookups run only once.
     */
    private boolean viewsInitialized = false;
    private TextView detailText;
    private TextView detailTipText;
    private TextView hintText;
    private TextView actionButton;
    private ProgressBar progressBar;
    private ImageView iconView;
    private ImageView silentIcon;
    private ImageView forwardIcon;
    private ImageView closeIcon;

    public NetWarnView(Context context) {
        super(context);
        this.aliasTipDismissed = false;
    }

    public NetWarnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.aliasTipDismissed = false;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        // Later calls do nothing, so updateNetState can call this even after inflation has already
        // cached the views.
        if (!this.viewsInitialized) {
            this.detailText = (TextView) findViewById(R.id.nw_detail);
            this.detailTipText = (TextView) findViewById(R.id.nw_detail_tip);
            this.hintText = (TextView) findViewById(R.id.nw_hint_tip);
            this.actionButton = (TextView) findViewById(R.id.nw_btn);
            this.progressBar = (ProgressBar) findViewById(R.id.nw_prog);
            this.iconView = (ImageView) findViewById(R.id.nw_icon);
            this.closeIcon = (ImageView) findViewById(R.id.close_icon);
            this.forwardIcon = (ImageView) findViewById(R.id.forward_icon);
            this.silentIcon = (ImageView) findViewById(R.id.silent_icon);
            // 8 is View.GONE and 0 is View.VISIBLE, the values used for every setVisibility call
            // in this class.
            this.closeIcon.setVisibility(8);
            this.viewsInitialized = true;
        }
    }

    public final void release() {
        this.context = null;
    }

    public final boolean updateNetState(Context context) {
        this.context = context;
        int networkState = AccountManager.getNetworkManager().getNetworkState();
        String networkServerIp = AccountManager.getNetworkManager().getNetworkServerIp();
        // The version is written as "0x" plus Integer.toHexString, so a version of 255 becomes
        // "0xff".
        this.reportUrl = String.format("http://report.example/cgi-bin/report_mm?failuretype=1&devicetype=2&clientversion=%s&os=%s&username=%s&iport=%s&t=weixin_bulletin&f=xhtml&lang=%s", new Object[]{"0x" + Integer.toHexString(ProtocolInfo.clientVersion), ProtocolInfo.osType, AccountSettings.getUsername(), networkServerIp, PrefUtil.getLanguage()});
        boolean shown;
        initViews();
        Log.d("MicroMsg.NetWarnView", "update st:%d", Integer.valueOf(networkState));
        // States 0, 3, 4 and 6 each show a warning; any other state falls through to the
        // web-session check.
        switch (networkState) {
            case 0:
                this.detailText.setText(R.string.net_warn_no_network);
                this.detailTipText.setVisibility(8);
                this.actionButton.setVisibility(0);
                this.progressBar.setVisibility(8);
                this.iconView.setVisibility(0);
                setOnClickListener(new NoNetworkClickListener(this, context));
                shown = true;
                break;
            case 3:
                this.detailText.setText(R.string.net_warn_server_failed);
                this.detailTipText.setVisibility(8);
                this.actionButton.setVisibility(0);
                this.progressBar.setVisibility(8);
                this.iconView.setVisibility(0);
                setOnClickListener(new ServerFailedClickListener(this, context));
                shown = true;
                break;
            // This case sets no click listener, so whatever listener an earlier call attached
            // stays on the view.
            case 4:
                this.detailText.setText(R.string.net_warn_connecting);
                this.detailTipText.setVisibility(8);
                this.actionButton.setVisibility(8);
                this.progressBar.setVisibility(0);
                this.iconView.setVisibility(0);
                shown = true;
                break;
            case 6:
                this.detailText.setText(R.string.net_warn_server_down);
                this.detailTipText.setText(getContext().getString(R.string.net_warn_server_down_tip));
                this.detailTipText.setVisibility(0);
                this.actionButton.setVisibility(0);
                this.progressBar.setVisibility(8);
                this.iconView.setVisibility(0);
                setOnClickListener(new ServerDownClickListener(this, context));
                shown = true;
                break;
            default:
                shown = false;
                break;
        }
        // Styling shared by all four warning states: hint, forward, silent and close views are
        // hidden and the warning background and icon are set.
        if (shown) {
            this.hintText.setVisibility(8);
            this.detailText.setVisibility(0);
            setBackgroundResource(R.drawable.net_warn_detail_btn);
            this.iconView.setImageResource(R.drawable.net_warn_icon);
            this.forwardIcon.setVisibility(8);
            this.silentIcon.setVisibility(8);
            this.closeIcon.setVisibility(8);
        } else if (AccountManager.getSessionManager().isWebSessionOnline()) {
            setBackgroundResource(R.drawable.net_tip_detail_btn);
            this.detailText.setVisibility(8);
            this.detailTipText.setVisibility(8);
            this.hintText.setVisibility(0);
            this.hintText.setText(R.string.net_warn_web_session_online);
            this.actionButton.setVisibility(8);
            this.progressBar.setVisibility(8);
            this.iconView.setImageResource(R.drawable.net_webwechat_icon);
            this.iconView.setVisibility(0);
            this.forwardIcon.setImageResource(R.drawable.net_webwechat_go);
            this.forwardIcon.setVisibility(0);
            // The silent icon is hidden when silent mode is enabled and shown otherwise.
            this.silentIcon.setVisibility(AccountSettings.isSilentEnabled() ? 8 : 0);
            this.closeIcon.setVisibility(8);
            setOnClickListener(new WebSessionClickListener(this, context));
            shown = true;
        }
        // Reached only when neither a warning nor the web-session tip was chosen.
        if (!shown) {
            this.closeIcon.setVisibility(8);
            if (PlatformConfig.processLimitedEnabled) {
                shown = updateProcessLimitedTip(shown);
            }
        }
        // These two images are reset on every call, whichever branch ran.
        this.silentIcon.setImageResource(R.drawable.mm_btn_notdisturb_normal);
        this.closeIcon.setImageResource(R.drawable.bottle_close_frame_state);
        // The return value and the view's visibility always agree.
        setVisibility(shown ? 0 : 8);
        return shown;
    }

    /**
     * Requires initViews to have run, since it dereferences the cached image views.
     */
    public final void clearIcons() {
        setBackgroundResource(0);
        this.iconView.setImageResource(0);
        this.forwardIcon.setImageResource(0);
        this.silentIcon.setImageResource(0);
        this.closeIcon.setImageDrawable(null);
    }

    public final boolean updateAliasTip(Context context) {
        Long aliasTipDismissTime = PlatformUtil.toLongValue((Long) AccountManager.getSessionManager().getConfigCache().get(81940));
        boolean shown;
        // more than seven days (in milliseconds) must have passed
        if (DeviceFeatures.isAliasSupported() && AccountSettings.getAlias() == null && EmojiSettingsListener.isAliasAvailable(AccountSettings.getUsername()) && PlatformUtil.getElapsedSeconds(aliasTipDismissTime) * 1000L > 604800000L) {
            shown = true;
            setBackgroundResource(R.drawable.net_tip_setalias_btn);
            this.detailText.setText(R.string.net_warn_set_alias);
            this.detailText.setVisibility(0);
            this.detailTipText.setVisibility(8);
            this.hintText.setVisibility(8);
            this.actionButton.setVisibility(8);
            this.progressBar.setVisibility(8);
            this.iconView.setImageResource(R.drawable.net_setalias_icon);
            this.iconView.setVisibility(0);
            this.forwardIcon.setImageResource(R.drawable.net_setalias_go);
            this.forwardIcon.setVisibility(0);
            this.silentIcon.setVisibility(8);
            // The stat event is reported each time this branch runs, not once per dismissal.
            EmojiStatReporter.INSTANCE.report(10356, "1");
            // A click starts the alias setup flow using the passed context, not the stored one.
            setOnClickListener(new SetAliasClickListener(this, context));
        } else {
            shown = false;
        }
        // Unlike updateNetState, the fallback is always given false here, because nothing else can
        // have been shown.
        if (!shown) {
            this.closeIcon.setVisibility(8);
            if (PlatformConfig.processLimitedEnabled) {
                shown = updateProcessLimitedTip(false);
            }
        }
        setVisibility(shown ? 0 : 8);
        return shown;
    }

    /**
     * Needs this.context to be non-null. Returns shown unchanged when the process is not limited or
     * aliasTipDismissed is set; in either case the close icon stays hidden.
     */
    private boolean updateProcessLimitedTip(boolean shown) {
        // The process id is resolved from the context stored by updateNetState.
        int processId = ProcessUtil.getProcessId(this.context);
        if (ProcessUtil.isProcessLimited(processId) && !this.aliasTipDismissed) {
            shown = true;
            this.detailText.setText(this.context.getString(R.string.process_limited_warn_title));
            this.detailText.setVisibility(0);
            this.detailTipText.setText(this.context.getString(R.string.process_limited_warn_message));
            this.detailTipText.setVisibility(0);
            this.hintText.setVisibility(8);
            this.actionButton.setVisibility(8);
            this.progressBar.setVisibility(8);
            this.iconView.setVisibility(0);
            this.forwardIcon.setVisibility(8);
            this.silentIcon.setVisibility(8);
            // The close icon is made visible only by this tip; both listeners receive the same
            // process id.
            this.closeIcon.setVisibility(0);
            setOnClickListener(new ProcessLimitedClickListener(this, processId));
            this.closeIcon.setOnClickListener(new ProcessLimitedCloseListener(this, processId));
        } else {
            this.closeIcon.setVisibility(8);
        }
        return shown;
    }
}

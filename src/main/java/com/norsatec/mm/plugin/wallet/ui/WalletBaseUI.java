/*
 * Keeps one scene end listener per scene type on the account's scene queue. It adds the listener
 * the first time doScene sends a scene of that type and removes every one in onDestroy. One
 * loading dialog covers all scenes in flight: the first doScene that finds none creates it, and
 * the first scene end closes it, whichever scene that is. Because onSceneEnd is final, every
 * subclass keeps its dismiss-then-dispatch order and changes behaviour only through the hooks.
 */
package com.norsatec.mm.plugin.wallet.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.norsatec.mm.ViewIds;
import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.network.MMScene;
import com.norsatec.mm.network.SceneEndListener;
import com.norsatec.mm.plugin.wallet.model.WalletScene;
import com.norsatec.mm.ui.MMActivity;
import com.norsatec.mm.ui.base.LoadingDialog;

import java.util.HashSet;

/**
 * Base of the wallet's screens. Its layout stays hidden until the screen shows it. It runs scenes,
 * hands the end of a wallet scene to onWalletSceneEnd and of any other to onOtherSceneEnd, and
 * refreshes through onRefreshData when one of them handled it, unless the screen runs a single
 * function (hasFuncId) and has no view of its own.
 */
public abstract class WalletBaseUI extends MMActivity implements SceneEndListener {
    private final HashSet<Integer> sceneTypes = new HashSet<>();
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getContentView().setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed before teardown, so a scene that ends later is no longer delivered
        // to this screen.
        for (int type : sceneTypes) {
            AccountManager.getSceneQueue().removeSceneEndListener(type, this);
        }
        dismissLoading();
        super.onDestroy();
    }

    protected final void doScene(MMScene scene) {
        // HashSet.add returns false for a type already registered, so repeating a scene type adds
        // no second listener.
        if (sceneTypes.add(scene.getType())) {
            AccountManager.getSceneQueue().addSceneEndListener(scene.getType(), this);
        }
        // A screen whose isLoadingEnabled returns false runs scenes with no dialog.
        if (isLoadingEnabled() && loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
        }
        AccountManager.getSceneQueue().doScene(scene);
    }

    @Override
    public final void onSceneEnd(int errType, int errCode, String errMsg, MMScene scene) {
        dismissLoading();
        boolean handled = scene instanceof WalletScene
                ? onWalletSceneEnd(errType, errCode, errMsg, (WalletScene) scene)
                : onOtherSceneEnd(errType, errCode, errMsg, scene);
        // A refresh needs a hook that returned true and a screen without hasFuncId. The default
        // hooks return false, so screens that keep them never refresh.
        if (handled && !hasFuncId()) {
            onRefreshData();
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public boolean onWalletSceneEnd(int errType, int errCode, String errMsg, WalletScene scene) {
        return false;
    }

    public boolean onOtherSceneEnd(int errType, int errCode, String errMsg, MMScene scene) {
        return false;
    }

    protected boolean onRefreshData() {
        return false;
    }

    protected boolean hasFuncId() {
        return false;
    }

    public boolean isLoadingEnabled() {
        return true;
    }

    protected final void setBankcardAreaVisibility(int visibility) {
        // The layout must contain bankcard_area, or findViewById returns null and this line
        // throws.
        findViewById(ViewIds.bankcard_area).setVisibility(visibility);
    }

    protected final void setNavButton(int iconRes, View.OnClickListener listener) {
        ((Button) findViewById(ViewIds.back_button)).setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        setBackClickListener(listener);
    }
}

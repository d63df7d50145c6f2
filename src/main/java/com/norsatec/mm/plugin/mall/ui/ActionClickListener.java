/*
 * Base click handler for the mall index actions. Its subclasses differ only by class name, which
 * each click logs.
 */
package com.norsatec.mm.plugin.mall.ui;

import android.view.View;

import com.norsatec.mm.sdk.platformtools.Log;

/** The wallet and message screens these views lead to are not part of this program: a click is only logged. */
class ActionClickListener implements View.OnClickListener {
    ActionClickListener(MallIndexUI ui) {
    }

    @Override
    public void onClick(View view) {
        // getSimpleName logs the subclass actually clicked, e.g. "BankcardClickListener".
        Log.i("MicroMsg.MallIndexUI", "no wallet screen for " + getClass().getSimpleName());
    }
}

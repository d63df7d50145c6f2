/*
 * A preference row whose bound view gets a click handler on its clear-location button and hands a
 * model change listener to LbsModel. Both constructors cast the context to MMActivity, so the
 * preference can only be hosted by that activity type. Scene-end callbacks are accepted but have
 * no effect.
 */
package com.norsatec.mm.ui.contact.profile;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.norsatec.mm.R;
import com.norsatec.mm.data.lbs.LbsModel;
import com.norsatec.mm.data.lbs.LbsUserInfo;
import com.norsatec.mm.network.MMScene;
import com.norsatec.mm.network.SceneEndListener;
import com.norsatec.mm.pluginsdk.event.ModelChangeListener;
import com.norsatec.mm.ui.MMActivity;
import com.norsatec.mm.ui.base.preference.Preference;

public class LbsUserFooterInfoPreference extends Preference implements SceneEndListener {
    LbsUserInfo userInfo;
    MMActivity activity;
    ProgressDialog progressDialog = null;
    /**
     * Created once per preference, so every bind passes the same listener instance to LbsModel.
     */
    private ModelChangeListener modelChangeListener = new ModelChangeHandler(this);
    private Button clearLocationButton;

    public LbsUserFooterInfoPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = (MMActivity) context;
    }

    public LbsUserFooterInfoPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.activity = (MMActivity) context;
    }

    @Override
    public final void onSceneEnd(int errType, int errCode, String errMsg, MMScene scene) {
    }

    @Override
    public final void onBindView(View view) {
        this.clearLocationButton = (Button) view.findViewById(R.id.clearLocation_btn);
        this.clearLocationButton.setOnClickListener(new ClearLocationClickListener(this));
        LbsModel.setListener(this.modelChangeListener);
        // The base binding runs only after the button and listener are wired.
        super.onBindView(view);
    }
}

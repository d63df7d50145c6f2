/*
 * initView binds the footer to the text field before showing it and fills the config view. The
 * send option builds a TimeLineObject from the text and an optional location name, wraps it in a
 * SnsInfo stamped with the current time in seconds, saves the config flags, hands it to
 * SnsActionHelper.uploadPost and closes the screen. Lifecycle calls are passed on to the footer
 * panel (resume, pause, destroy) and to the config view (stop).
 */
package com.norsatec.mm.plugin.sns.ui;

import android.os.Bundle;

import com.norsatec.mm.LayoutIds;
import com.norsatec.mm.StringIds;
import com.norsatec.mm.ViewIds;
import com.norsatec.mm.model.AccountSettings;
import com.norsatec.mm.plugin.sns.model.SnsActionHelper;
import com.norsatec.mm.plugin.sns.storage.SnsInfo;
import com.norsatec.mm.protocal.model.SnsUploadInfo;
import com.norsatec.mm.protocal.protobuf.TimeLineObject;
import com.norsatec.mm.ui.MMActivity;
import com.norsatec.mm.ui.widget.MMEditText;

/** Where a user writes a timeline post: the text, its settings and the smiley footer; send stores and uploads it. */
public class SnsUploadUI extends MMActivity {
    MMEditText textField;
    SnsUploadConfigView configView;
    SnsUploadSayFooter sayFooter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.sns_upload_ui;
    }

    @Override
    protected void initView() {
        setMMTitle(StringIds.sns_upload_title);
        textField = (MMEditText) findViewById(ViewIds.sns_upload_text);
        configView = (SnsUploadConfigView) findViewById(ViewIds.sns_upload_config);
        sayFooter = (SnsUploadSayFooter) findViewById(ViewIds.sns_upload_footer);
        sayFooter.bindInput(textField);
        sayFooter.show();
        configView.refresh();
        setBackClickListener(view -> finish());
        setOptionButtonText(StringIds.sns_upload_send, view -> send());
    }

    void send() {
        TimeLineObject timeLine = new TimeLineObject();
        timeLine.userName = AccountSettings.getUsername();
        timeLine.contentDesc = textField.getText().toString();
        SnsUploadInfo uploadInfo = configView.getUploadInfo();
        // A location is attached only when the config returns upload info that has a location
        // name. Otherwise the post has no location.
        if (uploadInfo != null && uploadInfo.locationName != null) {
            timeLine.location = new TimeLineObject.Location();
            timeLine.location.poiName = uploadInfo.locationName;
        }
        SnsInfo info = new SnsInfo();
        info.field_userName = timeLine.userName;
        // Milliseconds are divided down to whole seconds and cast to int. Example: 5,000,123 ms
        // gives 5000.
        info.field_createTime = (int) (System.currentTimeMillis() / 1000);
        info.setTimeLine(timeLine);
        // The config flags are saved on every send, before uploadPost and finish().
        configView.saveStateFlags();
        SnsActionHelper.uploadPost(info);
        // The screen closes without waiting for the upload's result.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The footer panel follows the activity: it resumes after super.onResume and pauses before
        // super.onPause.
        sayFooter.footerPanel.onResume();
    }

    @Override
    protected void onPause() {
        sayFooter.footerPanel.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        configView.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The panel is destroyed before super.onDestroy, and it must not be used afterwards.
        sayFooter.footerPanel.destroy();
        super.onDestroy();
    }
}

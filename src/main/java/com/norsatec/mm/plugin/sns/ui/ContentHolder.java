/*
 * View holder for one timeline row. It caches the row's subviews along with the post's position,
 * ids and timeline, so a reused row can be rebound to another post. Each ViewStub field is paired
 * with a boolean that records whether it has been inflated. A ViewStub can be inflated only once,
 * after which the views it produced are kept in the fields that follow it.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsatec.mm.protocal.protobuf.TimeLineObject;

public class ContentHolder {
    int type;
    int position;
    long snsId;
    int localId;
    TimeLineObject feedInfo;
    View rootView;
    ImageView avatarView;
    AsyncTextView nameView;
    TextView subTitleView;
    AsyncNormalTextView contentView;
    LinearLayout contentLayout;
    ViewStub mediaStub;
    boolean photosInflated;
    PhotosContent photosContent;
    ViewStub linkStub;
    boolean linkInflated;
    View linkView;
    View mediaContainer;
    TagImageView thumbView;
    ImageView stateView;
    TextView titleView;
    TextView descView;
    TextView claimView;
    TextView timeView;
    TextView locationView;
    TextView deleteView;
    View limitView;
    TextView sourceView;
    View commentButton;
    ViewStub commentStub;
    boolean commentInflated;
    LinearLayout commentLayout;
    TextView likeView;
    LinearLayout commentContainer;
    View commentDivider;
    ViewStub stateButtonStub;
    boolean stateButtonInflated;
    LinearLayout stateButtonLayout;
    View stateButton;
    TextView stateButtonText;
    TextView extraView;
}

/*
 * Renders one timeline feed item inside this LinearLayout, and works in two phases. createView
 * must run first: it inflates the item layout into this view, creates the ContentHolder, picks and
 * inflates the media layout for the given type, and attaches the adapter's shared listeners.
 * bindData then fills the holder from an SnsInfo and its TimeLineObject: author, subtitle, text,
 * type-specific media, time, location, source line, delete and state buttons, limit icon,
 * mentions, likes and comments. The holder outlives each bind, so most branches set visibility
 * both ways and overwrite the tags left by the previous item. The state-button and comment stubs
 * are inflated on first need and guarded by flags, and comment rows are taken from and returned to
 * the adapter's view pool.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.norsatec.mm.ColorIds;
import com.norsatec.mm.DrawableIds;
import com.norsatec.mm.LayoutIds;
import com.norsatec.mm.StringIds;
import com.norsatec.mm.ViewIds;
import com.norsatec.mm.storage.Contact;
import com.norsatec.mm.plugin.sns.model.SnsCore;
import com.norsatec.mm.plugin.sns.model.SnsObjectHelper;
import com.norsatec.mm.plugin.sns.bridge.SnsBridge;
import com.norsatec.mm.plugin.sns.storage.SnsInfo;
import com.norsatec.mm.pluginsdk.model.app.AppInstallChecker;
import com.norsatec.mm.pluginsdk.ui.AvatarLoader;
import com.norsatec.mm.pluginsdk.ui.applet.UserNameSpan;
import com.norsatec.mm.protocal.message.SnsStateInfo;
import com.norsatec.mm.protocal.protobuf.MediaObj;
import com.norsatec.mm.protocal.protobuf.SnsCommentInfo;
import com.norsatec.mm.protocal.protobuf.SnsObject;
import com.norsatec.mm.protocal.protobuf.SnsStatItem;
import com.norsatec.mm.protocal.protobuf.TimeLineObject;
import com.norsatec.mm.sdk.platformtools.Convert;
import com.norsatec.mm.sdk.platformtools.Log;
import com.norsatec.mm.storage.ContactStorage;
import com.norsatec.mm.smiley.SmileyHelper;
import com.norsatec.mm.ui.MMActivity;

import java.util.Iterator;
import java.util.List;

public class AsyncContentView extends LinearLayout{

	/**
	 * Created in createView and read by every bind step, so bindData throws if createView has not
	 * run on this instance.
	 */
	ContentHolder holder ;
	/**
	 * Chooses the media branch in bindData, and that branch reads holder fields that createView
	 * fills only for the matching type. For example, itemType 3 uses photosContent, which exists
	 * only if createView ran with a type from 2 to 5.
	 */
	private int itemType;
	Context context;
	TimelineAdapter adapter;
	private ContactStorage contactStorage;
	private SnsInfo snsInfo;

	private int position;

	/**
	 * Same object as the bindData parameter; the link-source check reads it through this field.
	 */
	private TimeLineObject snsObject;
	private ListCallback callback;

	/**
	 * Builds the "liked by" line as one spannable: index 0 is a placeholder space that becomes the
	 * like icon, and each name after it gets a clickable UserNameSpan. For names "Ann" and "Bo"
	 * the text is two spaces, "Ann", ", ", "Bo". Ann spans 2..5 and Bo spans 7..9. Returns false
	 * and hides the view when the list is empty.
	 */
	private boolean setLikeNames(TextView v, List<SnsCommentInfo> commentlist){
		if(commentlist.size() == 0){
			v.setVisibility(View.GONE);
			return false;
		}
		v.setVisibility(View.VISIBLE);
		SpannableStringBuilder ssb = new SpannableStringBuilder(" ");
		// The buffer holds only the single placeholder space here, so this is 0, and the icon
		// covers 0..1.
		int iconStart = ssb.length() - 1;
		boolean first = true;
		int[] nameEnd = new int[commentlist.size()];
		int[] namepos= new int[commentlist.size()];

		int nameIndex = 0;
		for(SnsCommentInfo comment : commentlist){
			if(first){
				ssb.append(" ");
				first = false;
			}else{
				ssb.append(", ");
			}
			namepos[nameIndex] = ssb.length();
			String name = null;
			// The display name is chosen in this order: the stored contact's display name, then
			// the comment's nickname, then the raw user name.
			Contact contact = contactStorage.getContact(comment.userName);
			if(contact != null){
				name = contact.getDisplayName();
			}else if(comment.nickname != null){
				name = comment.nickname;
			}else{
				name = comment.userName;
			}
			
			// nameEnd holds end offsets, not lengths. It assumes toNameSpannable appends exactly
			// name.length() characters.
			nameEnd[nameIndex] = namepos[nameIndex] + name.length();
			ssb.append(SmileyHelper.getSmileySpan(context, name, (int)(v.getTextSize())));
			nameIndex++;
		}
		// icon placed in front of the like names
		ssb.setSpan(new ImageSpan(context, DrawableIds.likeIcon, DynamicDrawableSpan.ALIGN_BOTTOM), iconStart, iconStart+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Span z takes its user name from commentlist.get(z), which works because names were
		// appended in list order. The cast requires the context to be an MMActivity.
		for(int z = 0 ; z < namepos.length; z++){
			ssb.setSpan(new UserNameSpan((MMActivity)context, commentlist.get(z).userName, adapter.nameClickListener), namepos[z] , nameEnd[z], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		v.setText(ssb, BufferType.SPANNABLE);
		return true;
		
	}

	/**
	 * Keeps the container's rows in step with the comment list. Surplus rows are removed and
	 * pooled, existing rows are rewritten in place, and missing rows come from
	 * adapter.obtainCommentView. Each row's text is "author: content", or "author + reply infix +
	 * replied-to name: content", with clickable spans on the author and the replied-to name.
	 */
	private boolean setCommentViews(List<SnsCommentInfo> commentlist, ContentHolder entry){

		LinearLayout view = entry.commentContainer;
		// Read before trimming, so later in the loop it still holds the old count. When rows were
		// trimmed, every comment index is below it and no pooled view is fetched.
		int childcount = view.getChildCount();
			int commentCount = commentlist.size();
			if(childcount > commentCount){
				for(int i = commentCount; i < childcount; i++){
					// Read before the removal, so the view handed to the pool is the one actually
					// taken out.
					View surplus = view.getChildAt(commentCount);
					Log.d("MicroMsg.AsyncContentView", "commentLinear "+(view == null)+" "+view.getChildCount()+" "+view.toString());
					// Removing at index commentCount each time lets later children shift down into
					// it. With 5 children and 2 comments, index 2 is removed three times, and each
					// removed view goes back to the adapter's pool.
					view.removeViewAt(commentCount);
					adapter.recycleCommentView((MaskTextView)surplus);
				}
			
			}
		
		// The empty check comes after trimming, so an empty list first returns every old row to
		// the pool and then hides the container.
		if(commentlist.size() == 0){
			view.setVisibility(View.GONE);
			return false;
		}
		view.setVisibility(View.VISIBLE);
		int i = 0;
		for(SnsCommentInfo comment : commentlist){

			String name = null;
			Contact contact = contactStorage.getContact(comment.userName);
			if(contact != null){
				name = contact.getDisplayName();
			}else if(comment.nickname != null){
				name = comment.nickname;
			}else{
				name = comment.userName;
			}
			
			String reply = null;
			
			int replylen = 0;
			
			String prefix = name;
			if(!Convert.isNullOrNil(comment.replyUserName)){
				Contact replyContact = contactStorage.getContact(comment.replyUserName);
				
				if(replyContact == null){
					reply = comment.replyUserName;
				}else{
					reply = replyContact.getDisplayName();
				}
				// The replied-to name starts at replylen, which equals the author name's length
				// plus the infix's length. With a three-letter author and an infix of length k,
				// its span runs from 3+k for reply.length() characters.
				prefix = name + context.getString(StringIds.replyInfix) ;
				
				replylen = prefix.length();
				prefix = prefix + reply;
			}
			String text = null;

			text = prefix + ": ";
			text = text+ comment.content;
			TextView commentView = null;
			boolean fromPool = false;
			// Only indices past the old child count need a new row. Pooled rows get their full
			// styling here, because reused children already carry it.
			if(i >= childcount){
				commentView = adapter.obtainCommentView();
				commentView.setBackgroundResource(DrawableIds.commentBackground);
				commentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				// A color value of -1 means not yet resolved; the first new row loads it from
				// resources and caches it on the adapter for all items.
				if(adapter.commentTextColor == -1){
					adapter.commentTextColor = context.getResources().getColor(ColorIds.commentText);
				}
				commentView.setTextColor(adapter.commentTextColor);
				commentView.setGravity(Gravity.CENTER_VERTICAL);
				commentView.setPadding(0, 1, 0, 1);
				commentView.setOnCreateContextMenuListener(adapter.clickListeners.commentMenuListener);
				fromPool = true;
			}else{
				// Existing children are rows this method added earlier, which is why the cast to
				// MaskTextView holds.
				commentView = (MaskTextView)view.getChildAt(i);
			}

			SpannableString span = adapter.spanHelper.toSpannable(commentView, text);
			SpannableStringBuilder ssb = new SpannableStringBuilder(span);
			// The name offsets were computed on the plain text, so they line up only when
			// spanHelper.toSpannable keeps the characters of that text at the same positions.
			ssb.setSpan(new UserNameSpan((MMActivity)context, comment.userName,adapter.nameClickListener), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			if(reply != null)
				ssb.setSpan(new UserNameSpan((MMActivity)context, comment.replyUserName, adapter.nameClickListener), replylen , replylen+reply.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			commentView.setText(ssb, BufferType.SPANNABLE);
			commentView.setOnTouchListener(new TouchConsumer());
			// Builds the listener as an inner instance of SnsTimeLineUI, so the context must be
			// that activity.
			commentView.setOnClickListener(((SnsTimeLineUI)context).new CommentClickListener(comment.userName, name, comment.commentId, entry));
			// The tag holds the raw comment content without the name prefix, for code that reads
			// the row later.
			commentView.setTag(comment.content);
			// Only new rows are attached; reused rows are already children at index i.
			if(fromPool){
				view.addView(commentView);
			}

			i = i+1;


		}
		return true;
		
	}
	
	/**
	 * Both constructors keep the context, which later supplies resources and is cast to MMActivity
	 * and SnsTimeLineUI.
	 */
	public AsyncContentView(Context context, AttributeSet attrs){
		super(context, attrs);
		this.context = context;
	}
	
	public AsyncContentView(Context context ){
		super(context);
		this.context = context;
	}

	/**
	 * Fills every holder view for one feed entry and overwrites the previous entry's state.
	 * Requires createView to have run with a type matching itemType. adapter and contactStorage
	 * are kept in fields because setLikeNames and setCommentViews use them.
	 */
	public final void bindData(int position, SnsInfo info, TimeLineObject snsObject,
			int itemType, final TimelineAdapter adapter, ContactStorage contactStorage){
		this.position = position;
		this.snsObject = snsObject;
		this.itemType = itemType;
		this.adapter = adapter;
		this.contactStorage = contactStorage;
		this.snsInfo = info;
		// Start time for the elapsed-time log at the end of this method.
		long timein = System.currentTimeMillis();
		long snsid = info.getSnsId();
		int feedid = info.getLocalId();
		holder.position = position;
		holder.snsId = snsid;
		holder.localId = feedid;
		holder.feedInfo = info.getFeedInfo();
		holder.commentButton.setOnClickListener(adapter.commentClickListener);
		
		String username = info.getUserName();
		// A null user name skips the avatar and name updates, so those views stay as they were.
		if(username != null){
			AvatarLoader.loadAvatar(holder.avatarView, username, true);
			holder.avatarView.setTag(username);
			Contact contact = contactStorage.getContact(username);
			String nickname = null;
			if(contact == null){
				nickname = username;
			}else{
				nickname = contact.getDisplayName();
			}
			holder.nameView.setUser(username, nickname, adapter);
		}
		
		String location = TimelineAdapter.getSubTitle(snsObject, context);
		
		if(Convert.isNullOrNil(location)){
			holder.subTitleView.setVisibility(View.GONE);
		}else{
			holder.subTitleView.setVisibility(View.VISIBLE);
			// Skips setText when the shown text already equals the new subtitle.
			if(!location.equals(holder.subTitleView.getText()))
				holder.subTitleView.setText(location);
		}
		holder.contentView.setContent(snsObject.contentDesc, info.getLocalId(), adapter, snsObject.contentDescFlag);
		
		holder.contentView.setHolder(holder);
		// Set again on every bind, because an uninstalled app source later clears this listener on
		// the same reused view.
		holder.sourceView.setOnTouchListener(new TouchConsumer());

		// Type 6 has no media section, so none of the media branches run.
		if(this.itemType != 6){
			if(this.itemType == 2 || this.itemType == 3 || this.itemType == 4 || this.itemType == 5){

				holder.photosContent.setVisibility(View.VISIBLE);

				String appId = snsObject.appInfo == null ? null : snsObject.appInfo.appId;
				// Reports an app impression only when the feed carries an app id and
				// adapter.shouldReport agrees.
				if(!Convert.isNullOrNil(appId) && adapter.shouldReport(appId))
					SnsBridge.appHelper.reportShown(appId, snsObject.userName, snsObject.reportData, snsid);
				
				adapter.photoGrid.bind(holder.photosContent, snsObject,info.getLocalId(), context.hashCode(), itemType, position);
			}else if(this.itemType == 0){
				// Type 0 shows the first media item, with a play-state icon. An empty media list
				// hides the whole media container.
				if(!snsObject.content.mediaList.isEmpty()){

					holder.thumbView.setPosition(position);
					holder.mediaContainer.setVisibility(View.VISIBLE);
					holder.descView.setMaxLines(1);
					MediaObj media = snsObject.content.mediaList.get(0);
					SnsCore.getImageLoader().loadMedia(media, holder.thumbView, DrawableIds.linkThumbDefault,
							context.hashCode());


					holder.stateView.setPressed( false);

					// The state icon shows active only while the adapter reports this feed's id as
					// playing.
					if(adapter.isPlaying(snsObject.id))
						holder.stateView.setImageResource( DrawableIds.stateActive);
					else
						holder.stateView.setImageResource( DrawableIds.stateIdle);

					holder.thumbView.setTag(new ContentTag(snsObject, feedid));
					holder.thumbView.setOnClickListener(adapter.mediaListeners.thumbClickListener);
					// Writes the feed's local id into the media object itself before other code
					// reads it.
					media.localId = feedid;
					holder.mediaContainer.setTag(new ContentTag(snsObject, feedid));
					holder.mediaContainer.setOnCreateContextMenuListener(adapter.getMediaMenuListener());
					holder.mediaContainer.setOnClickListener(adapter.mediaListeners.mediaClickListener);
					String title = media.title;
					if(!Convert.isNullOrNil(title)){
						holder.titleView.setVisibility(View.VISIBLE);
						holder.titleView.setText(title);
					}else{
						// INVISIBLE keeps the title's space in the layout, unlike the GONE used
						// for the description.
						holder.titleView.setVisibility(View.INVISIBLE);
					}

					String desc = media.description;

					if(!Convert.isNullOrNil(desc)) {
						holder.descView.setVisibility(View.VISIBLE);
						holder.descView.setText(new SpannableString(desc), BufferType.SPANNABLE);
					}else{
						holder.descView.setVisibility(View.GONE);
					}
				}else{
					holder.mediaContainer.setVisibility(View.GONE);
				}
			}else{
				holder.thumbView.setPosition(position);
				// For style 9 the click target is set only when there is media; otherwise the tag
				// and listener from the previous bind remain.
				if(snsObject.content.style == 9){
					if(snsObject.content.mediaList.size() > 0){
						holder.mediaContainer.setTag(new ContentTag(snsObject, feedid));
						holder.mediaContainer.setOnClickListener(adapter.mediaListeners.specialMediaClickListener);
					}
				}else{
					holder.mediaContainer.setTag(new ContentTag(snsObject, feedid));
					holder.mediaContainer.setOnClickListener(adapter.mediaListeners.mediaClickListener);
				}

				holder.mediaContainer.setOnCreateContextMenuListener(adapter.getMediaMenuListener());
				String title = "";
				if(adapter.hasUrl(snsObject)){ 
					title = adapter.getUrlTitle(snsObject.content.url);
				}
				// Style 9 always uses the content's own title, even when a URL title was found.
				if(snsObject.content.style == 9)
					title = snsObject.content.title;
				String desc = snsObject.content.description;
				// Long descriptions are cut to 40 characters plus "...". A 50-character text
				// becomes 43 characters.
				if(desc != null && desc.length() > 40)
					desc = desc.substring(0, 40)+"...";
				holder.stateView.setVisibility(View.GONE);
				if(!snsObject.content.mediaList.isEmpty()){
					holder.thumbView.setVisibility(View.VISIBLE);
					MediaObj media = snsObject.content.mediaList.get(0);
					// Style 5 replaces the description with the media's own description and shows
					// the state icon over a playable thumbnail.
					if(snsObject.content.style == 5){
					    desc = media.description;
						holder.stateView.setVisibility(View.VISIBLE);
						SnsCore.getImageLoader().loadMedia(media, holder.thumbView, DrawableIds.playableThumbDefault, context.hashCode());
					}else{
						SnsCore.getImageLoader().loadThumb(media, holder.thumbView, context.hashCode());
					}
				}else{
					// With no media, a default thumbnail is still shown, so the thumb never
					// collapses in this branch.
					holder.thumbView.setVisibility(View.VISIBLE);
					SnsCore.getImageLoader().loadDefault(holder.thumbView, -1, DrawableIds.emptyThumbDefault, context.hashCode());
				}
		
				if(!Convert.isNullOrNil(title)){
					holder.titleView.setVisibility(View.VISIBLE);
					holder.titleView.setText(title);
				}else{
					holder.titleView.setVisibility(View.GONE);
				}
				if(!Convert.isNullOrNil(desc)){
					// The description may use two lines only when the title is gone.
					if(holder.titleView.getVisibility() == View.GONE){
						holder.descView.setMaxLines(2);
					}else{
						holder.descView.setMaxLines(1);
					}
					holder.descView.setVisibility(View.VISIBLE);
					holder.descView.setText(desc);
				}else{
					holder.descView.setVisibility(View.GONE);
				}
			}
		}
		// The create time is in seconds; multiplying by 1000L gives milliseconds without int
		// overflow.
		holder.timeView.setText(TimeFormatter.formatTime(context, info.getCreateTime()*1000L));
		// Reuses the location variable, now for the place name; an empty string counts as no
		// location.
		location = snsObject.location == null ? null : snsObject.location.poiName; 
		
	    if(location != null && !location.equals("")){
	    	holder.locationView.setVisibility(View.VISIBLE);
	    	holder.locationView.setText(location);
	    }else{
	    	holder.locationView.setVisibility(View.GONE);
	    }
		

		location = adapter.getAppName(snsObject);
		
		// Resets the link color on every bind, because an earlier uninstalled-app entry may have
		// left the disabled color on this view.
		holder.sourceView.setTextColor(context.getResources().getColor(ColorIds.linkText)); 
		if(SnsBridge.appHelper.isValidAppName(location) && adapter.isSourceVisible(snsObject)){
			holder.sourceView.setVisibility(View.VISIBLE);
			SpannableString commentTitle = new SpannableString(context.getString(StringIds.sns_source_app_prefix) + location);
			commentTitle.setSpan(new CommentSpan(this), 0, commentTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.sourceView.setText(commentTitle,BufferType.SPANNABLE);
			// When there is no app info or the app is not installed, the source is greyed and its
			// touch listener is removed.
			if(snsObject.appInfo == null || !AppInstallChecker.isInstalled(snsObject.appInfo.appId)){
				holder.sourceView.setTextColor(context.getResources().getColor(ColorIds.sourceDisabled));
				holder.sourceView.setOnTouchListener(null);
			}
			holder.sourceView.setTag(snsObject);
		}else if(!Convert.isNullOrNil(snsObject.linkUrl) && adapter.isSourceVisible(this.snsObject)){
			holder.sourceView.setVisibility(View.VISIBLE);
			SpannableString link = new SpannableString(snsObject.linkTitle);
			link.setSpan(new LinkSpan(this), 0, link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.sourceView.setText(link, BufferType.SPANNABLE);
			holder.sourceView.setTag(new LinkInfo(snsObject.linkUrl, snsObject.linkTitle));
		}else{
			holder.sourceView.setVisibility(View.GONE);
		}
		
		// Own posts show delete when they have a server id, or when the id is 0 but a state button
		// exists. This reduces to snsid != 0 || hasStateButton.
		if(username != null && username.equals(adapter.selfUserName) && ((snsid == 0 && info.hasStateButton()) || snsid != 0)){
			holder.deleteView.setVisibility(View.VISIBLE);
			holder.deleteView.setTag(info.getLocalId());
		}else{
			holder.deleteView.setVisibility(View.GONE);
		}
		
		holder.commentButton.setTag(holder);
		if(info.hasStateButton()){

			// The stub can inflate only once, so the flag guards later binds, which reuse the
			// stored views.
			if(!holder.stateButtonInflated){
				holder.stateButtonLayout = (LinearLayout)holder.stateButtonStub.inflate();
				holder.stateButton = this.findViewById(ViewIds.stateButton);
				holder.stateButtonInflated = true;
				holder.stateButtonText = (TextView)holder.stateButtonLayout.findViewById(ViewIds.stateButton);
			}
			holder.stateButton.setTag(info.getLocalId());
			holder.stateButtonStub.setVisibility(View.VISIBLE);
			SnsStateInfo buttonstate = info.getStateInfo();
			holder.stateButton.setOnClickListener(adapter.clickListeners.stateButtonClickListener);
			// States 201 and 210 show fixed text on a disabled button. State 211 and every other
			// value leave it clickable with their own text.
			switch(buttonstate.state){
				case 201:
					holder.stateButtonText.setText(StringIds.stateSubmitted);
					holder.stateButton.setClickable(false);
					holder.stateButton.setEnabled(false);
					break;
				case 210:
					holder.stateButtonText.setText(StringIds.stateFinished);
					holder.stateButton.setClickable(false);
					holder.stateButton.setEnabled(false);
					break;
				case 211:
					holder.stateButtonText.setText(StringIds.stateRetry);
					holder.stateButton.setClickable(true);
					holder.stateButton.setEnabled(true);
					break;
				default:
					holder.stateButtonText.setText(StringIds.stateDefault);
					holder.stateButton.setClickable(true);
					holder.stateButton.setEnabled(true);
					break;
			}
			
		}else{
			// A stub that was never inflated is already not shown, so it is left alone.
			if(holder.stateButtonInflated)
			holder.stateButtonStub.setVisibility(View.GONE);
		}
		
		SnsObject socialdetail = SnsObjectHelper.getSnsObject(info);
		boolean overStatLimit = false;
		// only the first entry of the limit list is checked
		if(socialdetail != null && socialdetail.statList != null){
			Iterator iterator = socialdetail.statList.iterator();
			// For example, a first stat item with a count of 6 turns the limit icon on, and a
			// count of 5 does not.
			if(iterator.hasNext() && ((SnsStatItem) iterator.next()).count > 5L){
				overStatLimit = true;
			}
		}
		// The limit icon appears only on the user's own posts, and its tag carries the stat list
		// for the click handler.
		if(username != null && username.equals(adapter.selfUserName) && overStatLimit){
			holder.limitView.setVisibility(View.VISIBLE );
			holder.limitView.setTag(socialdetail.statList);
		}else{
			holder.limitView.setVisibility(View.GONE );
		}
		
		// Without social details, mentions and the like/comment area are hidden.
		if(socialdetail == null){
			holder.claimView.setVisibility(View.GONE);
			if(holder.commentInflated)
				holder.commentStub.setVisibility(View.GONE);
			
		}else{
			
			if(socialdetail.withUserList.size() <= 0){
				holder.claimView.setVisibility(View.GONE);
			}else if(!adapter.selfUserName.equals(socialdetail.userName)){
				holder.claimView.setVisibility(View.GONE);
				boolean mentioned = false;
				for(SnsCommentInfo comment : socialdetail.withUserList){
					if(adapter.selfUserName.equals(comment.userName)){
						mentioned = true;
						break;
					}
				}
				if(mentioned){
					holder.claimView.setVisibility(View.VISIBLE);
					String mentionText = context.getString(StringIds.sns_mentioned_self);
					holder.claimView.setVisibility(View.VISIBLE);
					holder.claimView.setText(SmileyHelper.getSmileyText(context, mentionText,
						(int)(holder.claimView.getTextSize()), false));
				}
			}else{
				holder.claimView.setVisibility(View.VISIBLE);
				StringBuffer sb = new StringBuffer(context.getString(StringIds.sns_mentioned_prefix));
				   
				
				Contact claimcontact;
				// The name is misleading: false means no name has been added yet. The first name
				// gets two leading spaces and later ones ",  ". So "Ann" and "Bo" give the prefix
				// followed by "  Ann,  Bo".
				boolean first = false;
				for(SnsCommentInfo withUser : socialdetail.withUserList){
					if(first){
						sb.append(",  ");
					}else{
						first = true;
						sb.append("  ");
					}
					// Unlike setLikeNames, the nickname takes precedence here over the contact's
					// display name.
					if(withUser.nickname != null){
						sb.append(withUser.nickname);
					}else{
						claimcontact = contactStorage.getContact(withUser.userName);
						
						sb.append(claimcontact ==null? withUser.userName : claimcontact.getDisplayName());
					}
				}
				
				holder.claimView.setText(SmileyHelper.getSmileyText(context, sb.toString(), (int)(holder.claimView.getTextSize()), false));
			
			}

			if(socialdetail.likeUserList.size() == 0 && socialdetail.commentUserList.size() == 0){
				if(holder.commentInflated)
					holder.commentStub.setVisibility(View.GONE);
			}else{
				// The tags on the comment layout and like view are set only at inflation, so they
				// keep the sns id from that first bind.
				if(!holder.commentInflated){
					holder.commentLayout = (LinearLayout)holder.commentStub.inflate();
					holder.likeView = (TextView)findViewById(ViewIds.likeList);
					holder.likeView.setOnTouchListener(new TouchConsumer());
					holder.commentContainer = (LinearLayout)findViewById(ViewIds.commentList);
					holder.commentLayout.setTag(info.getSnsId());
					holder.likeView.setTag( info.getSnsId());
					holder.commentDivider = holder.commentLayout.findViewById(ViewIds.commentDivider);
					holder.commentInflated = true;
				}
				holder.commentStub.setVisibility(View.VISIBLE);

				setLikeNames(holder.likeView, socialdetail.likeUserList);
				setCommentViews(socialdetail.commentUserList, holder);
			    // The divider shows only when there are both likes and comments to separate.
			    if(socialdetail.likeUserList.size() == 0 || socialdetail.commentUserList.size() == 0){

					holder.commentDivider.setVisibility(View.GONE);
				}else{
					holder.commentDivider.setVisibility(View.VISIBLE);
				}
			}
		}
		// A final binding pass runs after all the fields above are set.
		SnsItemBinder.bind(context, snsObject, holder);
		Log.d("MicroMsg.AsyncContentView", "snscreateviewTime9: "+(System.currentTimeMillis() - timein));
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Inflates the item layout into this view and builds a new holder for the given type. The type
	 * must later match the itemType passed to bindData. Because attachToRoot is true, inflate
	 * returns this view, so view and this are the same.
	 */
	public final View createView(int type,  
			final TimelineAdapter adapter,
			ListCallback callback){
		this.callback = callback;
		View view=LayoutInflater.from(context).inflate(LayoutIds.timelineItem, this, true);
		holder =new ContentHolder();

		holder.type = type;
		
		
		
		holder.mediaStub = (ViewStub)view.findViewById(ViewIds.mediaStub);
		// The stub's layout must be chosen before inflate. Type 6 and types not listed keep the
		// stub's own layout, and no media branch below inflates the stub for them.
		if(type == 2){
			holder.mediaStub.setLayoutResource(LayoutIds.sns_photos_2);
		}else if(type == 3){
			holder.mediaStub.setLayoutResource(LayoutIds.sns_photos_3);
		}else if(type == 4){
			holder.mediaStub.setLayoutResource(LayoutIds.sns_photos_4);
		}else if(type == 5){
			holder.mediaStub.setLayoutResource(LayoutIds.sns_photos_5);
		}else if(type == 6){
			// this type has no media layout
		}else if(type == 1 || type == 0){
			holder.mediaStub.setLayoutResource(LayoutIds.linkMedia);
		}
		
		holder.avatarView = (ImageView)view.findViewById(ViewIds.avatar);
		holder.avatarView.setOnClickListener(adapter.clickListeners.avatarClickListener);
		holder.avatarView.setOnLongClickListener(adapter.clickListeners.avatarLongClickListener);
		holder.nameView = (AsyncTextView)view.findViewById(ViewIds.nickname);
		holder.subTitleView = (TextView)view.findViewById(ViewIds.subTitle);
		holder.nameView.setOnTouchListener(new TouchConsumer());
		holder.contentView = (AsyncNormalTextView)view.findViewById(ViewIds.content);
		holder.contentView.setContentListener(adapter.contentListener);
		view.findViewById(ViewIds.contentArea).setOnCreateContextMenuListener(adapter.clickListeners.contentMenuListener);
		view.findViewById(ViewIds.contentArea).setOnTouchListener(new TouchConsumer());
		view.findViewById(ViewIds.contentAreaExtra).setOnCreateContextMenuListener(adapter.clickListeners.contentMenuListener);
		view.findViewById(ViewIds.contentAreaExtra).setOnTouchListener(new TouchConsumer());
		view.setOnTouchListener(adapter.clickListeners.itemTouchListener);
		holder.contentLayout = (LinearLayout)view.findViewById(ViewIds.contentLayout);

		
		if(type == 2 || type == 3 || type == 4 || type == 5) {
			holder.mediaStub = (ViewStub)view.findViewById(ViewIds.mediaStub);
			if(!holder.photosInflated){
				holder.photosContent = (PhotosContent)holder.mediaStub.inflate();
				holder.photosInflated = true;
			}
			// Registers the first PhotoGrid.photoCounts[type] image views by id order into
			// photosContent, and gives each one the shared click and context-menu listeners.
			for(int i = 0; i < PhotoGrid.photoCounts[type]; i++){
				TagImageView imageView = (TagImageView)holder.photosContent.findViewById(PhotoGrid.imageViewIds[i]);
				holder.photosContent.addImage(imageView);
				imageView.setOnClickListener(adapter.clickListeners.photoClickListener);
				imageView.setOnCreateContextMenuListener(adapter.clickListeners.photoMenuListener);
			}

		}else if(type == 0){
			// Types 0 and 1 share the link layout. Only type 0 attaches the state touch listener
			// and uses the link color for the description; type 1 uses black.
			holder.linkStub = (ViewStub)view.findViewById(ViewIds.mediaStub);
			if(!holder.linkInflated){
				holder.linkView = holder.linkStub.inflate();
				holder.linkInflated = true;
			}
			holder.mediaContainer = holder.linkView;
			holder.mediaContainer.findViewById(ViewIds.state).setOnTouchListener(adapter.stateTouchListener);
			holder.thumbView = (TagImageView) holder.mediaContainer.findViewById(ViewIds.thumb);
			holder.stateView = (ImageView)holder.mediaContainer.findViewById(ViewIds.state);
			holder.titleView = (TextView)holder.mediaContainer.findViewById(ViewIds.title);
			holder.descView = (TextView)holder.mediaContainer.findViewById(ViewIds.desc);
			holder.descView.setTextColor(context.getResources().getColor(ColorIds.linkText));
		}else if(type == 1){
			holder.linkStub = (ViewStub)view.findViewById(ViewIds.mediaStub);
			
			if(!holder.linkInflated){
					holder.linkView = holder.linkStub.inflate();
					holder.linkInflated = true;
			}
			holder.mediaContainer= holder.linkView;
			holder.thumbView = (TagImageView) holder.mediaContainer.findViewById(ViewIds.thumb);
			holder.stateView = (ImageView) holder.mediaContainer.findViewById(ViewIds.state);
			holder.titleView = (TextView)holder.mediaContainer.findViewById(ViewIds.title);
			holder.descView = (TextView)holder.mediaContainer.findViewById(ViewIds.desc);
			holder.descView.setTextColor(context.getResources().getColor(ColorIds.black));
		}

		holder.claimView = (TextView)view.findViewById(ViewIds.claim);
		holder.timeView = (TextView)view.findViewById(ViewIds.time);
		holder.locationView = (TextView)view.findViewById(ViewIds.location);
		holder.deleteView = (TextView)view.findViewById(ViewIds.delete);
		holder.deleteView.setText(context.getString(StringIds.deleteText));
		holder.deleteView.setOnClickListener(adapter.clickListeners.deleteClickListener);
		
		holder.limitView = view.findViewById(ViewIds.limitIcon);
		holder.limitView.setOnClickListener(adapter.clickListeners.limitClickListener);
		holder.sourceView = (TextView)view.findViewById(ViewIds.source);
		
		holder.commentButton = view.findViewById(ViewIds.commentButton);
		
		// Both stubs stay uninflated here; bindData inflates them only when an item needs a state
		// button or a like/comment area.
		holder.commentStub = (ViewStub)view.findViewById(ViewIds.commentStub);
		holder.stateButtonStub = (ViewStub)view.findViewById(ViewIds.stateButtonStub);
		
		holder.extraView = (TextView)view.findViewById(ViewIds.extraAction);
		holder.extraView.setOnClickListener(adapter.clickListeners.extraClickListener);
		holder.rootView = view;
		// Returns this view, which owns the holder that bindData fills.
		return this;
	}
}

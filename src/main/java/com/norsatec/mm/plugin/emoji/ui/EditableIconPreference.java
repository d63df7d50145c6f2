/*
 * A preference row that swaps the frame's content area for its own icon-and-text layout, with an
 * optional right-side icon, a right-side group, a divider and a widget area that is either empty
 * or a button. Setters only store values in fields, and onBindView copies them onto the views
 * found in the row being bound. setMode chooses the widget layout. The button's click listener is
 * attached only after a bind has captured the button. setGroupVisibility is the one setter that
 * also updates an already bound view.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsatec.mm.LayoutIds;
import com.norsatec.mm.ViewIds;
import com.norsatec.mm.storage.EmojiSettingsListener;
import com.norsatec.mm.uitools.UiUtil;
import com.norsatec.mm.ui.base.preference.Preference;

public class EditableIconPreference extends Preference
{
  /**
   * Takes priority over the resource id from getIconResId when the left icon is filled in
   * onBindView.
   */
  private Drawable drawable;
  /**
   * The right icon uses this bitmap first and iconResId second; -1 in iconResId means no resource.
   */
  private Bitmap iconBitmap;
  private ImageView iconView;
  /**
   * When non-null, these are applied to the right icon at the end of each bind.
   */
  RelativeLayout.LayoutParams iconLayoutParams;
  private int iconResId;
  private int iconVisibility;
  private ViewGroup groupView;
  private int groupVisibility;
  private View dividerView;
  private int dividerVisibility;
  /**
   * -1 leaves the root layout's minimum height untouched.
   */
  private int height;
  /**
   * 1 selects the button widget; any other value selects the empty widget.
   */
  private int mode;
  private boolean bound;
  EmojiSettingsListener listener;
  private Button actionButton;
  private Context context;
  private String text = "";
  private int backgroundResId = -1;
  /**
   * 8 is View.GONE, so the tip text stays hidden until this is changed.
   */
  private int textVisibility = 8;

  public EditableIconPreference(Context context)
  {
    this(context, null);
  }

  public EditableIconPreference(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public EditableIconPreference(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    this.iconBitmap = null;
    this.iconResId = -1;
    // Icon and divider start as GONE (8), and the group starts as VISIBLE (0).
    this.iconVisibility = 8;
    this.groupVisibility = 0;
    this.dividerVisibility = 8;
    this.iconView = null;
    this.groupView = null;
    this.dividerView = null;
    this.height = -1;
    this.mode = 0;
    this.bound = false;
    this.context = context;
    setLayoutResource(LayoutIds.preference_frame);
    // The empty widget matches the starting mode of 0.
    setWidgetLayoutResource(LayoutIds.preference_widget_empty);
  }

  protected final View onCreateView(ViewGroup parent)
  {
    View view = super.onCreateView(parent);
    ViewGroup containView = (ViewGroup)view.findViewById(ViewIds.content);
    // Clearing first keeps the frame's default content from staying beside the inflated layout, so
    // later lookups such as ViewIds.icon and ViewIds.tip_text resolve inside this content.
    containView.removeAllViews();
    View.inflate(getContext(), LayoutIds.editable_icon_preference_content, containView);
    return view;
  }

  public final void setListener(EmojiSettingsListener listener)
  {
    this.listener = listener;
  }

  public final void setMode(int mode)
  {
    this.mode = mode;
    updateWidgetLayout();
  }

  public final void setGroupVisibility(int visibility)
  {
    this.groupVisibility = visibility;
    // If no row is bound yet, the value is kept and applied by the next onBindView.
    if (this.groupView != null)
      this.groupView.setVisibility(this.groupVisibility);
  }

  public final void setIconDrawable(Drawable drawable)
  {
    this.drawable = drawable;
  }

  protected final void onBindView(View paramView)
  {
    this.bound = true;
    // The button must be captured before updateWidgetLayout runs, because mode 1 only attaches its
    // listener to a non-null button. findViewById returns null when the row has no such view.
    this.actionButton = ((Button)paramView.findViewById(ViewIds.widget_button));
    updateWidgetLayout();
    super.onBindView(paramView);
    ImageView localImageView = (ImageView)paramView.findViewById(ViewIds.icon);
    // The left icon uses the drawable if set, then a non-zero resource id, and is hidden (8)
    // otherwise.
    if (localImageView != null)
      if (this.drawable != null)
      {
        localImageView.setImageDrawable(this.drawable);
        localImageView.setVisibility(0);
      }
      else if (getIconResId() != 0)
      {
        localImageView.setImageResource(getIconResId());
        localImageView.setVisibility(0);
      }
      else
      {
        localImageView.setVisibility(8);
      }
    LinearLayout rootLayout = (LinearLayout)paramView.findViewById(ViewIds.preference_root);
    if (this.height != -1)
      rootLayout.setMinimumHeight(this.height);
    TextView localTextView = (TextView)paramView.findViewById(ViewIds.tip_text);
    if (localTextView != null)
    {
      localTextView.setVisibility(this.textVisibility);
      localTextView.setText(this.text);
      if (this.backgroundResId != -1)
        localTextView.setBackgroundDrawable(UiUtil.getDrawable(this.context, this.backgroundResId));
    }
    // These right-side views are looked up on every bind, as each bind may bring a new row view.
    this.iconView = ((ImageView)paramView.findViewById(ViewIds.right_icon));
    this.groupView = ((ViewGroup)paramView.findViewById(ViewIds.right_group));
    this.dividerView = paramView.findViewById(ViewIds.divider);
    this.dividerView.setVisibility(this.dividerVisibility);
    // If neither a bitmap nor a resource is set, the view keeps whatever image it already had, but
    // its visibility is still applied.
    if (this.iconBitmap != null)
      this.iconView.setImageBitmap(this.iconBitmap);
    else if (this.iconResId != -1)
    {
      this.iconView.setImageResource(this.iconResId);
    }
    this.iconView.setVisibility(this.iconVisibility);
    this.groupView.setVisibility(this.groupVisibility);
    if (this.iconLayoutParams != null)
      this.iconView.setLayoutParams(this.iconLayoutParams);
  }

  /**
   * For example, setMode(1) before any bind only sets the button layout resource because
   * actionButton is still null; the next onBindView calls this again and then attaches the
   * listener.
   */
  private void updateWidgetLayout()
  {
    switch (this.mode)
    {
    case 0:
      setWidgetLayoutResource(LayoutIds.preference_widget_empty);
      break;
    case 1:
      setWidgetLayoutResource(LayoutIds.preference_widget_button);
      if (this.actionButton == null)
        break;
      // A new listener object is created on each call and replaces the previous one.
      this.actionButton.setOnClickListener(new ButtonClickListener(EditableIconPreference.this));
      break;
    default:
      setWidgetLayoutResource(LayoutIds.preference_widget_empty);
      break;
    }
  }
}

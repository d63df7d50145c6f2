/*
 * A banner strip that finds its title and close views after inflation and gives the close view
 * closeListener; reassigning that public field after inflation does not change the close view's
 * listener.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsatec.mm.ViewIds;

public class EmojiBannerView extends LinearLayout
{
  private TextView titleView;
  private ImageView closeView;
  public View.OnClickListener closeListener = new CloseClickListener(EmojiBannerView.this);

  public EmojiBannerView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  protected void onFinishInflate()
  {
    super.onFinishInflate();
    this.titleView = ((TextView)findViewById(ViewIds.banner_title));
    this.closeView = ((ImageView)findViewById(ViewIds.banner_close));
    this.closeView.setOnClickListener(this.closeListener);
  }
}

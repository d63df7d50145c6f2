/*
 * Gives subclasses a shared screen frame. onCreate applies the enter animation from the intent and
 * any orientation the subclass asks for, drops the window title, and inflates the subclass layout
 * into the mm_content slot of the shared mm_activity layout. The title-bar setters then fill the
 * back button, title and option button of that frame, and finish plays the exit animation named in
 * the intent. Options menu entries are kept in a list and added to the menu each time the system
 * rebuilds it.
 */
package com.norsatec.mm.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.norsatec.mm.R;

/**
 * Base of the app's screens: a title bar (back button, title, option button) above the layout
 * that getLayoutId names.
 */
public abstract class MMActivity extends Activity {
    private View contentView;
    /**
     * Each entry holds a title resource id at index 0 and its click listener at index 1; entries
     * are only added, never removed.
     */
    private final java.util.List<Object[]> menuEntries = new java.util.ArrayList<Object[]>();

    /**
     * Read twice in onCreate; returning 0 means no content view is inflated, so getContentView
     * stays null.
     */
    protected abstract int getLayoutId();

    protected abstract void initView();

    /** An ActivityInfo.SCREEN_ORIENTATION_* value; -1 leaves the orientation unspecified. */
    protected int getScreenOrientation() {
        return -1;
    }

    /** Plays the enter animation that the starting screen put in the Intent. */
    public static void prepareActivity(Activity activity) {
        // 0 is the default when the extra is missing and means no override; the outgoing screen
        // gets no animation.
        int enter = activity.getIntent().getIntExtra("MMActivity.OverrideEnterAnimation", 0);
        if (enter != 0) {
            activity.overridePendingTransition(enter, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepareActivity(this);
        // setRequestedOrientation is called only when a subclass overrides getScreenOrientation.
        if (getScreenOrientation() != -1) {
            setRequestedOrientation(getScreenOrientation());
        }
        // requestWindowFeature must come before setContentView; the title bar used is the one
        // inside mm_activity.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mm_activity);
        if (getLayoutId() != 0) {
            // The slot is passed as parent for layout params with attachToRoot false, then the
            // view is added explicitly, so contentView is the subclass's root rather than the
            // slot.
            contentView = getLayoutInflater().inflate(getLayoutId(), (ViewGroup) findViewById(R.id.mm_content), false);
            ((ViewGroup) findViewById(R.id.mm_content)).addView(contentView);
        }
    }

    @Override
    public void finish() {
        // The exit animation is set after super.finish, when overridePendingTransition applies to
        // this closing screen; the screen returned to gets no animation.
        super.finish();
        int exit = getIntent().getIntExtra("MMActivity.OverrideExitAnimation", 0);
        if (exit != 0) {
            overridePendingTransition(0, exit);
        }
    }

    public final View getContentView() {
        return contentView;
    }

    public final Activity getActivityContext() {
        return this;
    }

    public final void setMMTitle(int resId) {
        setMMTitle(getString(resId));
    }

    public final void setMMTitle(String title) {
        ((TextView) findViewById(R.id.title_text)).setText(title);
    }

    public final void setBackClickListener(View.OnClickListener listener) {
        findViewById(R.id.back_button).setOnClickListener(listener);
        // Setting a listener also makes the back button visible.
        setBackButtonVisibility(View.VISIBLE);
    }

    public final void setBackButtonText(int resId, View.OnClickListener listener) {
        ((Button) findViewById(R.id.back_button)).setText(resId);
        setBackClickListener(listener);
    }

    public final void setBackButtonVisibility(int visibility) {
        findViewById(R.id.back_button).setVisibility(visibility);
    }

    public final View setOptionButtonText(int resId, View.OnClickListener listener) {
        return setOptionButtonText(getString(resId), listener);
    }

    /** Shows the option button at the right of the title bar with a word on it. */
    public final View setOptionButtonText(String text, View.OnClickListener listener) {
        Button button = (Button) findViewById(R.id.option_button);
        // Clears any icon a previous addIconOptionMenu call left, so the button shows only the
        // text.
        button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        button.setText(text);
        setOptionButtonListener(listener);
        return button;
    }

    /** Shows the option button with an icon beside its word. */
    public final void addIconOptionMenu(int iconRes, View.OnClickListener listener) {
        Button button = (Button) findViewById(R.id.option_button);
        // The word is always the app_more string; the icon sits to its left.
        button.setText(R.string.app_more);
        button.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        setOptionButtonListener(listener);
    }

    public final void setOptionButtonListener(View.OnClickListener listener) {
        View button = findViewById(R.id.option_button);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }

    /** Adds an entry to the screen's options menu. */
    public final void addMenuItem(int titleRes, MenuItem.OnMenuItemClickListener listener) {
        // invalidateOptionsMenu makes the system call onCreateOptionsMenu again, so items added
        // after the menu was first built appear.
        menuEntries.add(new Object[]{titleRes, listener});
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (Object[] entry : menuEntries) {
            // Unboxed to int, menu.add treats the value as a string resource id for the title.
            menu.add((Integer) entry[0]).setOnMenuItemClickListener((MenuItem.OnMenuItemClickListener) entry[1]);
        }
        // Returning true shows the menu whenever there is at least one entry, even if the base
        // class would not.
        return super.onCreateOptionsMenu(menu) || !menuEntries.isEmpty();
    }
}

/*
 * Builds a fragment page whose view is the shared mm_activity frame with the subclass layout
 * inflated into its mm_content slot, so the title-bar helpers work as they do in a screen. The
 * fragment callbacks are mapped onto the tab hooks, with hide and show treated like pause and
 * resume, and isForeground tracks whether the page is both visible and resumed. findViewById
 * searches only this page's root, which stays null until onCreateView has run.
 */
package com.norsatec.mm.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.norsatec.mm.R;

/**
 * A tab page hosted inside LauncherUI, with its own title bar above the layout that getLayoutId
 * names. The host drives the tab calls through the fragment's life cycle: the tab is created when
 * first shown, resumed and paused as the host is, sent to the background while hidden and
 * destroyed with its view.
 */
public abstract class TabChildUI extends Fragment {
    /**
     * Set in onCreateView; findViewById and every title-bar helper read through it.
     */
    private View rootView;
    /** True while the tab is shown in a resumed host. */
    protected boolean isForeground;

    protected abstract int getLayoutId();

    protected void onTabCreate() {
    }

    protected void onTabResume() {
    }

    protected void onTabPause() {
    }

    protected void onTabDestroy() {
    }

    public void onTabBackground() {
    }

    public void onTabForeground() {
    }

    /** A cacheable tab is kept (hidden) when another tab is shown; any other is destroyed. */
    protected boolean isTabCacheable() {
        return false;
    }

    protected void resetConversationView() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mm_activity, container, false);
        ViewGroup content = (ViewGroup) rootView.findViewById(R.id.mm_content);
        // getLayoutId must name a real layout here; unlike MMActivity there is no check for 0.
        content.addView(inflater.inflate(getLayoutId(), content, false));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onTabCreate runs once the view exists, so subclasses can look up their views in it.
        onTabCreate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden page gets no resume here; it is resumed later through onHiddenChanged when
        // shown.
        if (!isHidden()) {
            isForeground = true;
            onTabResume();
        }
    }

    @Override
    public void onPause() {
        // Cleared before the check so a hidden page also ends not foreground.
        isForeground = false;
        // Skipped when hidden because onHiddenChanged already called onTabPause on hiding, so each
        // resume gets one pause.
        if (!isHidden()) {
            onTabPause();
        }
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding pauses then backgrounds; showing foregrounds then resumes, so the hook pairs
        // nest.
        isForeground = !hidden;
        if (hidden) {
            onTabPause();
            onTabBackground();
        } else {
            onTabForeground();
            onTabResume();
        }
    }

    @Override
    public void onDestroyView() {
        // Runs before the view is torn down, so subclasses can still reach their views; a page
        // LauncherUI removes goes through this.
        onTabDestroy();
        super.onDestroyView();
    }

    public final Activity thisActivity() {
        return getActivity();
    }

    public final Context getContextForDialog() {
        Activity activity = getActivity();
        // Uses the parent activity when this activity is embedded in one, otherwise the activity
        // itself; the fragment must be attached.
        return activity.getParent() != null ? activity.getParent() : activity;
    }

    public final View findViewById(int id) {
        // Null before onCreateView, so the setters below need the view to exist.
        return rootView == null ? null : rootView.findViewById(id);
    }

    public final void setMMTitle(int resId) {
        setMMTitle(getString(resId));
    }

    public final void setMMTitle(String title) {
        ((TextView) findViewById(R.id.title_text)).setText(title);
    }

    public final void setTitleClickListener(View.OnClickListener listener) {
        findViewById(R.id.title_text).setOnClickListener(listener);
    }

    public final void setTitleLongClickListener(View.OnLongClickListener listener) {
        findViewById(R.id.title_text).setOnLongClickListener(listener);
    }

    public final void setTitleModeIconVisibility(int visibility) {
        findViewById(R.id.title_mode_icon).setVisibility(visibility);
    }

    public final void addIconOptionMenu(int iconRes, View.OnClickListener listener) {
        Button button = (Button) findViewById(R.id.option_button);
        // Unlike MMActivity's version, the button's text is left as it is.
        button.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }

    public final void hideSoftKeyboard() {
        // Nothing happens when detached or when no view has focus.
        View focus = getActivity() == null ? null : getActivity().getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}

/*
 * Builds a row of a single-line input, a hidden voice button and a hidden cancel button in code,
 * and fans input events out to every registered listener. Text changes, focus changes and the
 * keyboard's action key each reach all listeners; the cancel button empties the text, leaves
 * search mode and then sends onSearchCleared. The voice button only shows a layout handed in
 * through setVoiceLayout. The host forwards onResume, onPause and onDestroy so icons come back,
 * the keyboard is hidden and listeners are dropped.
 */
package com.norsatec.mm.ui.tools;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsatec.mm.R;

import java.util.ArrayList;
import java.util.List;

/** A search input with a voice button and a cancel button; it tells its listeners what happens. */
public class SearchBar extends LinearLayout {
    /** Each listener takes the calls it needs. */
    public interface OnSearchListener {
        /**
         * Called after every edit, including clearInput, with the input's whole current text.
         */
        default void onSearchTextChanged(String text) {
        }

        /**
         * Called on every focus gain and loss of the input.
         */
        default void onSearchFocusChanged(boolean focused) {
        }

        /**
         * Called when the keyboard's action key fires, with the text at that moment.
         */
        default void onSearchAction(String text) {
        }

        /**
         * Sent only by the cancel button, after the input is already empty.
         */
        default void onSearchCleared() {
        }
    }

    /**
     * Kept in registration order; duplicates are kept, and each entry gets every call once.
     */
    private final List<OnSearchListener> listeners = new ArrayList<OnSearchListener>();
    private final EditText input;
    private final ImageButton voiceButton;
    private final Button cancelButton;
    /**
     * Null until setVoiceLayout is called; until then the voice button does nothing.
     */
    private View voiceLayout;

    public SearchBar(Context context) {
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        input.setSingleLine(true);
        input.setHint(R.string.search_bar_hint);
        // The search action makes the keyboard show a search key, which reaches the editor action
        // listener below.
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Zero base width with weight 1 lets the input take all spare room, while the buttons keep
        // their natural size.
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        voiceButton = new ImageButton(context);
        // Stays hidden until setVoiceEnabled(true).
        voiceButton.setVisibility(GONE);
        voiceButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (voiceLayout != null) {
                    voiceLayout.setVisibility(VISIBLE);
                }
            }
        });
        addView(voiceButton);
        cancelButton = new Button(context);
        cancelButton.setText(R.string.app_cancel);
        cancelButton.setVisibility(GONE);
        cancelButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Emptying the input first means listeners get onSearchTextChanged with an empty
                // string before onSearchCleared.
                clearInput();
                // If the input had focus, leaving search mode also sends
                // onSearchFocusChanged(false) and hides the keyboard.
                setSearchMode(false);
                // Iterating over a copy lets a listener add another listener during the callback
                // without a ConcurrentModificationException.
                for (OnSearchListener listener : new ArrayList<OnSearchListener>(listeners)) {
                    listener.onSearchCleared();
                }
            }
        });
        addView(cancelButton);
        // Icons are set once here; clearIcons and reloadIcons swap them later.
        reloadIcons();
        input.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                for (OnSearchListener listener : new ArrayList<OnSearchListener>(listeners)) {
                    // Each listener gets the whole text, not just the range that changed.
                    listener.onSearchTextChanged(s.toString());
                }
            }
        });
        input.setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                for (OnSearchListener listener : new ArrayList<OnSearchListener>(listeners)) {
                    listener.onSearchFocusChanged(hasFocus);
                }
            }
        });
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                for (OnSearchListener listener : new ArrayList<OnSearchListener>(listeners)) {
                    // Each listener gets the text read fresh through getSearchText.
                    listener.onSearchAction(getSearchText());
                }
                // Every editor action is claimed, not just the search key, so the keyboard's
                // default handling never runs.
                return true;
            }
        });
    }

    /** Adds a listener; the bar keeps every one it is given. */
    public final void setSearchListener(OnSearchListener listener) {
        // There is no duplicate check, so adding the same listener twice makes it receive every
        // event twice.
        listeners.add(listener);
    }

    public final String getSearchText() {
        return input.getText().toString();
    }

    public final void clearInput() {
        // Empty text still fires the text watcher, so listeners get onSearchTextChanged with an
        // empty string.
        input.setText("");
    }

    public final void setHint(int resId) {
        input.setHint(resId);
    }

    public final void setCancelVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden button takes no space and the input widens.
        cancelButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public final void setVoiceEnabled(boolean enabled) {
        voiceButton.setVisibility(enabled ? VISIBLE : GONE);
    }

    /** The layout that the voice button shows; the scene says who searches. */
    public final void setVoiceLayout(View layout, int scene) {
        // Replaces any earlier layout; passing null makes the voice button do nothing again.
        voiceLayout = layout;
    }

    public final void requestSearchFocus() {
        // Focus is requested before the keyboard, so the keyboard opens for this field.
        input.requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(input, 0);
    }

    /** In search mode the input has the focus and the keyboard; out of it, neither. */
    public final void setSearchMode(boolean searching) {
        if (searching) {
            requestSearchFocus();
        } else {
            // Clearing focus sends focus-loss to listeners; the window token is what the keyboard
            // hide call needs.
            input.clearFocus();
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }

    public final void onResume() {
        // Restores the drawables that clearIcons dropped.
        reloadIcons();
    }

    public final void onPause() {
        // Pausing always leaves search mode, so the keyboard is not left open over another screen.
        setSearchMode(false);
    }

    public final void onDestroy() {
        // After this no event reaches any listener until setSearchListener is called again.
        listeners.clear();
    }

    /** Drops the bar's drawables while it is out of sight; reloadIcons puts them back. */
    public final void clearIcons() {
        // Resource id 0 on every side removes all of the input's compound drawables.
        input.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        voiceButton.setImageDrawable(null);
    }

    public final void reloadIcons() {
        // Platform drawables are used; the search icon goes at the input's left side.
        input.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_search, 0, 0, 0);
        voiceButton.setImageResource(android.R.drawable.ic_btn_speak_now);
    }
}

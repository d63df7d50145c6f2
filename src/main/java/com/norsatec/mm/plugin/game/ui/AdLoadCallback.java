/*
 * Runs after GameAdView.setItems fills its rows. After setting the header's visibility, it
 * invalidates the game list's views so they redraw around the resized header.
 */
package com.norsatec.mm.plugin.game.ui;

/** Shows the ad header once it holds ads and hides it while it holds none. */
final class AdLoadCallback implements GameAdView.LoadCallback {
    private final GameCenterUI ui;

    AdLoadCallback(GameCenterUI ui) {
        this.ui = ui;
    }

    @Override
    public void onLoaded(GameAdView view) {
        view.setVisibility(view.getItems().isEmpty() ? GameAdView.GONE : GameAdView.VISIBLE);
        ui.listView.invalidateViews();
    }
}

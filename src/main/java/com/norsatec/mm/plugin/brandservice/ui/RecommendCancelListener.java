package com.norsatec.mm.plugin.brandservice.ui;

/** Cancelling the progress drops the recommend request that runs. */
final class RecommendCancelListener extends SearchCancelListener {
    RecommendCancelListener(SearchOrRecommendBizUI ui) {
        super(ui);
    }
}

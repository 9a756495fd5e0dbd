/*
 * Single-method callback that is handed a FeedbackModel through onFeedbackSent.
 */
package app.velretor.api;

import app.cards.FeedbackModel;

public interface FeedbackCallback {
    void onFeedbackSent(FeedbackModel feedbackModel);
}

/*
 * Shared click handler for the "popular now" section, told apart by its action number: one
 * instance per clickable view, all writing to the same FreeTextHolder. The header action toggles
 * the fold and swaps the arrow icon; the card actions and the header's opening path all go through
 * showCard(), which keeps mode and the two labels' font and colour in step.
 */
package app.valuation;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.velretor.poi.PropertyView;
import com.velretor.velretor.R;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Clicks of the fold-out "popular now" section of a home's details (FreeTextHolder). Action 0 is
 * the header box: it folds an open section back, or folds the other open sections of the details
 * and opens this one on the card chosen before. Action 1 shows the price-history follower and
 * action 2 the popularity tile; the label of the shown card is set in bold and black.
 */
public final class FreeTextClickListener implements View.OnClickListener {
    public final int action;
    public final FreeTextHolder holder;

    public FreeTextClickListener(FreeTextHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                ExpandableLayout expandable = holder.expandable;
                // Folding only swaps the arrow to point down; the cards keep their visibility
                // while hidden.
                if (expandable.isExpanded()) {
                    holder.clear();
                    Drawable arrowDown = holder.activity.getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp);
                    holder.arrowImage.setImageDrawable(arrowDown);
                    return;
                }
                // propertyView is typed Object in the holder and may be unset; with none, the
                // other sections are left as they are.
                if (holder.propertyView != null) {
                    ((PropertyView) holder.propertyView).collapseOverlays();
                }
                Drawable arrowUp = holder.activity.getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_black_24dp);
                holder.arrowImage.setImageDrawable(arrowUp);
                // Expands without animation (second argument false).
                expandable.setExpanded(true, false);
                // Mode 2 reopens the popularity tile; mode 1, 0 or any other value falls back to
                // the follower.
                showCard(holder.mode == 2 ? 2 : 1);
                return;
            }
            case 1:
                showCard(1);
                return;
            // Every action other than 0 and 1 shows card 2.
            default:
                showCard(2);
        }
    }

    /** Shows card 1 (the follower) or card 2 (the popularity tile) and stores the choice. */
    private void showCard(int card) {
        // Stored before the views change, so the header's next expand picks the same card.
        holder.mode = card;
        boolean follower = card == 1;
        // Exactly one card is visible; GONE rather than INVISIBLE, so the hidden card takes no
        // space.
        holder.followerView.setVisibility(follower ? View.VISIBLE : View.GONE);
        holder.popularityView.setVisibility(follower ? View.GONE : View.VISIBLE);
        // topText labels card 1 and bottomText card 2: the shown card's label gets the bold font
        // and black, the other the regular font and soft black.
        holder.topText.setTypeface(follower ? holder.boldFont : holder.regularFont);
        holder.bottomText.setTypeface(follower ? holder.regularFont : holder.boldFont);
        // Colours are read from resources on every call; nothing is cached.
        int black = holder.activity.getResources().getColor(R.color.black);
        int softBlack = holder.activity.getResources().getColor(R.color.soft_black);
        holder.topText.setTextColor(follower ? black : softBlack);
        holder.bottomText.setTextColor(follower ? softBlack : black);
    }
}

/*
 * Indication that turns a color state into a RippleNode for drawing. create resolves the color,
 * taking the state's value unless it is the unset marker and otherwise the theme default, and
 * remembers it as state together with the theme's alpha set. It then finds the root ViewGroup from
 * the view local. Three remembered values follow: the node, an effect built from the event channel
 * and that node, and a handler wrapping the effect. Each is rebuilt only when one of its keys
 * changed or the slot is still empty. The node is returned as the DrawModifier.
 */
package ripple;

import app.compose.host.ComposeLocalKeys;

import compose.Composer;
import compose.ComposerScope;
import compose.FilterPanels;
import compose.Markers;
import compose.State;
import compose.StateUtils;

import functions.Callback2;

import ui.ComposableSpacer;

import app.store.EventChannel;

import indication.Indication;
import indication.DrawModifier;

import android.view.View;
import android.view.ViewGroup;

import graphics.Color;

import unit.FloatCompat;

import app.graphics.GraphicsUtils;

public final class RippleIndication implements Indication {
    public final State color;

    public RippleIndication(State color) {
        this.color = color;
    }

    @Override
    public DrawModifier create(EventChannel channel, Composer composer) {
        // Outer group; it closes just before the return, after the inner node group has closed.
        composer.startReplaceGroup(988743187);
        RippleTheme theme = (RippleTheme) composer.consume(RippleAlphaDefaults.defaultColor);
        // 16L marks a color that was not set; the theme's default is used instead
        long rippleColor = 16L;
        long color;
        // The two branches use different group keys, so switching between a set color and the
        // theme default changes the group structure; only the default branch makes composer calls
        // inside its group.
        if (((Color) this.color.getValue()).value != rippleColor) {
            composer.startReplaceGroup(-303557454);
            composer.endReplaceGroup(false);
            color = ((Color) this.color.getValue()).value;
        } else {
            composer.startReplaceGroup(-303499670);
            color = theme.defaultColor(composer);
            composer.endReplaceGroup(false);
        }

        State colorState = StateUtils.rememberState(new Color(color), composer);
        State alphaState = StateUtils.rememberState(theme.rippleAlpha(composer), composer);
        composer.startReplaceGroup(331259447);
        Object viewLocal = composer.consume(ComposeLocalKeys.viewLocal);
        ViewGroup root = ComposableSpacer.findRootGroup((View) viewLocal);
        // The node is rebuilt when the channel, this indication or the root view changes.
        // Otherwise the same RippleNode, and its ripple state, survives recomposition.
        boolean nodeChanged = composer.changed(channel) | composer.changed(this) | composer.changed(root);
        Object remembered = composer.rememberedValue();
        if (nodeChanged || remembered == Markers.EMPTY) {
            remembered = new RippleNode(colorState, alphaState, root);
            composer.updateRememberedValue(remembered);
        }
        RippleNode node = (RippleNode) remembered;
        composer.endReplaceGroup(false);
        // changedInstance on the node means a new node also yields a new effect bound to it.
        boolean effectChanged = composer.changed(channel) | composer.changedInstance(node);
        Object rememberer = composer.rememberedValue();
        if (effectChanged || rememberer == Markers.EMPTY) {
            rememberer = new ExpensesClickListener(channel, node, null);
            composer.updateRememberedValue(rememberer);
        }

        Callback2 effect = (Callback2) rememberer;
        ComposerScope parentScope = (ComposerScope) composer.scope;
        boolean nodeChangedAgain = composer.changed(node);
        boolean handlerChanged = composer.changed(channel) | nodeChangedAgain;
        Object handlerValue = composer.rememberedValue();
        if (handlerChanged || handlerValue == Markers.EMPTY) {
            handlerValue = new FilterPanels(parentScope.owner, effect);
            composer.updateRememberedValue(handlerValue);
        }

        FilterPanels handler = (FilterPanels) handlerValue;
        composer.endReplaceGroup(false);
        return (DrawModifier) node;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof RippleIndication) {
                RippleIndication other = (RippleIndication) obj;

                // The NaN arguments are constants, so equality between two instances depends on
                // the color state alone.
                if (FloatCompat.isEqual(Float.NaN, Float.NaN) && this.color.equals(other.color)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Takes only constant arguments, so instances differ in hash only through
        // color.hashCode().
        int radiusHash = GraphicsUtils.combineHash(Float.NaN, 38161, 31);
        return this.color.hashCode() + radiusHash;
    }
}

package app.auth;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velretor.velretor.MainActivity;

import utils.NumberUtils;

/**
 * The create-account panel of MainActivity (kept in its searchPanel): a screen-covering panel
 * over the activity's content with the e-mail, password and repeated password fields, the terms
 * and newsletter boxes, an error line, a loading indicator and the create button. setState(1, …)
 * opens it and hide() closes it; in layout mode 0 both run as a circular reveal, closing toward
 * the back button. The password fields switch between masked and plain text through
 * PasswordToggleListener, which keeps passwordVisible and confirmVisible in step.
 */
public final class SignUpPanel {
    /** Trailing icon of a masked password field (the open-eye icon swaps in when shown). */
    private static final int ICON_PASSWORD_MASKED = 2131231820;
    private static final long REVEAL_MS = 300;

    /** The activity the panel is shown in (ownerActivity is the same activity). */
    public final MainActivity activity;
    public final MainActivity ownerActivity;
    /** 0: the panel opens and closes with a circular reveal; other modes switch at once. */
    public final int layoutMode;
    public final View backButton;
    public final EditText emailField;
    public final EditText passwordField;
    public final EditText confirmField;
    public final CheckBox termsBox;
    public final CheckBox newsletterBox;
    /**
     * The loading indicator, shown while the registration request or the terms page loads;
     * errorView is the same view, hidden when the request fails or the page has loaded.
     */
    public final View progressView;
    public final View errorView;
    /** Whether each password field shows plain text. */
    public boolean passwordVisible;
    public boolean confirmVisible;

    private final FrameLayout root;
    private final TextView messageView;
    /** The create button and the terms link; FormClickListener types 1 and 2 handle them. */
    private final Button createButton;
    private final TextView termsLink;
    private Animator running;

    /**
     * Builds the panel, hidden, on top of the activity's content view (setContentView must have
     * run).
     */
    public SignUpPanel(MainActivity activity, int layoutMode) {
        this.activity = activity;
        this.ownerActivity = activity;
        this.layoutMode = layoutMode;
        int padding = NumberUtils.dpToPx(activity, 24);
        int gap = NumberUtils.dpToPx(activity, 12);

        root = new FrameLayout(activity);
        root.setBackgroundColor(Color.WHITE);
        // Takes every touch while open, so nothing behind the panel reacts.
        root.setClickable(true);
        root.setElevation(NumberUtils.dpToPx(activity, 8));
        root.setVisibility(View.INVISIBLE);

        ScrollView scroll = new ScrollView(activity);
        root.addView(scroll, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, gap, padding, padding);
        scroll.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        ImageView back = new ImageView(activity);
        back.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        int backSize = NumberUtils.dpToPx(activity, 48);
        back.setScaleType(ImageView.ScaleType.CENTER);
        header.addView(back, new LinearLayout.LayoutParams(backSize, backSize));
        backButton = back;
        TextView title = new TextView(activity);
        title.setText("Opret bruger");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        header.addView(title, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(header, row(0));

        emailField = new EditText(activity);
        emailField.setHint("E-mail");
        emailField.setSingleLine(true);
        emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        content.addView(emailField, row(gap));

        passwordField = passwordField("Adgangskode");
        passwordField.setOnTouchListener(new PasswordToggleListener(this, 0));
        content.addView(passwordField, row(gap));

        confirmField = passwordField("Gentag adgangskode");
        confirmField.setOnTouchListener(new PasswordToggleListener(this, 1));
        content.addView(confirmField, row(gap));

        termsBox = new CheckBox(activity);
        termsBox.setText("Jeg accepterer vilkår og betingelser");
        content.addView(termsBox, row(gap));

        termsLink = new TextView(activity);
        termsLink.setText("Læs vilkår og betingelser");
        termsLink.setPaintFlags(termsLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        content.addView(termsLink, row(0));

        newsletterBox = new CheckBox(activity);
        newsletterBox.setText("Ja tak, send mig nyhedsbrevet");
        content.addView(newsletterBox, row(gap));

        messageView = new TextView(activity);
        messageView.setTextColor(Color.rgb(0xD3, 0x2F, 0x2F));
        messageView.setVisibility(View.GONE);
        content.addView(messageView, row(gap));

        createButton = new Button(activity);
        createButton.setText("Opret bruger");
        content.addView(createButton, row(gap));

        ProgressBar progress = new ProgressBar(activity);
        progress.setIndeterminate(true);
        progress.setVisibility(View.INVISIBLE);
        int size = NumberUtils.dpToPx(activity, 36);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(size, size);
        progressParams.gravity = Gravity.CENTER_HORIZONTAL;
        progressParams.topMargin = gap;
        content.addView(progress, progressParams);
        progressView = progress;
        errorView = progress;

        ViewGroup host = activity.findViewById(android.R.id.content);
        host.addView(root, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * State 1 opens the panel (on top of the content, with a circular reveal from its centre when
     * animate is set in layout mode 0); state 0 closes it as hide() does.
     */
    public void setState(int state, boolean animate) {
        if (state == 0) {
            hide();
            return;
        }
        cancelRunning();
        root.bringToFront();
        root.setVisibility(View.VISIBLE);
        if (animate && layoutMode == 0 && root.isAttachedToWindow() && root.getWidth() > 0) {
            int cx = root.getWidth() / 2;
            int cy = root.getHeight() / 2;
            Animator reveal = ViewAnimationUtils.createCircularReveal(root, cx, cy, 0f, radius(cx, cy));
            reveal.setDuration(REVEAL_MS);
            running = reveal;
            reveal.start();
        }
    }

    /**
     * Closes the panel and its keyboard. In layout mode 0 the panel shrinks into the back button
     * before it goes; the loading indicator and the error line are cleared either way.
     */
    public void hide() {
        NumberUtils.hideKeyboard(root, activity);
        cancelRunning();
        if (root.getVisibility() != View.VISIBLE) {
            return;
        }
        if (layoutMode == 0 && root.isAttachedToWindow() && root.getWidth() > 0) {
            int[] panelAt = new int[2];
            int[] backAt = new int[2];
            root.getLocationInWindow(panelAt);
            backButton.getLocationInWindow(backAt);
            int cx = backAt[0] - panelAt[0] + backButton.getWidth() / 2;
            int cy = backAt[1] - panelAt[1] + backButton.getHeight() / 2;
            Animator close = ViewAnimationUtils.createCircularReveal(root, cx, cy, radius(cx, cy), 0f);
            close.setDuration(REVEAL_MS);
            close.addListener(new AnimatorListenerAdapter() {
                private boolean canceled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    canceled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!canceled) {
                        closed();
                    }
                }
            });
            running = close;
            close.start();
        } else {
            closed();
        }
    }

    /** Shows message under the form; it stays until the panel closes. */
    public void showError(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    private void closed() {
        running = null;
        root.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.INVISIBLE);
        messageView.setVisibility(View.GONE);
    }

    private void cancelRunning() {
        Animator animator = running;
        running = null;
        if (animator != null) {
            animator.cancel();
        }
    }

    /** Distance from (cx, cy) to the farthest corner of the panel. */
    private float radius(int cx, int cy) {
        float dx = Math.max(cx, root.getWidth() - cx);
        float dy = Math.max(cy, root.getHeight() - cy);
        return (float) Math.hypot(dx, dy);
    }

    private EditText passwordField(String hint) {
        EditText field = new EditText(activity);
        field.setHint(hint);
        field.setSingleLine(true);
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        field.setTransformationMethod(new PasswordTransformationMethod());
        // PasswordToggleListener measures its hit area from this trailing icon.
        field.setCompoundDrawablesWithIntrinsicBounds(0, 0, ICON_PASSWORD_MASKED, 0);
        return field;
    }

    private LinearLayout.LayoutParams row(int topMargin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = topMargin;
        return params;
    }
}

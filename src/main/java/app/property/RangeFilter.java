/*
 * Builds and shows a contact form dialog for one listing and holds every view and flag that the
 * form's listeners work on. The constructor binds the inflated layout, prefills the email,
 * attaches listeners, sizes the address row and shows the dialog, in that order, since each later
 * step uses views set by bindViews. With isBvs the form has an address field with suggestions;
 * without it that row collapses to zero height. ContactFormClickListener reads and updates the
 * public fields, and showImage fits the image and title into the card.
 */
package app.property;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.bank.ShowListener;
import retry.RetryPolicy;
import app.leadform.AddressSuggestionListener;
import app.leadform.LeadFormDismissListener;
import app.listing3.SuggestionAdapter;
import app.velretor.poi.PropertyView;
import app.search.SearchTextWatcher;
import androidx.appcompat.app.AlertDialog;

import utils.NumberUtils;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

public final class RangeFilter {
    public AlertDialog.Builder builder;
    public AlertDialog dialog;
    public ConstraintLayout root;
    public ConstraintLayout cardLayout;
    public ConstraintLayout headerLayout;
    public ConstraintLayout footerLayout;
    public ImageView imageView;
    public ImageView closeImage;
    public TextView titleView;
    public TextView sendButton;
    public TextView detailsView;
    public EditText nameField;
    public EditText emailField;
    public EditText phoneField;
    public View interestedButton;
    public View checkbox;
    public RelativeLayout submitButton;
    public RelativeLayout firstOption;
    public RelativeLayout secondOption;
    public ProgressBar progress;
    public AutoCompleteTextView addressField;
    public TextInputLayout searchLayout;
    /**
     * Address for the isBvs form; starts empty and must be non-empty for that form to submit. The
     * no-argument constructor leaves it null.
     */
    public String address;
    /**
     * Consent flag, toggled by ContactFormClickListener kind 1; a submit is sent only while it is
     * true.
     */
    public boolean checked;
    /**
     * When true, showImage hides the close icon and gives the image the 62 dp that the icon would
     * otherwise take.
     */
    public boolean compactImage;
    public MainActivity activity;
    public PropertyView listing;
    /**
     * Chooses the form mode: it decides whether the address is required and which values the
     * submit sends.
     */
    public boolean isBvs;

    public RangeFilter(MainActivity mainActivity, PropertyView propertyView, boolean isBvs) {
        this.address = "";
        this.checked = false;
        this.compactImage = false;
        this.activity = mainActivity;
        this.listing = propertyView;
        this.isBvs = isBvs;
        // bindViews must run first: prefillEmail, setListeners and the layout changes below all
        // use the fields it sets and would throw NullPointerException before it.
        bindViews();
        prefillEmail();
        setListeners();
        // The isBvs form shows the address row at 35 dp with a 16 dp gap above the name field,
        // backed by a suggestion adapter that starts with an empty list and an item-click listener
        // of kind 2.
        if (isBvs) {
            ((ConstraintLayout.LayoutParams) this.nameField.getLayoutParams()).topMargin = NumberUtils.dpToPx(mainActivity, 16);
            this.searchLayout.getLayoutParams().height = NumberUtils.dpToPx(mainActivity, 35);
            this.searchLayout.requestLayout();
            ArrayList arrayList = new ArrayList();
            SuggestionAdapter suggestionAdapter = new SuggestionAdapter(mainActivity, arrayList);
            this.addressField.setAdapter(suggestionAdapter);
            this.addressField.setOnItemClickListener(new AddressSuggestionListener(this, 2));
        } else {
            collapseSearch();
        }
        // The dialog is created and shown last, once all views are configured.
        showDialog();
    }

    /**
     * Each setXxxError method swaps the field's background between the normal and the error
     * drawable; true picks the error one and false restores the normal one, so a later check that
     * passes clears the mark.
     */
    public final void setAddressError(boolean error) {
        if (!error) {
            this.addressField.setBackground(this.activity.getResources().getDrawable(R.drawable.date_background));
        } else {
            this.addressField.setBackground(this.activity.getResources().getDrawable(R.drawable.date_background_error));
        }
    }

    public final void setEmailError(boolean error) {
        if (!error) {
            this.emailField.setBackground(this.activity.getResources().getDrawable(R.drawable.date_background));
        } else {
            this.emailField.setBackground(this.activity.getResources().getDrawable(R.drawable.date_background_error));
        }
    }

    public final void setNameError(boolean error) {
        if (!error) {
            this.nameField.setBackground(this.activity.getResources().getDrawable(R.drawable.date_background));
        } else {
            this.nameField.setBackground(this.activity.getResources().getDrawable(R.drawable.date_background_error));
        }
    }

    public final void setPhoneError(boolean error) {
        if (!error) {
            this.phoneField.setBackground(this.activity.getResources().getDrawable(R.drawable.date_background));
        } else {
            this.phoneField.setBackground(this.activity.getResources().getDrawable(R.drawable.date_background_error));
        }
    }

    /**
     * Leaves every field at its default, with views and activity null, address null and flags
     * false; none of the other constructor's setup runs.
     */
    public RangeFilter() {
    }

    public final void bindViews() {
        // Inflated with no parent, so the root is attached only when showDialog sets it as the
        // dialog's view; every lookup below searches this root.
        ConstraintLayout constraintLayout = (ConstraintLayout) LayoutInflater.from(this.activity).inflate(R.layout.contact_form_popup, (ViewGroup) null);
        this.root = constraintLayout;
        this.imageView = (ImageView) constraintLayout.findViewById(R.id.image);
        this.titleView = (TextView) this.root.findViewById(R.id.title);
        this.addressField = (AutoCompleteTextView) this.root.findViewById(R.id.form_address_auto_complete);
        this.headerLayout = (ConstraintLayout) this.root.findViewById(R.id.header_layout);
        this.closeImage = (ImageView) this.root.findViewById(R.id.close_image);
        this.progress = (ProgressBar) this.root.findViewById(R.id.form_progress);
        this.cardLayout = (ConstraintLayout) this.root.findViewById(R.id.card_layout);
        this.footerLayout = (ConstraintLayout) this.root.findViewById(R.id.footer_layout);
        this.nameField = (EditText) this.root.findViewById(R.id.form_name);
        this.emailField = (EditText) this.root.findViewById(R.id.form_email);
        this.phoneField = (EditText) this.root.findViewById(R.id.form_phone_number);
        this.interestedButton = this.root.findViewById(R.id.radial_outer_interest);
        this.checkbox = this.root.findViewById(R.id.radial_outer);
        this.searchLayout = (TextInputLayout) this.root.findViewById(R.id.search_layout);
        this.sendButton = (TextView) this.root.findViewById(R.id.form_nondiscription);
        this.detailsView = (TextView) this.root.findViewById(R.id.form_write_details);
        this.submitButton = (RelativeLayout) this.root.findViewById(R.id.footerRowFirst);
        this.firstOption = (RelativeLayout) this.root.findViewById(R.id.contact_form_first_option);
        this.secondOption = (RelativeLayout) this.root.findViewById(R.id.contact_form_second_option);
    }

    /**
     * Non-square bitmaps are fitted into the box left by the margins and the title; square ones
     * get a fixed 65 dp side with the title beside them.
     */
    public final void showImage(Bitmap bitmap) {
        int width = this.root.getWidth();
        MainActivity mainActivity = this.activity;
        // Available width is the root width less 40, 12 and 62 dp; example: if those come to 80,
        // 24 and 124 px on a 900 px root, the box is 672 px wide. The root must already be laid
        // out for getWidth to be non-zero.
        double widthPx = width - NumberUtils.dpToPx(mainActivity, 40) - NumberUtils.dpToPx(mainActivity, 12) - NumberUtils.dpToPx(mainActivity, 62);
        if (this.compactImage) {
            this.closeImage.setVisibility(8);
            widthPx = this.root.getWidth() - NumberUtils.dpToPx(mainActivity, 40) - NumberUtils.dpToPx(mainActivity, 12);
        }
        // Height is 88 dp less 8 dp less the title's current height.
        double heightPx = NumberUtils.dpToPx(mainActivity, 88) - NumberUtils.dpToPx(mainActivity, 8) - this.titleView.getHeight();
        if (bitmap.getHeight() != bitmap.getWidth()) {
            // The bitmap size and the box go to NumberUtils.scaleToFit as RetryPolicy width/height
            // pairs, and the result's width and height become the image's layout size.
            RetryPolicy fitted = NumberUtils.scaleToFit(new RetryPolicy(bitmap.getWidth(), bitmap.getHeight()), new RetryPolicy((int) widthPx, (int) heightPx), false);
            this.titleView.getHeight();
            bitmap.getHeight();
            this.root.getWidth();
            this.titleView.getWidth();
            bitmap.getWidth();
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.imageView.getLayoutParams();
            layoutParams.width = fitted.width;
            layoutParams.height = fitted.height;
            this.imageView.setLayoutParams(layoutParams);
            this.imageView.requestLayout();
        } else {
            // Square images get a fixed size with the title placed beside them
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(this.cardLayout);
            // ConstraintSet sides 3, 6, 7, 1 and 2 are TOP, START, END, LEFT and RIGHT: the
            // title's top is pinned 26 dp below the card's top, and its start and left edges 8 dp
            // after the image's end and right edges.
            constraintSet.connect(this.titleView.getId(), 3, this.cardLayout.getId(), 3, NumberUtils.dpToPx(mainActivity, 26));
            constraintSet.connect(this.titleView.getId(), 6, this.imageView.getId(), 7, NumberUtils.dpToPx(mainActivity, 8));
            constraintSet.connect(this.titleView.getId(), 1, this.imageView.getId(), 2, NumberUtils.dpToPx(mainActivity, 8));
            constraintSet.applyTo(this.cardLayout);
            double sizePx = NumberUtils.dpToPx(mainActivity, 65);
            // A two-word agent name is split onto two lines, e.g. "A B" becomes "A" over "B";
            // names with one or three or more words stay as they are.
            if (this.listing.listing.agentName.split(" ").length == 2) {
                this.titleView.setText(this.listing.listing.agentName.replace(" ", "\n"));
            }
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.imageView.getLayoutParams();
            int side = (int) sizePx;
            layoutParams.width = side;
            layoutParams.height = side;
            this.imageView.setLayoutParams(layoutParams);
        }
        this.imageView.setImageBitmap(bitmap);
    }

    /**
     * The login session is fetched up to three times; the email is filled in only when a session
     * and its email exist and the email passes isValidEmail.
     */
    public final void prefillEmail() {
        MainActivity mainActivity = this.activity;
        if (mainActivity.preferences.getLoginSession(mainActivity) != null && (String) mainActivity.preferences.getLoginSession(mainActivity).email != null) {
            String str = (String) mainActivity.preferences.getLoginSession(mainActivity).email;
            if (NumberUtils.isValidEmail(str)) {
                this.emailField.setText(str);
            }
        }
    }

    /**
     * Zeroes the name field's top margin and the search row's height, so the address row takes no
     * space in the non-isBvs form.
     */
    public final void collapseSearch() {
        ((ConstraintLayout.LayoutParams) this.nameField.getLayoutParams()).topMargin = NumberUtils.dpToPx(this.activity, 0);
        this.searchLayout.getLayoutParams().height = NumberUtils.dpToPx(this.activity, 0);
        this.searchLayout.requestLayout();
    }

    public final void setListeners() {
        // The phone field gets a text watcher of kind 6; the details text, consent control and
        // submit row get ContactFormClickListener kinds 0, 1 and 2.
        SearchTextWatcher searchTextWatcher = new SearchTextWatcher(this, 6);
        this.phoneField.addTextChangedListener(searchTextWatcher);
        this.sendButton.setOnClickListener(new ContactFormClickListener(this, 0));
        this.interestedButton.setOnClickListener(new ContactFormClickListener(this, 1));
        this.submitButton.setOnClickListener(new ContactFormClickListener(this, 2));
    }

    public final void showDialog() {
        MainActivity mainActivity = this.activity;
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(mainActivity);
        this.builder = alertBuilder;
        alertBuilder.setView(this.root);
        // The show listener is set before show() so it is in place when the dialog first appears.
        AlertDialog alertDialog = this.builder.create();
        this.dialog = alertDialog;
        alertDialog.setOnShowListener(new ShowListener(this, 1));
        this.dialog.show();
        // After showing, the window is set to 320 dp wide and -2 (WRAP_CONTENT) high.
        this.dialog.getWindow().setLayout(NumberUtils.dpToPx(mainActivity, 320), -2);
        this.dialog.setOnDismissListener(new LeadFormDismissListener(this, 1));
    }

    // Read by ResultHandler.showSubmitted (Kotlin: filter.isValuation, formLayout, sentLayout,
    // closeButton) once the form was sent.

    /** Whether this is the valuation (BVS) form rather than the viewing request. */
    public final boolean isValuation() {
        return this.isBvs;
    }

    /** The form's first option, hidden once the form was sent. */
    public final RelativeLayout getFormLayout() {
        return this.firstOption;
    }

    /** The form's second option, the confirmation shown once the form was sent. */
    public final RelativeLayout getSentLayout() {
        return this.secondOption;
    }

    /** The close icon, which dismisses the dialog once the form was sent. */
    public final ImageView getCloseButton() {
        return this.closeImage;
    }
}

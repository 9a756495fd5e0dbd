package com.velretor.velretor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The agent in a home's details (call, contact form, agent clicks) and the articles. */
@RunWith(RobolectricTestRunner.class)
public class AgentTest {
    /** Havrevangen 15, 1. th, 8000 Aarhus C, sold by Havnefront Ejendomme (agent 101, reg. 5101, a premium agent). */
    private static final int HOME = 3100108;

    /**
     * Fresh for each test, so leads, requests and click counts start empty.
     */
    private MainScreen screen;

    @Before
    public void start() throws Exception {
        screen = MainScreen.startConsented();
    }

    @After
    public void stop() {
        screen.close();
    }

    @Test
    public void theBannerShowsTheAgentsPhoneAndATapDialsIt() throws Exception {
        screen.openDetails(HOME);
        View banner = section(R.id.estate_littledown);
        // The banner's address view holds the agent's phone. It fills in after the agent is
        // fetched by reg. 5101, not by agent id 101.
        screen.awaitDrawn(() -> text(banner, R.id.address).equals("86 10 20 30"));
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(screen.backend.received().contains("GET /api/v2/agent/5101"));
        // The agent's logo beside it.
        screen.awaitDrawn(() -> ((ImageView) banner.findViewById(R.id.image)).getDrawable() != null);
        // The phone stands beside the logo, under the agent's name.
        View phone = banner.findViewById(R.id.address);
        // Waited for until the phone view is laid out; before that, its width is 0 and its
        // rectangle is empty.
        screen.awaitDrawn(() -> phone.getWidth() > 0);
        // Rect.intersect changes the rectangle it is called on, so rect(phone) is rebuilt for each
        // check and the first check cannot affect the second.
        assertTrue(!rect(phone).intersect(rect(banner.findViewById(R.id.image))) && !rect(phone).intersect(rect(banner.findViewById(R.id.title))));
        click(banner.findViewById(R.id.card_layout));
        Intent dial = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The spaces of "86 10 20 30" are dropped in the dial URI, giving "tel:86102030".
        assertEquals("tel:86102030", dial.getDataString());
    }

    @Test
    public void theBannerShowsThePremiumAgentsName() throws Exception {
        // 3100311, Rækkehus i Odense C, sold by the premium agent Kystlinjen Ejendomsmægler (agent 105).
        screen.openDetails(3100311);
        View banner = section(R.id.estate_littledown);
        TextView name = banner.findViewById(R.id.title);
        // The name is set as the logo is shown.
        screen.awaitDrawn(() -> ((ImageView) banner.findViewById(R.id.image)).getDrawable() != null && name.getWidth() > 0);
        // The name may wrap onto two lines, so line breaks are turned into spaces before
        // comparing.
        assertEquals("Kystlinjen Ejendomsmægler", name.getText().toString().replace("\n", " "));
        // coverOf returns null when no other view is drawn over the name.
        assertTrue(name.getHeight() > 0 && MainScreen.coverOf(name) == null);
    }

    @Test
    public void theContactFormSendsTheLeadToTheAgent() throws Exception {
        View form = openForm();
        View sent = form.findViewById(R.id.contact_form_second_option);
        // The confirmation is hidden until a lead has been sent.
        assertEquals(View.GONE, sent.getVisibility());
        ((EditText) form.findViewById(R.id.form_name)).setText("Maja Holm");
        ((EditText) form.findViewById(R.id.form_email)).setText("maja@example.dk");
        ((EditText) form.findViewById(R.id.form_phone_number)).setText("20304050");
        // Taps the consent choice; without it, sending marks the choice red and sends nothing (see
        // withoutConsentOrWithABadAddressNothingIsSent).
        click(form.findViewById(R.id.radial_outer_interest));
        // footerRowFirst is looked up in the dialog's tree, where it is the send control, not the
        // banner row of the same id.
        click(form.findViewById(R.id.footerRowFirst));
        screen.awaitDrawn(() -> sent.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, form.findViewById(R.id.contact_form_first_option).getVisibility());
        // leads() holds each posted lead as a map; the first one is this form's lead.
        Map<String, Object> lead = screen.backend.leads().get(0);
        // The listing id goes out as the string "3100108", and the agent as reg. "5101", not as
        // agent id 101.
        assertEquals(String.valueOf(HOME), lead.get("listingId"));
        assertEquals("5101", lead.get("agentRegId"));
        assertEquals("Havrevangen 15, 1. th, 8000 Aarhus C", lead.get("propertyAddress"));
        assertEquals("maja@example.dk", lead.get("email"));
        assertEquals("https://www.homes.example/bolig/" + HOME, lead.get("referer"));
    }

    @Test
    public void theValuationFormSendsThePickedAddress() throws Exception {
        View form = openForm(R.id.footerRowSecond);
        AutoCompleteTextView address = form.findViewById(R.id.form_address_auto_complete);
        address.requestFocus();
        address.setText("Havrevangen 15");
        // Suggestions arrive asynchronously, so the test waits until the adapter holds at least
        // one.
        screen.awaitDrawn(() -> address.getAdapter() != null && address.getAdapter().getCount() > 0);
        address.showDropDown();
        // A short settle, so the dropdown's popup exists before its item is clicked.
        screen.settle(100);
        // Picks the first suggestion through the popup, as a tap would, so the field's own item
        // handling runs.
        shadowOf(screen.activity.getApplication()).getLatestListPopupWindow().performItemClick(0);
        ((EditText) form.findViewById(R.id.form_name)).setText("Maja Holm");
        ((EditText) form.findViewById(R.id.form_email)).setText("maja@example.dk");
        ((EditText) form.findViewById(R.id.form_phone_number)).setText("20304050");
        click(form.findViewById(R.id.radial_outer_interest));
        click(form.findViewById(R.id.footerRowFirst));
        // Waits for the lead itself, since this test does not check the confirmation view.
        screen.awaitDrawn(() -> !screen.backend.leads().isEmpty());
        Map<String, Object> lead = screen.backend.leads().get(0);
        // All lead values arrive as strings, so the flag is "true", not a boolean.
        assertEquals("true", lead.get("assessment"));
        assertEquals("BVS", lead.get("location"));
        // The field now holds the picked suggestion, which starts with the typed "Havrevangen 15"
        // and may go on after it.
        assertEquals(address.getText().toString(), lead.get("bbrAddress"));
        assertTrue(lead.get("bbrAddress").toString().startsWith("Havrevangen 15"));
        assertTrue(!lead.get("address").toString().isEmpty());
    }

    @Test
    public void withoutConsentOrWithABadAddressNothingIsSent() throws Exception {
        View form = openForm();
        EditText email = form.findViewById(R.id.form_email);
        ((EditText) form.findViewById(R.id.form_name)).setText("Maja Holm");
        email.setText("maja@example.dk");
        ((EditText) form.findViewById(R.id.form_phone_number)).setText("20304050");
        // Sent without consent: nothing goes out, and the consent choice's background turns to
        // radial_circle_red.
        click(form.findViewById(R.id.footerRowFirst));
        assertEquals(R.drawable.radial_circle_red, drawn(form.findViewById(R.id.radial_outer_interest)));
        click(form.findViewById(R.id.radial_outer_interest));
        // Consent is now given, but the e-mail has no dot after "@", so the e-mail field's
        // background turns to date_background_error instead.
        email.setText("maja@example");
        click(form.findViewById(R.id.footerRowFirst));
        assertEquals(R.drawable.date_background_error, drawn(email));
        // 500 ms of settling, so that a lead sent asynchronously would have arrived before the
        // check that none did.
        screen.settle(500);
        assertTrue(screen.backend.leads().isEmpty());
        assertEquals(View.GONE, form.findViewById(R.id.contact_form_second_option).getVisibility());
    }

    @Test
    public void theAgentRowShowsItsClicksAndATapCountsOneAndOpensTheHomesPage() throws Exception {
        screen.openDetails(HOME);
        View card = section(R.id.estate_separator);
        // "0 klik" is the count from the backend before the tap.
        screen.awaitDrawn(() -> text(card, R.id.agentName).equals("Se bolig hos mægler - 0 klik"));
        click(card.findViewById(R.id.infoCardAgentRow));
        Intent view = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.homes.example/bolig/" + HOME, view.getDataString());
        // The count is read from the backend's tracking endpoint by agent id 101 and is polled,
        // because the click is reported after the view intent starts.
        screen.awaitDrawn(() -> agentClicks(101).equals("1"));
    }

    @Test
    public void theArticleCardsShowTheFrontPageAndATapOpensTheArticle() throws Exception {
        screen.openDetails(HOME);
        View articles = section(R.id.estate_addtolist);
        View first = articles.findViewById(R.id.view_0955);
        View second = articles.findViewById(R.id.view_0956);
        screen.awaitDrawn(() -> text(first, R.id.view_07e1).equals("Sådan påvirker renten dit boligkøb"));
        // Dates show as a two-digit day, a period, and an upper-case month abbreviation with its
        // own period, as in "01. DEC. 2026".
        assertEquals("01. DEC. 2026", text(first, R.id.view_07a5));
        assertEquals(View.GONE, first.findViewById(R.id.view_0957).getVisibility());
        assertEquals("Fem ting at tjekke i energimærket", text(second, R.id.view_07e1));
        assertEquals("24. NOV. 2026", text(second, R.id.view_07a5));
        assertEquals(View.VISIBLE, second.findViewById(R.id.view_0957).getVisibility());
        screen.awaitDrawn(() -> ((ImageView) first.findViewById(R.id.view_0313)).getDrawable() != null
                && ((ImageView) second.findViewById(R.id.view_0313)).getDrawable() != null);
        // A tap anywhere on the card opens the article in a browser intent.
        click(second);
        Intent view = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.listings.example/artikler/energimaerket", view.getDataString());
    }

    private View openForm() throws InterruptedException {
        // Opens the viewing form from the first banner row.
        return openForm(R.id.footerRowFirst);
    }

    /** Opens the home's details and the contact form from the agent banner's row (first: viewing, second: valuation). */
    private View openForm(int row) throws InterruptedException {
        screen.openDetails(HOME);
        View banner = section(R.id.estate_littledown);
        screen.awaitDrawn(() -> banner.getVisibility() == View.VISIBLE);
        click(banner.findViewById(row));
        // The form opens as a Dialog, and ShadowDialog returns the most recently shown one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The root view of form_name is the dialog's top view, so later lookups search the whole
        // form.
        return dialog.findViewById(R.id.form_name).getRootView();
    }

    /** The drawable resource that the view's background was made from. */
    private static int drawn(View view) {
        // Robolectric's shadow records the resource a drawable was created from, so the result can
        // be compared with R.drawable ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** The stand-in's click count of the agent, as the details ask for it. */
    private String agentClicks(int agentId) {
        try (InputStream in = new URL(screen.backend.baseUrl() + "/api/v2/tracking/agentclicks?id=" + agentId).openStream()) {
            // The body may be a quoted JSON string, so quotes are removed: "\"1\"" gives "1", and
            // an unquoted 1 also gives "1".
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("\"", "");
        } catch (Exception e) {
            // Turns checked failures into an AssertionError, so the method can be used inside the
            // BooleanSupplier lambdas that awaitDrawn takes.
            throw new AssertionError(e);
        }
    }

    private void click(View view) throws InterruptedException {
        // performClick returns true only when a click listener ran, so a view without one fails
        // here.
        assertTrue(view.performClick());
        // The condition is always true, so only the pumping that awaitDrawn does before its first
        // check runs after the click.
        screen.awaitDrawn(() -> true);
    }



    /** Where the view stands on the screen. */
    private static android.graphics.Rect rect(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // right and bottom are left plus width and top plus height, in screen coordinates.
        return new android.graphics.Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private View section(int id) {
        // Searching inside details_content keeps views with the same id elsewhere in the activity
        // from matching.
        return screen.activity.findViewById(R.id.details_content).findViewById(id);
    }

    private static String text(View root, int id) {
        // Fails with ClassCastException if the id is not a TextView, and with NullPointerException
        // if root has no view with that id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

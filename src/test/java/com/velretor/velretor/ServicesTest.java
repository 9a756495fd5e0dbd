/*
 * Drives MainActivity through MainScreen under Robolectric to check three things: the services
 * drawer's partner rows and offered bank, the bank sheet on a home's details, and the insurance
 * lead form. Each test starts its own screen into the shared screen field, and stop closes
 * whatever the last test left there. One test starts a second screen mid-way to observe the next
 * launch. Row taps are judged by the VIEW intent they start, and the Compose sheet's rows are
 * found by walking its semantics tree. The lead form is judged by what the screen's backend
 * records.
 */
package com.velretor.velretor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.core.view.GravityCompat;

import app.bank.BankSelectionFragment;

import java.util.ArrayList;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The services drawer (partner pages, the offered bank) and the insurance lead form, from SplashActivity. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /**
     * Set by each test, directly or through openLeadForm, and closed in stop; it stays null only
     * if a test failed before a screen started.
     */
    private MainScreen screen;

    @After
    public void stop() {
        // The null check keeps a failure inside MainScreen.start from turning into a second
        // exception here.
        if (screen != null) {
            screen.close();
        }
    }

    /** Opens the services drawer, as a swipe from the left edge does. */
    private View openServices() throws Exception {
        // Passing false opens the drawer without animation; settle then gives it time to lay out
        // before the scroll view is looked up and its isShown is read.
        screen.activity.drawerLayout.openDrawer(GravityCompat.START, false);
        screen.settle(300);
        return screen.activity.findViewById(R.id.services_scroll);
    }

    /**
     * Clicks a row and returns the data URI of the activity it started. getNextStartedActivity
     * removes that intent from Robolectric's list, so successive calls each see only their own
     * tap. A row that starts nothing gives a null intent and a NullPointerException on the next
     * line.
     */
    private String tapAndOpenedUrl(int rowId) {
        screen.activity.findViewById(rowId).performClick();
        Intent intent = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void eachServiceRowOpensItsPartnersPage() throws Exception {
        screen = MainScreen.start();
        assertTrue(openServices().isShown());
        // Prefix checks leave each URL's query part unchecked; only row 14's URL is compared
        // whole.
        assertTrue(tapAndOpenedUrl(R.id.services_row_0).startsWith("https://www.homeportal.example/byg-hus?"));
        assertTrue(tapAndOpenedUrl(R.id.services_row_2).startsWith("https://loancompare.example/vaelg-laanetype/"));
        assertTrue(tapAndOpenedUrl(R.id.services_row_6).startsWith("https://www.ownsale.example/"));
        assertTrue(tapAndOpenedUrl(R.id.services_row_17).startsWith("https://www.homeportal.example/projektsalg?"));
        assertTrue(tapAndOpenedUrl(R.id.services_row_18).startsWith("https://www.homeportal.example/skoede/"));
        assertEquals("https://www.homeportal.example/vilkaar-og-betingelser?site=ownsale", tapAndOpenedUrl(R.id.services_row_14));
    }

    @Test
    public void afterGivFeedbackTheServicesDrawerShowsItsRowsAtTheNextOpening() throws Exception {
        screen = MainScreen.start();
        openServices();
        // Row 12 is tapped and the drawer closed before reopening. The test then requires the rows
        // to be shown and laid out with a nonzero width and height, not merely attached.
        screen.activity.findViewById(R.id.services_row_12).performClick();
        screen.activity.drawerLayout.closeDrawer(GravityCompat.START, false);
        screen.settle(100);
        openServices();
        View content = screen.activity.findViewById(R.id.services_content);
        View row = screen.activity.findViewById(R.id.services_row_0);
        assertTrue(content.isShown() && row.isShown());
        assertTrue(row.getWidth() > 0 && row.getHeight() > 0);
    }

    @Test
    public void theOfferedBankAlternatesFromOneStartToTheNext() throws Exception {
        screen = MainScreen.start();
        openServices();
        // The first start shows only card_bank_two and the second start shows only card_bank_one,
        // so the alternation holds across starts rather than within one.
        assertEquals(View.GONE, screen.activity.findViewById(R.id.card_bank_one).getVisibility());
        assertTrue(tapAndOpenedUrl(R.id.card_bank_two).contains("partnerid=PARTNER_ID"));
        // Closing and starting a new screen in the same test is what lets the second half see the
        // state the first start left behind.
        screen.close();

        screen = MainScreen.start();
        openServices();
        assertEquals(View.GONE, screen.activity.findViewById(R.id.card_bank_two).getVisibility());
        assertTrue(tapAndOpenedUrl(R.id.card_bank_one).startsWith("https://www.mortgagebank.example/"));
    }

    // ---- the bank sheet of a home's details ------------------------------------------------

    /** Taps the details' bank link and waits until the sheet it opens has composed its bank rows. */
    private BankSelectionFragment openBankSheet(BankSelectionFragment previous) throws Exception {
        screen.activity.findViewById(R.id.details_content).findViewById(R.id.showBankRateLayout).performClick();
        // Waits for a sheet other than previous, because after a dismiss the old fragment can
        // still be found by the tag. It also waits until exactly two rows have composed, so the
        // rows are readable once this returns.
        screen.awaitDrawn(() -> {
            BankSelectionFragment sheet = (BankSelectionFragment) screen.activity.getSupportFragmentManager().findFragmentByTag("BankSelection");
            return sheet != null && sheet != previous && sheet.getView() != null && bankRows(sheet).size() == 2;
        });
        // Looked up again because the local inside the lambda cannot be returned. Once awaitDrawn
        // returns, the tag resolves to the new sheet.
        return (BankSelectionFragment) screen.activity.getSupportFragmentManager().findFragmentByTag("BankSelection");
    }

    /** The sheet's tappable rows with a text of two lines (bank and offer), top to bottom. */
    private static List<SemanticsNode> bankRows(BankSelectionFragment sheet) {
        // Compose content is hosted in a child of this ComposeView. Before composition there is no
        // child, so the list stays empty and openBankSheet's predicate keeps polling instead of
        // throwing.
        ComposeView compose = sheet.getView().findViewById(R.id.bank_bottom_sheet);
        List<SemanticsNode> rows = new ArrayList<>();
        if (compose.getChildCount() == 0) {
            return rows;
        }
        // That child is cast to ViewRootForTest to reach its semantics owner, and the walk starts
        // at the root node.
        collect(((ViewRootForTest) compose.getChildAt(0)).getSemanticsOwner().getRootSemanticsNode(), rows);
        return rows;
    }

    /**
     * Walks depth-first, parent before children, so rows come out in tree order. A node counts
     * only if it has an OnClick action and exactly two text entries.
     */
    private static void collect(SemanticsNode node, List<SemanticsNode> rows) {
        // getOrNull returns null for nodes without a Text property, which is why the condition
        // below checks for null.
        List<AnnotatedString> text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) && text != null && text.size() == 2) {
            rows.add(node);
        }
        for (SemanticsNode child : node.getChildren()) {
            collect(child, rows);
        }
    }

    private static String bankName(SemanticsNode row) {
        // The first of the row's two texts is taken as the bank name. Only rows from bankRows are
        // guaranteed to have that text, so other nodes can throw here.
        return SemanticsConfigurationKt.getOrNull(row.getConfig(), SemanticsProperties.INSTANCE.getText()).get(0).getText();
    }

    @Test
    public void theDetailsBankSheetPutsTheOtherBankFirstAndDismissStoresIt() throws Exception {
        // Mode 0 is MODE_PRIVATE on the same file MainActivity reads.
        SharedPreferences prefs = org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.PREFERENCE_FILE, 0);
        // The user accepted the cookie policy on an earlier start (no consent dialog over the details).
        prefs.edit().putInt("ConsentAccount", 1).commit();
        screen = MainScreen.start();
        openServices();
        screen.activity.drawerLayout.closeDrawer(GravityCompat.START, false);
        // Opens a home's details, whose content holds the bank link that openBankSheet taps.
        screen.openDetails(3100101);
        // The services drawer offered Jyske Bank: the sheet puts Nordea first, and closing it remembers Nordea.
        assertEquals("Jyske", prefs.getString("previousSelectedBank", null));
        // null means no earlier sheet exists, so any sheet found by the tag counts.
        BankSelectionFragment sheet = openBankSheet(null);
        assertEquals("Nordea", bankName(bankRows(sheet).get(0)));
        // Dismissing without tapping a row stores the first row's bank, so the next sheet lists
        // the banks in the other order.
        sheet.dismiss();
        screen.settle(100);
        assertEquals("Nordea", prefs.getString("previousSelectedBank", null));

        // Passing the old sheet makes the wait ignore it until a new fragment sits under the tag.
        sheet = openBankSheet(sheet);
        List<SemanticsNode> rows = bankRows(sheet);
        assertEquals("Jyske Bank", bankName(rows.get(0)));
        // A bank's row opens its page.
        AccessibilityAction<?> tap = rows.get(0).getConfig().get(SemanticsActions.INSTANCE.getOnClick());
        ((kotlin.jvm.functions.Function0<?>) tap.getAction()).invoke();
        // The row's OnClick action was invoked directly, running its click handler without a
        // touch. The started activity is then read the same way as for the drawer rows.
        Intent intent = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().contains("partnerid=PARTNER_ID"));
        screen.settle(100);
        // After the tap, the stored bank is the tapped one again, matching the value read before
        // the first sheet opened.
        assertEquals("Jyske", prefs.getString("previousSelectedBank", null));
    }

    // ---- the insurance lead form (row 4) ----------------------------------------------------

    private AlertDialog openLeadForm() throws Exception {
        // Starts its own screen, so tests that call this must not start one first.
        screen = MainScreen.start();
        openServices();
        // Row 4 shows the form as a dialog; ShadowDialog.getLatestDialog returns the most recently
        // shown one.
        screen.activity.findViewById(R.id.services_row_4).performClick();
        screen.settle(100);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Types into the address field and taps the first suggestion that the stand-in's BBR addresses give. */
    private void pickAddress(AlertDialog dialog, String typed) throws Exception {
        AutoCompleteTextView address = dialog.findViewById(R.id.view_093c);
        address.requestFocus();
        address.setText(typed);
        // Suggestions arrive asynchronously, so the test waits for the adapter to be set and
        // non-empty before showing the drop-down.
        screen.await(() -> address.getAdapter() != null && address.getAdapter().getCount() > 0);
        address.showDropDown();
        screen.settle(100);
        // Clicks item 0 through the popup's item-click path, the same one a user's pick takes.
        // Typing alone does not count as a pick, as the typed-address test shows.
        shadowOf(screen.activity.getApplication()).getLatestListPopupWindow().performItemClick(0);
    }

    /**
     * Writes the name, email and phone into view_0218, view_020c and view_021a, in that order.
     */
    private void fill(AlertDialog dialog, String name, String email, String phone) {
        ((EditText) dialog.findViewById(R.id.view_0218)).setText(name);
        ((EditText) dialog.findViewById(R.id.view_020c)).setText(email);
        ((EditText) dialog.findViewById(R.id.view_021a)).setText(phone);
    }

    private List<Map<String, Object>> partnerLeads() {
        // Counts only recorded lead bodies that have a fornavn key and leaves out the other leads
        // the backend keeps.
        return screen.backend.leads().stream().filter(l -> l.containsKey("fornavn")).toList();
    }

    @Test
    public void aLeadWithAPickedAddressReachesThePartnerAndThePromptShows() throws Exception {
        AlertDialog dialog = openLeadForm();
        pickAddress(dialog, "Havrevangen");
        AutoCompleteTextView address = dialog.findViewById(R.id.view_093c);
        // The field holds the picked suggestion's full text, not the typed prefix.
        assertEquals("Havrevangen 15, 1. th, 8000 Aarhus C", address.getText().toString());
        fill(dialog, "Anne Hansen", "anne@example.dk", "20304050");
        // view_0118 is clicked before view_05b3, the same order every lead test uses.
        dialog.findViewById(R.id.view_0118).performClick();
        dialog.findViewById(R.id.view_05b3).performClick();

        // The send completes asynchronously, so the test waits for view_05a8 to become visible
        // rather than asserting at once. On this path view_014a stays GONE.
        screen.await(() -> dialog.findViewById(R.id.view_05a8).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dialog.findViewById(R.id.view_014a).getVisibility());
        assertEquals(screen.activity.getString(R.string.add_yours), ((TextView) dialog.findViewById(R.id.view_0828)).getText().toString());
        List<Map<String, Object>> leads = partnerLeads();
        // Exactly one lead carries fornavn. Its body holds the picked address under full-address
        // and consent as a Boolean.
        assertEquals(1, leads.size());
        assertEquals("Anne Hansen", leads.get(0).get("fornavn"));
        assertEquals("20304050", leads.get(0).get("tlf1"));
        assertEquals("Havrevangen 15, 1. th, 8000 Aarhus C", leads.get(0).get("full-address"));
        assertEquals(Boolean.TRUE, leads.get(0).get("consent"));

        // Clicking view_05a9 is what closes the dialog.
        dialog.findViewById(R.id.view_05a9).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aTypedAddressOrAMissingConsentSendsNothing() throws Exception {
        AlertDialog dialog = openLeadForm();
        ((AutoCompleteTextView) dialog.findViewById(R.id.view_093c)).setText("Havrevangen 15");
        fill(dialog, "Anne Hansen", "anne@example.dk", "20304050");
        dialog.findViewById(R.id.view_0118).performClick();
        dialog.findViewById(R.id.view_05b3).performClick();
        // Uses a fixed settle rather than await, since nothing should change except view_014a
        // showing.
        screen.settle(300);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.view_014a).getVisibility());

        // Second attempt: the address is now picked, but view_0118 is clicked a second time before
        // sending, and still nothing is sent.
        pickAddress(dialog, "Havrevangen");
        dialog.findViewById(R.id.view_0118).performClick();
        dialog.findViewById(R.id.view_05b3).performClick();
        screen.settle(300);
        assertNotNull(dialog.findViewById(R.id.view_095b).getBackground());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.view_014a).getVisibility());
        // Reads the raw request log instead of partnerLeads, so any POST to that path counts, even
        // one without fornavn.
        assertTrue(screen.backend.received().stream().noneMatch(r -> r.startsWith("POST /api/in/v1")));
    }

    @Test
    public void withTheServiceDownThePromptStillShows() throws Exception {
        AlertDialog dialog = openLeadForm();
        pickAddress(dialog, "Havrevangen");
        fill(dialog, "Anne Hansen", "anne@example.dk", "20304050");
        dialog.findViewById(R.id.view_0118).performClick();
        // Stopping the backend after the form is filled but before the send makes that send fail.
        screen.backend.stop();
        dialog.findViewById(R.id.view_05b3).performClick();
        // Waiting for view_05a8 shows that a failed send reaches the same visible state as a
        // successful one; view_0527 stays GONE.
        screen.await(() -> dialog.findViewById(R.id.view_05a8).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dialog.findViewById(R.id.view_0527).getVisibility());
    }
}

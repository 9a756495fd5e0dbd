/*
 * Builds the listing card for one property and fills it from the PropertyView passed in. The
 * constructor first writes generated intro and description texts into a PropertyInfoSection,
 * picking the wording by propertyType. It then looks up either the compact or the full set of card
 * views, queues network requests and finally calls updateDetails. updateDetails fills the price,
 * address, cost and time-on-market views. In full mode it also works out which stat cells lack a
 * real value, hides cards by how many are missing, and moves the remaining values into the empty
 * cells. The has… and …Shown flags are the state this rearranging shares, and they are set and
 * read within one updateDetails run.
 */
package app.velretor.poi;

import network.Request;

import app.delegate2.AnalyticsHolder;
import app.velretor.api.SecuredRequest;
import app.velretor.api.HeaderRequest;
import app.velretor.api.ResultHandler;
import app.velretor.api.SuccessStringHandler;
import app.share.FilterRow;
import app.graphics.GraphicsUtils;
import app.images.ImageLoader;
import retry.RetryPolicy;
import app.pricefilter.ResponseHandler;
import utils.NumberUtils;
import app.drawable.DrawableLoader;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import model.GlobalVariables;

/**
 * All final fields are assigned once in the constructor; in compact mode the stat-grid fields hold
 * null, so any code touching them has to check compact first, as updateDetails does.
 */
public final class PropertyCardHolder {

    /**
     * The property being shown; its nested listing, feedback, areaStats, scoreState and
     * priceDeviation objects supply every text on the card, and getScreen hands it back.
     */
    public final PropertyView listing;
    public final MainActivity activity;
    public final View rootView;
    public final TextView priceView;
    public final TextView downPaymentView;
    public final TextView pricePerSqmView;
    public final TextView daysOnMarketView;
    public final TextView descriptionView;
    public final View clickableRow;
    public final TextView monthlyCostView;
    public final TextView costLabelView;
    /**
     * Hidden by updateDetails whenever at least one of the seven stat values is missing, that is
     * for every missing count from 1 to 7.
     */
    public final ConstraintLayout costCard;
    public final ImageView costIcon;
    public final TextView addressView;
    public final TextView agentText;
    public final ImageView photoView;
    public final RelativeLayout detailsRow;
    /**
     * Shows priceChangePercentTotal followed by a percent sign inside detailsRow; it is left
     * untouched when that total is zero because the whole row is hidden.
     */
    public final TextView percentBadge;
    public final RelativeLayout agentRow;
    public final TextView plotSizeView;
    public final TextView roomsView;
    public final TextView buildYearView;
    public final TextView buildYearLabelView;
    public final ImageView buildYearIcon;
    public final ConstraintLayout buildYearCard;
    public final TextView areaView;
    public final ImageView areaIcon;
    public final TextView areaLabelView;
    public final TextView energyView;
    /**
     * Despite its type this is a text cell: updateDetails puts registeredArea here for types 3 and
     * 23 and "--" otherwise, and it is the first cell that receives a value moved from elsewhere.
     */
    public final TextView plotCard;
    public final TextView plotView;
    public final ConstraintLayout areaCard;
    public final ConstraintLayout energyCard;
    public final TextView energyLabelView;
    public final ImageView energyIcon;
    public final ConstraintLayout energyRow;
    public final TextView plotLabelView;
    public final ImageView ownersIcon;
    public final ConstraintLayout ownersCard;
    public final TextView ownersTextView;
    public final ImageView ownersIconView;
    public final ConstraintLayout priceCard;
    public final TextView extraAreaView;
    public final TextView extraAreaLabelView;
    public final TextView compactRoomsView;
    /**
     * When true, only compactRoomsView is looked up and the grid fields are null; updateDetails
     * then skips the whole missing-value and relocation logic.
     */
    public final boolean compact;

    /**
     * Each has… flag records whether a grid cell holds its own real value, judged from the text
     * the cell shows once updateDetails has filled it. The matching …Shown flag marks a cell that
     * has already received a value moved from another cell, so later moves skip it.
     */
    public boolean hasBuildYear = false;
    /**
     * The …Shown flags are only ever set to true, so after one updateDetails run they stay set for
     * any later call.
     */
    public boolean buildYearShown = false;
    public boolean hasAreaText = false;
    public boolean areaTextShown = false;
    /**
     * The energy class after the letter mapping in the constructor; it stays empty in compact mode
     * and is reused when the energy label is moved into another cell.
     */
    public String energyLabelText = "";
    /**
     * Built from estateId in full mode only; in compact mode it keeps its empty default.
     */
    public String energyLinkUrl = "";
    public boolean hasEnergyLabel = false;
    public boolean energyLabelShown = false;
    public boolean hasPlotArea = false;
    public boolean plotAreaShown = false;
    public boolean hasBuildingArea = false;
    public boolean buildingAreaShown = false;
    /**
     * False when the cost cell shows no amount or a zero amount, and also for every propertyType
     * above 20, whatever the amount.
     */
    public boolean hasMonthlyCost = false;
    public boolean hasExtraArea = false;
    /**
     * The three section layouts are null in compact mode; updateDetails hides some of them when
     * two, four or six values are missing.
     */
    public final LinearLayout sectionOne;
    public final LinearLayout sectionTwo;
    public final LinearLayout sectionThree;

    /**
     * The compact flag decides which views are looked up. The info-section texts depend on
     * propertyType, and values above 20 take the forced-auction branch. The listing must already
     * carry listing, feedback, areaStats, salesStats, discount and priceDeviation data, because these are
     * dereferenced without null checks.
     */
    public PropertyCardHolder(View v, final MainActivity activity, PropertyView item, boolean compact) {
        this.compact = compact;
        rootView = v;
        listing = item;
        this.activity = activity;
        // The info section collects the views of the expandable text block and is stored in
        // listing.infoSection once its texts are set, so the texts are written before anything
        // else can reach it.
        PropertyInfoSection info = new PropertyInfoSection();
        info.rootView = v;
        info.state = item;
        info.activity = activity;
        info.addressView = v.findViewById(2131363820);
        info.introView = v.findViewById(2131363819);
        info.primaryLinkView = v.findViewById(2131363772);
        info.secondaryLinkView = v.findViewById(2131363773);
        info.foldButton = v.findViewById(2131364190);
        info.descriptionView = v.findViewById(2131363746);
        info.contentLayout = v.findViewById(2131362873);
        info.arrowIcon = v.findViewById(2131362578);
        RelativeLayout headerLayout = v.findViewById(2131363179);
        // Each clickable part of the info block gets its own PropertyClickListener on the same
        // info object, told apart only by the integer code: 0 for the root, 1 and 2 for the two
        // link lines, 3 for the auction description.
        v.setOnClickListener(new PropertyClickListener(info, 0));
        // For example, street "Vej 1", zip 8000 and city "By" give "Vej 1, 8000 By".
        String title = listing.listing.street + ", " + listing.listing.zipCode + " " + listing.listing.city;
        ((TextView) info.addressView).setText(title);
        ((TextView) info.primaryLinkView).setText(2131951702);
        ((TextView) info.primaryLinkView).setOnClickListener(new PropertyClickListener(info, 1));
        CharSequence linkText = activity.getText(2131951701);
        // Two spaces are appended so the last one can be swapped for an icon while the first keeps
        // a gap after the link text.
        SpannableStringBuilder builder = new SpannableStringBuilder(linkText);
        builder.append("  ");
        Drawable drawable = ContextCompat.getDrawable(activity, 2131231302);
        // The icon is scaled to 1.3 times the text size, so a text size of 40 px gives a 52 px
        // square icon; setBounds is needed because ImageSpan draws the drawable at its bounds.
        int iconSize = (int) (((TextView) info.secondaryLinkView).getTextSize() * 1.3F);
        drawable.setBounds(0, 0, iconSize, iconSize);
        // The image replaces only the final character; 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, and
        // the 0 passed to ImageSpan aligns the icon to the bottom of the line.
        builder.setSpan(new ImageSpan(drawable, 0), builder.length() - 1, builder.length(), 33);
        ((TextView) info.secondaryLinkView).setText(builder);
        ((TextView) info.secondaryLinkView).setOnClickListener(new PropertyClickListener(info, 2));
        int type = listing.listing.propertyType;
        // types above 20 are forced auctions of the type (type - 20)
        if (type > 20) {
            // Since type is above 20 here, only 22 and 24 take the second pronoun, and every other
            // auction type takes the first.
            String pronoun = type != 4 && type != 2 && type != 24 && type != 22 ? "Denne" : "Dette";
            // Auction types map back to their base type by subtracting 20, so 23 becomes 3.
            int baseType = type - 20;
            // Base type 11 uses a fixed word; any other base type uses the lowercased result of
            // NumberUtils.typeName.
            String typeName = baseType == 11 ? "ejendom" : NumberUtils.typeName(baseType).toLowerCase();
            long auctionTime = NumberUtils.toEpochMillis(listing.listing.auctionDate);
            String intro = String.format("%1$s %2$s p\u00e5 %3$s i %4$s %5$s er beg\u00e6ret p\u00e5 tvangsauktion til afholdelse den %6$s.",
                    pronoun, typeName, listing.listing.street, listing.listing.zipCode, listing.listing.city,
                    new SimpleDateFormat("dd.MM.yyyy'T'HH:mm:ss").format(Long.valueOf(auctionTime)).split("T")[0]);
            String livingArea;
            try {
                // registeredArea is a String, so a null or non-numeric value makes parseInt throw
                // and the catch below leaves the living area blank instead of failing the card.
                livingArea = NumberUtils.formatNumber(Integer.parseInt(listing.listing.registeredArea));
            } catch (Exception e) {
                e.getMessage();
                livingArea = "";
            }
            // The template's five positional slots are filled by the String.format call further
            // down; the fixed closing paragraph follows them.
            String template = "%1$s har et boligareal p\u00e5 %2$s kvadratmeter og er beliggende p\u00e5 en %3$s kvadratmeter stor grund. Ejendommen ligger i %4$skommune, hvor der bor %5$s mennesker.\n\nAlle interesserede k\u00f8bere har mulighed for at byde p\u00e5 en ejendom, der er beg\u00e6ret p\u00e5 tvangsauktion. Budrunden foreg\u00e5r ved fysisk fremm\u00f8de i den lokale fogedret \u2013 du skal kunne stille sikkerhed for dit bud.\n\nDu kan l\u00e6se mere om denne tvangsauktion og om tvangsauktioner generelt p\u00e5 "
                    + Html.fromHtml("<a href=\"https://www.auktioner.example/?utm_source=eksempelportalen&utm_medium=description&utm_campaign=eksempelportalen-henvisning\">auktioner.example</a>.");
            int subjectType = listing.listing.propertyType - 20;
            String subject;
            // The base type picks the grammatical ending appended to the type name: 1, 3, 5, 7, 8
            // and 9 take "en", 2 and 4 take "et", 6 and 10 take "men", and any other base type,
            // such as 11, uses a fixed subject word. For example, type 23 gives base 3 and
            // typeName(3) plus "en".
            switch (subjectType) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 9:
                    subject = NumberUtils.typeName(subjectType).concat("en");
                    break;
                case 2:
                case 4:
                    subject = NumberUtils.typeName(subjectType).concat("et");
                    break;
                case 6:
                case 10:
                    subject = NumberUtils.typeName(subjectType).concat("men");
                    break;
                default:
                    subject = "Ejendommen";
                    break;
            }
            String lotSize = NumberUtils.formatNumber(listing.listing.lotSize);
            // municipalityName and citizens come from listing.feedback, which is dereferenced
            // without a check, so the auction branch also needs feedback data.
            String description = String.format(template, subject, livingArea, lotSize, listing.feedback.municipalityName,
                    NumberUtils.formatNumber(listing.feedback.citizens));
            SpannableString styled = new SpannableString(description);
            int color = activity.getResources().getColor(2131099724);
            styled.setSpan(new ForegroundColorSpan(color), description.length() - 10, description.length(), 33);
            ((TextView) info.introView).setText(intro);
            ((TextView) info.descriptionView).setText(description);
            ((TextView) info.descriptionView).setAutoLinkMask(1);
            ((TextView) info.descriptionView).setMovementMethod(LinkMovementMethod.getInstance());
            ((TextView) info.descriptionView).setLinksClickable(true);
            ((TextView) info.descriptionView).setOnClickListener(new PropertyClickListener(info, 3));
            // The cast relies on the TextView holding Spannable text once a LinkMovementMethod has
            // been set above.
            Spannable descriptionText = (Spannable) ((TextView) info.descriptionView).getText();
            // Each URLSpan found in the text gets a NoUnderlineSpan laid over exactly the same
            // start and end, with flags 0.
            for (URLSpan span : descriptionText.getSpans(0, descriptionText.length(), URLSpan.class)) {
                descriptionText.setSpan(new NoUnderlineSpan(), descriptionText.getSpanStart(span), descriptionText.getSpanEnd(span), 0);
            }
        } else {
            // Starts as the plural unit; the cases below switch it to the singular only when their
            // count is 1, and which count they test differs per case.
            String dayUnit = "dage";
            switch (type) {
                case 1:
                    {
                        String intro = String.format("Denne villa p\u00e5 %1$s ligger p\u00e5 en %2$s kvadratmeter stor grund i %3$s %4$s.",
                                listing.listing.street, NumberUtils.formatNumber(listing.listing.lotSize),
                                listing.listing.zipCode, listing.listing.city);
                        // Unit for the listing's own days for sale, kept apart from dayUnit, which
                        // here follows the area average.
                        String listedDayUnit = listing.listing.daysForSale != 1 ? "dage" : "dag";
                        int averageDays = listing.areaStats.areaDays;
                        if (averageDays == 1) {
                            dayUnit = "dag";
                        }
                        double ratio;
                        // The ratio compares the listing's residence days with twice the area
                        // average, capped at 100. For example, 30 and 20 give 3000 / 40 = 75, and
                        // 70 and 25 give 7000 / 50 = 140, capped to 100. An average of 0 yields 0,
                        // which avoids a division by zero.
                        if (averageDays != 0) {
                            double raw = listing.areaStats.residenceDays * 100 / (averageDays * 2);
                            ratio = raw > 100.0 ? 100.0 : raw;
                        } else {
                            ratio = 0.0;
                        }
                        int basement = listing.listing.basementSize;
                        // The basement sentence is included only when basementSize is above zero;
                        // otherwise slot 4 is empty.
                        String basementText = basement > 0
                                ? String.format(" Villaen har yderligere %1$s kvadratmeter k\u00e6lder.", basement) : "";
                        // The score is turned into a string and its decimal point becomes a comma,
                        // so 3.5 reads "3,5".
                        String discount = ("" + listing.scoreState.value).replace(".", ",");
                        String builtText = PropertyInfoSection.buildYearSentence(listing.listing.propertyType, listing.listing.buildYear);
                        // Slots run from %1$s to %14$s, and the argument list below must keep
                        // exactly this order.
                        String description = String.format("Villaen %1$s fordeler sine %2$s kvadratmeter p\u00e5 %3$s v\u00e6relser.%4$s\n\nVillaen har v\u00e6ret til salg i %5$s %6$s, hvilket er %7$s tid i forhold til lignende huse i %8$s %9$s, der i gennemsnit er udbudt til salg i %10$s %11$s.\n\nUdbudsprisen lyder p\u00e5 %12$s kr., og ejerudgifterne p\u00e5 %13$s kr./md. If\u00f8lge Eksempelportalens beregninger kan du muligvis f\u00e5 et afslag i prisen. I gennemsnit gives der nemlig %14$s procent i prisrabat i omr\u00e5det.",
                                builtText, listing.listing.registeredArea, listing.listing.rooms, basementText,
                                listing.listing.daysForSale, listedDayUnit, PropertyInfoSection.lengthCategory(ratio),
                                listing.listing.zipCode, listing.listing.city, listing.areaStats.areaDays, dayUnit,
                                NumberUtils.formatNumber(listing.listing.price),
                                NumberUtils.formatNumber(listing.listing.exp), discount);
                        ((TextView) info.introView).setText(intro);
                        ((TextView) info.descriptionView).setText(description);
                        break;
                    }
                case 2:
                    {
                        // This case never changes dayUnit, so the plural default is used for every
                        // count other than 1.
                        String listedDayUnit = listing.listing.daysForSale == 1 ? "dag" : dayUnit;
                        String intro = String.format("Dette r\u00e6kkehus p\u00e5 %1$s i %2$s %3$s rummer %4$s v\u00e6relser, der breder sig over et boligareal p\u00e5 %5$s kvadratmeter.",
                                listing.listing.street, listing.listing.zipCode, listing.listing.city,
                                listing.listing.rooms, listing.listing.size);
                        String discount = ("" + listing.scoreState.value).replace(".", ",");
                        // The minus and percent signs are stripped, so "-4.2%" becomes "4.2"; the
                        // comparison word from priceDeviation.index fills the neighbouring slot.
                        String percent = ((String) listing.priceDeviation.percentString).replace("-", "").replace("%", "");
                        String description = String.format("Huset %1$s ligger p\u00e5 en grund, der i alt t\u00e6ller %2$s kvadratmeter. R\u00e6kkehuset har v\u00e6ret udbudt til salg i %3$s %4$s og koster %5$s kr., hvilket er %6$s procent %7$s gennemsnittet for lignende boliger i omr\u00e5det. Vil du forhandle om prisen, viser Eksempelportalens tal, at der i gennemsnit bliver givet %8$s procent i prisrabat p\u00e5 r\u00e6kkehuse i %9$s %10$s.",
                                PropertyInfoSection.buildYearSentence(listing.listing.propertyType, listing.listing.buildYear),
                                listing.listing.lotSize, listing.listing.daysForSale, listedDayUnit,
                                NumberUtils.formatNumber(listing.listing.price), percent,
                                PropertyInfoSection.comparisonWord(listing.priceDeviation.index), discount,
                                listing.listing.zipCode, listing.listing.city);
                        ((TextView) info.introView).setText(intro);
                        ((TextView) info.descriptionView).setText(description);
                        break;
                    }
                case 3:
                case 9:
                    {
                        // Floor 0 uses the resource text; any other floor prints its number
                        // followed by ". sal".
                        String floorText = listing.listing.floor == 0 ? activity.getResources().getString(2131952641)
                                : "p\u00e5 " + listing.listing.floor + ". sal";
                        // Here dayUnit follows the listing's own days for sale, not the area
                        // average as in case 1.
                        if (listing.listing.daysForSale == 1) {
                            dayUnit = "dag";
                        }
                        String typeName = NumberUtils.typeName(listing.listing.propertyType);
                        // The type name is followed directly by "en" in the template, so typeName
                        // must return the bare noun for this to read correctly.
                        String intro = String.format("%1$sen her ligger %2$s i en ejendom%3$s i %4$s %5$s.", typeName, floorText,
                                PropertyInfoSection.buildYearSentence(listing.listing.propertyType, listing.listing.buildYear),
                                listing.listing.zipCode, listing.listing.city);
                        String discount = ("" + listing.scoreState.value).replace(".", ",");
                        int currentType = listing.listing.propertyType;
                        int averageDays = listing.areaStats.areaDays;
                        String averageText;
                        // Without an area average the clause is left out; otherwise it names the
                        // average with its own singular or plural unit, so 45 gives "... 45 dage".
                        if (averageDays == 0) {
                            averageText = "";
                        } else {
                            String unit = averageDays != 1 ? " dage" : " dag";
                            averageText = ", og hvor " + NumberUtils.typeName(currentType).toLowerCase() + "er i gennemsnit ligger til salg i " + averageDays
                                    + unit;
                        }
                        String description = String.format("%1$sen rummer i alt %2$s kvadratmeter, der fordeler sig p\u00e5 %3$s v\u00e6relser \u2013 og som er udbudt til salg for %4$s kr.\n\nDu kan muligvis f\u00e5 et prisafslag i handlen. If\u00f8lge Eksempelportalens beregninger gives der i gennemsnit %5$s procent rabat p\u00e5 omr\u00e5dets %6$ser.\n\n%7$s %8$s ligger i %9$sKommune, hvor der i alt bor %10$s mennesker%11$s. Denne %12$s har hidtil v\u00e6ret til salg i %13$s %14$s.",
                                NumberUtils.typeName(listing.listing.propertyType), listing.listing.size, listing.listing.rooms,
                                NumberUtils.formatNumber(listing.listing.price), discount,
                                NumberUtils.typeName(listing.listing.propertyType).toLowerCase(),
                                listing.listing.zipCode, listing.listing.city, listing.feedback.municipalityName,
                                NumberUtils.formatNumber(listing.feedback.citizens), averageText,
                                NumberUtils.typeName(listing.listing.propertyType).toLowerCase(),
                                listing.listing.daysForSale, dayUnit);
                        ((TextView) info.introView).setText(intro);
                        ((TextView) info.descriptionView).setText(description);
                        break;
                    }
                case 4:
                    {
                        String intro = String.format("P\u00e5 denne sommerhusadresse i %1$s %2$s bliver du budt indenfor i et hus%3$s p\u00e5 i alt %4$s kvadratmeter \u2013 der fordeler sig over %5$s v\u00e6relser.",
                                listing.listing.zipCode, listing.listing.city,
                                PropertyInfoSection.buildYearSentence(listing.listing.propertyType, listing.listing.buildYear),
                                listing.listing.registeredArea, listing.listing.rooms);
                        String percent = ((String) listing.priceDeviation.percentString).replace("-", "").replace("%", "");
                        // Both taxes are added as floats, and the German number format below
                        // groups thousands with periods and uses a decimal comma, so 12345.5
                        // prints as "12.345,5".
                        float taxes = listing.feedback.propertyTax + listing.feedback.landTaxAmount;
                        String description = String.format("Fritidshuset er udbudt til salg for %1$s kr., hvilket er %2$s procent %3$s gennemsnittet for de sommerhuse, der for \u00f8jeblikket er til salg i %4$s %5$s.\n\nHuset ligger p\u00e5 en %6$s kvadratmeter stor grund p\u00e5 %7$s i %8$sKommune, og her bel\u00f8ber de samlede skatter for sommerhuset sig if\u00f8lge Eksempelportalens oplysninger til %9$s kr./\u00e5r.",
                                NumberUtils.formatNumber(listing.listing.price), percent,
                                PropertyInfoSection.comparisonWord(listing.priceDeviation.index),
                                listing.listing.zipCode, listing.listing.city,
                                NumberUtils.formatNumber(listing.listing.lotSize), listing.listing.street,
                                listing.feedback.municipalityName,
                                ((DecimalFormat) NumberFormat.getNumberInstance(Locale.GERMAN)).format(taxes));
                        ((TextView) info.introView).setText(intro);
                        ((TextView) info.descriptionView).setText(description);
                        break;
                    }
                case 5:
                    {
                        String intro = String.format("P\u00e5 %1$s i %2$s %3$s ligger denne andelsbolig p\u00e5 %4$s kvadratmeter.",
                                listing.listing.street, listing.listing.zipCode, listing.listing.city, listing.listing.size);
                        // The singular room word is used only when rooms is exactly 1.
                        String roomWord = listing.listing.rooms != 1 ? "v\u00e6relser" : "v\u00e6relse";
                        String priceText = NumberUtils.formatNumber(listing.listing.price);
                        String feeText = NumberUtils.formatNumber(listing.listing.housingFee);
                        // A count above 1 is written out in the sentence; 0 or 1 take the fixed
                        // wording for a single listing.
                        int count = listing.retries;
                        String countText;
                        if (count > 1) {
                            countText = "\u00e9n ud af " + count + " andelsboliger";
                        } else {
                            countText = "den eneste andelsbolig";
                        }
                        String description = String.format("Udbudsprisen for andelsboligen lyder p\u00e5 %1$s kr., og boligydelsen bel\u00f8ber sig til %2$s kr./md.\n\n%3$s kvadratmeter fordeler sig p\u00e5 i alt %4$s %5$s.\n\n %6$s %7$s %8$s er %9$s, der lige nu er til salg i %10$sKommune.",
                                priceText, feeText, listing.listing.size, listing.listing.rooms, roomWord, listing.listing.street,
                                listing.listing.zipCode, listing.listing.city, countText, listing.feedback.municipalityName);
                        ((TextView) info.introView).setText(intro);
                        ((TextView) info.descriptionView).setText(description);
                        break;
                    }
                case 6:
                    {
                        // dayUnit switches to the singular only when the listing has been for sale
                        // for exactly one day.
                        if (listing.listing.daysForSale == 1) {
                            dayUnit = "dag";
                        }
                        String priceText = NumberUtils.formatNumber(listing.listing.price);
                        String intro = String.format("For %1$s kr. f\u00e5r du denne landejendom%2$s med %3$s kvadratmeter grund og et boligareal p\u00e5 %4$s kvadratmeter.",
                                priceText, PropertyInfoSection.buildYearSentence(listing.listing.propertyType, listing.listing.buildYear),
                                NumberUtils.formatNumber(listing.listing.lotSize), listing.listing.registeredArea);
                        String percent = ((String) listing.priceDeviation.percentString).replace("-", "").replace("%", "");
                        int averageDays = listing.areaStats.areaDays;
                        double ratio;
                        // Same capped ratio as in case 1, computed even when the sales paragraph
                        // is dropped below.
                        if (averageDays != 0) {
                            double raw = listing.areaStats.residenceDays * 100 / (averageDays * 2);
                            ratio = raw > 100.0 ? 100.0 : raw;
                        } else {
                            ratio = 0.0;
                        }
                        String salesText = String.format("\n\nLandejendommen har ligget til salg i %1$s %2$s, hvilket er %3$s i forhold til gennemsnittet for landejendomme i %4$s.",
                                listing.listing.daysForSale, dayUnit, PropertyInfoSection.lengthCategory(ratio), listing.feedback.municipalityName);
                        // Without an area average the whole sales-time paragraph, including its
                        // leading blank lines, is omitted.
                        String extra = listing.areaStats.areaDays == 0 ? "" : salesText;
                        String comparison = PropertyInfoSection.comparisonWord(listing.priceDeviation.index);
                        String expenseText = NumberUtils.formatNumber(listing.listing.exp);
                        float taxes = listing.feedback.propertyTax + listing.feedback.landTaxAmount;
                        String description = String.format("Prisen ligger if\u00f8lge Eksempelportalens beregninger %1$s procent %2$s gennemsnittet for omr\u00e5det, mens ejerudgiften for ejendommen lyder p\u00e5 %3$s kr./md. De samlede skatter i %4$sKommune bel\u00f8ber sig til %5$s kr./\u00e5r.%6$s",
                                percent, comparison, expenseText, listing.feedback.municipalityName,
                                ((DecimalFormat) NumberFormat.getNumberInstance(Locale.GERMAN)).format(taxes), extra);
                        ((TextView) info.introView).setText(intro);
                        ((TextView) info.descriptionView).setText(description);
                        break;
                    }
                case 7:
                case 8:
                    {
                        // listedDayUnit follows the listing's own days, while dayUnit follows the
                        // area average days used in slot 5 of the sales paragraph.
                        String listedDayUnit = listing.listing.daysForSale != 1 ? "dage" : "dag";
                        if (listing.areaStats.areaDays == 1) {
                            dayUnit = "dag";
                        }
                        // The intro uses typeName(type) directly; in this branch type equals
                        // propertyType, so it is 7 or 8.
                        String intro = String.format("Denne %1$s p\u00e5 %2$s kvadratmeter er for \u00f8jeblikket til salg for %3$s kroner.",
                                NumberUtils.typeName(type).toLowerCase(), NumberUtils.formatNumber(listing.listing.lotSize),
                                NumberUtils.formatNumber(listing.listing.price));
                        int averageDays = listing.areaStats.areaDays;
                        double ratio;
                        if (averageDays != 0) {
                            double raw = listing.areaStats.residenceDays * 100 / (averageDays * 2);
                            ratio = raw > 100.0 ? 100.0 : raw;
                        } else {
                            ratio = 0.0;
                        }
                        String salesText = String.format("\n\nGrunden har v\u00e6ret til salg i %1$s %2$s, hvilket er en %3$s liggetid i forhold til lignende grunde i omr\u00e5det, som i gennemsnit er udbudt til salg i %4$s %5$s.",
                                listing.listing.daysForSale, listedDayUnit, PropertyInfoSection.lengthCategory(ratio),
                                listing.areaStats.areaDays, dayUnit);
                        // Like case 6, the sales-time paragraph is added only when the area
                        // average is non-zero.
                        String extra = listing.areaStats.areaDays == 0 ? "" : salesText;
                        String description = String.format("Grunden ligger i %1$s %2$s, der er en del af %3$sKommune.\n\nUdgifterne til denne %4$s best\u00e5r af en m\u00e5nedlig ejerudgift p\u00e5 %5$s kroner og af %6$sKommunes grundskyld p\u00e5 %7$s kr./\u00e5r.%8$s",
                                listing.listing.zipCode, listing.listing.city, listing.feedback.municipalityName,
                                NumberUtils.typeName(listing.listing.propertyType).toLowerCase(),
                                NumberUtils.formatNumber(listing.listing.exp), listing.feedback.municipalityName,
                                ((DecimalFormat) NumberFormat.getNumberInstance(Locale.GERMAN)).format(listing.feedback.landTaxAmount), extra);
                        ((TextView) info.introView).setText(intro);
                        ((TextView) info.descriptionView).setText(description);
                        break;
                    }
                // Covers every type of 20 or below that has no case of its own, for example 10,
                // 11, 0 or a negative value.
                default:
                    {
                        String intro = String.format("Denne ejendom p\u00e5 %1$s er kategoriseret under boligtypen Andet: Der kan eksempelvis v\u00e6re tale om en udlejningsejendom, en erhvervsejendom eller en ejendom med blandede form\u00e5l.",
                                listing.listing.street);
                        String description = "";
                        // registeredArea is parsed inside the try, so a non-numeric value throws
                        // before format runs and the intro is still set below.
                        try {
                            description = String.format("Ejendommen er udbudt til salg %1$s, og til den h\u00f8rer der et boligareal%2$s%3$s. Ejendommen er bygget %4$s p\u00e5 en %5$s grund i %6$s %7$s, der er en del af %8$sKommune.",
                                    PropertyInfoSection.textFor(listing.listing.price, "kronerText"),
                                    PropertyInfoSection.textFor(Integer.parseInt(listing.listing.registeredArea), "registeredAreaText"),
                                    PropertyInfoSection.textFor(listing.listing.rooms, "roomText"),
                                    PropertyInfoSection.textFor(listing.listing.buildYear, "buildYearText"),
                                    PropertyInfoSection.textFor(listing.listing.lotSize, "lotSizeText"),
                                    listing.listing.zipCode, listing.listing.city, listing.feedback.municipalityName);
                        } catch (Exception e) {
                            // a non-numeric registered area leaves the description empty
                        }
                        ((TextView) info.introView).setText(intro);
                        ((TextView) info.descriptionView).setText(description);
                        break;
                    }
            }
        }
        // Stored only after both texts are set, so anything reading infoSection from the listing
        // sees a filled block.
        listing.infoSection = info;
        // These views exist in both layouts and are looked up whatever compact is, because
        // updateDetails uses them in either mode.
        detailsRow = v.findViewById(R.id.propStatsRow);

        percentBadge = v.findViewById(R.id.percentBadge);
        descriptionView = v.findViewById(R.id.propDescriptionTwo);
        addressView = v.findViewById(R.id.infoCardAddress);
        priceView = v.findViewById(R.id.priceNumber);
        downPaymentView = v.findViewById(R.id.downpaymentText);
        pricePerSqmView = v.findViewById(R.id.sqmPrice);
        daysOnMarketView = v.findViewById(R.id.daysOnMarketText);
        clickableRow = v.findViewById(R.id.listCardRow);
        monthlyCostView = v.findViewById(R.id.costMonthly);
        costLabelView = v.findViewById(R.id.costMonthlyText);
        costCard = v.findViewById(R.id.grid_cell_six);
        costIcon = v.findViewById(R.id.stat60ddrIcon);
        agentText = v.findViewById(R.id.agentName);
        photoView = v.findViewById(R.id.infoAdImage);
        agentRow = v.findViewById(R.id.infoCardAgentRow);

        // The list row, the compact metrics layout and the agent row share LinkClickListener2 and
        // are told apart by the codes 2, 0 and 1; makeClickable uses code 3.
        clickableRow.setOnClickListener(new LinkClickListener2(PropertyCardHolder.this, 2));

        // Java needs every final field definitely assigned on each path, so the compact branch
        // sets each grid field to null explicitly.
        if(compact){
            compactRoomsView = v.findViewById(R.id.compactRooms);
            // In compact mode the single metric shows lotSize with a square-metre suffix.
            compactRoomsView.setText(NumberUtils.formatNumber(listing.listing.lotSize) + " m\u00b2");
            RelativeLayout compactMetricsLayout = v.findViewById(R.id.compactMetricsLayout);
            compactMetricsLayout.setOnClickListener(new LinkClickListener2(PropertyCardHolder.this, 0));

            plotSizeView = null;
            roomsView = null;
            buildYearView = null;
            buildYearLabelView = null;
            buildYearIcon = null;
            buildYearCard = null;
            areaView = null;
            areaIcon = null;
            areaLabelView = null;
            energyView = null;
            plotCard = null;
            plotView = null;
            areaCard = null;
            energyCard = null;
            energyLabelView = null;
            energyIcon = null;
            energyRow = null;
            plotLabelView = null;
            ownersIcon = null;
            ownersCard = null;
            ownersTextView = null;
            ownersIconView = null;
            priceCard = null;
            extraAreaView = null;
            extraAreaLabelView = null;
            sectionOne = null;
            sectionTwo = null;
            sectionThree = null;
        }else{
            // Full layout: every grid cell is looked up before the valuation request and the cell
            // texts below, which updateDetails later reads back.
            plotSizeView = v.findViewById(R.id.stat10Value);
            roomsView = v.findViewById(R.id.stat110ValueTwo);
            buildYearView = v.findViewById(R.id.stat20ddrIcon);
            buildYearLabelView = v.findViewById(R.id.stat20Label);
            buildYearIcon = v.findViewById(R.id.stat40ddrIcon);
            buildYearCard = v.findViewById(R.id.grid_cell_two);
            areaView = v.findViewById(R.id.stat50ddrIcon);
            areaIcon = v.findViewById(R.id.stat80ddrIcon);
            areaLabelView = v.findViewById(R.id.grundLabel);
            energyView = v.findViewById(R.id.stat50ddrText);
            plotCard = v.findViewById(R.id.stat20Text);
            plotView = v.findViewById(R.id.stat40ddrText);
            areaCard = v.findViewById(R.id.grid_cell_one);
            energyCard = v.findViewById(R.id.grid_cell_five);
            energyLabelView = v.findViewById(R.id.energyLabel);
            energyIcon = v.findViewById(R.id.stat50Icon);
            energyRow = v.findViewById(R.id.grid_cell_town);
            plotLabelView = v.findViewById(R.id.plotSizeLabel);
            ownersIcon = v.findViewById(R.id.stat20Icon);
            ownersCard = v.findViewById(2131362081);
            ownersTextView = v.findViewById(R.id.grundLabel2);
            ownersIconView = v.findViewById(R.id.stat40Icon);
            priceCard = v.findViewById(R.id.grid_cell_three);
            extraAreaView = v.findViewById(R.id.stat30ddrText);
            extraAreaLabelView = v.findViewById(R.id.sqmLabel2);
            compactRoomsView = null;

            LinearLayout one = v.findViewById(2131362865);
            LinearLayout two = v.findViewById(2131362866);
            sectionOne = v.findViewById(R.id.sectionOne);
            sectionTwo = v.findViewById(R.id.sectionTwo);
            sectionThree = v.findViewById(R.id.sectionThree);

            View filterRow = v.findViewById(R.id.houseExtrasInfoRow);
            // FilterRow receives the activity, the container row and its two text views;
            // ResultHandler code 5 ties the valuation response to this row.
            FilterRow valuationRow = new FilterRow();
            valuationRow.activity = activity;
            valuationRow.container = filterRow;
            valuationRow.valueText = filterRow.findViewById(2131363775);
            valuationRow.landValueText = filterRow.findViewById(2131363731);
            int bfe = listing.listing.bfeNumber;

            ResultHandler valuationHandler = new ResultHandler(valuationRow, 5);
            "https://www.geodata.example/_ah/api/bvsvurderingendpoint/v1/getVurderingBFE/?bfenr=bfeNumber"
                    .replace("bfeNumber", "" + bfe);
            // The placeholder text bfeNumber in the query is replaced by the listing's bfeNumber,
            // so 12345 gives a query ending in bfenr=12345.
            String url = "https://www.geodata.example/_ah/api/bvsvurderingendpoint/v1/getVurderingBFE/?bfenr=bfeNumber"
                    .replace("bfeNumber", "" + bfe);

            // The two callbacks, ResponseHandler code 7 and AnalyticsHolder code 11, both wrap the
            // same valuationHandler; the request is queued on the shared GlobalVariables queue and
            // completes after the constructor returns.
            Request jsObjRequest = new SecuredRequest(url, new ResponseHandler(valuationHandler, 7), new AnalyticsHolder(valuationHandler, 11), activity, 5);
            // The retry policy is replaced before the request is queued, because changes after
            // queuing may not be seen.
            jsObjRequest.retryPolicy = new RetryPolicy(99999);
            GlobalVariables.getInstance().addToRequestQueue(jsObjRequest);

            // This cell shows listing size, not lot size, with a square-metre suffix.
            plotSizeView.setText(new StringBuilder().append(listing.listing.size).append(" m\u00b2").toString());

            if (listing.listing.rooms == 1) {
                roomsView.setText(String.valueOf(listing.listing.rooms) + " " + activity.getString(R.string.rooms_lower));
            } else {
                roomsView.setText(String.valueOf(listing.listing.rooms) + " " + activity.getString(R.string.rooms_lower));
            }
            // A build year of 0 prints as "0", which updateDetails later treats as missing.
            buildYearView.setText(String.valueOf(listing.listing.buildYear));

            // Types 1, 2, 4, 6 and 9 and their auction counterparts (type plus 20) show the lot
            // size. Every other type shows the floor, or a fixed string resource when floor is 0.
            switch (listing.listing.propertyType) {
                case 1:
                case 2:
                case 4:
                case 6:
                case 9:
                case 21:
                case 22:
                case 24:
                case 26:
                case 29:

                    areaView.setText(NumberUtils.formatNumber(listing.listing.lotSize) + " m\u00b2");
                    areaIcon.setImageResource(R.drawable.stat60ddr);
                    areaLabelView.setText(R.string.grundareal);
                    break;
                default:
                    areaIcon.setImageResource(R.drawable.stat20ddr);
                    areaLabelView.setText(R.string.salesTime);
                    if (listing.listing.floor != 0) {
                        areaView.setText(new StringBuilder().append(listing.listing.floor).append(". sal").toString());
                    } else {
                        areaView.setText(R.string.offPrice);
                    }
                    break;
            }
            String energyValue = listing.listing.energyClass;
            if (energyValue.equals("I")) {
                energyValue = "A1";
            }
            if (listing.listing.energyClass.equals("J")) {
                energyValue = "A2";
            }
            if (listing.listing.energyClass.equals("K")) {
                energyValue = "A10";
            }
            if (listing.listing.energyClass.equals("L")) {
                energyValue = "A15";
            }
            if (listing.listing.energyClass.equals("M")) {
                energyValue = "A20";
            }
            // Kept so the energy label can be rebuilt when it is moved to another cell.
            energyLabelText = energyValue;
            // energyLabel returns HTML, so Html.fromHtml turns it into styled text with the class
            // followed by the colored, underlined link wording.
            energyView.setText(Html.fromHtml(energyLabel(energyValue)));
            energyLinkUrl = "https://www.eksempelportalen.example/energi/energiberegner/" + listing.listing.estateId + "?utm_source=app&utm_medium=BVS&utm_campaign=app-henvisning";
            // The energy card is made clickable here; updateDetails clears this listener again if
            // the energy label is moved to another card.
            makeClickable(energyCard);
            // This cell starts with basementSize, which updateDetails treats as missing when it
            // reads " m²" or "0 m²".
            plotView.setText(new StringBuilder().append(listing.listing.basementSize).append(" m\u00b2").toString());
        }

        // updateDetails dereferences the view fields assigned above, so it has to run after both
        // branches.
        updateDetails();
        agentRow.setOnClickListener(new LinkClickListener2(this, 1));
        int agentId = listing.listing.agentId;
        // When the app state already holds this agent's click count it is shown straight away.
        // Otherwise a tracking request is queued, and ResultHandler code 6 receives the response
        // through both the success and the error callback.
        if (activity.appState.agentId == agentId) {
            agentText.setText(new StringBuilder().append("Se bolig hos m\u00e6gler - ").append(activity.appState.agentClicks).append(" klik").toString());
        } else {
            ResultHandler trackCallback = new ResultHandler(this, 6);
            String trackUrl = "https://api.eksempelportalen.example/api/v2/tracking/agentclicks?id=" + agentId;
            Request jsObjRequest = new HeaderRequest(trackUrl, new SuccessStringHandler(trackCallback), new SuccessStringHandler(trackCallback), activity, 8, false);
            jsObjRequest.retryPolicy = new RetryPolicy(99999);
            GlobalVariables.getInstance().addToRequestQueue(jsObjRequest);
        }
    }

    /**
     * The class is uppercased and followed by two spaces and a fixed HTML font fragment, so "a2"
     * becomes "A2" followed by that markup; the caller must pass the result through Html.fromHtml.
     */
    public static String energyLabel(String s) {
        return s.toUpperCase() + "  <font color='#6091c0'><u>Se energiberegning</u></font>";
    }

    /**
     * Fills the views shared by both layouts from the listing, then, in full mode only, counts
     * missing stat values, hides cards by that count and moves values into the empty cells. The
     * grid part reads back the texts written earlier in this same method and in the constructor,
     * so the order of its steps matters.
     */
    public final void updateDetails() {
        // A zero total hides the badge row; a positive total gets a green background and a
        // negative one red, so -5 shows "-5%" on red.
        if (listing.listing.priceChangePercentTotal == 0) {
            detailsRow.setVisibility(View.GONE);
        } else {
            detailsRow.setVisibility(View.VISIBLE);
            percentBadge.setText(new StringBuilder().append(listing.listing.priceChangePercentTotal).append("%").toString());
            if (listing.listing.priceChangePercentTotal > 0) {
                ImageLoader.setBackground(activity, R.drawable.green_square, detailsRow);
            } else {
                ImageLoader.setBackground(activity, R.drawable.red_square, detailsRow);
            }
        }
        descriptionView.setText(NumberUtils.typeName(listing.listing.propertyType));

        photoView.setImageDrawable(new BitmapDrawable(listing.mainImage));

        String zip = "" + listing.listing.zipCode;
        String cityName = listing.listing.city;
        String streetName = listing.listing.street;
        // The address is laid out as two lines, street then "zip city".
        String str = GraphicsUtils.concatFive(streetName, "\n", zip, " ", cityName);
        addressView.setText(str);
        // post queues the DeferredTask on the UI thread, so it runs after the current pass rather
        // than inside this call.
        addressView.post(new DeferredTask(this, streetName, zip, cityName, 0));

        String priceText = NumberUtils.formatPrice(listing.listing.price);
        priceView.setText(priceText);

        String downText;

        // Types 5 and 25 always show a zero down payment; every other type formats downPayment.
        if (listing.listing.propertyType == 5 || listing.listing.propertyType == 25) {
            downText = "Udbetaling: 0 kr.";
        } else {
            downText = "Udbetaling: " + NumberUtils.formatPrice(listing.listing.downPayment);
        }

        downPaymentView.setText(downText);

        // The cast to int drops the fraction, so 25999.7 becomes 25999 before formatting.
        String sqmPriceText = NumberUtils.formatPrice((int) listing.listing.squareMeterPrice) + " / m²";
        pricePerSqmView.setText(sqmPriceText);

        String costText;

        // Types 5 and 25 show the housing fee under the fee label, and in full mode they also put
        // lotSize into extraAreaView. Other types show exp and leave extraAreaView as it is.
        if (listing.listing.propertyType == 5 || listing.listing.propertyType == 25) {
            costLabelView.setText(activity.getResources().getString(R.string.fee));
            costText = NumberUtils.formatPrice(listing.listing.housingFee) + " / md.";

            if (!compact) {
                String extraAreaText = NumberUtils.formatNumber(listing.listing.lotSize) + " m²";
                extraAreaView.setText(extraAreaText);
            }

        } else {
            costLabelView.setText(activity.getResources().getString(R.string.monthlyExpenses));
            costText = NumberUtils.formatPrice(listing.listing.exp) + " / md.";
        }

        monthlyCostView.setText(costText);

        String timeText;
        int days = listing.listing.daysForSale;
        // Time on market is bucketed: under 30 days shows the count with a singular or plural
        // unit, 30 to 59 a fixed string, under 360 whole months (200 days gives 200 / 30 = 6), and
        // beyond that whole years (800 days gives 800 / 360 = 2).
        if (days < 30) {
            if (days == 1) {
                timeText = listing.listing.daysForSale + activity.getResources().getString(R.string.day);
            } else {
                timeText = listing.listing.daysForSale + activity.getResources().getString(R.string.daysBeforeJioSign);
            }
        } else if (days < 60) {
            timeText = activity.getResources().getString(R.string.over_one_month);
        } else if (days < 360) {
            timeText = days / 30 + activity.getResources().getString(R.string.months_plural);
        } else {
            timeText = days / 360 + activity.getResources().getString(R.string.years_plural);
        }

        daysOnMarketView.setText(timeText);

        if (listing.listing.propertyType != 5 && listing.listing.propertyType != 25) {
            downText = "Udbetaling: " + NumberUtils.formatPrice(listing.listing.downPayment);
            downPaymentView.setText(downText);
        }

        if (!compact) {
            // Only types 3 and 23 fill this cell with registeredArea; for others "--" marks it as
            // missing.
            if (listing.listing.propertyType == 3 || listing.listing.propertyType == 23) {
                String plotSize = listing.listing.registeredArea + " m\u00b2";
                plotCard.setText(plotSize);
            } else {
                plotCard.setText("--");
            }
            // Each has… flag below comes from the cell's current text tested against its
            // placeholder forms, such as " / md." or "0 m²", so the texts written above decide the
            // result.
            if (DrawableLoader.textEquals(monthlyCostView, " / md.") || DrawableLoader.textEquals(monthlyCostView, "0 / md.") || DrawableLoader.textEquals(monthlyCostView, "0 kr. / md.") || listing.listing.propertyType > 20) {
                hasMonthlyCost = false;
            } else {
                hasMonthlyCost = true;
            }
            if (DrawableLoader.textEquals(buildYearView, "") || DrawableLoader.textEquals(buildYearView, "0")) {
                hasBuildYear = false;
            } else {
                hasBuildYear = true;
            }
            if (DrawableLoader.textEquals(areaView, "") || DrawableLoader.textEquals(areaView, "- m²") || DrawableLoader.textEquals(areaView, "0 m²")) {
                hasAreaText = false;
            } else {
                hasAreaText = true;
            }
            // An energy text that is empty or contains a hyphen counts as missing.
            if (DrawableLoader.textEquals(energyView, "") || energyView.getText().toString().contains("-")) {
                hasEnergyLabel = false;
            } else {
                hasEnergyLabel = true;
            }
            if (DrawableLoader.textEquals(plotView, " m²") || DrawableLoader.textEquals(plotView, "0 m²")) {
                hasPlotArea = false;
            } else {
                hasPlotArea = true;
            }
            if (DrawableLoader.textEquals(extraAreaView, " m²") || DrawableLoader.textEquals(extraAreaView, "0 m²") || DrawableLoader.textEquals(extraAreaView, "")) {
                hasExtraArea = false;
            } else {
                hasExtraArea = true;
            }
            if (!DrawableLoader.textEquals(plotCard, " m²")
                    && !DrawableLoader.textEquals(plotCard, "0 m²")
                    && !DrawableLoader.textEquals(plotCard, "--")) {
                hasBuildingArea = true;
            } else {
                hasBuildingArea = false;
            }

            // Counts missing values from 0 to 7; a count of 0 matches no branch below and hides
            // nothing.
            int empty = 0;
            if (!hasExtraArea) empty++;
            if (!hasMonthlyCost) empty++;
            if (!hasBuildingArea) empty++;
            if (!hasPlotArea) empty++;
            if (!hasEnergyLabel) empty++;
            if (!hasAreaText) empty++;
            if (!hasBuildYear) empty++;

            // Each count hides its own fixed set of cards and sections. For example, a missing
            // build year and energy label give 2, which hides the price card, the cost card and
            // section three.
            if (empty == 1) {
                costCard.setVisibility(View.GONE);
            }
            if (empty == 2) {
                priceCard.setVisibility(View.GONE);
                costCard.setVisibility(View.GONE);
                sectionThree.setVisibility(View.GONE);
            }
            if (empty == 3) {
                priceCard.setVisibility(View.GONE);
                costCard.setVisibility(View.GONE);
                energyRow.setVisibility(View.GONE);
            }
            if (empty == 4) {
                priceCard.setVisibility(View.GONE);
                costCard.setVisibility(View.GONE);
                energyRow.setVisibility(View.GONE);
                energyCard.setVisibility(View.GONE);
                sectionThree.setVisibility(View.GONE);
                sectionTwo.setVisibility(View.GONE);
            }
            if (empty == 5) {
                priceCard.setVisibility(View.GONE);
                costCard.setVisibility(View.GONE);
                energyRow.setVisibility(View.GONE);
                energyCard.setVisibility(View.GONE);
                areaCard.setVisibility(View.GONE);
            }
            if (empty == 6) {
                priceCard.setVisibility(View.GONE);
                costCard.setVisibility(View.GONE);
                energyRow.setVisibility(View.GONE);
                energyCard.setVisibility(View.GONE);
                areaCard.setVisibility(View.GONE);
                buildYearCard.setVisibility(View.GONE);
                sectionThree.setVisibility(View.GONE);
                sectionTwo.setVisibility(View.GONE);
                sectionOne.setVisibility(View.GONE);
            }
            if (empty == 7) {
                priceCard.setVisibility(View.GONE);
                ownersCard.setVisibility(View.GONE);
                energyRow.setVisibility(View.GONE);
                energyCard.setVisibility(View.GONE);
                areaCard.setVisibility(View.GONE);
                buildYearCard.setVisibility(View.GONE);
                costCard.setVisibility(View.GONE);
            }
            // The monthly cost goes into the first missing cell in the order plotCard, build year,
            // area, energy, plot, extra area, and the label follows the fee-or-expenses choice
            // used for the cost label. Only the first match is filled, and the extra-area branch
            // sets no …Shown flag.
            if (hasMonthlyCost) {
                if (!hasBuildingArea) {
                    DrawableLoader.copyText(monthlyCostView, plotCard);
                    ownersIconView.setImageResource(R.drawable.stat40ddr);
                    if (listing.listing.propertyType == 5 || listing.listing.propertyType == 25) {
                        ownersTextView.setText(R.string.fee);
                    } else {
                        ownersTextView.setText(R.string.monthlyExpenses);
                    }
                    buildingAreaShown = true;
                } else if (!hasBuildYear) {
                    DrawableLoader.copyText(monthlyCostView, buildYearView);
                    buildYearIcon.setImageResource(R.drawable.stat40ddr);
                    if (listing.listing.propertyType == 5 || listing.listing.propertyType == 25) {
                        buildYearLabelView.setText(R.string.fee);
                    } else {
                        buildYearLabelView.setText(R.string.monthlyExpenses);
                    }
                    buildYearShown = true;
                } else if (!hasAreaText) {
                    DrawableLoader.copyText(monthlyCostView, areaView);
                    areaIcon.setImageResource(R.drawable.stat40ddr);
                    if (listing.listing.propertyType == 5 || listing.listing.propertyType == 25) {
                        areaLabelView.setText(R.string.fee);
                    } else {
                        areaLabelView.setText(R.string.monthlyExpenses);
                    }
                    areaTextShown = true;
                } else if (!hasEnergyLabel) {
                    DrawableLoader.copyText(monthlyCostView, energyView);
                    energyIcon.setImageResource(R.drawable.stat40ddr);
                    if (listing.listing.propertyType == 5 || listing.listing.propertyType == 25) {
                        energyLabelView.setText(R.string.fee);
                    } else {
                        energyLabelView.setText(R.string.monthlyExpenses);
                    }
                    energyLabelShown = true;
                } else if (!hasPlotArea) {
                    DrawableLoader.copyText(monthlyCostView, plotView);
                    ownersIcon.setImageResource(R.drawable.stat40ddr);
                    if (listing.listing.propertyType == 5 || listing.listing.propertyType == 25) {
                        plotLabelView.setText(R.string.fee);
                    } else {
                        plotLabelView.setText(R.string.monthlyExpenses);
                    }
                    plotAreaShown = true;
                } else if (!hasExtraArea) {
                    DrawableLoader.copyText(monthlyCostView, extraAreaView);
                    costIcon.setImageResource(R.drawable.stat40ddr);
                    if (listing.listing.propertyType == 5 || listing.listing.propertyType == 25) {
                        extraAreaLabelView.setText(R.string.fee);
                    } else {
                        extraAreaLabelView.setText(R.string.monthlyExpenses);
                    }
                }
            }
            // The extra area is moved the same way but skips any cell already filled by the cost
            // move; its first choice is plotCard, and its last is the plot cell.
            if (hasExtraArea) {
                if (!buildingAreaShown && !hasBuildingArea) {
                    DrawableLoader.copyText(extraAreaView, plotCard);
                    ownersIconView.setImageResource(R.drawable.stat60ddr);
                    ownersTextView.setText(R.string.grundareal);
                    buildingAreaShown = true;
                } else if (!hasBuildYear && !buildYearShown) {
                    DrawableLoader.copyText(extraAreaView, buildYearView);
                    buildYearIcon.setImageResource(R.drawable.stat60ddr);
                    buildYearLabelView.setText(R.string.grundareal);
                    buildYearShown = true;
                } else if (!hasAreaText && !areaTextShown) {
                    DrawableLoader.copyText(extraAreaView, areaView);
                    areaIcon.setImageResource(R.drawable.stat60ddr);
                    areaLabelView.setText(R.string.grundareal);
                    areaTextShown = true;
                } else if (!hasEnergyLabel && !energyLabelShown) {
                    DrawableLoader.copyText(extraAreaView, energyView);
                    energyIcon.setImageResource(R.drawable.stat60ddr);
                    energyLabelView.setText(R.string.grundareal);
                    energyLabelShown = true;
                } else if (!hasPlotArea && !plotAreaShown) {
                    DrawableLoader.copyText(extraAreaView, plotView);
                    ownersIcon.setImageResource(R.drawable.stat60ddr);
                    plotLabelView.setText(R.string.grundareal);
                    plotAreaShown = true;
                }
            }
            // The plot value is offered only the first four cells, each with its own icon and
            // label, again skipping cells already taken.
            if (hasPlotArea) {
                if (!buildingAreaShown && !hasBuildingArea) {
                    DrawableLoader.copyText(plotView, plotCard);
                    ownersIconView.setImageResource(R.drawable.stat50ddr);
                    ownersTextView.setText(R.string.ejerlejlighedstext);
                    buildingAreaShown = true;
                } else if (!hasBuildYear && !buildYearShown) {
                    DrawableLoader.copyText(plotView, buildYearView);
                    buildYearIcon.setImageResource(R.drawable.stat50ddr);
                    buildYearLabelView.setText(R.string.ejerlejlighedstext);
                    buildYearShown = true;
                } else if (!hasAreaText && !areaTextShown) {
                    DrawableLoader.copyText(plotView, areaView);
                    areaIcon.setImageResource(R.drawable.stat50ddr);
                    areaLabelView.setText(R.string.ejerlejlighedstext);
                    areaTextShown = true;
                } else if (!hasEnergyLabel && !energyLabelShown) {
                    DrawableLoader.copyText(plotView, energyView);
                    energyIcon.setImageResource(R.drawable.stat50ddr);
                    energyLabelView.setText(R.string.ejerlejlighedstext);
                    energyLabelShown = true;
                }
            }
            // Moving the energy label also removes the listener from energyCard and makes the
            // receiving card clickable, so the link moves with the value; only the first three
            // cells are candidates.
            if (hasEnergyLabel) {
                if (!buildingAreaShown && !hasBuildingArea) {
                    energyCard.setOnClickListener(null);
                    makeClickable(ownersCard);
                    plotCard.setText(Html.fromHtml(energyLabel(energyLabelText)));
                    ownersIconView.setImageResource(R.drawable.stat40);
                    ownersTextView.setText(R.string.energyLabel);
                    buildingAreaShown = true;
                } else if (!hasBuildYear && !buildYearShown) {
                    energyCard.setOnClickListener(null);
                    makeClickable(buildYearCard);
                    buildYearView.setText(Html.fromHtml(energyLabel(energyLabelText)));
                    buildYearIcon.setImageResource(R.drawable.stat40);
                    buildYearLabelView.setText(R.string.energyLabel);
                    buildYearShown = true;
                } else if (!hasAreaText && !areaTextShown) {
                    energyCard.setOnClickListener(null);
                    makeClickable(areaCard);
                    areaView.setText(Html.fromHtml(energyLabel(energyLabelText)));
                    areaIcon.setImageResource(R.drawable.stat40);
                    areaLabelView.setText(R.string.energyLabel);
                    areaTextShown = true;
                }
            }
            // The area value is rebuilt from the listing with the same type split as in the
            // constructor rather than copied, so the moved cell shows lot size or floor text.
            if (hasAreaText) {
                if (!buildingAreaShown && !hasBuildingArea) {
                    switch (listing.listing.propertyType) {
                        case 1:
                        case 2:
                        case 4:
                        case 6:
                        case 9:
                        case 21:
                        case 22:
                        case 24:
                        case 26:
                        case 29:

                            plotCard.setText(NumberUtils.formatNumber(listing.listing.lotSize) + " m\u00b2");
                            ownersIconView.setImageResource(R.drawable.stat60ddr);
                            ownersTextView.setText(R.string.grundareal);
                            break;
                        default:
                            ownersIconView.setImageResource(R.drawable.stat20ddr);
                            ownersTextView.setText(R.string.salesTime);
                            if (listing.listing.floor != 0) {
                                plotCard.setText(new StringBuilder().append(listing.listing.floor).append(". sal").toString());
                            } else {
                                plotCard.setText(R.string.offPrice);
                            }
                            break;
                    }
                    buildingAreaShown = true;
                } else if (!hasBuildYear && !buildYearShown) {
                    // The flag is set before the switch; both paths fill the build year cell, so
                    // the order does not change the result.
                    buildYearShown = true;
                    switch (listing.listing.propertyType) {
                        case 1:
                        case 2:
                        case 4:
                        case 6:
                        case 9:
                        case 21:
                        case 22:
                        case 24:
                        case 26:
                        case 29:
                            buildYearView.setText(NumberUtils.formatNumber(listing.listing.lotSize) + " m\u00b2");
                            buildYearIcon.setImageResource(R.drawable.stat60ddr);
                            buildYearLabelView.setText(R.string.grundareal);
                            break;
                        default:
                            buildYearIcon.setImageResource(R.drawable.stat20ddr);
                            buildYearLabelView.setText(R.string.salesTime);
                            if (listing.listing.floor != 0) {
                                buildYearView.setText(new StringBuilder().append(listing.listing.floor).append(". sal").toString());
                            } else {
                                buildYearView.setText(R.string.offPrice);
                            }
                            break;
                    }
                }
            }
            // The build year is moved last and only into plotCard. For example, when cost, extra
            // area, plot, energy and area are all missing or already placed, the build year fills
            // an empty plotCard.
            if (hasBuildYear && !buildingAreaShown && !hasBuildingArea) {
                DrawableLoader.copyText(buildYearView, plotCard);
                ownersIconView.setImageResource(R.drawable.stat30ddr);
                ownersTextView.setText(R.string.byggear);
                buildingAreaShown = true;
            }
        }
    }

    /**
     * Makes a card respond to taps with LinkClickListener2 code 3; it is used on energyCard and on
     * whichever card receives the moved energy label.
     */
    public final void makeClickable(View view) {
        view.setClickable(true);
        view.setFocusable(true);
        view.setOnClickListener(new LinkClickListener2(this, 3));
    }

    /** The details screen of the home (Kotlin callers read it as screen). */
    public final PropertyView getScreen() {
        return listing;
    }

    /** The agent-clicks link text (Kotlin callers read it as agentLinkText). */
    public final TextView getAgentLinkText() {
        return agentText;
    }
}

/*
 * Fills one property listing's detail view from a PropertyView. The constructor looks up the child
 * views and writes the agent card, address, price and monthly cost. In the full layout it also
 * writes the value slots, then calls updateStatusLayout, starts the agent load, and in the compact
 * layout calls setCompactMode. updateStatusLayout reads each slot's text to decide whether that
 * slot's value is present. It then hides rows according to how many values are missing and copies
 * present values into slots whose own value is missing, tracking this in the shared has and
 * slot-filled fields.
 */
package app.velretor.poi;

import app.velretor.api.VelretorApi;
import app.velretor.api.ResultHandler;
import app.cards.ListingDetails;
import utils.NumberUtils;
import app.search.filter.ClickDispatcher;
import app.drawable.DrawableLoader;

import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;
import app.messaging.ConfigHolder;

/**
 * One instance serves one listing view. The slot view fields stay null when the constructor gets
 * isCompact true, because they are looked up only in the full layout. Clicks are routed to
 * ActionClickListener objects that receive this holder and an int code.
 */
public final class ListingViewHolder {
    /**
     * The inflated listing layout. Every findViewById in this class searches under it, including
     * the lookups in setCompactMode.
     */
    public final View rootView;
    /**
     * The source of all shown data: listing.listing holds the listing fields and listing.mainImage
     * holds the bitmap for the map image.
     */
    public final PropertyView listing;
    /**
     * Supplies string resources to the constructor and is passed on to the agent card config and
     * the agent load.
     */
    public final MainActivity activity;
    /**
     * Views for the area, rooms, year, price, energy, lot area, basement and floor area slots
     * follow, each with a row, status label, icon and value text. The constructor assigns them
     * only in the full layout. updateStatusLayout may later replace a slot's value, icon and label
     * with those of another slot.
     */
    public TextView areaStatusText;
    public ImageView areaIcon;
    public TextView areaValueText;
    public ConstraintLayout areaRow;
    public TextView roomsStatusText;
    public ImageView roomsIcon;
    public TextView roomsValueText;
    public ConstraintLayout roomsRow;
    public TextView yearValueText;
    public TextView yearStatusText;
    public ImageView yearIcon;
    public ConstraintLayout yearRow;
    public TextView priceValueText;
    public ImageView priceIcon;
    public final RelativeLayout sectionRow;
    public TextView priceStatusText;
    /**
     * Set only by setCompactMode, to whichever of the two price buttons it chooses.
     */
    public RelativeLayout compactButton;
    public TextView energyValueText;
    public TextView basementValueText;
    public TextView lotAreaValueText;
    public ConstraintLayout priceRow;
    public ConstraintLayout energyRow;
    public TextView energyStatusText;
    public ImageView energyIcon;
    public ConstraintLayout lotAreaRow;
    public TextView lotAreaStatusText;
    public ImageView lotAreaIcon;
    public ConstraintLayout basementRow;
    public TextView basementStatusText;
    public ImageView basementIcon;
    public ConstraintLayout floorAreaRow;
    public TextView floorAreaValueText;
    /**
     * Set only in compact mode, where it shows plotSize in square metres.
     */
    public TextView compactAreaText;
    public TextView floorAreaStatusText;
    /**
     * Sections A to C are hidden as whole blocks by updateStatusLayout: C alone when two values
     * are missing, B and C when four are missing, and all three when six are missing.
     */
    public LinearLayout detailsSectionA;
    public LinearLayout detailsSectionB;
    public LinearLayout detailsSectionC;
    /**
     * Both rows are shown or hidden at the end of the constructor, in both layouts.
     */
    public final RelativeLayout detailsRow;
    public final RelativeLayout tourRow;
    /**
     * ENERGY_HINT is appended after the energy label by formatEnergyLabel, so every formatted
     * energy text contains it.
     */
    private static final String ENERGY_HINT = "Se energiberegning";
    /**
     * Each pair works together: hasX means the slot's own value was found present, and xSlotFilled
     * means updateStatusLayout has already moved another value into that slot. A slot receives a
     * moved value only while both are false. The filled flags are only ever set to true.
     */
    public boolean hasRooms = false;
    public boolean roomsSlotFilled = false;
    public boolean hasArea = false;
    public boolean areaSlotFilled = false;
    public boolean hasYear = false;
    public boolean yearSlotFilled = false;
    public boolean hasPrice = false;
    public boolean priceSlotFilled = false;
    /**
     * The views from here down exist in both layouts, and the constructor always assigns them.
     */
    public final TextView propertyTypeText;
    public final TextView addressText;
    public final TextView priceLabelText;
    public final TextView monthlyCostText;
    public final TextView costTitleText;
    /**
     * The monthly cost row. updateStatusLayout hides it whenever one or more values are missing.
     * In compact mode setCompactMode hides it when the cost text reads as zero.
     */
    public final ConstraintLayout expensesRow;
    /**
     * This is the icon that receives the salary image when monthly cost is moved into the floor
     * area slot.
     */
    public final ImageView floorAreaIcon;
    public final ImageView mapImage;
    /**
     * Hidden when the agent has neither a name nor a title.
     */
    public final View agentCard;
    /**
     * Holds the label after the I-to-M rewrite, so updateStatusLayout can rebuild the formatted
     * text when it moves energy into another slot.
     */
    public String energyLabelCode = "";
    /**
     * Built from estateId in the full layout. No other code in this class reads it.
     */
    public String energyUrl = "";
    public boolean hasEnergyLabel = false;
    public boolean energySlotFilled = false;
    public boolean hasLotArea = false;
    public boolean lotSlotFilled = false;
    public boolean hasBasementArea = false;
    public boolean basementSlotFilled = false;
    /**
     * hasMonthlyCost and hasFloorArea have no slot-filled partner. The expenses row never receives
     * a moved value. The floor area slot is filled only by the monthly cost chain, which sets no
     * flag for it.
     */
    public boolean hasMonthlyCost = false;
    public boolean hasFloorArea = false;

    /**
     * isCompact chooses the layout path. When it is false, the slot views are looked up, filled
     * and then rearranged by updateStatusLayout. When it is true, they stay null and
     * setCompactMode runs instead. Order matters: monthlyCostText must hold its final text before
     * updateStatusLayout and setCompactMode read it back.
     */
    public ListingViewHolder(View rootView, MainActivity activity,  PropertyView listing, boolean isCompact) {
        this.rootView = rootView;
        this.listing = listing;
        this.activity = activity;

        agentCard = rootView.findViewById(R.id.profile_card_view);
        // The card is hidden only when both the agent name and the agent title are empty. If
        // either one has text, the card is shown and both texts are written into it.
        if(listing.listing.agentName.equals("") && listing.listing.agentTitle.equals("")){
            this.agentCard.setVisibility(View.GONE);
        }else {
            this.agentCard.setVisibility(View.VISIBLE);
            // ConfigHolder gathers the card's views for ClickDispatcher. The constructor argument
            // 0 and the dispatcher code 5 are passed as they stand.
            ConfigHolder agentConfig = new ConfigHolder(0);
            agentConfig.rootView = rootView;
            agentConfig.listing = listing;
            agentConfig.activity = activity;
            agentConfig.nameText = (TextView) rootView.findViewById(R.id.profile_name);
            agentConfig.titleText = (TextView) rootView.findViewById(R.id.profile_title);
            agentConfig.actionView = rootView.findViewById(R.id.profile_action);
            agentConfig.infoLayout = (LinearLayout) rootView.findViewById(R.id.profile_info);
            agentConfig.avatarImage = (ImageView) rootView.findViewById(R.id.profile_image);
            RelativeLayout profileLayout = (RelativeLayout) rootView.findViewById(R.id.profile_layout);
            ((TextView) agentConfig.nameText).setText(listing.listing.agentName);
            ((TextView) agentConfig.titleText).setText(listing.listing.agentTitle);
            // The listener is set on rootView itself rather than on the card, so a click anywhere
            // in the root reaches the dispatcher. This listener is set only when the card is
            // shown.
            rootView.setOnClickListener(new ClickDispatcher(agentConfig, 5));
        }

        // These lookups run in both layouts, so the fields below are never left unassigned.
        this.propertyTypeText = rootView.findViewById(R.id.listing_type);
        this.addressText = rootView.findViewById(R.id.listing_address);
        this.priceLabelText = rootView.findViewById(R.id.price);
        this.monthlyCostText = rootView.findViewById(R.id.monthly_price);
        this.costTitleText = rootView.findViewById(R.id.monthly_price_title);
        this.expensesRow = rootView.findViewById(R.id.expenses_row);
        this.floorAreaIcon = rootView.findViewById(R.id.floor_area);
        TextView title = rootView.findViewById(R.id.listing_title);
        this.mapImage = rootView.findViewById(R.id.map_image);
        this.sectionRow = rootView.findViewById(R.id.section_two_row);
        this.detailsRow = rootView.findViewById(R.id.show_listing_details);
        this.tourRow = rootView.findViewById(R.id.show_listing_tour);

        if(!isCompact){
            // Slot views exist only in the full layout. Each later access to them either sits
            // inside this branch or is guarded by isCompact.
            this.areaRow = rootView.findViewById(R.id.slot_a);
            this.areaStatusText = rootView.findViewById(R.id.slot_a_status);
            this.areaIcon = rootView.findViewById(R.id.area);
            this.areaValueText = rootView.findViewById(R.id.slot_a_value);
            this.roomsRow = rootView.findViewById(R.id.slot_b);
            this.roomsStatusText = rootView.findViewById(R.id.slot_b_status);
            this.roomsIcon = rootView.findViewById(R.id.rooms);
            this.roomsValueText = rootView.findViewById(R.id.slot_b_value);
            this.yearValueText = rootView.findViewById(R.id.year);
            this.yearStatusText = rootView.findViewById(R.id.yearStatusText);
            this.yearIcon = rootView.findViewById(R.id.calendar);
            this.yearRow = rootView.findViewById(R.id.slot_c);
            this.priceValueText = rootView.findViewById(R.id.slot_d_value);
            this.priceIcon = rootView.findViewById(R.id.slot_d_image);
            this.priceStatusText = rootView.findViewById(R.id.slot_d_status);
            this.energyValueText = rootView.findViewById(R.id.slot_e_image);
            this.basementValueText = rootView.findViewById(R.id.slot_c_image);
            this.lotAreaValueText = rootView.findViewById(R.id.slot_s_value);
            this.priceRow = rootView.findViewById(R.id.slot_d);
            this.energyRow = rootView.findViewById(R.id.slot_e);
            this.energyStatusText = rootView.findViewById(R.id.slot_e_status);
            this.energyIcon = rootView.findViewById(R.id.energy);
            this.lotAreaRow = rootView.findViewById(R.id.slot_s);
            this.lotAreaStatusText = rootView.findViewById(R.id.slot_s_status);
            this.lotAreaIcon = rootView.findViewById(R.id.lotarea);
            this.basementRow = rootView.findViewById(R.id.slot_basement);
            this.basementStatusText = rootView.findViewById(R.id.slot_c_status);
            this.basementIcon = rootView.findViewById(R.id.basement);
            this.floorAreaRow = rootView.findViewById(R.id.slot_f);
            this.floorAreaValueText = rootView.findViewById(R.id.slot_f_value);
            this.floorAreaStatusText = rootView.findViewById(R.id.slot_f_status);

            LinearLayout sectionLayoutA = rootView.findViewById(R.id.section_one);
            LinearLayout sectionLayoutB = rootView.findViewById(R.id.section_two);
            this.detailsSectionA = rootView.findViewById(R.id.details_section_a);
            this.detailsSectionB = rootView.findViewById(R.id.details_section_b);
            this.detailsSectionC = rootView.findViewById(R.id.details_section_c);
            // Builds "<size> m²", so 120 gives "120 m²". An empty area gives just " m²",
            // which is the exact text updateStatusLayout treats as "no area".
            this.areaValueText.setText(listing.listing.size + " m"+ (char) 0x00B2);
            // Both arms of the condition build the same text, so the result does not depend on
            // rooms.
            String roomsDescription = listing.listing.rooms > 0 ? listing.listing.rooms + " " +activity.getString(R.string.rooms) : listing.listing.rooms + " " +activity.getString(R.string.rooms);
            // The text always holds at least the count and a space, for example "0 " followed by
            // the rooms word. It is therefore never the empty text that updateStatusLayout tests
            // for rooms.
            this.roomsValueText.setText(roomsDescription);
            // A buildYear of 0 becomes "0", which updateStatusLayout counts as no year.
            yearValueText.setText(listing.listing.buildYear + "");
            int typeCode = listing.listing.propertyType;

            // Ten type codes take the plot-size branch. The same list is repeated four times in
            // updateStatusLayout's price block, so a change to the list must be made in all five
            // places.
            boolean isFarm = typeCode == 1
                    || typeCode == 2
                    || typeCode == 4
                    || typeCode == 6
                    || typeCode == 9
                    || typeCode == 21
                    || typeCode == 22
                    || typeCode == 24
                    || typeCode == 26
                    || typeCode == 29;
            if(isFarm){
                // For these types the price slot shows the plot size, with an icon and label to
                // match. For example, plotSize is passed through formatNumber and then " m²" is
                // appended.
                this.priceValueText.setText(NumberUtils.formatNumber(listing.listing.plotSize) + " m"+ (char) 0x00B2);
                this.priceIcon.setImageResource(R.drawable.plot_icon);
                this.priceStatusText.setText(R.string.size_of_property);
            }else{
                this.priceIcon.setImageResource(R.drawable.ic_money);
                this.priceStatusText.setText(R.string.asking_price);
                // For all other types the price slot's value comes from storey. The text "0" shows
                // the unknown_price string, and any other value, such as "3", gives "3. sal".
                if(listing.listing.storey.equals("0")){
                    this.priceValueText.setText(R.string.unknown_price);
                }else{
                    this.priceValueText.setText(listing.listing.storey + ". sal");
                }
            }

            String energyLabel = listing.listing.energyClass;
            // Map the letters I to M onto the A1 to A20 label names
            if (energyLabel.equals("I")) {
                energyLabel = "A1";
            }
            // From here the checks read energyClass rather than energyLabel. Because the letters
            // differ, at most one rewrite applies, so the order of the checks does not change the
            // result.
            if (listing.listing.energyClass.equals("J")) {
                energyLabel = "A2";
            }
            if (listing.listing.energyClass.equals("K")) {
                energyLabel = "A10";
            }
            if (listing.listing.energyClass.equals("L")) {
                energyLabel = "A15";
            }
            if (listing.listing.energyClass.equals("M")) {
                energyLabel = "A20";
            }

            energyLabelCode = energyLabel;

            // Html.fromHtml turns the tags built by formatEnergyLabel into styled text. For
            // example, class K becomes A10 followed by two spaces and the underlined hint.
            this.energyValueText.setText(Html.fromHtml(formatEnergyLabel(energyLabel)));
            energyUrl = "https://www.homes.example/energi/energiberegner/" + listing.listing.estateId + "?utm_source=app&utm_medium=BVS&utm_campaign=app-henvisning";
            // The energy row is wired with code 0 whatever the label is. updateStatusLayout may
            // later clear this listener and wire the slot that receives the label instead.
            makeClickable(energyRow);

            // The lot area text uses the same " m²" suffix, which updateStatusLayout compares
            // against " m²" and "0 m²" to decide whether a lot area is present.
            this.lotAreaValueText.setText(listing.listing.lotArea + " m"+ (char) 0x00B2);
        }

        this.propertyTypeText.setText(NumberUtils.propertyTypeName(listing.listing.propertyType));
        this.mapImage.setImageDrawable(new BitmapDrawable(listing.mainImage));
        // Both address forms are built before the showAddress choice. Here the local named type
        // holds the address line.
        String apartmentNo = listing.listing.apartmentNo + "";
        ListingDetails details = listing.listing;
        String floorLevel = details.floorLevel;
        String type = details.addressLine;
        String ownerApartmentString = type + "\n" + apartmentNo + " " + floorLevel;
        String apartmentNoJoined = apartmentNo + " " + floorLevel;
        // When showAddress is false, only "apartmentNo floorLevel" is shown. When it is true,
        // the address line comes first, followed by a newline.
        this.addressText.setText(!listing.listing.showAddress ? apartmentNoJoined : ownerApartmentString);
        // View.post queues this task on the UI thread, so it runs after the constructor has
        // returned. It receives the address line, apartment number, floor level and code 1.
        this.addressText.post(new DeferredTask(this, type, apartmentNo, floorLevel, 1));
        this.priceLabelText.setText(NumberUtils.formatPrice(listing.listing.price));
        String costText;
        // Property types 5 and 25 take the rental path. Only this path writes floorAreaValueText,
        // using plotSize. For other types that view keeps whatever text the layout gives it.
        if(listing.listing.propertyType == 5 || listing.listing.propertyType == 25){
            // IS RENTAL
            this.costTitleText.setText(activity.getResources().getString(R.string.monthly_rent));
            costText = NumberUtils.formatPrice(listing.listing.monthlyCost) + " / md.";
            String floorAreaDescription = NumberUtils.formatNumber(listing.listing.plotSize) + " m"+ (char) 0x00B2;
            // floorAreaValueText is null in compact mode, so the write is guarded.
            if(!isCompact){
                this.floorAreaValueText.setText(floorAreaDescription);
            }
        }else{
            this.costTitleText.setText(activity.getResources().getString(R.string.text_monthly_summary_title));
            // Both branches build the cost text the same way and differ only in the title. With
            // monthlyCost 0 the text is formatPrice's output for 0 plus " / md.", which
            // updateStatusLayout and setCompactMode compare against their zero forms.
            costText = NumberUtils.formatPrice(listing.listing.monthlyCost) + " / md.";
        }
        this.monthlyCostText.setText(costText);
        // This call must come after the cost, slot and basement inputs are written, because it
        // decides presence from the texts now on screen.
        updateStatusLayout(isCompact);
        // The agent id is passed as text. The result goes to a ResultHandler that holds this
        // holder and code 7.
        VelretorApi.loadAgent(activity, listing.listing.agentId + "", new ResultHandler(this, 7));

        // This call runs after updateStatusLayout, which does nothing in compact mode, so the two
        // never act on the same views.
        if(isCompact){
            setCompactMode();
        }
        // The details row is shown and wired to code 2 only when guid does not contain the fixed
        // text checked here. Otherwise it is removed from the layout.
        if(!listing.listing.guid.contains("00000000-0000-0000-0000-000000000000")){
            this.detailsRow.setVisibility(View.VISIBLE);
            this.detailsRow.setOnClickListener(new ActionClickListener(this, 2));
        }else {
            this.detailsRow.setVisibility(View.GONE);
        }
        // The return only skips the hide on the next line. The tour row is shown with code 3 when
        // hasTour is true and hidden otherwise.
        if(listing.listing.hasTour){
            this.tourRow.setVisibility(View.VISIBLE);
            this.tourRow.setOnClickListener(new ActionClickListener(this, 3));
            return;
        }
        this.tourRow.setVisibility(View.GONE);
    }

    /**
     * Runs only from the constructor in compact mode, after monthlyCostText is set. It picks one
     * of two price buttons. When the cost text equals "0 kr. / md." it uses the full-width button
     * and hides both the other button and the expenses row. Otherwise it hides the full-width
     * button and shows the expenses row. Either way, the chosen button is shown and wired to
     * ActionClickListener with code 1.
     */
    private void setCompactMode() {
        this.compactAreaText = rootView.findViewById(R.id.profile_location);
        // The compact layout shows plotSize in square metres here, through formatNumber.
        this.compactAreaText.setText(NumberUtils.formatNumber(listing.listing.plotSize) + " m"+ (char) 0x00B2);
        if(DrawableLoader.textEquals(monthlyCostText, "0 kr. / md.")) {
            compactButton = rootView.findViewById(R.id.price_button_full);
            // The cast requires price_button_full to sit inside a LinearLayout. Setting its weight
            // to 1 lets it take up the space in that row left by the hidden price_button.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) compactButton.getLayoutParams();
            layoutParams.weight = 1.0f;
            compactButton.setLayoutParams(layoutParams);
            rootView.findViewById(R.id.price_button).setVisibility(View.GONE);
            expensesRow.setVisibility(View.GONE);
        }else {
            rootView.findViewById(R.id.price_button_full).setVisibility(View.GONE);
            expensesRow.setVisibility(View.VISIBLE);
            compactButton = rootView.findViewById(R.id.price_button);
        }
        // Both branches leave compactButton assigned, so showing it and setting its listener
        // cannot miss.
        compactButton.setVisibility(View.VISIBLE);
        compactButton.setOnClickListener(new ActionClickListener(this, 1));
    }

    /**
     * Uppercases the label, then appends two spaces and ENERGY_HINT wrapped in a blue font tag and
     * an underline tag. For example, "a2" gives "A2", two spaces, then the tagged hint. An empty
     * label gives only the spaces and the hint. Callers pass the result to Html.fromHtml.
     */
    public static String formatEnergyLabel(String label) {
        return label.toUpperCase() + "  <font color='#6091c0'><u>" + ENERGY_HINT + "</u></font>";
    }

    /**
     * Gives the row the same click code, 0, that the constructor gives the energy row.
     * updateStatusLayout calls it on whichever slot takes over the energy label.
     */
    public final void makeClickable(View row) {
        row.setClickable(true);
        row.setFocusable(true);
        row.setOnClickListener(new ActionClickListener(this, 0));
    }
    /**
     * Does nothing in compact mode, where the slot views are null. In the full layout it runs
     * three phases that share the has and slot-filled fields. First it judges presence from each
     * slot's current text. Then it hides a set of rows chosen only by how many values are missing.
     * Finally it copies present values into slots whose own value is missing. Because the filled
     * flags are only ever set to true, a second call starts from the first call's state.
     */
    public final void updateStatusLayout(boolean isCompact) {
                if(!isCompact){
                    // Only types 3 and 23 show a basement size. For every other type "--" is
                    // written, which the basement check below counts as missing.
                    if(listing.listing.propertyType == 3 || listing.listing.propertyType == 23){
                        String description = listing.listing.basementSize + " m"+ (char) 0x00B2;
                        this.basementValueText.setText(description);
                    }else {
                        this.basementValueText.setText("--");
                    }
                    // Each flag below compares the slot's current text against that slot's fixed
                    // empty forms.
                    hasRooms = !DrawableLoader.textEquals(roomsValueText, "");
                    hasArea = !DrawableLoader.textEquals(this.areaValueText, " m"+ (char) 0x00B2);
                    // Monthly cost counts as missing for the three zero forms, and also for any
                    // property type above 20. For example, type 25 never has monthly cost here,
                    // whatever its rent is.
                    hasMonthlyCost = !DrawableLoader.textEquals(monthlyCostText, " / md.") && !DrawableLoader.textEquals(monthlyCostText, "0 / md.") && !DrawableLoader.textEquals(monthlyCostText, "0 kr. / md.") && listing.listing.propertyType <= 20;
                    // An empty year text or "0" counts as no year.
                    hasYear = !(DrawableLoader.textEquals(yearValueText, "") || DrawableLoader.textEquals(yearValueText, "0"));
                    // Only an empty text, "- m²" and "0 m²" count as no price value, so an
                    // unknown_price or storey text counts as present.
                    hasPrice = !(DrawableLoader.textEquals(priceValueText, "") || DrawableLoader.textEquals(priceValueText, "- m"+ (char) 0x00B2) || DrawableLoader.textEquals(priceValueText, "0 m"+ (char) 0x00B2));
                    // An energy text containing a dash, such as one built from the label "-",
                    // counts as missing. ENERGY_HINT itself has no dash.
                    hasEnergyLabel = !(DrawableLoader.textEquals(energyValueText, "") || energyValueText.getText().toString().contains("-"));
                    // A lot area of "0" or an empty lot area gives a missing value.
                    hasLotArea = !(DrawableLoader.textEquals(lotAreaValueText, " m"+ (char) 0x00B2) ||  DrawableLoader.textEquals(lotAreaValueText, "0 m"+ (char) 0x00B2));
                    hasFloorArea = !(DrawableLoader.textEquals(floorAreaValueText, " m"+ (char) 0x00B2) || DrawableLoader.textEquals(floorAreaValueText,  "0 m"+ (char) 0x00B2) || DrawableLoader.textEquals(floorAreaValueText,  ""));
                    // For non-basement types, the "--" written above makes this flag false.
                    hasBasementArea = !(DrawableLoader.textEquals(basementValueText, " m"+ (char) 0x00B2) || DrawableLoader.textEquals(basementValueText, "0 m"+ (char) 0x00B2) || DrawableLoader.textEquals(basementValueText,  "--"));

                    // Count the values that are missing
                    int freeCount = 0;
                    // There are nine flags, so freeCount runs from 0 to 9. At 0 no row is hidden.
                    if(!hasFloorArea) freeCount++;
                    if(!hasMonthlyCost) freeCount++;
                    if(!hasBasementArea) freeCount++;
                    if(!hasLotArea) freeCount++;
                    if(!hasEnergyLabel) freeCount++;
                    if(!hasPrice) freeCount++;
                    if(!hasYear) freeCount++;
                    if(!hasArea) freeCount++;
                    if(!hasRooms) freeCount++;

                    // Hide rows depending on how many values are missing
                    if(freeCount == 1){
                        // The count blocks exclude each other, so each count hides exactly its own
                        // list and does not also run the lists of lower counts. Which rows are
                        // hidden depends on how many values are missing, not on which ones. Every
                        // count from 1 to 9 hides the expenses row.
                        expensesRow.setVisibility(View.GONE);
                    }
                    if(freeCount == 2){
                        // Example: with rooms and year missing, freeCount is 2. The floor area
                        // row, the expenses row and section C are hidden.
                        floorAreaRow.setVisibility(View.GONE);
                        expensesRow.setVisibility(View.GONE);
                        detailsSectionC.setVisibility(View.GONE);
                    }
                    if(freeCount == 3){
                        // A count of 3 hides the floor area, expenses and lot area rows but leaves
                        // all three sections visible.
                        floorAreaRow.setVisibility(View.GONE);
                        expensesRow.setVisibility(View.GONE);
                        lotAreaRow.setVisibility(View.GONE);
                    }
                    if(freeCount == 4){
                        // A count of 4 adds the energy row and hides sections B and C.
                        floorAreaRow.setVisibility(View.GONE);
                        expensesRow.setVisibility(View.GONE);
                        lotAreaRow.setVisibility(View.GONE);
                        energyRow.setVisibility(View.GONE);
                        detailsSectionC.setVisibility(View.GONE);
                        detailsSectionB.setVisibility(View.GONE);
                    }
                    if(freeCount == 5){
                        // A count of 5 adds the price row, while all sections stay visible.
                        floorAreaRow.setVisibility(View.GONE);
                        expensesRow.setVisibility(View.GONE);
                        lotAreaRow.setVisibility(View.GONE);
                        energyRow.setVisibility(View.GONE);
                        priceRow.setVisibility(View.GONE);
                    }
                    if(freeCount == 6){
                        // A count of 6 also hides the year row and all three sections.
                        floorAreaRow.setVisibility(View.GONE);
                        expensesRow.setVisibility(View.GONE);
                        lotAreaRow.setVisibility(View.GONE);
                        energyRow.setVisibility(View.GONE);
                        priceRow.setVisibility(View.GONE);
                        yearRow.setVisibility(View.GONE);
                        detailsSectionC.setVisibility(View.GONE);
                        detailsSectionB.setVisibility(View.GONE);
                        detailsSectionA.setVisibility(View.GONE);
                    }
                    if(freeCount == 7){
                        // From a count of 7 the basement row is hidden as well, and the sections
                        // are no longer touched.
                        floorAreaRow.setVisibility(View.GONE);
                        basementRow.setVisibility(View.GONE);
                        lotAreaRow.setVisibility(View.GONE);
                        energyRow.setVisibility(View.GONE);
                        priceRow.setVisibility(View.GONE);
                        yearRow.setVisibility(View.GONE);
                        expensesRow.setVisibility(View.GONE);
                    }
                    if(freeCount == 8){
                        // A count of 8 adds the area row.
                        floorAreaRow.setVisibility(View.GONE);
                        basementRow.setVisibility(View.GONE);
                        lotAreaRow.setVisibility(View.GONE);
                        energyRow.setVisibility(View.GONE);
                        priceRow.setVisibility(View.GONE);
                        yearRow.setVisibility(View.GONE);
                        expensesRow.setVisibility(View.GONE);
                        areaRow.setVisibility(View.GONE);
                    }
                    if(freeCount == 9){
                        // A count of 9 hides every slot row and the expenses row.
                        floorAreaRow.setVisibility(View.GONE);
                        basementRow.setVisibility(View.GONE);
                        lotAreaRow.setVisibility(View.GONE);
                        energyRow.setVisibility(View.GONE);
                        priceRow.setVisibility(View.GONE);
                        yearRow.setVisibility(View.GONE);
                        expensesRow.setVisibility(View.GONE);
                        areaRow.setVisibility(View.GONE);
                        roomsRow.setVisibility(View.GONE);
                    }

                    // Move available values into the slots left empty
                    if(hasMonthlyCost){
                        // Monthly cost is handled first, while no slot is filled yet, so these
                        // tests need no slot-filled checks. It takes rooms, or else area.
                        // Separately, it takes the first missing slot among basement, year, price,
                        // energy, lot area and floor area. One value can therefore appear in two
                        // slots.
                        if(!hasRooms){
                            DrawableLoader.copyText(monthlyCostText, roomsValueText);
                            roomsIcon.setImageResource(R.drawable.salary);
                            // The label depends on the type: rental types 5 and 25 get
                            // monthly_rent, and all others get the monthly summary title.
                            if(listing.listing.propertyType == 5 || listing.listing.propertyType == 25){
                                roomsStatusText.setText(R.string.monthly_rent);
                            }else {
                                roomsStatusText.setText(R.string.text_monthly_summary_title);
                            }
                            roomsSlotFilled = true;
                        }else if(!hasArea){
                            DrawableLoader.copyText(monthlyCostText, this.areaValueText);
                            areaIcon.setImageResource(R.drawable.salary);
                            if(listing.listing.propertyType == 5 || listing.listing.propertyType == 25){
                                areaStatusText.setText(R.string.monthly_rent);
                            }else {
                                areaStatusText.setText(R.string.text_monthly_summary_title);
                            }
                            areaSlotFilled = true;
                        }
                        if(!hasBasementArea){
                            DrawableLoader.copyText(monthlyCostText, this.basementValueText);
                            basementIcon.setImageResource(R.drawable.salary);
                            if(listing.listing.propertyType == 5 || listing.listing.propertyType == 25){
                                basementStatusText.setText(R.string.monthly_rent);
                            }else {
                                basementStatusText.setText(R.string.text_monthly_summary_title);
                            }
                            basementSlotFilled = true;
                        } else if(!hasYear){
                            DrawableLoader.copyText(monthlyCostText, this.yearValueText);
                            yearIcon.setImageResource(R.drawable.salary);
                            if(listing.listing.propertyType == 5 || listing.listing.propertyType == 25){
                                yearStatusText.setText(R.string.monthly_rent);
                            }else {
                                yearStatusText.setText(R.string.text_monthly_summary_title);
                            }
                            yearSlotFilled = true;
                        }else if(!hasPrice){
                            DrawableLoader.copyText(monthlyCostText, this.priceValueText);
                            priceIcon.setImageResource(R.drawable.salary);
                            if(listing.listing.propertyType == 5 || listing.listing.propertyType == 25){
                                priceStatusText.setText(R.string.monthly_rent);
                            }else {
                                priceStatusText.setText(R.string.text_monthly_summary_title);
                            }
                            priceSlotFilled = true;
                        }else if(!hasEnergyLabel){
                            DrawableLoader.copyText(monthlyCostText, this.energyValueText);
                            energyIcon.setImageResource(R.drawable.salary);
                            if(listing.listing.propertyType == 5 || listing.listing.propertyType == 25){
                                energyStatusText.setText(R.string.monthly_rent);
                            }else {
                                energyStatusText.setText(R.string.text_monthly_summary_title);
                            }
                            energySlotFilled = true;
                        }else if(!hasLotArea){
                            DrawableLoader.copyText(monthlyCostText, this.lotAreaValueText);
                            lotAreaIcon.setImageResource(R.drawable.salary);
                            if(listing.listing.propertyType == 5 || listing.listing.propertyType == 25){
                                lotAreaStatusText.setText(R.string.monthly_rent);
                            }else {
                                lotAreaStatusText.setText(R.string.text_monthly_summary_title);
                            }
                            lotSlotFilled = true;
                        }else if(!hasFloorArea){
                            DrawableLoader.copyText(monthlyCostText, this.floorAreaValueText);
                            floorAreaIcon.setImageResource(R.drawable.salary);
                            if(listing.listing.propertyType == 5 || listing.listing.propertyType == 25){
                                floorAreaStatusText.setText(R.string.monthly_rent);
                            }else {
                                floorAreaStatusText.setText(R.string.text_monthly_summary_title);
                            }
                        }
                    }

                    // Floor area follows the same two-chain pattern but skips any slot already
                    // filled. Example: rooms and year are missing and monthly cost is present.
                    // Monthly cost fills rooms, and because basement is present it also fills
                    // year. Floor area then finds rooms filled, area present, and every slot in
                    // the second chain present or filled, so it moves nowhere.
                    if(hasFloorArea){
                        if(!roomsSlotFilled && !hasRooms){
                            DrawableLoader.copyText(this.floorAreaValueText, roomsValueText);
                            roomsIcon.setImageResource(R.drawable.plot_icon);
                            roomsStatusText.setText(R.string.size_of_property);
                            roomsSlotFilled = true;
                        }else if(!areaSlotFilled && !hasArea){
                            DrawableLoader.copyText(this.floorAreaValueText, this.areaValueText);
                            areaIcon.setImageResource(R.drawable.plot_icon);
                            areaStatusText.setText(R.string.size_of_property);
                            areaSlotFilled = true;
                        }
                        if(!basementSlotFilled && !hasBasementArea){
                            DrawableLoader.copyText(this.floorAreaValueText, this.basementValueText);
                            basementIcon.setImageResource(R.drawable.plot_icon);
                            basementStatusText.setText(R.string.size_of_property);
                            basementSlotFilled = true;
                        } else if(!yearSlotFilled && !hasYear){
                            DrawableLoader.copyText(this.floorAreaValueText, this.yearValueText);
                            yearIcon.setImageResource(R.drawable.plot_icon);
                            yearStatusText.setText(R.string.size_of_property);
                            yearSlotFilled = true;
                        }else if(!priceSlotFilled && !hasPrice){
                            DrawableLoader.copyText(this.floorAreaValueText, this.priceValueText);
                            priceIcon.setImageResource(R.drawable.plot_icon);
                            priceStatusText.setText(R.string.size_of_property);
                            priceSlotFilled = true;
                        }else if(!energySlotFilled && !hasEnergyLabel){
                            DrawableLoader.copyText(this.floorAreaValueText, this.energyValueText);
                            energyIcon.setImageResource(R.drawable.plot_icon);
                            energyStatusText.setText(R.string.size_of_property);
                            energySlotFilled = true;
                        }else if(!lotSlotFilled && !hasLotArea){
                            DrawableLoader.copyText(this.floorAreaValueText, this.lotAreaValueText);
                            lotAreaIcon.setImageResource(R.drawable.plot_icon);
                            lotAreaStatusText.setText(R.string.size_of_property);
                            lotSlotFilled = true;
                        }
                    }

                    // Lot area uses the ground icon and label. Its second chain ends at energy and
                    // never targets lot area itself.
                    if(hasLotArea){
                        if(!roomsSlotFilled && !hasRooms){
                            DrawableLoader.copyText(this.lotAreaValueText, roomsValueText);
                            roomsIcon.setImageResource(R.drawable.ic_ground);
                            roomsStatusText.setText(R.string.title_ground_details);
                            roomsSlotFilled = true;
                        }else if(!areaSlotFilled && !hasArea){
                            DrawableLoader.copyText(this.lotAreaValueText, this.areaValueText);
                            areaIcon.setImageResource(R.drawable.ic_ground);
                            areaStatusText.setText(R.string.title_ground_details);
                            areaSlotFilled = true;
                        }
                        if(!basementSlotFilled && !hasBasementArea){
                            DrawableLoader.copyText(this.lotAreaValueText, this.basementValueText);
                            basementIcon.setImageResource(R.drawable.ic_ground);
                            basementStatusText.setText(R.string.title_ground_details);
                            basementSlotFilled = true;

                        } else if(!yearSlotFilled && !hasYear){
                            DrawableLoader.copyText(this.lotAreaValueText, this.yearValueText);
                            yearIcon.setImageResource(R.drawable.ic_ground);
                            yearStatusText.setText(R.string.title_ground_details);
                            yearSlotFilled = true;
                        }else if(!priceSlotFilled && !hasPrice){
                            DrawableLoader.copyText(this.lotAreaValueText, this.priceValueText);
                            priceIcon.setImageResource(R.drawable.ic_ground);
                            priceStatusText.setText(R.string.title_ground_details);
                            priceSlotFilled = true;
                        }else if(!energySlotFilled && !hasEnergyLabel){
                            DrawableLoader.copyText(this.lotAreaValueText, this.energyValueText);
                            energyIcon.setImageResource(R.drawable.ic_ground);
                            energyStatusText.setText(R.string.title_ground_details);
                            energySlotFilled = true;
                        }
                    }

                    // Moving the energy label clears the energy row's listener and makes the
                    // target row clickable with code 0. The label is rebuilt from energyLabelCode
                    // and written into the target before copyText runs from energyValueText. The
                    // second chain stops at price.
                    if(hasEnergyLabel){
                        if(!roomsSlotFilled && !hasRooms){
                            energyRow.setOnClickListener(null);
                            makeClickable(roomsRow);
                            this.roomsValueText.setText(Html.fromHtml(formatEnergyLabel(energyLabelCode)));
                            DrawableLoader.copyText(this.energyValueText, roomsValueText);
                            roomsIcon.setImageResource(R.drawable.ic_lightning);
                            roomsStatusText.setText(R.string.lberegning_title);
                            roomsSlotFilled = true;
                        }else if(!areaSlotFilled && !hasArea){
                            energyRow.setOnClickListener(null);
                            makeClickable(areaRow);
                            this.areaValueText.setText(Html.fromHtml(formatEnergyLabel(energyLabelCode)));
                            DrawableLoader.copyText(this.energyValueText, this.areaValueText);
                            areaIcon.setImageResource(R.drawable.ic_lightning);
                            areaStatusText.setText(R.string.lberegning_title);
                            areaSlotFilled = true;
                        }
                        if(!basementSlotFilled && !hasBasementArea){
                            energyRow.setOnClickListener(null);
                            makeClickable(basementRow);
                            this.basementValueText.setText(Html.fromHtml(formatEnergyLabel(energyLabelCode)));
                            DrawableLoader.copyText(this.energyValueText, this.basementValueText);
                            basementIcon.setImageResource(R.drawable.ic_lightning);
                            basementStatusText.setText(R.string.lberegning_title);
                            basementSlotFilled = true;
                        } else if(!yearSlotFilled && !hasYear){
                            energyRow.setOnClickListener(null);
                            makeClickable(yearRow);
                            this.yearValueText.setText(Html.fromHtml(formatEnergyLabel(energyLabelCode)));
                            DrawableLoader.copyText(this.energyValueText, this.yearValueText);
                            yearIcon.setImageResource(R.drawable.ic_lightning);
                            yearStatusText.setText(R.string.lberegning_title);
                            yearSlotFilled = true;
                        }else if(!hasPrice && !priceSlotFilled){
                            energyRow.setOnClickListener(null);
                            makeClickable(priceRow);
                            this.priceValueText.setText(Html.fromHtml(formatEnergyLabel(energyLabelCode)));
                            DrawableLoader.copyText(this.energyValueText, this.priceValueText);
                            priceIcon.setImageResource(R.drawable.ic_lightning);
                            priceStatusText.setText(R.string.lberegning_title);
                            priceSlotFilled = true;
                        }
                    }

                    // Price is rebuilt from the listing rather than copied from priceValueText,
                    // using the same farm test and storey rule as the constructor. This is a
                    // single chain of rooms, area, basement and year, so price fills at most one
                    // slot.
                    if(hasPrice){
                        if(!roomsSlotFilled && !hasRooms){
                            // Same ten farm codes as in the constructor. A farm shows plotSize,
                            // and any other type shows the storey text or unknown_price.
                            int typeCode = this.listing.listing.propertyType;
                            boolean isFarm = typeCode == 1
                                    || typeCode == 2
                                    || typeCode == 4
                                    || typeCode == 6
                                    || typeCode == 9
                                    || typeCode == 21
                                    || typeCode == 22
                                    || typeCode == 24
                                    || typeCode == 26
                                    || typeCode == 29;
                            if(isFarm){
                                String description = NumberUtils.formatNumber(listing.listing.plotSize) + " m"+ (char) 0x00B2;
                                roomsValueText.setText(description);
                                roomsIcon.setImageResource(R.drawable.plot_icon);
                                roomsStatusText.setText(R.string.size_of_property);
                            }else{
                                roomsIcon.setImageResource(R.drawable.ic_money);
                                roomsStatusText.setText(R.string.asking_price);
                                // A storey of "0" gives the unknown_price string, and any other
                                // storey, such as "2", gives "2. sal".
                                if(listing.listing.storey.equals("0")){
                                    this.roomsValueText.setText(R.string.unknown_price);
                                }else{
                                    String priceDescription = listing.listing.storey + ". sal";
                                    this.roomsValueText.setText(priceDescription);
                                }
                            }
                            roomsSlotFilled = true;
                        }else if(!areaSlotFilled && !hasArea){
                            int typeCode = this.listing.listing.propertyType;
                            boolean isFarm = typeCode == 1
                                    || typeCode == 2
                                    || typeCode == 4
                                    || typeCode == 6
                                    || typeCode == 9
                                    || typeCode == 21
                                    || typeCode == 22
                                    || typeCode == 24
                                    || typeCode == 26
                                    || typeCode == 29;
                            if(isFarm){
                                String description = NumberUtils.formatNumber(listing.listing.plotSize) + " m"+ (char) 0x00B2;
                                areaValueText.setText(description);
                                areaIcon.setImageResource(R.drawable.plot_icon);
                                areaStatusText.setText(R.string.size_of_property);
                            }else{
                                areaIcon.setImageResource(R.drawable.ic_money);
                                areaStatusText.setText(R.string.asking_price);
                                if(listing.listing.storey.equals("0")){
                                    this.areaValueText.setText(R.string.unknown_price);
                                }else{
                                    String priceDescription = listing.listing.storey + ". sal";
                                    this.areaValueText.setText(priceDescription);
                                }
                            }
                            areaSlotFilled = true;
                        }else if(!basementSlotFilled && !hasBasementArea){
                            int typeCode = this.listing.listing.propertyType;
                            boolean isFarm = typeCode == 1
                                    || typeCode == 2
                                    || typeCode == 4
                                    || typeCode == 6
                                    || typeCode == 9
                                    || typeCode == 21
                                    || typeCode == 22
                                    || typeCode == 24
                                    || typeCode == 26
                                    || typeCode == 29;
                            if(isFarm){
                                String description = NumberUtils.formatNumber(listing.listing.plotSize) + " m"+ (char) 0x00B2;
                                basementValueText.setText(description);
                                basementIcon.setImageResource(R.drawable.plot_icon);
                                basementStatusText.setText(R.string.size_of_property);
                            }else{
                                basementIcon.setImageResource(R.drawable.ic_money);
                                basementStatusText.setText(R.string.asking_price);
                                if(listing.listing.storey.equals("0")){
                                    this.basementValueText.setText(R.string.unknown_price);
                                }else{
                                    String priceDescription = listing.listing.storey + ". sal";
                                    this.basementValueText.setText(priceDescription);
                                }
                            }
                            basementSlotFilled = true;
                        } else if(!yearSlotFilled && !hasYear){
                            // Here the flag is set before the text is written, unlike the other
                            // branches. The result is the same because nothing reads the flag in
                            // between.
                            yearSlotFilled = true;
                            int typeCode = this.listing.listing.propertyType;
                            boolean isFarm = typeCode == 1
                                    || typeCode == 2
                                    || typeCode == 4
                                    || typeCode == 6
                                    || typeCode == 9
                                    || typeCode == 21
                                    || typeCode == 22
                                    || typeCode == 24
                                    || typeCode == 26
                                    || typeCode == 29;
                            if(isFarm){
                                String description = NumberUtils.formatNumber(listing.listing.plotSize) + " m"+ (char) 0x00B2;
                                yearValueText.setText(description);
                                yearIcon.setImageResource(R.drawable.plot_icon);
                                yearStatusText.setText(R.string.size_of_property);
                            }else{
                                yearIcon.setImageResource(R.drawable.ic_money);
                                yearStatusText.setText(R.string.asking_price);
                                if(listing.listing.storey.equals("0")){
                                    this.yearValueText.setText(R.string.unknown_price);
                                }else{
                                    String priceDescription = listing.listing.storey + ". sal";
                                    this.yearValueText.setText(priceDescription);
                                }
                            }
                        }
                    }

                    // Year moves with the wall icon and the construction label. This single chain
                    // can reach only rooms, area or basement.
                    if(hasYear){
                        if(!roomsSlotFilled && !hasRooms){
                            DrawableLoader.copyText(this.yearValueText, roomsValueText);
                            roomsIcon.setImageResource(R.drawable.wall_icon);
                            roomsStatusText.setText(R.string.text_construction_details);
                            roomsSlotFilled = true;
                        }else if(!areaSlotFilled && !hasArea){
                            DrawableLoader.copyText(this.yearValueText, this.areaValueText);
                            areaIcon.setImageResource(R.drawable.wall_icon);
                            areaStatusText.setText(R.string.text_construction_details);
                            areaSlotFilled = true;
                        }else if(!basementSlotFilled && !hasBasementArea){
                            DrawableLoader.copyText(this.yearValueText, this.basementValueText);
                            basementIcon.setImageResource(R.drawable.wall_icon);
                            basementStatusText.setText(R.string.text_construction_details);
                            basementSlotFilled = true;
                        }
                    }

                    // Basement size can move only into rooms or area.
                    if(hasBasementArea){
                        if(!roomsSlotFilled && !hasRooms){
                            DrawableLoader.copyText(this.basementValueText, roomsValueText);
                            roomsIcon.setImageResource(R.drawable.ic_basement);
                            roomsStatusText.setText(R.string.title_basement_details);
                            roomsSlotFilled = true;
                        }else if(!areaSlotFilled && !hasArea){
                            DrawableLoader.copyText(this.basementValueText, this.areaValueText);
                            areaIcon.setImageResource(R.drawable.ic_basement);
                            areaStatusText.setText(R.string.title_basement_details);
                            areaSlotFilled = true;
                        }
                    }
                    // Area, the last value handled, can move only into rooms, and only if no
                    // earlier value has filled rooms.
                    if(hasArea){
                        if(!roomsSlotFilled && !hasRooms){
                            DrawableLoader.copyText(this.areaValueText, roomsValueText);
                            roomsIcon.setImageResource(R.drawable.ic_ground_area);
                            roomsStatusText.setText(R.string.text_ground_details);
                            roomsSlotFilled = true;
                        }
                    }

                }
            }

    /** The details screen of the home (Kotlin callers read it as screen). */
    public final PropertyView getScreen() {
        // Returns the same PropertyView the constructor received. It is never replaced after
        // construction.
        return listing;
    }
}

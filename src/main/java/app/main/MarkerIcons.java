/*
 * Holds the marker bitmaps in numbered fields plus two named ones, and answers lookups by property
 * type and marker state. Each getter passes one contiguous run of fields to pick. The short names
 * the cluster builder uses just delegate to those getters. Eleven-field runs cover types 1 to 11
 * and twelve-field runs types 1 to 12. pick turns a missing or unset icon into the run's first
 * one, so a lookup yields null only when that first field is null.
 */
package app.main;

import android.graphics.Bitmap;

/**
 * The map's marker icons, decoded once (MainActivityHelper fills the fields in sets of eleven or
 * twelve, one icon per property type) and looked up by property type and marker state. Each
 * lookup family reads one set, in the order the sets are loaded; the plain 26x42 dp pins for
 * the map, the 50x50 dp ones for the selected marker.
 */
public class MarkerIcons {
    /**
     * icon0-10 are the run of getBitmapEnabledUp, which up() also returns; icon0 serves type 1 and
     * is the run's fallback.
     */
    public Bitmap icon0;
    public Bitmap icon1;
    public Bitmap icon2;
    public Bitmap icon3;
    public Bitmap icon4;
    public Bitmap icon5;
    public Bitmap icon6;
    public Bitmap icon7;
    public Bitmap icon8;
    public Bitmap icon9;
    public Bitmap icon10;
    /**
     * icon11-21 are the price-down run read by getBitmapEnabledDown and down(); type 11 gives
     * icon21.
     */
    public Bitmap icon11;
    public Bitmap icon12;
    public Bitmap icon13;
    public Bitmap icon14;
    public Bitmap icon15;
    public Bitmap icon16;
    public Bitmap icon17;
    public Bitmap icon18;
    public Bitmap icon19;
    public Bitmap icon20;
    public Bitmap icon21;
    /**
     * icon22-32 are the unchanged-price run read by getBitmapEnabledNeutral and neutral().
     */
    public Bitmap icon22;
    public Bitmap icon23;
    public Bitmap icon24;
    public Bitmap icon25;
    public Bitmap icon26;
    public Bitmap icon27;
    public Bitmap icon28;
    public Bitmap icon29;
    public Bitmap icon30;
    public Bitmap icon31;
    public Bitmap icon32;
    /**
     * icon33-43 are the seen, price-up run of getBitmapDisabledUp.
     */
    public Bitmap icon33;
    public Bitmap icon34;
    public Bitmap icon35;
    public Bitmap icon36;
    public Bitmap icon37;
    public Bitmap icon38;
    public Bitmap icon39;
    public Bitmap icon40;
    public Bitmap icon41;
    public Bitmap icon42;
    public Bitmap icon43;
    /**
     * icon44-54 are the seen, price-down run of getBitmapDisabledDown.
     */
    public Bitmap icon44;
    public Bitmap icon45;
    public Bitmap icon46;
    public Bitmap icon47;
    public Bitmap icon48;
    public Bitmap icon49;
    public Bitmap icon50;
    public Bitmap icon51;
    public Bitmap icon52;
    public Bitmap icon53;
    public Bitmap icon54;
    /**
     * icon55-65 are the seen, unchanged-price run of getBitmapDisabledNeutral.
     */
    public Bitmap icon55;
    public Bitmap icon56;
    public Bitmap icon57;
    public Bitmap icon58;
    public Bitmap icon59;
    public Bitmap icon60;
    public Bitmap icon61;
    public Bitmap icon62;
    public Bitmap icon63;
    public Bitmap icon64;
    public Bitmap icon65;
    public Bitmap icon66;
    public Bitmap icon67;
    /**
     * icon68-78 are getRisingIcon's run, also returned by highlightedUp.
     */
    public Bitmap icon68;
    public Bitmap icon69;
    public Bitmap icon70;
    public Bitmap icon71;
    public Bitmap icon72;
    public Bitmap icon73;
    public Bitmap icon74;
    public Bitmap icon75;
    public Bitmap icon76;
    public Bitmap icon77;
    public Bitmap icon78;
    /**
     * icon79-89 are getFallingIcon's run, also returned by highlightedDown.
     */
    public Bitmap icon79;
    public Bitmap icon80;
    public Bitmap icon81;
    public Bitmap icon82;
    public Bitmap icon83;
    public Bitmap icon84;
    public Bitmap icon85;
    public Bitmap icon86;
    public Bitmap icon87;
    public Bitmap icon88;
    public Bitmap icon89;
    public Bitmap icon90;
    /**
     * icon91-102 are the twelve-field plain run of getBitmapEnabled, which thumbnailFor and
     * forType also return.
     */
    public Bitmap icon91;
    public Bitmap icon92;
    public Bitmap icon93;
    public Bitmap icon94;
    public Bitmap icon95;
    public Bitmap icon96;
    public Bitmap icon97;
    public Bitmap icon98;
    public Bitmap icon99;
    public Bitmap icon100;
    public Bitmap icon101;
    public Bitmap icon102;
    /**
     * icon103-114 are the twelve-field seen run of getBitmapDisabled, which getDeniedIcon also
     * uses.
     */
    public Bitmap icon103;
    public Bitmap icon104;
    public Bitmap icon105;
    public Bitmap icon106;
    public Bitmap icon107;
    public Bitmap icon108;
    public Bitmap icon109;
    public Bitmap icon110;
    public Bitmap icon111;
    public Bitmap icon112;
    public Bitmap icon113;
    public Bitmap icon114;
    /**
     * icon115-126 are getRisingPlainIcon's twelve fields; type 12 gives icon126.
     */
    public Bitmap icon115;
    public Bitmap icon116;
    public Bitmap icon117;
    public Bitmap icon118;
    public Bitmap icon119;
    public Bitmap icon120;
    public Bitmap icon121;
    public Bitmap icon122;
    public Bitmap icon123;
    public Bitmap icon124;
    public Bitmap icon125;
    public Bitmap icon126;
    /**
     * icon127-138 are getFallingPlainIcon's twelve fields; type 12 gives icon138.
     */
    public Bitmap icon127;
    public Bitmap icon128;
    public Bitmap icon129;
    public Bitmap icon130;
    public Bitmap icon131;
    public Bitmap icon132;
    public Bitmap icon133;
    public Bitmap icon134;
    public Bitmap icon135;
    public Bitmap icon136;
    public Bitmap icon137;
    public Bitmap icon138;
    public Bitmap icon139;
    public Bitmap icon140;
    public Bitmap icon141;
    public Bitmap icon142;
    /**
     * icon143-153 are getFlatIcon's run and the most shared one. highlightedNeutral,
     * getFlatPlainIcon, getTextIcon and getBitmap all return from it, and getApprovedIcon falls
     * back to it.
     */
    public Bitmap icon143;
    public Bitmap icon144;
    public Bitmap icon145;
    public Bitmap icon146;
    public Bitmap icon147;
    public Bitmap icon148;
    public Bitmap icon149;
    public Bitmap icon150;
    public Bitmap icon151;
    public Bitmap icon152;
    public Bitmap icon153;
    /**
     * icon154-164 are getBitmapA's run, behind baseIcon.
     */
    public Bitmap icon154;
    public Bitmap icon155;
    public Bitmap icon156;
    public Bitmap icon157;
    public Bitmap icon158;
    public Bitmap icon159;
    public Bitmap icon160;
    public Bitmap icon161;
    public Bitmap icon162;
    public Bitmap icon163;
    public Bitmap icon164;
    public Bitmap icon165;
    /**
     * icon166-176 are getBitmapB's run, behind highlightedSelected.
     */
    public Bitmap icon166;
    public Bitmap icon167;
    public Bitmap icon168;
    public Bitmap icon169;
    public Bitmap icon170;
    public Bitmap icon171;
    public Bitmap icon172;
    public Bitmap icon173;
    public Bitmap icon174;
    public Bitmap icon175;
    public Bitmap icon176;
    /**
     * icon177-187 are getBitmapC's run, behind selected.
     */
    public Bitmap icon177;
    public Bitmap icon178;
    public Bitmap icon179;
    public Bitmap icon180;
    public Bitmap icon181;
    public Bitmap icon182;
    public Bitmap icon183;
    public Bitmap icon184;
    public Bitmap icon185;
    public Bitmap icon186;
    public Bitmap icon187;
    public Bitmap icon188;
    /** The check mark of a home-match approved home. */
    public Bitmap matchCheckIcon;
    /** Pin of a special item (kind 1); while unset the marker keeps the map's default pin. */
    public Bitmap specialIcon;

    // ---- the names the cluster marker builder picks a pin by -----------------------------

    /** Base of a group pin (the first larger set), the count is drawn on a copy. */
    public Bitmap baseIcon(int type) {
        return getBitmapA(type);
    }

    /** Highlighted pin of a saved home. */
    public Bitmap highlightedSelected(int type) {
        return getBitmapB(type);
    }

    /** Highlighted pin, price went up. */
    public Bitmap highlightedUp(int type) {
        return getRisingIcon(type);
    }

    /** Highlighted pin, price went down. */
    public Bitmap highlightedDown(int type) {
        return getFallingIcon(type);
    }

    /** Highlighted pin, price unchanged. */
    public Bitmap highlightedNeutral(int type) {
        return getFlatIcon(type);
    }

    /** Pin of a saved home. */
    public Bitmap selected(int type) {
        return getBitmapC(type);
    }

    /** Pin, price went up. */
    public Bitmap up(int type) {
        return getBitmapEnabledUp(type);
    }

    /** Pin, price went down. */
    public Bitmap down(int type) {
        return getBitmapEnabledDown(type);
    }

    /** Pin, price unchanged. */
    public Bitmap neutral(int type) {
        return getBitmapEnabledNeutral(type);
    }

    /** Pin of a watched-area home whose price went up (26x42 dp). */
    public Bitmap getBitmapEnabledUp(int type) {
        // Type 3 gives icon2. Type 12 has no field in this eleven-field run and gets icon0.
        return pick(type, icon0, icon1, icon2, icon3, icon4, icon5, icon6, icon7, icon8, icon9, icon10);
    }

    /** Price went down. */
    public Bitmap getBitmapEnabledDown(int type) {
        return pick(type, icon11, icon12, icon13, icon14, icon15, icon16, icon17, icon18, icon19, icon20, icon21);
    }

    /** Price unchanged. */
    public Bitmap getBitmapEnabledNeutral(int type) {
        return pick(type, icon22, icon23, icon24, icon25, icon26, icon27, icon28, icon29, icon30, icon31, icon32);
    }

    /** Pin of a seen home whose price went up. */
    public Bitmap getBitmapDisabledUp(int type) {
        return pick(type, icon33, icon34, icon35, icon36, icon37, icon38, icon39, icon40, icon41, icon42, icon43);
    }

    /** Seen, price went down. */
    public Bitmap getBitmapDisabledDown(int type) {
        return pick(type, icon44, icon45, icon46, icon47, icon48, icon49, icon50, icon51, icon52, icon53, icon54);
    }

    /** Seen, price unchanged. */
    public Bitmap getBitmapDisabledNeutral(int type) {
        return pick(type, icon55, icon56, icon57, icon58, icon59, icon60, icon61, icon62, icon63, icon64, icon65);
    }

    /** Plain pin by type. */
    public Bitmap getBitmapEnabled(int type) {
        // With twelve fields here, type 12 gets icon102 instead of falling back.
        return pick(type, icon91, icon92, icon93, icon94, icon95, icon96, icon97, icon98, icon99, icon100, icon101, icon102);
    }

    /** Plain pin of a seen home by type. */
    public Bitmap getBitmapDisabled(int type) {
        return pick(type, icon103, icon104, icon105, icon106, icon107, icon108, icon109, icon110, icon111, icon112, icon113, icon114);
    }

    /** First of the larger (cluster-card) pin sets. */
    public Bitmap getBitmapA(int type) {
        return pick(type, icon154, icon155, icon156, icon157, icon158, icon159, icon160, icon161, icon162, icon163, icon164);
    }

    /** Second larger pin set. */
    public Bitmap getBitmapB(int type) {
        return pick(type, icon166, icon167, icon168, icon169, icon170, icon171, icon172, icon173, icon174, icon175, icon176);
    }

    /** Third larger pin set. */
    public Bitmap getBitmapC(int type) {
        return pick(type, icon177, icon178, icon179, icon180, icon181, icon182, icon183, icon184, icon185, icon186, icon187);
    }

    /** Selected pin (50x50 dp), price went up. */
    public Bitmap getRisingIcon(int type) {
        return pick(type, icon68, icon69, icon70, icon71, icon72, icon73, icon74, icon75, icon76, icon77, icon78);
    }

    /** Selected pin, price went down. */
    public Bitmap getFallingIcon(int type) {
        return pick(type, icon79, icon80, icon81, icon82, icon83, icon84, icon85, icon86, icon87, icon88, icon89);
    }

    /** Selected pin, price unchanged. */
    public Bitmap getFlatIcon(int type) {
        // Eleven fields, so type 12 falls back to icon143 in every getter that delegates here.
        return pick(type, icon143, icon144, icon145, icon146, icon147, icon148, icon149, icon150, icon151, icon152, icon153);
    }

    /** Selected pin without price badge, up. */
    public Bitmap getRisingPlainIcon(int type) {
        return pick(type, icon115, icon116, icon117, icon118, icon119, icon120, icon121, icon122, icon123, icon124, icon125, icon126);
    }

    /** Selected pin without price badge, down. */
    public Bitmap getFallingPlainIcon(int type) {
        return pick(type, icon127, icon128, icon129, icon130, icon131, icon132, icon133, icon134, icon135, icon136, icon137, icon138);
    }

    /** Selected pin without price badge, unchanged: the plain selected set. */
    public Bitmap getFlatPlainIcon(int type) {
        return getFlatIcon(type);
    }

    /** Selected pin carrying a text label: the plain selected set, drawn on by the caller. */
    public Bitmap getTextIcon(int type) {
        return getFlatIcon(type);
    }

    /** Selected pin of a home approved in home match. */
    public Bitmap getApprovedIcon(int type) {
        // Once matchCheckIcon is set, every type gets that same check bitmap; while it is null,
        // the type picks from the flat run as usual.
        return matchCheckIcon != null ? matchCheckIcon : getFlatIcon(type);
    }

    /** Selected pin of a home turned down in home match: the seen (greyed) set. */
    public Bitmap getDeniedIcon(int type) {
        // This reads a twelve-field run, so type 12 gets icon114 even though the flat selected run
        // stops at 11.
        return getBitmapDisabled(type);
    }

    /** The pin of the selected marker, by type. */
    public Bitmap getBitmap(int type) {
        return getFlatIcon(type);
    }

    /** Thumbnail of a home by its category: the plain pin set. */
    public Bitmap thumbnailFor(int category) {
        return getBitmapEnabled(category);
    }

    /** Thumbnail by property type (tab type). */
    public Bitmap forType(int type) {
        return getBitmapEnabled(type);
    }

    /**
     * Property types count from 1: type 1 is the first icon of a set. A type the set has no
     * icon for gets the set's first icon.
     */
    private static Bitmap pick(int type, Bitmap... set) {
        // Type 1 maps to index 0; type 0 or a negative type falls outside and takes set[0].
        int index = type - 1;
        // An unset entry falls back the same way as an out-of-range type, so a run with gaps still
        // returns its first icon.
        if (index >= 0 && index < set.length && set[index] != null) {
            return set[index];
        }
        return set[0];
    }
}

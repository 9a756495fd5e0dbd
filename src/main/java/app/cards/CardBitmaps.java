/*
 * Stores card and marker bitmaps in public fields and picks one by a small integer index. Thirteen
 * numbered sets each have a lookup that switches on the index. Sets one and eleven keep separate
 * images for 1-11 and 21-31; the others fold 21-31 onto the images for 1-11 and send any other
 * index to a fallback. The marker getters keep no state and read MainActivity.sessionStore on
 * every call, so that static must be set before they run. The class never creates or loads a
 * bitmap, so every field stays null until other code assigns it.
 */
package app.cards;

import android.graphics.Bitmap;

import com.velretor.velretor.MainActivity;

/**
 * The class is final and declares no constructor, so only the implicit no-argument one exists, and
 * a new instance starts with every image reference null.
 */
public final class CardBitmaps {
    /**
     * Shared fallback. getFirstImage returns it for any index outside 1-11 and 21-31, and so do
     * the lookups of sets five to ten. For example, getSixthImage(0) and getSixthImage(12) both
     * return this field.
     */
    public Bitmap imageDefault;

    /**
     * Slots 1-11 of set one: getFirstImage(n) for n from 1 to 11 returns firstImageN.
     */
    public Bitmap firstImage1;
    public Bitmap firstImage2;
    public Bitmap firstImage3;
    public Bitmap firstImage4;
    public Bitmap firstImage5;
    public Bitmap firstImage6;
    public Bitmap firstImage7;
    public Bitmap firstImage8;
    public Bitmap firstImage9;
    public Bitmap firstImage10;
    public Bitmap firstImage11;
    /**
     * Slots 21-31 are images of their own in this set, so getFirstImage(21) returns firstImage21,
     * not firstImage1. Set one therefore needs both ranges assigned, or a lookup into the
     * unassigned range returns null.
     */
    public Bitmap firstImage21;
    public Bitmap firstImage22;
    public Bitmap firstImage23;
    public Bitmap firstImage24;
    public Bitmap firstImage25;
    public Bitmap firstImage26;
    public Bitmap firstImage27;
    public Bitmap firstImage28;
    public Bitmap firstImage29;
    public Bitmap firstImage30;
    public Bitmap firstImage31;

    /**
     * Set two has only eleven image slots. getSecondImage serves 21-31 from these same fields, so
     * secondImage3 answers both index 3 and index 23.
     */
    public Bitmap secondImage1;
    public Bitmap secondImage2;
    public Bitmap secondImage3;
    public Bitmap secondImage4;
    public Bitmap secondImage5;
    public Bitmap secondImage6;
    public Bitmap secondImage7;
    public Bitmap secondImage8;
    public Bitmap secondImage9;
    public Bitmap secondImage10;
    public Bitmap secondImage11;
    /**
     * Fallback for set two only: getSecondImage returns it for 0, 12-20, 32 and up, and any
     * negative index.
     */
    public Bitmap secondImageDefault;

    /**
     * Set three uses the same fold as set two, so index 30 returns thirdImage10.
     */
    public Bitmap thirdImage1;
    public Bitmap thirdImage2;
    public Bitmap thirdImage3;
    public Bitmap thirdImage4;
    public Bitmap thirdImage5;
    public Bitmap thirdImage6;
    public Bitmap thirdImage7;
    public Bitmap thirdImage8;
    public Bitmap thirdImage9;
    public Bitmap thirdImage10;
    public Bitmap thirdImage11;
    /**
     * This is set three's own fallback. Sets two, three, four, twelve and thirteen each have such
     * a field, sets five to ten and set one use imageDefault, and set eleven returns null.
     */
    public Bitmap thirdImageDefault;

    /**
     * Set four, read through getFourthImage: index 21 and index 1 both return fourthImage1.
     */
    public Bitmap fourthImage1;
    public Bitmap fourthImage2;
    public Bitmap fourthImage3;
    public Bitmap fourthImage4;
    public Bitmap fourthImage5;
    public Bitmap fourthImage6;
    public Bitmap fourthImage7;
    public Bitmap fourthImage8;
    public Bitmap fourthImage9;
    public Bitmap fourthImage10;
    public Bitmap fourthImage11;
    /**
     * getFourthImage returns this for indices outside 1-11 and 21-31.
     */
    public Bitmap fourthImageDefault;

    /**
     * Sets five to ten have no fallback field of their own. Their lookups fold 21-31 onto these
     * eleven slots and return imageDefault for every other index.
     */
    public Bitmap fifthImage1;
    public Bitmap fifthImage2;
    public Bitmap fifthImage3;
    public Bitmap fifthImage4;
    public Bitmap fifthImage5;
    public Bitmap fifthImage6;
    public Bitmap fifthImage7;
    public Bitmap fifthImage8;
    public Bitmap fifthImage9;
    public Bitmap fifthImage10;
    public Bitmap fifthImage11;

    /**
     * Set six, read through getSixthImage: index 27 returns sixthImage7.
     */
    public Bitmap sixthImage1;
    public Bitmap sixthImage2;
    public Bitmap sixthImage3;
    public Bitmap sixthImage4;
    public Bitmap sixthImage5;
    public Bitmap sixthImage6;
    public Bitmap sixthImage7;
    public Bitmap sixthImage8;
    public Bitmap sixthImage9;
    public Bitmap sixthImage10;
    public Bitmap sixthImage11;

    /**
     * Set seven, folded the same way, so index 22 returns seventhImage2.
     */
    public Bitmap seventhImage1;
    public Bitmap seventhImage2;
    public Bitmap seventhImage3;
    public Bitmap seventhImage4;
    public Bitmap seventhImage5;
    public Bitmap seventhImage6;
    public Bitmap seventhImage7;
    public Bitmap seventhImage8;
    public Bitmap seventhImage9;
    public Bitmap seventhImage10;
    public Bitmap seventhImage11;

    /**
     * Set eight, folded the same way, so index 31 returns eighthImage11.
     */
    public Bitmap eighthImage1;
    public Bitmap eighthImage2;
    public Bitmap eighthImage3;
    public Bitmap eighthImage4;
    public Bitmap eighthImage5;
    public Bitmap eighthImage6;
    public Bitmap eighthImage7;
    public Bitmap eighthImage8;
    public Bitmap eighthImage9;
    public Bitmap eighthImage10;
    public Bitmap eighthImage11;

    /**
     * Set nine, folded the same way, so index 29 returns ninthImage9.
     */
    public Bitmap ninthImage1;
    public Bitmap ninthImage2;
    public Bitmap ninthImage3;
    public Bitmap ninthImage4;
    public Bitmap ninthImage5;
    public Bitmap ninthImage6;
    public Bitmap ninthImage7;
    public Bitmap ninthImage8;
    public Bitmap ninthImage9;
    public Bitmap ninthImage10;
    public Bitmap ninthImage11;

    /**
     * Set ten, the last set whose unknown indices fall back to imageDefault.
     */
    public Bitmap tenthImage1;
    public Bitmap tenthImage2;
    public Bitmap tenthImage3;
    public Bitmap tenthImage4;
    public Bitmap tenthImage5;
    public Bitmap tenthImage6;
    public Bitmap tenthImage7;
    public Bitmap tenthImage8;
    public Bitmap tenthImage9;
    public Bitmap tenthImage10;
    public Bitmap tenthImage11;

    /**
     * Set eleven mirrors set one: it has 22 separate slots, 1-11 here and 21-31 below, and no
     * fallback field.
     */
    public Bitmap eleventhImage1;
    public Bitmap eleventhImage2;
    public Bitmap eleventhImage3;
    public Bitmap eleventhImage4;
    public Bitmap eleventhImage5;
    public Bitmap eleventhImage6;
    public Bitmap eleventhImage7;
    public Bitmap eleventhImage8;
    public Bitmap eleventhImage9;
    public Bitmap eleventhImage10;
    public Bitmap eleventhImage11;
    /**
     * getEleventhImage(21) returns this field, not eleventhImage1.
     */
    public Bitmap eleventhImage21;
    public Bitmap eleventhImage22;
    public Bitmap eleventhImage23;
    public Bitmap eleventhImage24;
    public Bitmap eleventhImage25;
    public Bitmap eleventhImage26;
    public Bitmap eleventhImage27;
    public Bitmap eleventhImage28;
    public Bitmap eleventhImage29;
    public Bitmap eleventhImage30;
    public Bitmap eleventhImage31;

    /**
     * Set twelve folds 21-31 onto these eleven slots, as set two does.
     */
    public Bitmap twelfthImage1;
    public Bitmap twelfthImage2;
    public Bitmap twelfthImage3;
    public Bitmap twelfthImage4;
    public Bitmap twelfthImage5;
    public Bitmap twelfthImage6;
    public Bitmap twelfthImage7;
    public Bitmap twelfthImage8;
    public Bitmap twelfthImage9;
    public Bitmap twelfthImage10;
    public Bitmap twelfthImage11;
    /**
     * getTwelfthImage returns this for any index outside 1-11 and 21-31.
     */
    public Bitmap twelfthImageDefault;

    /**
     * Set thirteen folds 21-31 onto these eleven slots, so index 25 returns thirteenthImage5.
     */
    public Bitmap thirteenthImage1;
    public Bitmap thirteenthImage2;
    public Bitmap thirteenthImage3;
    public Bitmap thirteenthImage4;
    public Bitmap thirteenthImage5;
    public Bitmap thirteenthImage6;
    public Bitmap thirteenthImage7;
    public Bitmap thirteenthImage8;
    public Bitmap thirteenthImage9;
    public Bitmap thirteenthImage10;
    public Bitmap thirteenthImage11;
    /**
     * getThirteenthImage returns this for 0, negatives, 12-20 and 32 and up.
     */
    public Bitmap thirteenthImageDefault;

    // Not returned by any lookup in this class.
    public Bitmap extraImage1;
    public Bitmap extraImage2;
    public Bitmap extraImage3;
    public Bitmap extraImage4;
    public Bitmap extraImage5;
    public Bitmap extraImage6;
    public Bitmap extraImage7;
    public Bitmap extraImage8;
    public Bitmap extraImage9;
    public Bitmap extraImage10;
    public Bitmap extraImage11;
    public Bitmap extraImage12;
    public Bitmap extraImage13;
    public Bitmap extraImage14;
    public Bitmap extraImage15;

    // Indices 1-11 and 21-31 select an image; any other index yields the set's fallback.
    public final Bitmap getFirstImage(int index) {
        // Each of the 22 indices has its own case and field, so 4 and 24 give different bitmaps.
        // The fallback for index 12 or 0 is imageDefault, the same field that sets five to ten
        // fall back to.
        switch (index) {
            case 1: return firstImage1;
            case 2: return firstImage2;
            case 3: return firstImage3;
            case 4: return firstImage4;
            case 5: return firstImage5;
            case 6: return firstImage6;
            case 7: return firstImage7;
            case 8: return firstImage8;
            case 9: return firstImage9;
            case 10: return firstImage10;
            case 11: return firstImage11;
            case 21: return firstImage21;
            case 22: return firstImage22;
            case 23: return firstImage23;
            case 24: return firstImage24;
            case 25: return firstImage25;
            case 26: return firstImage26;
            case 27: return firstImage27;
            case 28: return firstImage28;
            case 29: return firstImage29;
            case 30: return firstImage30;
            case 31: return firstImage31;
            // Index 0, negative indices, 12-20 and anything above 31 land here.
            default: return imageDefault;
        }
    }

    /**
     * Each pair of indices is listed as fall-through cases, so both reach one slot. For example,
     * 24 returns secondImage4, while 15 matches no case and returns secondImageDefault.
     */
    public final Bitmap getSecondImage(int index) {
        switch (index) {
            case 1: case 21: return secondImage1;
            case 2: case 22: return secondImage2;
            case 3: case 23: return secondImage3;
            case 4: case 24: return secondImage4;
            case 5: case 25: return secondImage5;
            case 6: case 26: return secondImage6;
            case 7: case 27: return secondImage7;
            case 8: case 28: return secondImage8;
            case 9: case 29: return secondImage9;
            case 10: case 30: return secondImage10;
            case 11: case 31: return secondImage11;
            // This is the only place secondImageDefault is read in this class.
            default: return secondImageDefault;
        }
    }

    /**
     * Same mapping as getSecondImage, applied to set three, with thirdImageDefault as the
     * fallback.
     */
    public final Bitmap getThirdImage(int index) {
        switch (index) {
            case 1: case 21: return thirdImage1;
            case 2: case 22: return thirdImage2;
            case 3: case 23: return thirdImage3;
            case 4: case 24: return thirdImage4;
            case 5: case 25: return thirdImage5;
            case 6: case 26: return thirdImage6;
            case 7: case 27: return thirdImage7;
            case 8: case 28: return thirdImage8;
            case 9: case 29: return thirdImage9;
            case 10: case 30: return thirdImage10;
            case 11: case 31: return thirdImage11;
            default: return thirdImageDefault;
        }
    }

    /**
     * Same mapping as getSecondImage, applied to set four, with fourthImageDefault as the
     * fallback.
     */
    public final Bitmap getFourthImage(int index) {
        switch (index) {
            case 1: case 21: return fourthImage1;
            case 2: case 22: return fourthImage2;
            case 3: case 23: return fourthImage3;
            case 4: case 24: return fourthImage4;
            case 5: case 25: return fourthImage5;
            case 6: case 26: return fourthImage6;
            case 7: case 27: return fourthImage7;
            case 8: case 28: return fourthImage8;
            case 9: case 29: return fourthImage9;
            case 10: case 30: return fourthImage10;
            case 11: case 31: return fourthImage11;
            default: return fourthImageDefault;
        }
    }

    /**
     * From this method through getTenthImage, the fallback is the shared imageDefault rather than
     * a field of the set. So getFifthImage(0) and getFirstImage(0) return the same bitmap.
     */
    public final Bitmap getFifthImage(int index) {
        switch (index) {
            case 1: case 21: return fifthImage1;
            case 2: case 22: return fifthImage2;
            case 3: case 23: return fifthImage3;
            case 4: case 24: return fifthImage4;
            case 5: case 25: return fifthImage5;
            case 6: case 26: return fifthImage6;
            case 7: case 27: return fifthImage7;
            case 8: case 28: return fifthImage8;
            case 9: case 29: return fifthImage9;
            case 10: case 30: return fifthImage10;
            case 11: case 31: return fifthImage11;
            default: return imageDefault;
        }
    }

    /**
     * Set six, with the same fold and the shared imageDefault fallback as getFifthImage.
     */
    public final Bitmap getSixthImage(int index) {
        switch (index) {
            case 1: case 21: return sixthImage1;
            case 2: case 22: return sixthImage2;
            case 3: case 23: return sixthImage3;
            case 4: case 24: return sixthImage4;
            case 5: case 25: return sixthImage5;
            case 6: case 26: return sixthImage6;
            case 7: case 27: return sixthImage7;
            case 8: case 28: return sixthImage8;
            case 9: case 29: return sixthImage9;
            case 10: case 30: return sixthImage10;
            case 11: case 31: return sixthImage11;
            default: return imageDefault;
        }
    }

    /**
     * Set seven, mapped the same way as getFifthImage.
     */
    public final Bitmap getSeventhImage(int index) {
        switch (index) {
            case 1: case 21: return seventhImage1;
            case 2: case 22: return seventhImage2;
            case 3: case 23: return seventhImage3;
            case 4: case 24: return seventhImage4;
            case 5: case 25: return seventhImage5;
            case 6: case 26: return seventhImage6;
            case 7: case 27: return seventhImage7;
            case 8: case 28: return seventhImage8;
            case 9: case 29: return seventhImage9;
            case 10: case 30: return seventhImage10;
            case 11: case 31: return seventhImage11;
            default: return imageDefault;
        }
    }

    /**
     * Set eight, mapped the same way as getFifthImage.
     */
    public final Bitmap getEighthImage(int index) {
        switch (index) {
            case 1: case 21: return eighthImage1;
            case 2: case 22: return eighthImage2;
            case 3: case 23: return eighthImage3;
            case 4: case 24: return eighthImage4;
            case 5: case 25: return eighthImage5;
            case 6: case 26: return eighthImage6;
            case 7: case 27: return eighthImage7;
            case 8: case 28: return eighthImage8;
            case 9: case 29: return eighthImage9;
            case 10: case 30: return eighthImage10;
            case 11: case 31: return eighthImage11;
            default: return imageDefault;
        }
    }

    /**
     * Set nine, mapped the same way as getFifthImage.
     */
    public final Bitmap getNinthImage(int index) {
        switch (index) {
            case 1: case 21: return ninthImage1;
            case 2: case 22: return ninthImage2;
            case 3: case 23: return ninthImage3;
            case 4: case 24: return ninthImage4;
            case 5: case 25: return ninthImage5;
            case 6: case 26: return ninthImage6;
            case 7: case 27: return ninthImage7;
            case 8: case 28: return ninthImage8;
            case 9: case 29: return ninthImage9;
            case 10: case 30: return ninthImage10;
            case 11: case 31: return ninthImage11;
            default: return imageDefault;
        }
    }

    /**
     * Set ten, mapped the same way. An index of 12 here returns imageDefault, not a field of set
     * ten.
     */
    public final Bitmap getTenthImage(int index) {
        switch (index) {
            case 1: case 21: return tenthImage1;
            case 2: case 22: return tenthImage2;
            case 3: case 23: return tenthImage3;
            case 4: case 24: return tenthImage4;
            case 5: case 25: return tenthImage5;
            case 6: case 26: return tenthImage6;
            case 7: case 27: return tenthImage7;
            case 8: case 28: return tenthImage8;
            case 9: case 29: return tenthImage9;
            case 10: case 30: return tenthImage10;
            case 11: case 31: return tenthImage11;
            default: return imageDefault;
        }
    }

    // Unlike the other lookups, an unknown index yields null.
    public final Bitmap getEleventhImage(int index) {
        // As in getFirstImage, 21-31 keep their own fields, so 24 returns eleventhImage24, not
        // eleventhImage4. Index 12 or 0 returns null, so a caller that draws the result has to
        // handle null.
        switch (index) {
            case 1: return eleventhImage1;
            case 2: return eleventhImage2;
            case 3: return eleventhImage3;
            case 4: return eleventhImage4;
            case 5: return eleventhImage5;
            case 6: return eleventhImage6;
            case 7: return eleventhImage7;
            case 8: return eleventhImage8;
            case 9: return eleventhImage9;
            case 10: return eleventhImage10;
            case 11: return eleventhImage11;
            case 21: return eleventhImage21;
            case 22: return eleventhImage22;
            case 23: return eleventhImage23;
            case 24: return eleventhImage24;
            case 25: return eleventhImage25;
            case 26: return eleventhImage26;
            case 27: return eleventhImage27;
            case 28: return eleventhImage28;
            case 29: return eleventhImage29;
            case 30: return eleventhImage30;
            case 31: return eleventhImage31;
            // Indices 0, 12-20, 32 and above, and negatives all return null here.
            default: return null;
        }
    }

    /**
     * Set twelve uses the paired fall-through cases of getSecondImage, so 30 returns
     * twelfthImage10.
     */
    public final Bitmap getTwelfthImage(int index) {
        switch (index) {
            case 1: case 21: return twelfthImage1;
            case 2: case 22: return twelfthImage2;
            case 3: case 23: return twelfthImage3;
            case 4: case 24: return twelfthImage4;
            case 5: case 25: return twelfthImage5;
            case 6: case 26: return twelfthImage6;
            case 7: case 27: return twelfthImage7;
            case 8: case 28: return twelfthImage8;
            case 9: case 29: return twelfthImage9;
            case 10: case 30: return twelfthImage10;
            case 11: case 31: return twelfthImage11;
            // twelfthImageDefault is read only here.
            default: return twelfthImageDefault;
        }
    }

    /**
     * Set thirteen uses the same paired cases, so 23 returns thirteenthImage3.
     */
    public final Bitmap getThirteenthImage(int index) {
        switch (index) {
            case 1: case 21: return thirteenthImage1;
            case 2: case 22: return thirteenthImage2;
            case 3: case 23: return thirteenthImage3;
            case 4: case 24: return thirteenthImage4;
            case 5: case 25: return thirteenthImage5;
            case 6: case 26: return thirteenthImage6;
            case 7: case 27: return thirteenthImage7;
            case 8: case 28: return thirteenthImage8;
            case 9: case 29: return thirteenthImage9;
            case 10: case 30: return thirteenthImage10;
            case 11: case 31: return thirteenthImage11;
            // thirteenthImageDefault is read only here.
            default: return thirteenthImageDefault;
        }
    }

    // Marker icons of the map screen (app.map2.MapActions): the icons that MainActivityHelper
    // loads into MainActivity.sessionStore, under the names MapActions reads. A pin that loses
    // the selection gets back the icon that the cluster marker builder drew for it; the selected
    // ones are those that the watchlist code gives the selected pin (VelretorApi).

    public final Bitmap getLabelMarker(int type) { return MainActivity.sessionStore.baseIcon(type); }
    /**
     * None of these getters stores anything in this object. Each call dereferences
     * MainActivity.sessionStore afresh, so a null store throws NullPointerException and a replaced
     * store is used from the next call on. The type is passed through unchecked, so the store
     * alone decides what an out-of-range type returns.
     */
    public final Bitmap getAltFavoriteMarker(int type) { return MainActivity.sessionStore.highlightedSelected(type); }
    public final Bitmap getAltUpMarker(int type) { return MainActivity.sessionStore.highlightedUp(type); }
    public final Bitmap getAltDownMarker(int type) { return MainActivity.sessionStore.highlightedDown(type); }
    public final Bitmap getAltNeutralMarker(int type) { return MainActivity.sessionStore.highlightedNeutral(type); }
    /**
     * The plain set maps favourite, up, down and neutral onto the store's selected, up, down and
     * neutral methods for the same type.
     */
    public final Bitmap getFavoriteMarker(int type) { return MainActivity.sessionStore.selected(type); }
    public final Bitmap getUpMarker(int type) { return MainActivity.sessionStore.up(type); }
    public final Bitmap getDownMarker(int type) { return MainActivity.sessionStore.down(type); }
    public final Bitmap getNeutralMarker(int type) { return MainActivity.sessionStore.neutral(type); }
    /**
     * The selected set maps favourite, up, down and neutral onto the store's getBitmap,
     * getBitmapA, getBitmapB and getBitmapC, in that order.
     */
    public final Bitmap getSelectedFavoriteMarker(int type) { return MainActivity.sessionStore.getBitmap(type); }
    public final Bitmap getSelectedUpMarker(int type) { return MainActivity.sessionStore.getBitmapA(type); }
    public final Bitmap getSelectedDownMarker(int type) { return MainActivity.sessionStore.getBitmapB(type); }
    public final Bitmap getSelectedNeutralMarker(int type) { return MainActivity.sessionStore.getBitmapC(type); }

    /**
     * Each label getter passes its own fixed number, from 1 to 11, to getTextIcon. There is no
     * form that takes the type as a parameter, so a caller holding a type number has to pick the
     * matching getter itself.
     */
    public final Bitmap getSelectedLabelType1() { return MainActivity.sessionStore.getTextIcon(1); }
    public final Bitmap getSelectedLabelType2() { return MainActivity.sessionStore.getTextIcon(2); }
    public final Bitmap getSelectedLabelType3() { return MainActivity.sessionStore.getTextIcon(3); }
    public final Bitmap getSelectedLabelType4() { return MainActivity.sessionStore.getTextIcon(4); }
    public final Bitmap getSelectedLabelType5() { return MainActivity.sessionStore.getTextIcon(5); }
    public final Bitmap getSelectedLabelType6() { return MainActivity.sessionStore.getTextIcon(6); }
    public final Bitmap getSelectedLabelType7() { return MainActivity.sessionStore.getTextIcon(7); }
    public final Bitmap getSelectedLabelType8() { return MainActivity.sessionStore.getTextIcon(8); }
    public final Bitmap getSelectedLabelType9() { return MainActivity.sessionStore.getTextIcon(9); }
    public final Bitmap getSelectedLabelType10() { return MainActivity.sessionStore.getTextIcon(10); }
    public final Bitmap getSelectedLabelType11() { return MainActivity.sessionStore.getTextIcon(11); }
    /**
     * Reads the store's specialIcon field directly rather than through a method, so it returns
     * whatever the store holds at that moment, including null.
     */
    public final Bitmap getSpecialMarker() { return MainActivity.sessionStore.specialIcon; }
    /**
     * Returns the same specialIcon field as getSpecialMarker, so both getters give the same
     * bitmap.
     */
    public final Bitmap getSelectedSpecialMarker() { return MainActivity.sessionStore.specialIcon; }

    // Marker icons of the old main screen (MainActivityOld loads them): imageLowerA-K are the
    // small pins of types 1-11 and imageQ0-Z0, imageA1 their second variant; imageV-Z, imageA0-F0
    // the large (selected) icons of types 1-11 and imageB1-L1 their second variant; imageP0 (and
    // its twin imageD2) the cluster label, imageM1 the selected cluster label.
    public Bitmap imageLowerA, imageLowerB, imageLowerC, imageLowerD, imageLowerE, imageLowerF,
            imageLowerG, imageLowerH, imageLowerI, imageLowerJ, imageLowerK;
    public Bitmap imageQ0, imageR0, imageS0, imageT0, imageU0, imageV0, imageW0, imageX0, imageY0,
            imageZ0, imageA1;
    /**
     * getFrameSetK returns these in declaration order, from imageV for 1 through imageF0 for 11.
     */
    public Bitmap imageV, imageW, imageX, imageY, imageZ, imageA0, imageB0, imageC0, imageD0,
            imageE0, imageF0;
    public Bitmap imageB1, imageC1, imageD1, imageE1, imageF1, imageG1, imageH1, imageI1, imageJ1,
            imageK1, imageL1;
    public Bitmap imageD2, imageP0, imageM1;

    /** Small pin of the old screen for an icon index; 21-31 fold onto 1-11, others give null. */
    public final Bitmap getFrameSetA(int index) {
        // The fold subtracts 20 only from indices above 20. So 25 becomes 5 and returns
        // imageLowerE, while 35 becomes 15, matches no case and returns null. Index 0, negatives
        // and 12-20 are left unchanged and also return null.
        switch (index > 20 ? index - 20 : index) {
            case 1: return imageLowerA;
            case 2: return imageLowerB;
            case 3: return imageLowerC;
            case 4: return imageLowerD;
            case 5: return imageLowerE;
            case 6: return imageLowerF;
            case 7: return imageLowerG;
            case 8: return imageLowerH;
            case 9: return imageLowerI;
            case 10: return imageLowerJ;
            case 11: return imageLowerK;
            // Null is the only fallback here; imageDefault is never used for the old screen.
            default: return null;
        }
    }

    /** Large (selected) icon of the old screen for an icon index; 21-31 fold onto 1-11. */
    public final Bitmap getFrameSetK(int index) {
        // Uses the same fold as getFrameSetA: 31 becomes 11 and returns imageF0, while 32 becomes
        // 12 and returns null.
        switch (index > 20 ? index - 20 : index) {
            case 1: return imageV;
            case 2: return imageW;
            case 3: return imageX;
            case 4: return imageY;
            case 5: return imageZ;
            case 6: return imageA0;
            case 7: return imageB0;
            case 8: return imageC0;
            case 9: return imageD0;
            case 10: return imageE0;
            case 11: return imageF0;
            // Unknown indices return null, as in getFrameSetA.
            default: return null;
        }
    }

    /** Unselected pin of the old screen (same as getFrameSetA). */
    public final Bitmap getBitmap(int index) { return getFrameSetA(index); }

    /** Unselected pin of the old screen (same as getFrameSetA). */
    public final Bitmap getIcon(int index) { return getFrameSetA(index); }
}

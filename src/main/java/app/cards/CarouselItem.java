/*
 * Mutable card data, filled either by setting the fields or through the six-argument constructor.
 */
package app.cards;

/**
 * One card of the link carousel: its picture (a drawable resource name), title, subtitle and
 * overlay colour, and the link it opens with the name it is logged under.
 */
public class CarouselItem {
    /** Name of the drawable resource shown on the card. */
    public String drawableName;
    public String title;
    public String subtitle;
    /** Overlay colour as "#RRGGBB" or "#AARRGGBB". */
    public String colorHex;
    /** Name of the analytics event logged when the card is tapped. */
    public String name;
    public String url;

    /**
     * Leaves every field null, unlike the card classes whose strings start empty.
     */
    public CarouselItem() {
    }

    /**
     * All six arguments are Strings, so swapping two still compiles; the order is drawable, title,
     * subtitle, colour, event name, link.
     */
    public CarouselItem(String drawableName, String title, String subtitle, String colorHex, String name, String url) {
        this.drawableName = drawableName;
        this.title = title;
        this.subtitle = subtitle;
        this.colorHex = colorHex;
        this.name = name;
        this.url = url;
    }
}

/*
 * Holds one special offer; an empty website_url makes its row in the specials list ignore taps.
 */
package models;

public class SpecialsModel {
    public String id = "";
    public String hotel_id = "";
    public String name = "";
    public String description = "";
    public String image_url = "";
    public String price = "";
    public String website_url = "";
}

/*
 * Holds one hotel feature parsed from JSON; every field defaults to empty text.
 */
package models;

public class FeaturesModel {
    public String id = "";
    public String hotel_id = "";
    public String name = "";
    public String display = "";
    public String image_url = "";
    public String type = "";
    public String android_image_url = "";
}

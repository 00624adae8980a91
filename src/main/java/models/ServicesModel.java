/*
 * Holds one service; parseServices fills its fields and adds each image's image_url to imageIds,
 * so imageIds holds URLs.
 */
package models;

import java.util.ArrayList;

public class ServicesModel {
    public String id = "";
    public String name = "";
    public String description = "";
    public String phone = "";
    public String booking_url = "";
    public String website_url = "";
    public String facebook_url = "";
    public ArrayList<String> imageIds = new ArrayList<String>();
    
}

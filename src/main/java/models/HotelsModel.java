/*
 * Holds one hotel as filled in by parseHotelsModel: its contact details, coordinates, per-section
 * introduction and title texts, image and booking URLs, and its features list. Every string starts
 * empty, so a field the parser never reached reads as empty rather than null, and features starts
 * as an empty list that the parser appends to.
 */
package models;

import java.util.ArrayList;

public class HotelsModel {
    public String id = "";
    public String name = "";
    public String sub_name = "";
    /**
     * The coordinates are kept as the text read from JSON, not as numbers.
     */
    public String latitude = "";
    public String longitude = "";
    public String hotel_facebook_url = "";
    public String hotel_twitter_tag = "";
    public String email = "";
    public String phone = "";
    public String website_url = "";
    public String room_introduction = "";
    public String spa_introduction = "";
    public String dining_introduction = "";
    public String conference_introduction = "";
    public String special_offer_introduction = "";
    public String wedding_introduction = "";
    public String activity_introduction = "";
    public String crest_image_url = "";
    public String bar_image_url = "";
    public String switch_image_url = "";
    public String room_title = "";
    public String spa_title = "";
    public String dining_title = "";
    public String special_offer_title = "";
    public String activity_title = "";
    public String wedding_title = "";
    public String location = "";
    public String booking_url = "";
    public String full_name = "";
    public String address = "";
    public String app_download_link_android = "";
    public String hotel_image_url = "";
    public ArrayList<FeaturesModel> features = new ArrayList<FeaturesModel>();
}

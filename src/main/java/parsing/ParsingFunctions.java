/*
 * Turns JSON from the web service into model objects. parseHotelsModel takes raw JSON array text
 * and returns a list, while every other method takes one JSONObject that is already parsed and
 * returns one model, including its nested lists. Each getString and getJSONArray call throws
 * JSONException when its key is missing, and every method catches that, prints the stack trace and
 * returns what it had built so far. Fields after the failing key keep their empty defaults, so a
 * caller cannot tell a partial result from a complete one.
 */
package parsing;

import java.util.ArrayList;

import models.FeaturesModel;
import models.GalleryImagesModel;
import models.GalleryModel;
import models.HotelsModel;
import models.ServicesModel;
import models.SpaModel;
import models.SpaServicesModel;
import models.SpaSubServiceListModel;
import models.SpaSubServicesModel;
import models.SpecialsModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParsingFunctions {
    
    /**
     * Returns one HotelsModel for each object in the array text, each with its features in JSON
     * order. Null input skips parsing and returns an empty list, and text that is not a JSON array
     * throws on construction and also returns an empty list.
     */
    public static ArrayList<HotelsModel> parseHotelsModel(String murl){
        //Create an ArrayList that will contain the JSon data converted to the Hotels Model
        ArrayList<HotelsModel> hotels = new ArrayList<HotelsModel>();
        
        
        //Parse the JSON Data
        try{
            
           if(murl != null){
              
               
               //Convert the string that is put onto the method to JSONArray
               JSONArray HotelsArray = new JSONArray(murl);
               
              
               
               //Label Data from JSon
               for(int i = 0; i < HotelsArray.length(); i++){
                   
                 //Create model-object
                   HotelsModel hotelModel = new HotelsModel();
                 //Get the JSON-object at index i in the Array
                   JSONObject HotelsOBJ = HotelsArray.getJSONObject(i);
                
                   
               
               // All of these keys are required: a missing one throws, which abandons this hotel
               // and every hotel after it.
               hotelModel.id = HotelsOBJ.getString("id");
               hotelModel.name = HotelsOBJ.getString("name");
               hotelModel.sub_name = HotelsOBJ.getString("sub_name");
               hotelModel.latitude = HotelsOBJ.getString("latitude");
               hotelModel.longitude = HotelsOBJ.getString("longitude");
               hotelModel.hotel_facebook_url = HotelsOBJ.getString("hotel_facebook_url");
               hotelModel.hotel_twitter_tag = HotelsOBJ.getString("hotel_twitter_tag");
               hotelModel.email = HotelsOBJ.getString("email");
               hotelModel.phone = HotelsOBJ.getString("phone");
               hotelModel.website_url = HotelsOBJ.getString("website_url");
               hotelModel.room_introduction = HotelsOBJ.getString("room_introduction");
               hotelModel.spa_introduction = HotelsOBJ.getString("spa_introduction");
               hotelModel.dining_introduction = HotelsOBJ.getString("dining_introduction");
               hotelModel.conference_introduction = HotelsOBJ.getString("conference_introduction");
               hotelModel.special_offer_introduction = HotelsOBJ.getString("special_offer_introduction");
               hotelModel.wedding_introduction = HotelsOBJ.getString("wedding_introduction");
               hotelModel.activity_introduction = HotelsOBJ.getString("activity_introduction");
               hotelModel.crest_image_url = HotelsOBJ.getString("crest_image_url");
               hotelModel.bar_image_url = HotelsOBJ.getString("bar_image_url");
               hotelModel.switch_image_url = HotelsOBJ.getString("switch_image_url");
               hotelModel.room_title = HotelsOBJ.getString("room_title");
               hotelModel.spa_title = HotelsOBJ.getString("spa_title");
               hotelModel.dining_title = HotelsOBJ.getString("dining_title");
               hotelModel.special_offer_title = HotelsOBJ.getString("special_offer_title");
               hotelModel.activity_title = HotelsOBJ.getString("activity_title");
               hotelModel.wedding_title = HotelsOBJ.getString("wedding_title");
               hotelModel.location = HotelsOBJ.getString("location");
               hotelModel.booking_url = HotelsOBJ.getString("booking_url");
               hotelModel.full_name = HotelsOBJ.getString("full_name");
               hotelModel.address = HotelsOBJ.getString("address");
               hotelModel.app_download_link_android = HotelsOBJ.getString("app_download_link_android");
               hotelModel.hotel_image_url = HotelsOBJ.getString("hotel_image_url");
               // Each hotel must carry a features array, and each entry needs all seven keys read
               // below.
               JSONArray featuresJSONArray = HotelsOBJ.getJSONArray("features");
              
               for(int j = 0; j < featuresJSONArray.length(); j++){
                   FeaturesModel feature = new FeaturesModel();
                   JSONObject featuresOBJ = featuresJSONArray.getJSONObject(j);
                   
                   
                   feature.id = featuresOBJ.getString("id");
                   feature.hotel_id = featuresOBJ.getString("hotel_id");
                   feature.name = featuresOBJ.getString("name");
                   feature.display = featuresOBJ.getString("display");
                   feature.image_url = featuresOBJ.getString("image_url");
                   feature.type = featuresOBJ.getString("type");
                   feature.android_image_url = featuresOBJ.getString("android_image_url");
                   
                   hotelModel.features.add(feature);
               }
          
            // A hotel is added only after all its fields and features have parsed. For example,
            // with three hotels where the second lacks "email", the first is added, the loop stops
            // at the second, and a list of one hotel is returned.
            hotels.add(hotelModel);
               }
            
        }
            
        }catch(JSONException e){
            // The exception ends the loop, and the hotels completed before it are still returned
            // below.
            e.printStackTrace();
        }
        
        return hotels;
    }
    
    /**
     * Fills the service's scalar fields, then collects the image_url of each entry in its images
     * array. If "images" is missing, the seven text fields are already set and imageIds stays
     * empty.
     */
    public static ServicesModel parseServices(JSONObject jsonObject){
        
        //Create the model that will contain the JSon data converted to the Services Model
        ServicesModel service = new ServicesModel();
        
        
        //Parse the JSON Data
        try{
              
               service.id = jsonObject.getString("id");
               service.name = jsonObject.getString("name");
               service.description = jsonObject.getString("description");
               service.phone = jsonObject.getString("phone");
               service.booking_url = jsonObject.getString("booking_url");
               service.website_url = jsonObject.getString("website_url");
               service.facebook_url = jsonObject.getString("facebook_url");
               JSONArray imagesJSONArray = jsonObject.getJSONArray("images");
              
               // A failing image entry stops the loop, but the URLs added before it are kept.
               for(int j = 0; j < imagesJSONArray.length(); j++){
                   
                   JSONObject imagesOBJ = imagesJSONArray.getJSONObject(j);
                   service.imageIds.add(imagesOBJ.getString("image_url"));
                   
               }
          
            
        }catch(JSONException e){
            e.printStackTrace();
        }
        
        return service;
    }
    
    /**
     * Fills the four spa fields in order; a missing key leaves that field and the ones after it
     * empty.
     */
    public static SpaModel parseSpas(JSONObject jsonObject){
        
        //Create the model that will contain the JSon data converted to the Spa Model
        SpaModel spa = new SpaModel();
        
        
        //Parse the JSON Data
        try{

            spa.id = jsonObject.getString("id");
            spa.hotel_id = jsonObject.getString("hotel_id");
            spa.name = jsonObject.getString("name");
            spa.description = jsonObject.getString("description");

            
        }catch(JSONException e){
            e.printStackTrace();
        }
        
        return spa;
    }
    
    /**
     * A missing key leaves that field and every one after it empty. Because website_url is read
     * last, any earlier failure leaves it empty, and the specials list then treats the row as
     * having no link.
     */
    public static SpecialsModel parseSpecials(JSONObject jsonObject){
        
        //Create the model that will contain the JSon data converted to the Specials Model
        SpecialsModel special = new SpecialsModel();
        
        
        //Parse the JSON Data
        try{

            special.id = jsonObject.getString("id");
            special.hotel_id = jsonObject.getString("hotel_id");
            special.name = jsonObject.getString("name");
            special.description = jsonObject.getString("description");
            special.image_url = jsonObject.getString("image_url");
            special.price = jsonObject.getString("price");
            special.website_url = jsonObject.getString("website_url");
            
            
        }catch(JSONException e){
            e.printStackTrace();
        }
        
        return special;
    }
    
    /**
     * Fills id, name and spa_id in that order, stopping at the first missing key.
     */
    public static SpaServicesModel parseSpaServices(JSONObject jsonObject){
        
        //Create the model that contains the JSon data converted to the Spa Services Model
        SpaServicesModel spaservice = new SpaServicesModel();
        
        //Parse the JSON Data
    try{
    
        spaservice.id = jsonObject.getString("id");
        spaservice.name = jsonObject.getString("name");
        spaservice.spa_id = jsonObject.getString("spa_id");

    }catch(JSONException e){
        e.printStackTrace();
    }

    return spaservice;
}
    
    /**
     * Reads the sub-service fields, then builds one list entry for each element of
     * spa_sub_service_list, each needing id, name and price.
     */
    public static SpaSubServicesModel parseSubServices(JSONObject jsonObject){
        
        //Create the model that contains the JSon data converted to the Spa Sub Services Model
        SpaSubServicesModel subservice = new SpaSubServicesModel();
        
        //Parse the JSON Data
    try{
    
        subservice.id = jsonObject.getString("id");
        subservice.name = jsonObject.getString("name");
        subservice.description = jsonObject.getString("description");
        subservice.price = jsonObject.getString("price");
        JSONArray spa_sub_service_listJSONArray = jsonObject.getJSONArray("spa_sub_service_list");
        
        for(int j = 0; j < spa_sub_service_listJSONArray.length(); j++){
            SpaSubServiceListModel sub_service_list = new SpaSubServiceListModel();
            JSONObject spa_sub_service_listOBJ = spa_sub_service_listJSONArray.getJSONObject(j);
           
            sub_service_list.id = spa_sub_service_listOBJ.getString("id");
            sub_service_list.name = spa_sub_service_listOBJ.getString("name");
            sub_service_list.price = spa_sub_service_listOBJ.getString("price");
            
            // An entry is appended only once all three of its fields are read, so a failing entry
            // is dropped and the entries before it are kept.
            subservice.spa_sub_service_list.add(sub_service_list);
        }

    }catch(JSONException e){
        e.printStackTrace();
    }

    return subservice;
}
    /**
     * Reads the gallery's id and name, then one image for each element of its images array. An
     * image missing any of id, image_url or thumbnail_url stops the loop: earlier images are kept,
     * and that image and the ones after it are not added.
     */
    public static GalleryModel parseGallery(JSONObject jsonObject){
        
        //Create the model that will contain the JSon data converted to the Gallery Model
        GalleryModel gallery = new GalleryModel();
        
        //Parse the JSON Data
    try{
    
        gallery.id = jsonObject.getString("id");
        gallery.name = jsonObject.getString("name");
        
        JSONArray GalleryImagesJSONArray = jsonObject.getJSONArray("images");
        
        for(int j = 0; j < GalleryImagesJSONArray.length(); j++){
            GalleryImagesModel gallery_images = new GalleryImagesModel();
            JSONObject GalleryImagesOBJ = GalleryImagesJSONArray.getJSONObject(j);
            gallery_images.id = GalleryImagesOBJ.getString("id");
            gallery_images.image_url = GalleryImagesOBJ.getString("image_url");
            gallery_images.thumbnail_url = GalleryImagesOBJ.getString("thumbnail_url");
            
            gallery.gallery_images.add(gallery_images);
        }
        
        
        
    }catch(JSONException e){
        e.printStackTrace();
    }

    return gallery;
}
 
}

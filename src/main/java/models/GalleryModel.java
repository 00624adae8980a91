/*
 * Holds a named gallery and its images, which parseGallery appends in JSON order.
 */
package models;

import java.util.ArrayList;

public class GalleryModel {
    public String id = "";
    public String name = "";
    public ArrayList<GalleryImagesModel> gallery_images = new ArrayList<GalleryImagesModel>();

}

/*
 * Holds one gallery image's ID, full image URL and thumbnail URL, each defaulting to empty.
 */
package models;

public class GalleryImagesModel {
    public String id = "";
    public String image_url = "";
    public String thumbnail_url = "";
}

/*
 * Holds one spa's ID, hotel ID, name and description, each defaulting to empty.
 */
package models;

public class SpaModel {
    public String id = "";
    public String hotel_id = "";
    public String name = "";
    public String description = "";
}

/*
 * Holds one priced entry inside a spa sub-service, with every field defaulting to empty.
 */
package models;

public class SpaSubServiceListModel {
    public String id = "";
    public String name = "";
    public String price = "";
}

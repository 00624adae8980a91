/*
 * Holds one spa service's ID, name and spa_id, each defaulting to empty.
 */
package models;

public class SpaServicesModel {
    public String id = "";
    public String name = "";
    public String spa_id = "";
    
}

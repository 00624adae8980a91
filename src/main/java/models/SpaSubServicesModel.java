/*
 * Holds a spa sub-service and its nested priced entries, which parseSubServices appends in order.
 */
package models;

import java.util.ArrayList;

public class SpaSubServicesModel {
    public String id = "";
    public String name = "";
    public String description = "";
    public String price = "";
    public ArrayList<SpaSubServiceListModel> spa_sub_service_list = new ArrayList<SpaSubServiceListModel>();
    
}

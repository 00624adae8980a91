/*
 * Fetches data from server URLs made of a Globals constant plus an id, and turns the JSON replies
 * into model objects. getResponse does a blocking HTTP/1.1 GET with 10-second limits and returns
 * the body as text, or "ERROR" when nothing could be read. Each getter builds its URL, calls
 * getResponse, then parses the reply. getGlobalSettings reads two fields itself and getHotelsList
 * hands the whole body to ParsingFunctions, while the other list getters walk a JSON array and
 * convert each element through a ParsingFunctions method. Parse errors are printed and never
 * thrown, so callers get a default model or a list that may be empty or partial.
 */
package parsing;

import android.util.Log;

import com.ixdavik.hotelapp.Globals;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import models.GalleryModel;
import models.GlobalSettingsModel;
import models.HotelsModel;
import models.ServicesModel;
import models.SpaModel;
import models.SpaServicesModel;
import models.SpaSubServicesModel;
import models.SpecialsModel;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebFunctions {

	/**
	 * Milliseconds, as HttpConnectionParams expects, so 10 seconds; it is used both for opening
	 * the connection and for waiting on each socket read.
	 */
	private static final int TIMEOUT = 10000; // standard timeout for response from server
	
	// To send a user request to server and gets the response back in string
	public static String getResponse(String url)
	{
		// Only spaces are encoded, so "Grand Hotel" becomes "Grand%20Hotel"; other characters pass
		// into HttpGet unchanged.
		url = url.replaceAll(" ", "%20");
    	// Stays "ERROR" if execute throws or the response has no entity; callers then try to parse
    	// "ERROR" as JSON, which throws JSONException and ends in their empty or default result.
    	String result="ERROR";
    	
    	HttpClient httpclient = new DefaultHttpClient();
        HttpParams http_params = httpclient.getParams();
        
        http_params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
        HttpConnectionParams.setConnectionTimeout(http_params, TIMEOUT);
        HttpConnectionParams.setSoTimeout(http_params, TIMEOUT);	
    	
        HttpResponse response=null;
        
        try{
			HttpGet httpget = new HttpGet(url);
            
		    response = httpclient.execute(httpget);
    		
    	} catch (ClientProtocolException e) {
    		
    		e.printStackTrace();
    		result="ERROR";
    		
    	} catch (IOException e) {
    		e.printStackTrace();
    		result="ERROR";
    	}
        
    	
        HttpEntity entity = null;
		
        
		// If getContent throws, the exception is dropped and result keeps "ERROR".
		try 
		{
			
			if(response!=null)
				entity = response.getEntity();
			
			if (entity != null) 
			{
				InputStream instream = entity.getContent();
				
				result= convertStreamToString(instream);
				
			}

		} catch (IOException exception) {
		}
		
		
		// A new client is made on every call, and it is shut down only after the body has been
		// fully read into a string; shutting it down earlier would close the stream being read.
		httpclient.getConnectionManager().shutdown();
		
		
		return result;	
		
	}
	
	// Converts the input stream to string
	private static String convertStreamToString(InputStream inputStream) 
	{
		// No charset is given, so bytes are decoded with the platform default.
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				inputStream));

		StringBuilder sb = new StringBuilder();

		String line = null;
		try 
		{
			
			// readLine strips line endings, so each line is re-added with "\n"; for example
			// "a\r\nb" comes back as "a\nb\n".
			while ((line = reader.readLine()) != null) 
				sb.append(line + "\n");	
		} 
		
		catch (IOException e) 
		{
			// After a read error the text collected up to that point is still returned.
			e.printStackTrace();
		} 
		finally 
		{
			try 
			{
				// Closing in finally releases the entity stream on success and on failure.
				inputStream.close();
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}

		return sb.toString();

	}
	
	// get global settings about_us and how_to
	public static GlobalSettingsModel getGlobalSettings()
	{
		String url = Globals.GlobalSettingsURL;
		Log.d("globalSettings url is", ""+url);
		
		String result = getResponse(url);
		
		GlobalSettingsModel global_model = new GlobalSettingsModel();
		JSONObject globalsJsonObj;
		try 
		{
			// A reply of "ERROR" or one missing either key throws here; the model is then returned
			// with whatever fields were set before the failure.
			globalsJsonObj = new JSONObject(result);
			
			global_model.how_to = globalsJsonObj.getString("how_to");
			global_model.about_us = globalsJsonObj.getString("about_us");
			
			
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		return global_model;
	}
	
	// get the LIST of all hotels
	public static ArrayList<HotelsModel> getHotelsList()
	{
		String url = Globals.hotelsURL;
		Log.d("hotels url is", ""+url);
		
		String result = getResponse(url);
		
		// The raw body, including a possible "ERROR", is passed straight to the parser.
		return ParsingFunctions.parseHotelsModel(result);
	}
	
	// get the LIST of all services
	public static ArrayList<ServicesModel> getServicesList(String id,String Type)
	{
		String url = "";
		
		// Type is compared with equals, so a null Type throws NullPointerException; any value
		// other than the four below leaves url as "" and the request is made with it.
		if(Type.equals("ROOM" ))
		{
			url = Globals.RoomsURL + id;
		}
		else if(Type.equals("WEDDING"))
		{
			url = Globals.WeddingsURL + id ;
		}
		else if(Type.equals("DINING"))
		{
			url = Globals.DiningURL + id;
		}
		else if(Type.equals("ACTIVITY"))
		{
			// getSpasList accepts "ACTIVITY" too and requests the same URL, but there the elements
			// are parsed as SpaModel.
			url = Globals.ActivitiesURL + id;
		}
		
		Log.d("services url is", ""+url);
		
		String result = getResponse(url);
		
		ArrayList<ServicesModel> servicelisting = new ArrayList<ServicesModel>();
		ServicesModel service = null;
		try 
		{
			if(result != null)
			{
				// The body must be a top-level JSON array; a JSONException here or from a
				// non-object element stops the loop, and the items added so far are returned.
				JSONArray serviceJsonArray = new JSONArray(result);
	
				for (int i = 0; i < serviceJsonArray.length(); i++) 
				{
					// get the object from the data at index i
					service = ParsingFunctions.parseServices(serviceJsonArray.getJSONObject(i));
		
				
					// Elements the parser returns as null are skipped, so the list can be shorter
					// than the array.
					if( service != null)
					{
						servicelisting.add(service);
			
					}
				}
			}
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		return servicelisting;
	}
	
	// get the LIST of all spas
	public static ArrayList<SpaModel> getSpasList(String id,String Type)
	{
		String url = "";
		
		// Only "SPA" and "ACTIVITY" give a URL; any other non-null Type requests "".
		if(Type.equals("SPA"))
		{
			url = Globals.SpasURL + id;
		}
		else if(Type.equals("ACTIVITY"))
		{
			url = Globals.ActivitiesURL + id;
		}
		
		Log.d("spas/activities url is", ""+url);
		
		String result = getResponse(url);
		
		ArrayList<SpaModel> spalisting = new ArrayList<SpaModel>();
		SpaModel spa = null;
		try 
		{
			if(result != null)
			{
				JSONArray spaJsonArray = new JSONArray(result);
	
				for (int i = 0; i < spaJsonArray.length(); i++) 
				{
					// get the object from the data at index i
					spa = ParsingFunctions.parseSpas(spaJsonArray.getJSONObject(i));
		
				
					if( spa != null)
					{
						spalisting.add(spa);
			
					}
				}
			}
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		return spalisting;
	}
	
	// get the LIST of all spa services
	public static ArrayList<SpaServicesModel> getSpaServicesList(String id)
	{
		String url = "" ;
		
		// The id is appended as given, with only spaces encoded later by getResponse.
		url = Globals.SpaServicesURL + id;
		
		Log.d("spa services url is", ""+url);
		
		String result = getResponse(url);
		
		ArrayList<SpaServicesModel> spaserviceList = new ArrayList<SpaServicesModel>();
		
		SpaServicesModel spaservice = null;
		
		try 
		{
			if(result != null)
			{
				// Parsing follows the same array walk as getServicesList: stop at the first
				// JSONException and keep what was added before it.
				JSONArray spaservicesJsonArray = new JSONArray(result);
	
				for (int i = 0; i < spaservicesJsonArray.length(); i++) 
				{
					// get the object from the data at index i
					spaservice = ParsingFunctions.parseSpaServices(spaservicesJsonArray.getJSONObject(i));
		
				
					if( spaservice != null)
					{
						spaserviceList.add(spaservice);
			
					}
				}
			}
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		return spaserviceList;
	}
	
	// get the LIST of all spa sub services
	public static ArrayList<SpaSubServicesModel> getSpaSubServicesList(String id)
	{
		String url ="" ;
		
		// The id is appended to the sub-services base URL in the same way as for spa services.
		url = Globals.SpaSubServicesURL + id ;
		
		Log.d("spa_sub_services url is", ""+url);
		
		String result = getResponse(url);
		
		ArrayList<SpaSubServicesModel> subservicelisting = new ArrayList<SpaSubServicesModel>();
		
		SpaSubServicesModel subservice = null;
		try
		{
			if(result != null)
			{
				JSONArray subserviceJsonArray = new JSONArray(result);
	
				for (int i = 0; i < subserviceJsonArray.length(); i++) 
				{
					// get the object from the data at index i
					subservice = ParsingFunctions.parseSubServices(subserviceJsonArray.getJSONObject(i));
		
				
					if( subservice != null)
					{
						subservicelisting.add(subservice);
			
					}
				}
			}
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return subservicelisting;
		
	}
	
	// get the LIST of all specials
		public static ArrayList<SpecialsModel> getSpecialsList(String id,String Type)
		{
			// The URL depends only on id.
			String url = Globals.SpecialsURL + id;
			
			Log.d("specials url is", ""+url);
			
			String result = getResponse(url);
			
			ArrayList<SpecialsModel> speciallisting = new ArrayList<SpecialsModel>();
			SpecialsModel special = null;
			
			try 
			{
				if(result != null)
				{
					// An empty JSON array "[]" gives an empty list with no error printed.
					JSONArray specialJsonArray = new JSONArray(result);
		
					for (int i = 0; i < specialJsonArray.length(); i++) 
					{
						// get the object from the data at index i
						special = ParsingFunctions.parseSpecials(specialJsonArray.getJSONObject(i));
			
					
						if( special != null)
						{
							speciallisting.add(special);
				
						}
					}
				}
			} catch (JSONException e) 
			{
				e.printStackTrace();
			}
			
			return speciallisting;
		}
		
		// get the LIST of all gallery items
			public static ArrayList<GalleryModel> getGalleryList(String id,String Type)
			{
				// As in getSpecialsList, the URL is the base URL followed by the id.
				String url = Globals.GalleryURL + id;
				
				Log.d("gallery url is", ""+url);
				
				String result = getResponse(url);
				
				ArrayList<GalleryModel> gallerylisting = new ArrayList<GalleryModel>();
				GalleryModel gallery = null;
				
				try 
				{
					if(result != null)
					{
						JSONArray galleryJsonArray = new JSONArray(result);
			
						for (int i = 0; i < galleryJsonArray.length(); i++) 
						{
							// get the object from the data at index i
							gallery = ParsingFunctions.parseGallery(galleryJsonArray.getJSONObject(i));
				
						
							// A null from parseGallery leaves that item out of the result.
							if( gallery != null)
							{
								gallerylisting.add(gallery);
					
							}
						}
					}
				} catch (JSONException e) 
				{
					e.printStackTrace();
				}
				
				return gallerylisting;
			}
	
} // class WebFunctions

/*
 * Tests how WebFunctions and ParsingFunctions handle failures: a closed port, an answer that is
 * not a JSON array, and objects missing a key. Failures give "ERROR", empty lists or empty
 * strings, and parsing keeps what it read before a missing key. Tests that point the static
 * Globals URLs elsewhere put them back in finally.
 */
package parsing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixdavik.hotelapp.AppTestCase;
import com.ixdavik.hotelapp.Globals;

import java.util.ArrayList;

import models.HotelsModel;
import models.ServicesModel;
import models.SpaSubServicesModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class WebFunctionsTest extends AppTestCase {

	@Test
	public void failedRequestGivesErrorAndEmptyResults() throws Exception {
		// Nothing listens at closedPortURL, so the request fails and getResponse returns "ERROR".
		String closed = closedPortURL();
		assertEquals("ERROR", WebFunctions.getResponse(closed + "hotels"));
		// The Globals URLs are static and shared with other tests, so they are saved here and
		// restored in finally even when an assertion fails.
		String hotelsURL = Globals.hotelsURL, settingsURL = Globals.GlobalSettingsURL;
		Globals.hotelsURL = closed + "hotels";
		Globals.GlobalSettingsURL = closed + "global_settings";
		try {
			assertTrue(WebFunctions.getHotelsList().isEmpty());
			// Failed global settings come back with empty strings rather than null.
			assertEquals("", WebFunctions.getGlobalSettings().about_us);
		} finally {
			Globals.hotelsURL = hotelsURL;
			Globals.GlobalSettingsURL = settingsURL;
		}
	}

	@Test
	public void answerThatIsNotAJsonArrayGivesAnEmptyList() {
		// "2/extra" has one id too many for the rooms route, so the answer is a "Not found" text
		// that is not JSON, and the parsers give empty lists.
		assertTrue(WebFunctions.getResponse(Globals.RoomsURL + "2/extra").startsWith("Not found"));
		assertTrue(WebFunctions.getServicesList("2/extra", "ROOM").isEmpty());
		assertTrue(WebFunctions.getSpaSubServicesList("ss1/extra").isEmpty());
	}

	@Test
	public void missingKeyKeepsWhatWasParsedBeforeIt() throws Exception {
		JSONArray hotels = new JSONArray(WebFunctions.getResponse(Globals.hotelsURL));
		// Removing the second hotel's name makes parsing stop there, keeping only the first hotel;
		// a null input gives an empty list.
		hotels.getJSONObject(1).remove("name");
		ArrayList<HotelsModel> parsed = ParsingFunctions.parseHotelsModel(hotels.toString());
		assertEquals(1, parsed.size());
		assertEquals("Hillside Lodge", parsed.get(0).name);
		assertTrue(ParsingFunctions.parseHotelsModel(null).isEmpty());

		JSONObject room = new JSONArray(WebFunctions.getResponse(Globals.RoomsURL + "2")).getJSONObject(0);
		// Without booking_url, the name and phone read before it remain, while website_url stays
		// "" and imageIds stays empty.
		room.remove("booking_url");
		ServicesModel service = ParsingFunctions.parseServices(room);
		assertEquals("Lake View Room", service.name);
		assertEquals("+353 71 96 00021", service.phone);
		assertEquals("", service.website_url);
		assertTrue(service.imageIds.isEmpty());

		JSONObject sub = new JSONArray(WebFunctions.getResponse(Globals.SpaSubServicesURL + "ss1")).getJSONObject(0);
		// Removing the second sub-service's price keeps only the first one in the parsed list.
		sub.getJSONArray("spa_sub_service_list").getJSONObject(1).remove("price");
		SpaSubServicesModel parsedSub = ParsingFunctions.parseSubServices(sub);
		assertEquals(1, parsedSub.spa_sub_service_list.size());
		assertEquals("60 minutes", parsedSub.spa_sub_service_list.get(0).name);
	}
}

/*
 * Checks where the converter window gets the place it shows and the place it saves with a cleared
 * conversion: the device location through a Geocoder shadow, IP lookups served by a StubServer,
 * and "N/A" when offline. DeviceGeocoder answers getFromLocation for every Geocoder instance from
 * a static list. The @Before empties that list, so a test must set it before launch. online must
 * also run before launch so the app's lookups reach the server, and the @After hook stops it.
 */
package com.zennemex.quickcurrencyconverter.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;

import com.zennemex.quickcurrencyconverter.R;
import com.zennemex.quickcurrencyconverter.WindowHarness;
import com.zennemex.quickcurrencyconverter.historydb.HistoryDbHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import stubserver.StubServer;

/** Robolectric's Geocoder answers only through the instance a test holds; the app makes its own. */
@Config(shadows = LocationTest.DeviceGeocoder.class)
public class LocationTest extends WindowHarness {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StubServer server;

    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Static, so the Geocoder instances the app builds see whatever the test puts here; an
         * empty list means no address.
         */
        static List<Address> addresses = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // The coordinates and the max count are ignored.
            return addresses;
        }
    }

    @Before
    public void noAddress() {
        DeviceGeocoder.addresses = Collections.emptyList();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private void online(File data) throws Exception {
        // Port 0 picks a free port; the data folder holds the lookup responses.
        server = StubServer.start(0, data);
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    private void deviceAt(double latitude, double longitude) {
        // A GPS fix stamped with the current time, set as the last known location of an enabled
        // GPS provider.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Converts and clears 5; returns the saved entry's country and city. */
    private String clearAndReadSavedPlace() {
        // "5C" converts 5 and clears it, which saves one history row.
        type("5C");
        try (Cursor row = HistoryDbHelper.getInstance().getReadableDatabase()
                .rawQuery("SELECT COUNTRY, CITY FROM history", null)) {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            // Joins the saved country and city with " / ".
            return row.getString(0) + " / " + row.getString(1);
        }
    }

    @Test
    public void theDeviceLocationShowsAndIsSavedWithAClearedConversion() {
        Address address = new Address(Locale.CANADA);
        address.setCountryName("Canada"); // a real name containing "na"
        address.setLocality("Toronto");
        address.setAdminArea("Ontario");
        DeviceGeocoder.addresses = List.of(address);
        deviceAt(43.65, -79.38);
        launch();
        // The shown place is city, admin area and country, while the saved row keeps the country
        // alone and "Toronto, Ontario" as its city.
        assertEquals("Toronto, Ontario, Canada", text(R.id.tvLocation));
        assertEquals("Canada / Toronto, Ontario", clearAndReadSavedPlace());
    }

    @Test
    public void withoutADeviceLocationTheIpLookupsPlaceShows() throws Exception {
        // No device location is set, so the place comes from the IP lookup data in stubs/data.
        online(new File("stubs/data"));
        launch();
        assertEquals("Sydney, Australia", text(R.id.tvLocation));
    }

    @Test
    public void whenIpApiGivesNoPlaceIpinfoAndDbIpGiveIt() throws Exception {
        // A temporary folder gets copies of two lookup responses plus a failing ip-api response.
        File data = folder.newFolder();
        for (String name : new String[] { "ipinfo.json", "db-ip.json" }) {
            Files.copy(new File("stubs/data", name).toPath(), new File(data, name).toPath());
        }
        Files.writeString(new File(data, "ip-api.json").toPath(), "{\"status\":\"fail\",\"message\":\"reserved range\"}");
        online(data);
        launch();
        // The place then comes from the other two services.
        assertEquals("New South Wales, Australia", text(R.id.tvLocation));
    }

    @Test
    public void offlineWithNothingSavedShowsNAAndStillSavesTheConversion() {
        // The geocoder list stays empty, so this fix gives no address.
        deviceAt(43.65, -79.38); // a location the device cannot turn into an address
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no network either, the IP lookups cannot run.
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(network).setActiveNetworkInfo(null);
        launch();
        assertEquals("N/A", text(R.id.tvLocation));
        // With no place found, "na" is saved for both country and city.
        assertEquals("na / na", clearAndReadSavedPlace());
    }
}

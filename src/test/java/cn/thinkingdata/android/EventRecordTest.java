/*
 * Robolectric unit tests of duration formatting and of the JSON an event record builds from its
 * SDK's ids, event name, data and extra properties.
 */
package cn.thinkingdata.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Issue C, job 11: event durations and the event's JSON. */
@RunWith(RobolectricTestRunner.class)
public class EventRecordTest {

    @Test
    public void durationsAreGivenInTheTimersUnit() {
        // The test expects the same 2500 as "2.500" for a seconds timer, "2500" for milliseconds
        // and "2500000" for microseconds, so the input is taken as milliseconds.
        assertEquals("2.500", new DurationTimer(TimeUnit.SECONDS).a(2500));
        assertEquals("2500", new DurationTimer(TimeUnit.MILLISECONDS).a(2500));
        assertEquals("2500000", new DurationTimer(TimeUnit.MICROSECONDS).a(2500));
    }

    @Test
    public void theEventCarriesWhatWasLockedInAndItsExtraProperties() throws Exception {
        JSONObject data = new JSONObject().put("level", 3);
        // The SDK's three constructor strings are expected back as the event's app id, distinct id
        // and account id.
        EventRecord record = new EventRecord(new ThinkingAnalyticsSDK("app-1", "device-9", "account-5"), null, data, null);
        record.eventName = "level_up";
        record.setExtraProperties(Map.of("channel", "store"));

        JSONObject event = record.a();
        assertEquals("app-1", event.getString("#app_id"));
        assertEquals("level_up", event.getString("#event_name"));
        assertEquals("device-9", event.getString("#distinct_id"));
        assertEquals("account-5", event.getString("#account_id"));
        assertEquals(3, event.getJSONObject("properties").getInt("level"));
        assertEquals("store", event.getJSONObject("properties").getString("channel"));
        // The extra property must appear in the event's properties without being written into the
        // data object handed to the record.
        assertFalse(data.has("channel"));
    }
}

package com.bravavik.avivasaacente.service;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.TimeZone;

/**
 * The daily pages' and the banners' date filters send the time in UTC, as their Z says.
 */
@RunWith(RobolectricTestRunner.class)
public class DateFilterTest {

    @Test
    public void filterTimesAreInUtcOnADeviceInAnotherZone() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Istanbul"));
        try {
            Date noon = new Date(1796731200000L);
            assertEquals("2026-12-08T12:00:00.000Z", new DailyScreenService().formatDate(noon));
            assertEquals("2026-12-08T12:00:00.000Z", new MainScreenService().formatDate(noon));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}

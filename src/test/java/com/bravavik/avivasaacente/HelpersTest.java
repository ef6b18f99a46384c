/*
 * Checks the app's helper classes and models through their public calls, without the portal
 * server. It covers an AES round trip, Gson storage of a password with Turkish letters, and
 * UserService's store of the user and the tutorial flag. It also covers HtmlParser's split of
 * links and images from text, DispatchGroup's callback, the local-zone date shown by DailyFragment
 * and the rollup-image setter of ServiceReturnModel. The Robolectric runner gives UserService the
 * application context it needs.
 */
package com.bravavik.avivasaacente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bravavik.avivasaacente.helper.AESHelper;
import com.bravavik.avivasaacente.helper.DispatchGroup;
import com.bravavik.avivasaacente.helper.HtmlParser;
import com.bravavik.avivasaacente.model.ServiceReturnModel;
import com.bravavik.avivasaacente.model.UserViewModel;
import com.bravavik.avivasaacente.service.UserService;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.TimeZone;

import javax.crypto.SecretKey;

/**
 * The helpers as public calls, and the rules the screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void aesMessageDecryptsToItself() throws Exception {
        // The same key object goes to both calls, and the message holds non-ASCII letters, so the
        // text must survive the conversion to bytes and back.
        SecretKey key = AESHelper.generateKey();
        String message = "Gizli mesaj: şifre 123";
        assertEquals(message, AESHelper.decryptMsg(AESHelper.encryptMsg(message, key), key));
    }

    @Test
    public void storedPasswordsSurviveTurkishLetters() {
        UserViewModel user = new UserViewModel();
        user.setPassword("Öçü-ığş.9\tZ");
        // Separate Gson instances write and read the JSON, as a store and a later read would, and
        // the tab and the dotted and dotless i letters must come back unchanged.
        UserViewModel stored = new Gson().fromJson(new Gson().toJson(user), UserViewModel.class);
        assertEquals("Öçü-ığş.9\tZ", stored.getPassword());
    }

    @Test
    public void userServiceKeepsUserAndTutorialFlagUntilCleared() {
        // Robolectric starts each test with empty preferences, so null and false are the starting
        // values.
        UserService service = new UserService(RuntimeEnvironment.getApplication());
        assertNull(service.getUserData());
        assertFalse(service.isTutorialShowedBefore());
        UserViewModel user = new UserViewModel();
        user.setUsername("ayse.yilmaz");
        service.setUserData(user);
        service.setShowTutorial(true);
        assertEquals("ayse.yilmaz", service.getUserData().getUsername());
        assertTrue(service.isTutorialShowedBefore());
        // Clearing must drop the tutorial flag as well as the user.
        service.removeSharedPreferences();
        assertNull(service.getUserData());
        assertFalse(service.isTutorialShowedBefore());
    }

    @Test
    public void htmlParserSeparatesFilesAndImagesFromTheText() {
        // Both links go to getFiles in document order, whether a path or a full address, and the
        // img source goes to getImages. Only the first paragraph is left as text, with the line
        // breaks and the paragraph holding only a break removed.
        HtmlParser parser = new HtmlParser("<p>Metin</p><img src=\"/a.png\" alt=\"\"><br>"
                + "<p><a href=\"/d/Form%20A.pdf\">Form</a><br><a href=\"https://x.example/s.html\">Site</a></p><p><br></p>");
        assertEquals(Arrays.asList("/d/Form%20A.pdf", "https://x.example/s.html"), parser.getFiles());
        assertEquals(Arrays.asList("/a.png"), parser.getImages());
        assertEquals("<p>Metin</p>", parser.getFinalString());
    }

    @Test
    public void dispatchGroupRunsOnceEveryTaskLeft() {
        // An array, so the lambda can raise the counter while the variable stays effectively
        // final.
        final int[] runs = {0};
        DispatchGroup group = new DispatchGroup();
        group.enter();
        group.enter();
        // Registered while two tasks are open, so the callback waits for the second leave.
        group.notify(() -> runs[0]++);
        group.leave();
        assertEquals(0, runs[0]);
        group.leave();
        assertEquals(1, runs[0]);

        // A group that was never entered counts as done, so notify runs the callback at once and
        // the count reaches 2.
        DispatchGroup idle = new DispatchGroup();
        idle.notify(() -> runs[0]++);
        assertEquals(2, runs[0]);
    }

    @Test
    public void datesShowInTheLocalZone() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is process-wide, so finally restores it for later tests even when the
        // assertion fails.
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Europe/Istanbul"));
            // Istanbul is three hours ahead of UTC, so 23:15 UTC shows as 02:15 on the following
            // day, written day/month/year.
            assertEquals("31/12/2026 02:15", DailyFragment.convertDate("2026-12-30T23:15:00Z"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void rollupImageRuleKeepsTheFirstSource() {
        ServiceReturnModel model = new ServiceReturnModel();
        // Given HTML, the setter keeps the src of the first img only, even when other attributes
        // come before it. Given a plain path, it keeps the value as it is.
        model.setPublishingRollupImage("<img alt=\"\" src=\"/a/b.png\" style=\"x\"><img src=\"/c.png\">");
        assertEquals("/a/b.png", model.getPublishingRollupImage());
        model.setPublishingRollupImage("/plain.png");
        assertEquals("/plain.png", model.getPublishingRollupImage());
    }
}

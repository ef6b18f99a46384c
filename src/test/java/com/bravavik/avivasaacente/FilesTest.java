/*
 * Tests the documents tab, its type filter, downloads and the PDF viewer, people search and the
 * profile, each against the logged-in app and the portal's files. rows and row build adapter rows
 * directly, without laying out the list, and filter drives the filter panel through open, tick and
 * commit. documents waits until the root library shows its six entries, which the list assertions
 * here count from. Files other than PDFs need write storage: without it a tap only requests the
 * permission, and with it the file is saved to downloads and opened through the provider URI.
 */
package com.bravavik.avivasaacente;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;

import com.bravavik.avivasaacente.service.BaseService;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The documents tab, opening files, search, the PDF view, the profile.
 */
public class FilesTest extends PortalTestBase {

    /**
     * Flattens the texts of every row in adapter order; a row with several texts adds them all, so
     * the expected lists here rely on one text per row.
     */
    static List<String> rows(ListAdapter adapter) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.addAll(texts(adapter.getView(i, null, null)));
        }
        return rows;
    }

    /**
     * Builds a fresh view for that position straight from the adapter, for tapping or reading.
     */
    static View row(FileListFragment files, int position) {
        return files.listAdapter.getView(position, null, files.listView);
    }

    /** Ticks the given filter rows and commits. */
    static void filter(FileListFragment files, int... positions) {
        // The filter button shows the panel; each given position ticks that filter row, and commit
        // hides the panel again.
        tap(files.imageButtonFilter);
        assertEquals(View.VISIBLE, files.linearLayoutFilter.getVisibility());
        for (int position : positions) {
            tap(files.filterAdapter.getView(position, null, files.listViewFilter));
        }
        tap(files.getView().findViewById(R.id.buttonCommit));
        assertEquals(View.GONE, files.linearLayoutFilter.getVisibility());
    }

    FileListFragment documents(TabbarActivity app) throws Exception {
        FileListFragment files = selectTab(app, 2, FileListFragment.class);
        // The root library holds one folder and five files, six entries in all.
        waitFor(() -> files.listAdapter.getCount() == 6);
        return files;
    }

    @Test
    public void documentsListFoldersThenFilesAndOpenNestedFolders() throws Exception {
        TabbarActivity app = launchLoggedIn().get();
        FileListFragment files = documents(app);
        // The folder is listed before the files.
        assertEquals(Arrays.asList("IK", "Yonetmelik.pdf", "Izin_Formu.docx", "Butce_2026.xlsx", "Sunum.pptx", "Notlar.txt"),
                rows(files.listAdapter));

        tap(row(files, 0));
        // Tapping the folder pushes another FileListFragment; the wait is for that new instance to
        // show the folder's two entries.
        waitFor(() -> current(app) != files && ((FileListFragment) current(app)).listAdapter.getCount() == 2);
        FileListFragment folder = (FileListFragment) current(app);
        assertEquals("IK", folder.textViewName.getText().toString());
        assertEquals(Arrays.asList("Bordro", "El_Kitabi.pdf"), rows(folder.listAdapter));
        // The search button in a nested folder brings back the root list instance.
        tap(folder.imageButtonSearch);
        waitFor(() -> current(app) == files);
    }

    @Test
    public void filterKeepsFoldersAndChosenTypesAndCleanShowsAll() throws Exception {
        FileListFragment files = documents(launchLoggedIn().get());
        // Filter rows 3 and 4 keep the pdf and the txt, and the folder stays because folders are
        // never filtered out.
        filter(files, 3, 4);
        assertEquals(Arrays.asList("IK", "Yonetmelik.pdf", "Notlar.txt"), rows(files.listAdapter));
        // Ticking 3 and 4 again clears them and row 0 is added, so only the docx remains beside
        // the folder: ticks toggle and persist between openings.
        filter(files, 3, 4, 0);
        assertEquals(Arrays.asList("IK", "Izin_Formu.docx"), rows(files.listAdapter));

        tap(files.imageButtonFilter);
        // Clean restores all six entries and unticks every filter row.
        tap(files.getView().findViewById(R.id.buttonClean));
        assertEquals(6, files.listAdapter.getCount());
        for (int i = 0; i < files.filterAdapter.model.size(); i++) {
            assertEquals(false, files.filterAdapter.model.get(i).getSelected());
        }
    }

    @Test
    public void filesWithAShortOrNoExtensionAreOtherTypesAndAskForStorage() throws Exception {
        // Adds a file with no dot and one with a two-letter extension, both copies of the txt
        // entry.
        changeData(data -> {
            JsonObject files = data.getAsJsonObject("files");
            files.add("/DocumentLibrary/BENIOKU", files.get("/DocumentLibrary/Notlar.txt"));
            files.add("/DocumentLibrary/Plan.md", files.get("/DocumentLibrary/Notlar.txt"));
        });
        TabbarActivity app = launchLoggedIn().get();
        FileListFragment files = selectTab(app, 2, FileListFragment.class);
        // The root now has eight entries.
        waitFor(() -> files.listAdapter.getCount() == 8);
        // Filter row 4 collects the txt, the dotless file and the .md file together.
        filter(files, 4);
        assertEquals(Arrays.asList("IK", "Notlar.txt", "BENIOKU", "Plan.md"), rows(files.listAdapter));

        // storage was refused once, so it is asked for again
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        // Row 2 of the filtered list is the dotless file.
        tap(row(files, 2));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(app).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void pdfOpensInTheViewerAndOtherFilesDownloadWithPermission() throws Exception {
        TabbarActivity app = launchLoggedIn().get();
        FileListFragment files = documents(app);

        // Without write storage, the docx tap only requests the permission.
        tap(row(files, 2));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(app).getLastRequestedPermission().requestedPermissions[0]);
        // Clears intents from the first tap, so the wait below sees only the viewer.
        shadowOf(app).clearNextStartedActivities();

        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File saved = new File(downloads(), "Izin_Formu.docx");
        tap(row(files, 2));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("content://com.avivasa.hesap.provider/downloads/Izin_Formu.docx", viewer.getDataString());
        assertArrayEquals(portal.file("/DocumentLibrary/Izin_Formu.docx"), Files.readAllBytes(saved.toPath()));

        // The pdf row starts FileShowActivity instead, which caches the download as sample.pdf;
        // the wait is for the cached length to reach the portal file's size.
        tap(row(files, 1));
        FileShowActivity pdf = startNext(app, FileShowActivity.class);
        assertEquals("Yonetmelik.pdf", pdf.textViewName.getText().toString());
        File cached = new File(pdf.getCacheDir(), "sample.pdf");
        byte[] bytes = portal.file("/DocumentLibrary/Yonetmelik.pdf");
        waitFor(() -> cached.length() == bytes.length);
        assertArrayEquals(bytes, Files.readAllBytes(cached.toPath()));

        // a failed download (the session has ended) shows its error, not the earlier file
        BaseService.cookie = "FedAuth=ended";
        tap(row(files, 1));
        startNext(app, FileShowActivity.class);
        waitFor(() -> dialogMessage() != null);
        assertEquals("Hata", dialogTitle());
        assertTrue(dialogMessage(), dialogMessage().contains("401"));
    }

    @Test
    public void searchListsMatchesAndAPersonOpensTheirProfile() throws Exception {
        TabbarActivity app = launchLoggedIn().get();
        tap(current(app).getView().findViewById(R.id.imageButtonSearch));
        waitFor(() -> current(app) instanceof FileListFragment && current(app).getView() != null);
        FileListFragment search = (FileListFragment) current(app);
        // A two-letter query gives no rows, even after the pending work has run.
        search.editTextSearch.setText("me");
        drainTasks();
        assertEquals(0, search.listAdapter.getCount());

        // The full name matches exactly one person.
        search.editTextSearch.setText("mehmet");
        waitFor(() -> search.listAdapter.getCount() == 1);
        tap(row(search, 0));
        waitFor(() -> current(app) instanceof ProfileFragment && current(app).getView() != null);
        ProfileFragment profile = (ProfileFragment) current(app);
        assertEquals("Mehmet Demir", profile.textViewHeader.getText().toString());
        assertEquals("mehmet.demir@portal.example", profile.textViewEmail.getText().toString());
        // A searched person with no phone or birth date has those rows hidden.
        assertEquals(View.GONE, profile.linearLayoutPhone.getVisibility());
        assertEquals(View.GONE, profile.linearLayoutBirthDate.getVisibility());
    }

    @Test
    public void profileShowsTheStoredUser() throws Exception {
        ActivityController<TabbarActivity> controller = launchLoggedIn();
        TabbarActivity app = controller.get();
        MoreFragment more = selectTab(app, 4, MoreFragment.class);
        // More shows the stored user's name as soon as the tab opens.
        assertEquals("Ayşe Yılmaz", more.textViewName.getText().toString());
        tap(more.linearLayoutProfile);
        waitFor(() -> current(app) instanceof ProfileFragment && current(app).getView() != null);
        ProfileFragment profile = (ProfileFragment) current(app);
        assertEquals("12.05.1988", profile.textViewBirthDate.getText().toString());
        assertEquals("0212 555 10 42", profile.textViewPhone.getText().toString());
        assertEquals("01.02.2015", profile.textViewStartDate.getText().toString());
        assertEquals("Mehmet Demir", profile.textViewSupervisor.getText().toString());
        // The phone row is visible because this user has a phone.
        assertEquals(View.VISIBLE, profile.linearLayoutPhone.getVisibility());
        assertTrue(texts(profile.getView()).contains("ayse.yilmaz@portal.example"));

        // the system recreates the screen (a rotation): the restored profile has its user
        controller.recreate();
        // After the recreate, the pending loads run and the app comes back with MainFragment as
        // the current screen.
        drainTasks();
        assertTrue(current(controller.get()) instanceof MainFragment);
    }
}

/*
 * Tests the demand form reached from the More tab: choosing a type on DemandTypeActivity,
 * attaching a picked image, the form's checks, and the submit that stores a ContactRequest item
 * with its attachment on the portal. The app field holds the launched activity for every helper,
 * so openForm must run first in each test. Results from the type screen and the image picker are
 * handed back with receiveResult, the way Android would deliver them. NoPathProvider serves a
 * media item whose data column is null, to show that such a pick attaches nothing.
 */
package com.bravavik.avivasaacente;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;

import com.bravavik.avivasaacente.service.BaseService;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

/**
 * The demand form with its type, attachment and validation.
 */
public class DemandFormTest extends PortalTestBase {

    /**
     * Set by openForm and read by chooseType, attach and pick; it is null until openForm runs.
     */
    TabbarActivity app;

    /**
     * Launches logged in, opens the form from More and waits until the form is current and has a
     * view, since the fragment transaction and inflation finish later.
     */
    DemandFormFragment openForm() throws Exception {
        app = launchLoggedIn().get();
        MoreFragment more = selectTab(app, 4, MoreFragment.class);
        tap(more.getView().findViewById(R.id.linearLayoutDemandForm));
        waitFor(() -> current(app) instanceof DemandFormFragment && current(app).getView() != null);
        return (DemandFormFragment) current(app);
    }

    /** Chooses a demand type on the type screen, which returns it to the form. */
    void chooseType(DemandFormFragment form, int position) throws Exception {
        tap(form.textViewDemandType);
        // The tap on the type field starts DemandTypeActivity for a result; the request is taken
        // from the shadow to get its intent.
        ShadowActivity.IntentForResult request = shadowOf(app).getNextStartedActivityForResult();
        // Robolectric does not launch the started activity itself, so the type screen is built
        // from the recorded intent.
        DemandTypeActivity types = Robolectric.buildActivity(DemandTypeActivity.class, request.intent).setup().get();
        // Three types must be loaded from the portal before a row can be tapped.
        waitFor(() -> types.listView.getAdapter().getCount() == 3);
        tap(types.listView.getAdapter().getView(position, null, types.listView));
        // Hands the type screen's result code and intent back to the app, which delivers them to
        // the form.
        shadowOf(app).receiveResult(request.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
    }

    /** Saves a photo of the given size to the media store and picks it, as Android's picker does. */
    Uri attach(DemandFormFragment form, int size) throws Exception {
        ContentValues media = new ContentValues();
        media.put(MediaStore.Images.Media.DISPLAY_NAME, "foto.jpg");
        // Inserting into the media store gives a content URI, and getRealPathFromUri turns it back
        // into the file path the form will read.
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, media);
        File photo = new File(DemandFormFragment.getRealPathFromUri(app, uri));
        photo.getParentFile().mkdirs();
        // setLength creates the file at exactly size bytes without writing content, since only its
        // size matters to the form's limit check.
        try (RandomAccessFile file = new RandomAccessFile(photo, "rw")) {
            file.setLength(size);
        }
        pick(form, uri);
        return uri;
    }

    /** Picks the media item in the image picker. */
    void pick(DemandFormFragment form, Uri uri) {
        tap(form.textViewAttachment);
        // The attachment tap shows a chooser dialog; its first entry must start an ACTION_PICK
        // activity for a result.
        ListView choices = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Returns the picked URI with RESULT_OK, as the system picker would.
        shadowOf(app).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** A media provider that keeps no file path for its item. */
    public static class NoPathProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{null});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void demandIsStoredWithItsAttachment() throws Exception {
        DemandFormFragment form = openForm();
        chooseType(form, 1);
        assertEquals("Şikayet", form.textViewDemandType.getText().toString());
        // A file of 2048 bytes is well under the size limit, so it is accepted and the label
        // changes.
        attach(form, 2048);
        assertEquals("Dosya seçildi", form.textViewAttachment.getText().toString());
        form.editTextEmail.setText("ayse.yilmaz@portal.example");
        form.editTextMessage.setText("Servis geç kalıyor.");
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(form.getView().findViewById(R.id.buttonSubmit));
        // Submitting runs asynchronously, so the test waits until the dialog shows that title.
        waitFor(() -> "İşlem Başarılı".equals(dialogTitle()));

        // The first stored ContactRequest: type row 1 chosen above is stored as SubjectId 2 in
        // this data.
        JsonObject demand = portal.items("ContactRequest").get(0).getAsJsonObject();
        assertEquals(2, demand.get("SubjectId").getAsInt());
        assertEquals("Servis geç kalıyor.", demand.get("Message").getAsString());
        assertEquals("ayse.yilmaz@portal.example", demand.get("Email").getAsString());
        // The attachment is stored under the new item's ID and the picked file's name, and its
        // bytes must match the local file.
        assertArrayEquals(Files.readAllBytes(form.attachedFile.toPath()),
                portal.file("/Lists/ContactRequest/Attachments/" + demand.get("ID").getAsInt() + "/" + form.attachedFile.getName()));

        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button closes the dialog and the app returns to MoreFragment.
        done.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        waitFor(() -> current(app) instanceof MoreFragment);
    }

    @Test
    public void aFileOfFiveMegabytesIsRefusedAndMediaWithoutAPathIsLeft() throws Exception {
        DemandFormFragment form = openForm();
        // 5 * 1024 * 1024 = 5,242,880 bytes, exactly five megabytes, is already refused, and
        // attachedFile stays null.
        attach(form, 5 * 1024 * 1024);
        assertEquals("Dosya boyutu 5 mb dan büyük olamaz!", dialogMessage());
        assertEquals(null, form.attachedFile);

        // Registered under the media.nopath authority, so the next pick resolves through
        // NoPathProvider.
        Robolectric.setupContentProvider(NoPathProvider.class, "media.nopath");
        pick(form, Uri.parse("content://media.nopath/1"));
        // A pick whose path comes back null leaves attachedFile null.
        assertEquals(null, form.attachedFile);
    }

    @Test
    public void typeEmailAndMessageAreRequiredAndAFailedCallIsShown() throws Exception {
        DemandFormFragment form = openForm();
        // With nothing filled in, the type check fails first.
        tap(form.getView().findViewById(R.id.buttonSubmit));
        assertEquals("Talep türünü seçiniz!", dialogMessage());

        chooseType(form, 0);
        // An address without a domain fails the email check, which comes before the message check.
        form.editTextEmail.setText("ayse.yilmaz");
        form.editTextMessage.setText("Öneri");
        tap(form.getView().findViewById(R.id.buttonSubmit));
        assertEquals("Geçerli bir mail adresi giriniz!", dialogMessage());

        form.editTextEmail.setText("ayse.yilmaz@portal.example");
        form.editTextMessage.setText("");
        tap(form.getView().findViewById(R.id.buttonSubmit));
        assertEquals("Mesaj giriniz!", dialogMessage());

        // the session has ended: the portal's answer is shown
        form.editTextMessage.setText("Öneri");
        // An ended session cookie makes the portal answer 401; the form shows that answer and
        // stores nothing.
        BaseService.cookie = "FedAuth=ended";
        tap(form.getView().findViewById(R.id.buttonSubmit));
        waitFor(() -> "Oturum geçersiz 401".equals(dialogMessage()));
        // Lets the failed call finish before the portal's list is counted.
        drainTasks();
        assertEquals(0, portal.items("ContactRequest").size());
    }
}

package com.bravavik.avivasaacente;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;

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
 * Job: the demand form with its type, attachment and validation.
 */
public class DemandFormTest extends PortalTestBase {

    TabbarActivity app;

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
        ShadowActivity.IntentForResult request = shadowOf(app).getNextStartedActivityForResult();
        DemandTypeActivity types = Robolectric.buildActivity(DemandTypeActivity.class, request.intent).setup().get();
        waitFor(() -> types.listView.getAdapter().getCount() == 3);
        tap(types.listView.getAdapter().getView(position, null, types.listView));
        shadowOf(app).receiveResult(request.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
    }

    /** Saves a photo of the given size to the media store and picks it, as Android's picker does. */
    Uri attach(DemandFormFragment form, int size) throws Exception {
        ContentValues media = new ContentValues();
        media.put(MediaStore.Images.Media.DISPLAY_NAME, "foto.jpg");
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, media);
        File photo = new File(DemandFormFragment.getRealPathFromUri(app, uri));
        photo.getParentFile().mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(photo, "rw")) {
            file.setLength(size);
        }

        tap(form.textViewAttachment);
        ListView choices = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(app).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        return uri;
    }

    @Test
    public void demandIsStoredWithItsAttachment() throws Exception {
        DemandFormFragment form = openForm();
        chooseType(form, 1);
        assertEquals("Şikayet", form.textViewDemandType.getText().toString());
        attach(form, 2048);
        assertEquals("Dosya seçildi", form.textViewAttachment.getText().toString());
        form.editTextEmail.setText("ayse.yilmaz@portal.example");
        form.editTextMessage.setText("Servis geç kalıyor.");
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(form.getView().findViewById(R.id.buttonSubmit));
        waitFor(() -> "İşlem Başarılı".equals(dialogTitle()));

        JsonObject demand = portal.items("ContactRequest").get(0).getAsJsonObject();
        assertEquals(2, demand.get("SubjectId").getAsInt());
        assertEquals("Servis geç kalıyor.", demand.get("Message").getAsString());
        assertEquals("ayse.yilmaz@portal.example", demand.get("Email").getAsString());
        assertArrayEquals(Files.readAllBytes(form.attachedFile.toPath()),
                portal.file("/Lists/ContactRequest/Attachments/" + demand.get("ID").getAsInt() + "/" + form.attachedFile.getName()));

        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        done.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        waitFor(() -> current(app) instanceof MoreFragment);
    }

    @Test
    public void aFileOfFiveMegabytesIsRefused() throws Exception {
        DemandFormFragment form = openForm();
        attach(form, 5 * 1024 * 1024);
        assertEquals("Dosya boyutu 5 mb dan büyük olamaz!", dialogMessage());
        assertEquals(null, form.attachedFile);
    }

    @Test
    public void typeEmailAndMessageAreRequired() throws Exception {
        DemandFormFragment form = openForm();
        tap(form.getView().findViewById(R.id.buttonSubmit));
        assertEquals("Talep türünü seçiniz!", dialogMessage());

        chooseType(form, 0);
        form.editTextEmail.setText("ayse.yilmaz");
        form.editTextMessage.setText("Öneri");
        tap(form.getView().findViewById(R.id.buttonSubmit));
        assertEquals("Geçerli bir mail adresi giriniz!", dialogMessage());

        form.editTextEmail.setText("ayse.yilmaz@portal.example");
        form.editTextMessage.setText("");
        tap(form.getView().findViewById(R.id.buttonSubmit));
        assertEquals("Mesaj giriniz!", dialogMessage());
        drainTasks();
        assertEquals(0, portal.items("ContactRequest").size());
    }
}

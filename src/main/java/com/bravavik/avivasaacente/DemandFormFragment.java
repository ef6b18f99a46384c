/*
 * Collects a demand form and sends it through three chained asynchronous service calls. The form
 * holds a demand type picked in DemandTypeActivity, an email address, a message and an optional
 * image or video under 5 MB. onActivityResult passes picker results to getResult, which sets
 * attachedFile, and passes the type-list result to selectedDemandType; sendDemand reads both
 * later. submitForm checks storage permission only when a file is attached, then sendDemand
 * validates the fields and fetches a form digest. It inserts the record with that digest and, if a
 * file is attached, uploads it against the id the insert returned.
 */
package com.bravavik.avivasaacente;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.bravavik.avivasaacente.model.ContextInfoResultModel;
import com.bravavik.avivasaacente.model.InsertDataRequestViewModel;
import com.bravavik.avivasaacente.model.InsertDataResultModel;
import com.bravavik.avivasaacente.model.ServiceReturnModel;
import com.bravavik.avivasaacente.service.MainScreenService;
import com.bravavik.avivasaacente.service.MyCompletionHandler;

import java.io.File;

import okhttp3.ResponseBody;

public class DemandFormFragment extends BaseFragment {

    /**
     * ButterKnife fills these four views in DemandFormFragment_ViewBinding during ButterKnife.bind
     * in onCreateView, and unbind sets them back to null.
     */
    @BindView(R.id.textViewDemandType)
    TextView textViewDemandType;
    @BindView(R.id.editTextEmail)
    EditText editTextEmail;
    @BindView(R.id.editTextMessage)
    EditText editTextMessage;
    @BindView(R.id.textViewAttachment)
    TextView textViewAttachment;

    /**
     * onActivityResult compares these codes against its int requestCode, unboxing each one. Image
     * and video share getResult, while the demand type code takes its own branch, so the three
     * values must stay distinct.
     */
    public static Integer PICK_IMAGE = 1001;
    public static Integer PICK_VIDEO = 1002;
    public static Integer DEMAND_TYPE_REQUEST_CODE = 1003;

    /**
     * Set only from the DemandTypeActivity result. sendDemand refuses to send while it is null and
     * otherwise puts its ID into the insert request.
     */
    ServiceReturnModel selectedDemandType;

    /**
     * Set by getResult only for a file under the size limit, so an oversized later pick keeps the
     * earlier file. While it is non-null, submitForm asks for storage permission and sendDemand
     * uploads it after the insert.
     */
    File attachedFile;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_demand_form, container, false);
        // Binding comes first so the injected views are set before initViews and loadData use
        // them.
        ButterKnife.bind(this, rootView);



        initViews();

        loadData();

        return rootView;
    }

    public static DemandFormFragment newInstance() {
        return new DemandFormFragment();
    }

    @OnClick(R.id.imageButtonSearch)
    public void searchButtonClicked() {
        getActivity().onBackPressed();
    }


    @OnClick(R.id.textViewDemandType)
    public void textViewDemandTypeClicked() {
        // The chosen type comes back in onActivityResult under DEMAND_TYPE_REQUEST_CODE, as the
        // serializable "DEMAND_TYPE" extra.
        startActivityForResult(new Intent(getContext(), DemandTypeActivity.class), DEMAND_TYPE_REQUEST_CODE);
    }

    @OnClick(R.id.textViewAttachment)
    public void openFilePicker() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // -1 preselects nothing. A tap on either item opens its picker at once and closes the
        // dialog, so no confirm button is needed. Index 0 is the first label, and any other index
        // opens the video picker.
        builder.setSingleChoiceItems(new CharSequence[]{"Resim", "Video"}, -1,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // Resim seçici açılıyor
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setType("image/*");
                            startActivityForResult(intent, PICK_IMAGE);
                        } else {
                            // Video seçici açılıyor
                            Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                            intent.setType("video/*");
                            startActivityForResult(intent, PICK_VIDEO);
                        }
                        // Dismissed after the picker starts; the picked media arrives later in
                        // onActivityResult.
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("İptal", null);
        builder.setTitle("Seçiniz");
        builder.show();
    }

    /**
     * Handles results from both pickers. A null intent, or media with no stored file path, leaves
     * the current attachment unchanged.
     */
    public void getResult(int requestCode, int resultCode, Intent data) {

        if (data != null) {

            System.out.println(data);

            Uri selectedMediaUri = data.getData();

            // The path is read from the MediaStore DATA column of the picked URI. getResult uses
            // this lookup for both images and videos.
            String path = getRealPathFromUri(getContext(), selectedMediaUri);
            if (path == null) {
                return;
            }

            File file = new File(path);

            System.out.println(file);

            // En fazla 5 MB
            if (file.length() < 1024 * 1024 * 5) {

                // The limit is 1024 * 1024 * 5 = 5,242,880 bytes, and the test is strictly
                // less-than. A file of exactly 5,242,880 bytes therefore takes the error branch.
                attachedFile = file;

                textViewAttachment.setText("Dosya seçildi");

            } else {
                // The error alert leaves attachedFile as it was, so an earlier valid pick is still
                // sent.
                showErrorAlert("Hata", "Dosya boyutu 5 mb dan büyük olamaz!");
            }
        }
    }

    /**
     * Queries the content resolver for the single DATA column of the URI and returns that column
     * from the first row. The finally block closes the cursor whether the method returns or
     * throws.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The same lookup as getRealPathFromUri, but it asks for the Video DATA column instead.
     */
    public static String getRealPathFromVideoUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Video.Media.DATA };
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    @Override
    public void loadData() {
        super.loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        System.out.println(requestCode);

        System.out.println(resultCode);

        // Picker results go to getResult whatever the resultCode is; getResult acts only when data
        // is non-null.
        if (requestCode == PICK_IMAGE || requestCode == PICK_VIDEO) {

            getResult(requestCode, resultCode, data);

        } else if (requestCode == DEMAND_TYPE_REQUEST_CODE && data != null) {

            // The cast relies on DemandTypeActivity storing a ServiceReturnModel under
            // "DEMAND_TYPE". A missing extra yields null, which resets the label to its
            // placeholder.
            selectedDemandType = (ServiceReturnModel) data.getSerializableExtra("DEMAND_TYPE");

            if (selectedDemandType != null) {
                textViewDemandType.setText(selectedDemandType.getTitle());
            } else {
                textViewDemandType.setText("Seçiniz");
            }
        }
    }


    /**
     * Shows the HUD before validating. Each failed check returns through showErrorAlert, which
     * dismisses the HUD. The checks run in this order: demand type, email, message. The network
     * calls are nested because each needs the previous one's output: digest, then insert, then
     * upload.
     */
    void sendDemand() {

        BaseActivity.showHud();

        // The inner handlers capture this one instance and reuse it for the insert and the upload.
        MainScreenService service = new MainScreenService();

        if (selectedDemandType == null) {
            showErrorAlert("Hata", "Talep türünü seçiniz!");
            return;
        }

        if (editTextEmail.getText().toString().isEmpty() || !isValidEmail(editTextEmail.getText().toString())) {
            showErrorAlert("Hata", "Geçerli bir mail adresi giriniz!");
            return;
        }

        if (editTextMessage.getText().toString().isEmpty()) {
            showErrorAlert("Hata", "Mesaj giriniz!");
            return;
        }

        service.contextInfo(new MyCompletionHandler() {

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(Object result) {
                // The service must deliver a ContextInfoResultModel here, or the cast throws.
                handleContextInfo((ContextInfoResultModel) result);
            }

            @Override
            public void onError(String error, int httpCode) {
                BaseActivity.dismissHud();
                showErrorAlert("Hata", error + " " + httpCode);
            }

            public void handleContextInfo(ContextInfoResultModel result) {
                // A failed call has shown its error and delivers null.
                if (result == null) {
                    return;
                }

                // This one digest authorizes both the insert and the upload. The inner handlers
                // capture it, so it is never reassigned.
                String digestValue = result.getFormDigestValue();

                System.out.println("Digest Value is : " + digestValue);

                // The request reads the text fields when this callback runs, not when the user
                // tapped submit.
                InsertDataRequestViewModel insertDataRequest = new InsertDataRequestViewModel(selectedDemandType.getID(), editTextMessage.getText().toString(), editTextEmail.getText().toString());

                service.insertData(digestValue, insertDataRequest, new MyCompletionHandler() {
                    @Override
                    public void onPreExecute() {

                    }

                    @Override
                    public void onPostExecute(Object result) {
                        handleInsertResult((InsertDataResultModel) result);
                    }

                    @Override
                    public void onError(String error, int httpCode) {
                        System.out.println(error + " " + httpCode);
                        BaseActivity.dismissHud();
                        showErrorAlert("Hata", error + " " + httpCode);
                    }

                    public void handleInsertResult(InsertDataResultModel result) {

                        // The upload needs the new record's id, so it runs only after a non-null
                        // insert result. Without an attachment, the success dialog is shown
                        // directly.
                        if (result != null) {
                            if (attachedFile != null) {
                                service.uploadFile2(digestValue, result.getId(), attachedFile, new MyCompletionHandler() {
                                    @Override
                                    public void onPreExecute() {

                                    }

                                    @Override
                                    public void onPostExecute(Object result) {
                                        handleUploadResult((ResponseBody) result);
                                    }

                                    @Override
                                    public void onError(String error, int httpCode) {
                                        BaseActivity.dismissHud();
                                        // Upload errors show only the message text, without the
                                        // HTTP code that the other handlers append.
                                        showErrorAlert("Hata", error);
                                    }


                                    public void handleUploadResult(ResponseBody res) {

                                        // The HUD is closed before res is checked, so a null body
                                        // closes it without showing any dialog.
                                        BaseActivity.dismissHud();

                                        if (res != null) {

                                            showConfirmMessage("İşlem Başarılı", "Mesaj\u0131n\u0131z go\u0308nderildi, 2 is\u0327 gu\u0308nu\u0308 ic\u0327erisinde ilgili birim taraf\u0131ndan formda belirttig\u0306iniz mail adresinize do\u0308nu\u0308s\u0327 yap\u0131lacakt\u0131r.");
                                        }
                                    }
                                });
                            } else {
                                // showConfirmMessage dismisses the HUD itself on this path.
                                showConfirmMessage("İşlem Başarılı", "Mesaj\u0131n\u0131z go\u0308nderildi, 2 is\u0327 gu\u0308nu\u0308 ic\u0327erisinde ilgili birim taraf\u0131ndan formda belirttig\u0306iniz mail adresinize do\u0308nu\u0308s\u0327 yap\u0131lacakt\u0131r.");
                            }
                        }
                    }
                });
            }
        });
    }

    @OnClick(R.id.buttonSubmit)
    void submitForm() {

        // Storage permission is requested only when a file is attached, again after an earlier
        // refusal. If it is denied, nothing is sent.
        if (attachedFile != null) {

            // Dexter checks READ_EXTERNAL_STORAGE for the host activity and asks for it if needed.
            // It reports back through the listener, and only the granted branch goes on to send.
            Dexter
                    .withActivity(getActivity())
                    .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .withListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {
                            sendDemand();
                        }

                        @Override
                        public void onPermissionDenied(PermissionDeniedResponse response) {}

                        @Override
                        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                            token.continuePermissionRequest();
                        }
                    }).check();

        } else {
            // With no attachment, nothing is read from storage, so the form is sent without asking
            // for permission.
            sendDemand();
        }
    }


    private boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public void showErrorAlert(String title, String message) {

        // Dismissing here lets each validation failure and network error close the HUD that
        // sendDemand opened.
        BaseActivity.dismissHud();

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
        builder.setMessage(message);
        // The dialog cannot be cancelled, so the user must tap the button to close it.
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setNeutralButton("Kapat", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        // Create the AlertDialog
        android.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The same non-cancellable dialog as showErrorAlert, but its button also runs the host's back
     * handling. After a successful send, this leaves the form.
     */
    public void showConfirmMessage(String title, String message) {

        BaseActivity.dismissHud();

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setNeutralButton("Tamam", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                getActivity().onBackPressed();
            }
        });

        // Create the AlertDialog
        android.app.AlertDialog dialog = builder.create();
        dialog.show();
    }
}

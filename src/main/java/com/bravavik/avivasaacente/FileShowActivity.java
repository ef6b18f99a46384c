/*
 * Shows one document library file as a PDF. The file comes either as a server-relative URL string
 * in DATA_AS_STRING or as a serialized item in DATA, which is how FileListFragment sends it, and
 * its name goes into the header. Once storage permission is held, a background task downloads the
 * file with the session cookie into the app cache as sample.pdf. Back on the main thread, the file
 * is loaded into pdfView, or the error is shown in a dialog.
 */
package com.bravavik.avivasaacente;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.bravavik.avivasaacente.model.ServiceReturnModel;
import com.bravavik.avivasaacente.service.BaseService;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class FileShowActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.pdfView)
    PDFView pdfView;

    @BindView(R.id.textViewName)
    TextView textViewName;

    /**
     * Replaced in onCreate from the intent. Its name and server-relative URL are read later.
     */
    ServiceReturnModel fileItem = new ServiceReturnModel();
    InputStream pdfStream = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_show);
        ButterKnife.bind(this);

        String url = getIntent().getStringExtra("DATA_AS_STRING");
        if (url != null && !url.isEmpty()) {
            this.fileItem = new ServiceReturnModel();
            this.fileItem.setFileServerRelativeUrl(url);
            // Takes the last path segment with %20 turned back into spaces as the name. For
            // example, "/Docs/Annual%20Plan.pdf" gives "Annual Plan.pdf".
            url = url.substring(url.lastIndexOf("/") + 1).replaceAll("%20", " ");
            this.fileItem.setName(url);
        }
        else {
            // Without a URL string, the item is expected as the serializable DATA extra.
            fileItem = (ServiceReturnModel)getIntent().getSerializableExtra("DATA");
        }

        textViewName.setText(fileItem.getName());

        // Links clicked in the WebView load in that same view.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);
                return true;
            }
        });

        // The download starts only once storage permission is granted; it is requested whether or
        // not a rationale is due. If permission is refused, nothing is loaded.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                                .WRITE_EXTERNAL_STORAGE},
                        1);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                                .WRITE_EXTERNAL_STORAGE},
                        1);
            }
        } else {
            downloadPdf();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    downloadPdf();
                }
            }
        }
    }

    void downloadPdf() {
        // The full address is the portal base from BaseService followed by the item's
        // server-relative path.
        String url = BaseService.portalAddress("https://portal.example") + fileItem.getFileServerRelativeUrl();
        PdfDownloadTask downloadTask = new PdfDownloadTask(getBaseContext());
        downloadTask.execute(new String[]{url});
    }

    /**
     * downloadFile runs on a background thread, and showPdf receives its result, null or an error
     * message, on the main thread.
     */
    class PdfDownloadTask extends AsyncTask {

        private Context appContext;

        public PdfDownloadTask(Context context) {
            this.appContext = context;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return downloadFile((String[])params);
        }

        @Override
        protected void onPostExecute(Object result) {

            showPdf((String) result);
        }

        // Saves the file to the app's private cache; returns null on success or the error message
        protected String downloadFile(String... params) {
            String cause = null;

            try {

                URL downloadUrl = new URL(params[0]);
                URLConnection urlConnection = downloadUrl.openConnection();
                urlConnection.addRequestProperty("Cookie", BaseService.cookie);
                // The read timeout is 5 s and the connect timeout 10 s. If either runs out, an
                // exception is thrown and its message becomes the result.
                urlConnection.setReadTimeout(5000);
                urlConnection.setConnectTimeout(10000);

                InputStream inputStream = urlConnection.getInputStream();
                BufferedInputStream bufIs = new BufferedInputStream(inputStream, 5 * 1024);

                // Every download overwrites the same cache file, deleting the old copy first, so
                // only the latest file is kept.
                File file = new File(getCacheDir(), "sample.pdf");
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();

                FileOutputStream fileOutput = new FileOutputStream(file);

                byte[] buffer = new byte[5 * 1024];
                int read = 0;
                // Copies in 5 KB chunks until read returns -1 at the end of the stream.
                while ((read = bufIs.read(buffer)) != -1) {
                    fileOutput.write(buffer, 0, read);
                }
                fileOutput.flush();
                fileOutput.close();
                bufIs.close();
            }
            catch (Exception ex) {
                // Any exception ends the copy, including a timeout or an error status raised by
                // getInputStream, and its message is returned.
                ex.printStackTrace();
                cause = ex.getLocalizedMessage();
            }

            return cause;
        }

        /**
         * Displays the downloaded sample.pdf; a failed download shows its error instead of an
         * earlier or partly written file.
         */
        protected void showPdf(String cause) {

            File file = new File(getCacheDir(), "sample.pdf");
            if (cause != null) {
                // A screen already left shows nothing.
                if (!isFinishing()) {
                    new AlertDialog.Builder(FileShowActivity.this)
                            .setTitle("Hata")
                            .setMessage(cause)
                            .setNeutralButton("Kapat", null)
                            .show();
                }
            } else if (file.exists()) {
                pdfView.fromFile(file)
                        .load();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {

        // Wraps the base context so Calligraphy can apply its fonts to this screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * The header back button acts like the system back.
     */
    @OnClick(R.id.imageButtonBack)
    void goBack() {
        onBackPressed();
    }

}

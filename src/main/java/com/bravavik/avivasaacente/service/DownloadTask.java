/*
 * Downloads one portal file with the session cookie into the public Downloads folder, then asks
 * the system to open it. doInBackground streams the response to disk and returns the file name, or
 * null on any exception. onPostExecute hides the hud shown in onPreExecute. Only for a non-null
 * name does it rebuild the same path and fire a view intent after a one-second delay.
 */
package com.bravavik.avivasaacente.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;

import androidx.core.content.FileProvider;

import com.bravavik.avivasaacente.BaseActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadTask extends AsyncTask<String, Integer, String> {

    private Context context;

    public DownloadTask(Context context) {
        this.context = context;

    }

    @Override
    protected String doInBackground(String... sUrl) {
        InputStream input = null;
        FileOutputStream output = null;
        URLConnection connection = null;
        // sUrl[0] is a server-relative path that must contain a slash. The slice keeps the slash:
        // /docs/report.pdf gives /report.pdf, which is appended directly to the Downloads path.
        // This runs before the try, so a path without a slash throws instead of returning null.
        String fileName = sUrl[0].substring(sUrl[0].lastIndexOf("/"));
        try {
            // This request goes through URLConnection, not the shared OkHttpClient, so only the
            // five-second read and ten-second connect timeouts set here apply.
            URL url = new URL(BaseService.portalAddress("https://account.portal.example") + sUrl[0]);
            connection = url.openConnection();
            connection.addRequestProperty("Cookie", BaseService.cookie);
            connection.setReadTimeout(5000);
            connection.setConnectTimeout(10000);

            input = connection.getInputStream();
            BufferedInputStream bufferedInputStream = new BufferedInputStream(input,5*1024);
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + fileName);
            // An existing file of the same name is replaced rather than appended to or renamed.
            if(file.exists()){
                file.delete();
            }
            file.createNewFile();
            output = new FileOutputStream(file);
            byte data[] = new byte[5*1024];
            int count;
            // Copies in 5 KB chunks until read returns -1 at the end of the stream.
            while ((count = bufferedInputStream.read(data)) != -1) {
                output.write(data, 0, count);
            }
            output.flush();
            output.close();
            bufferedInputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (output != null) output.close();
                if (input != null) input.close();
            } catch (IOException ignored) {
            }
            return null;
        }

        return fileName;
    }

    @Override
    protected void onPreExecute() {
        BaseActivity.showHud();
    }

    @Override
    protected void onPostExecute(String fileName) {
        BaseActivity.dismissHud();
        if(fileName != null){
            // kaydedildiği için açıyoruz
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + fileName);
            System.out.println("DEV : "+file.toURI());
            if(file.exists()){
                // new Handler() binds to the looper of the calling thread, here the UI thread
                // running onPostExecute, so the intent starts there one second later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        System.out.println("DEV : "+fileName);
                        // getUriForFile throws IllegalArgumentException when no FileProvider
                        // registered under this authority covers the file's location.
                        Uri uri = FileProvider.getUriForFile(context,
                                "com.avivasa.hesap.provider",
                                file
                                );
                        System.out.println("DEV : "+uri.toString());
                        intent.setDataAndType(uri, "application/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The context may be a base context, which starts activities only in a new task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }, 1000);
            }
        }
    }

}

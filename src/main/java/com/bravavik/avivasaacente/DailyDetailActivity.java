/*
 * Shows one daily item passed in the DATA extra. Items with content type PROFILE_ITEM are drawn
 * from that object alone: a video for one fixed title, link rows for TYPE LINKS, or text plus a
 * map row for TYPE CONTACT. Any other item is fetched by ID in loadData once ensureLoggedIn
 * passes. HtmlParser then splits its page HTML into body text, inline images and file rows, and
 * tapping a file row goes to selected. PDFs open in FileShowActivity and other files go to
 * DownloadTask.
 */
package com.bravavik.avivasaacente;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;
import com.bravavik.avivasaacente.helper.HtmlParser;
import com.bravavik.avivasaacente.helper.RoundedCornersTransformation;
import com.bravavik.avivasaacente.model.OdataModel;
import com.bravavik.avivasaacente.model.ServiceReturnModel;
import com.bravavik.avivasaacente.service.BaseService;
import com.bravavik.avivasaacente.service.DailyScreenService;
import com.bravavik.avivasaacente.service.DownloadTask;
import com.bravavik.avivasaacente.service.MyCompletionHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DailyDetailActivity extends BaseActivity {
    @BindView(R.id.textViewTitle)
    TextView textViewTitle;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.textViewContent)
    TextView textViewContent;
    @BindView(R.id.textViewDate)
    TextView textViewDate;
    @BindView(R.id.textViewName)
    TextView textViewName;
    @BindView(R.id.videoView)
    VideoView videoView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    /**
     * Replaced in onCreate by the DATA extra; loadData sends its ID to the detail request.
     */
    ServiceReturnModel detailData = new ServiceReturnModel();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_detail);
        ButterKnife.bind(this);
        // Must run before loadData, because showDetail loads the rollup and inline images through
        // the static picasso built here.
        initPicasso();

        progressHud = KProgressHUD.create(this);
        imageView.setVisibility(View.GONE);
        String type = getIntent().getStringExtra("TYPE");
        detailData = (ServiceReturnModel) getIntent().getSerializableExtra("DATA");

        // The DATA extra must be present, since a null detailData or content type throws here.
        // Profile items never reach loadData, so showing them needs no login and no request.
        if (detailData.getContentType().equals("PROFILE_ITEM")) {
            textViewDate.setVisibility(View.GONE);
            textViewTitle.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);

            textViewName.setText(detailData.getTitle());
            textViewContent.setText(Html.fromHtml(detailData.getDescription()));

            // For this one title the description holds a video URL rather than text, so the video
            // view replaces the scroll view and plays it.
            if (detailData.getTitle().equals("Varlık Nedenimiz")) {
                videoView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                String url = detailData.getDescription();

                //Creating MediaController
                MediaController mediaController = new MediaController(this);
                mediaController.setAnchorView(videoView);
                mediaController.setMediaPlayer(videoView);

                //specify the location of media file
                Uri uri = Uri.parse(url);

                //Setting MediaController and URI, then starting the videoView
                HashMap<String, String> headers = new HashMap<>();
                // The video request carries the same session cookie as image requests, read once
                // when playback is set up.
                headers.put("Cookie", BaseService.cookie);

                videoView.setMediaController(mediaController);
                videoView.setVideoURI(uri, headers);
                videoView.requestFocus();
                videoView.start();
            } else if (type != null && type.equals("LINKS")) {
                linearLayout.setVisibility(View.VISIBLE);
                textViewContent.setVisibility(View.GONE);

                List<String> titles = new ArrayList<>();
                List<String> links = new ArrayList<>();

                String text = detailData.getDescription();
                String[] lines = text.split("<br>");

                for (String line : lines) {
                    String entry = line.trim();

                    if (!entry.isEmpty()) {
                        if (entry.contains("http")) {
                            links.add(entry);
                        } else {
                            titles.add(entry);
                        }
                    }
                }

                // Titles and links are paired by position, so row i shows title i and opens link
                // i. The description needs at least as many title lines as link lines, and titles
                // beyond the link count are not shown.
                for (int i = 0; i < links.size(); i++) {
                    View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.list_item_category, linearLayout, false);
                    ImageView imageView = view.findViewById(R.id.imageView);
                    TextView textView = view.findViewById(R.id.textViewTitle);
                    imageView.setVisibility(View.GONE);
                    String name = titles.get(i);
                    String link = links.get(i);
                    textView.setText(name);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                            startActivity(browserIntent);
                        }
                    });
                    linearLayout.addView(view);
                }
            } else if (type != null && type.equals("CONTACT")) {
                // Unlike LINKS, the contact text stays visible, with one right-aligned blue row
                // below it that opens a fixed map URL in the browser.
                textViewContent.setText(Html.fromHtml(detailData.getDescription()));

                linearLayout.setVisibility(View.VISIBLE);
                View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.list_item_category, linearLayout, false);
                ImageView imageView = view.findViewById(R.id.imageView);
                TextView textView = view.findViewById(R.id.textViewTitle);
                imageView.setVisibility(View.GONE);
                textView.setTextColor(Color.BLUE);
                textView.setGravity(Gravity.RIGHT);
                textView.setText("Haritada görüntüle");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/maps/place/Head+Office/@0.0,0.0,15z?hl=tr-TR"));
                        startActivity(browserIntent);
                    }
                });
                linearLayout.addView(view);
            }
        } else {
            // Any item that is not a profile item is fetched from the server.
            loadData();
        }
    }

    @Override
    public void loadData() {
        // With no valid stored login, ensureLoggedIn opens login instead, and onActivityResult
        // calls loadData again after success.
        if (ensureLoggedIn()) {
            DailyScreenService dailyScreenService = new DailyScreenService();
            dailyScreenService.detail(detailData.getID(), new MyCompletionHandler() {

                @Override
                public void onPreExecute() {
                    showHud();
                }

                @Override
                public void onPostExecute(Object obj) {
                    showDetail((OdataModel) obj);
                }

                @Override
                public void onError(String errorMessage, int code) {
                    // The HUD is dismissed before handleAuthError so a re-login or the login
                    // screen does not run under it; a successful re-login calls loadData again.
                    dismissHud();
                    handleAuthError(errorMessage, code);
                }

                public void showDetail(OdataModel model) {
                    dismissHud();
                    // A null model leaves every view as it was, with only the HUD dismissed.
                    if (model != null) {
                        if (model.getPublishingRollupImage() != null && !model.getPublishingRollupImage().isEmpty()) {
                            imageView.setVisibility(View.VISIBLE);
                            // The rollup image path is appended to the fixed portal host, and the
                            // cookie interceptor then passes the whole URL through
                            // BaseService.portalAddress.
                            String imageUrl = "https://portal.example/" + model.getPublishingRollupImage();
                            picasso.load(imageUrl)
                                    .transform(new RoundedCornersTransformation(8, 0))
                                    .placeholder(R.drawable.placeholder)
                                    .into(imageView);
                        } else {
                            imageView.setVisibility(View.GONE);
                        }

                        // getFinalString becomes the body, while getImages and getFiles feed the
                        // inline images and the file rows below.
                        HtmlParser htmlParser = new HtmlParser(model.getPublishingPageContent());

                        textViewName.setText(Html.fromHtml(model.getTitle()));
                        textViewTitle.setText(Html.fromHtml(model.getTitle()));
                        textViewContent.setText(Html.fromHtml(htmlParser.getFinalString()));

                        textViewDate.setText(model.getCreated());

                        List<String> images = htmlParser.getImages();

                        // Views are appended to linearLayout and never cleared, so each loadData
                        // run, such as one after a re-login, adds its own set.
                        for (String image : images) {
                            ImageView inlineImageView = new ImageView(getBaseContext());
                            String imageUrl = "https://portal.example/" + image;
                            picasso.load(imageUrl).placeholder(R.drawable.placeholder).into(inlineImageView);
                            linearLayout.addView(inlineImageView);
                        }

                        //EĞER HAL DOSYALARI VARSA
                        List<String> files = htmlParser.getFiles();

                        for (String file : files) {
                            View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.list_item_category, linearLayout, false);
                            ImageView imageView = view.findViewById(R.id.imageView);
                            TextView textView = view.findViewById(R.id.textViewTitle);

                            // Example: '/sites/docs/Annual%20Plan.pdf' gives 'Annual Plan.pdf';
                            // only %20 is turned back into a space.
                            String fileName = file.substring(file.lastIndexOf("/") + 1).replaceAll("%20", " ");
                            textView.setText(fileName);

                            // The extension is taken from the file name, and with no '.' the whole
                            // name is compared. Only 'html', or an empty name from a path ending
                            // in '/', makes the row a browser link showing the HTML-decoded file
                            // string instead of a document.
                            boolean isDocument = true;
                            if (!fileName.isEmpty()) {
                                String ext = fileName.substring(fileName.lastIndexOf(".") + 1);
                                if (ext.equals("html")) {
                                    isDocument = false;
                                    textView.setText(Html.fromHtml(file));
                                }
                            } else {
                                isDocument = false;
                                textView.setText(Html.fromHtml(file));
                            }

                            // With no '.' in file the extension is empty and the row gets the
                            // plain file icon.
                            String extension = file.lastIndexOf(".") < 0 ? "" : file.substring(file.lastIndexOf("."));
                            // The icon uses the last '.' in the whole string, lowercased, so
                            // 'Plan.PDF' gets the PDF icon. These drawables load through the
                            // global Picasso.get(), which sends no cookie.
                            switch (extension.toLowerCase()) {
                                case ".pdf":
                                    Picasso.get().load(R.drawable.icons_8_pdf_2).into(imageView);
                                    break;
                                case ".doc":
                                case ".docx":
                                    Picasso.get().load(R.drawable.icons_8_word).into(imageView);
                                    break;
                                case ".xls":
                                case ".xlsx":
                                    Picasso.get().load(R.drawable.icons_8_xls).into(imageView);
                                    break;
                                case ".ppt":
                                case ".pptx":
                                    Picasso.get().load(R.drawable.icons_8_ppt).into(imageView);
                                    break;
                                default:
                                    Picasso.get().load(R.drawable.icons_8_file).into(imageView);
                                    break;
                            }

                            // Document rows go to selected; other rows open the HTML-decoded
                            // string in the browser.
                            if (isDocument) {
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        selected(file);
                                    }
                                });
                            } else {
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(Html.fromHtml(file))));
                                        startActivity(browserIntent);
                                    }
                                });
                            }
                            linearLayout.addView(view);
                        }
                    }
                }
            });
        }
    }

    @OnClick(R.id.imageButtonBack)
    void goBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops any profile video as the screen is left.
        videoView.stopPlayback();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with Calligraphy so its font settings apply to the text views this
        // screen inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void selected(String url) {
        // Same extension rule as the icon switch: the last '.' in the URL, lowercased. Only '.pdf'
        // is shown inside the app.
        String extension = url.lastIndexOf(".") < 0 ? "" : url.substring(url.lastIndexOf("."));
        if (extension.toLowerCase().equals(".pdf")) {
            Intent intent = new Intent(getBaseContext(), FileShowActivity.class);
            // FileShowActivity receives the URL in the DATA_AS_STRING extra and starts in a new
            // task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("DATA_AS_STRING", url);
            startActivity(intent);
        } else {
            // Without write-storage permission this tap only requests it (request code 1), whether
            // or not a rationale is due, and downloads nothing. The download starts only when
            // permission is already granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            } else {
                // DownloadTask is built on the base context and receives the file URL.
                new DownloadTask(getBaseContext()).execute(url);
            }
        }
    }

}

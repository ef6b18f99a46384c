/*
 * Lists a document library's folders and then its files, fetched through FilesScreenService, with
 * a type filter panel and a separate search mode. Each instance runs in one of two modes, decided
 * when its view is created: browse mode loads the folder at folderUrl into allItems and
 * displayedItems, while search mode sends the typed text to the search service and puts the
 * results straight into the adapter. Filtering copies matching entries of allItems into
 * displayedItems, and the list adapter is handed that list again after each change. Row taps come
 * back through selected, because this fragment is the adapter's listener, and lead to a user
 * profile, a subfolder, the PDF viewer or a download.
 */
package com.bravavik.avivasaacente;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravavik.avivasaacente.adapter.CategorySelect;
import com.bravavik.avivasaacente.adapter.FilesListAdapter;
import com.bravavik.avivasaacente.adapter.FilterListAdapter;
import com.bravavik.avivasaacente.model.AuthResponseViewModel;
import com.bravavik.avivasaacente.model.FilterItemViewModel;
import com.bravavik.avivasaacente.model.ServiceReturnModel;
import com.bravavik.avivasaacente.model.UserViewModel;
import com.bravavik.avivasaacente.service.DownloadTask;
import com.bravavik.avivasaacente.service.FilesScreenService;
import com.bravavik.avivasaacente.service.MyCompletionHandler;

import java.util.ArrayList;

public class FileListFragment extends BaseFragment implements CategorySelect {

    @BindView(R.id.listView)
    ListView listView;

    @BindView(R.id.listViewFilter)
    ListView listViewFilter;

    @BindView(R.id.linearLayoutFilter)
    LinearLayout linearLayoutFilter;

    @BindView(R.id.imageButtonSearch)
    ImageButton imageButtonSearch;

    @BindView(R.id.imageButtonFilter)
    ImageButton imageButtonFilter;

    @BindView(R.id.textViewName)
    TextView textViewName;

    @BindView(R.id.editTextSearch)
    EditText editTextSearch;


    /**
     * Entries the list shows. The adapter is built over this same list and is handed it again
     * through setModel after each change.
     */
    ArrayList<ServiceReturnModel> displayedItems = new ArrayList<>();
    /**
     * Every folder and file from the last load, kept unfiltered so that commitFilter and
     * cleanFilter can rebuild displayedItems from it. Search results never enter it.
     */
    ArrayList<ServiceReturnModel> allItems = new ArrayList<>();
    FilesListAdapter listAdapter;
    FilesScreenService filesService = new FilesScreenService();
    FilterListAdapter filterAdapter;
    /**
     * Path of the folder to list. loadFiles appends /Folders and /Files to it, and this class only
     * ever uses this default value.
     */
    String folderUrl = "web/GetFolderByServerRelativeUrl('/DocumentLibrary')";
    /**
     * Shown in textViewName only when non-empty, so the empty default keeps the layout's own text.
     */
    String folderName = "";

    /**
     * Last row passed to selected. downloadSelected and openUserProfile read this field, so it
     * must be set before either of them runs.
     */
    ServiceReturnModel selectedItem = new ServiceReturnModel();

    /**
     * Set only through newInstance(Boolean). When true, the search button shows a back icon and
     * pops the screen instead of opening search.
     */
    Boolean showBack = false;
    /**
     * Read only in onCreateView, so it must be set before the view is created, as
     * searchButtonClicked does on a fresh instance.
     */
    Boolean searchMode = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_file_list, container, false);
        ButterKnife.bind(this, view);

        // The adapter receives the displayedItems list itself, and this fragment becomes its
        // row-selection listener.
        this.listAdapter = new FilesListAdapter(this.getContext(), this.displayedItems);
        this.listAdapter.listener = this;
        this.listView.setAdapter(this.listAdapter);

        this.filterAdapter = new FilterListAdapter(this.getContext());
        this.listViewFilter.setAdapter(this.filterAdapter);

        // In search mode no files are loaded, so the list stays empty until a search returns.
        if (this.searchMode) {
            editTextSearch.setVisibility(View.VISIBLE);
            editTextSearch.requestFocus();

            ((InputMethodManager) getActivity().
                    getSystemService(Context.INPUT_METHOD_SERVICE)).
                    showSoftInput(editTextSearch,InputMethodManager.SHOW_IMPLICIT);

            editTextSearch.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {}

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                    // Search only once more than two characters are typed
                    if (editTextSearch.getText().toString().length() > 2) {
                        // Each keystroke past two characters starts its own request with a new
                        // service. For example, typing "abcd" fires once for "abc" and again for
                        // "abcd".
                        FilesScreenService searchService = new FilesScreenService();
                        searchService.search(editTextSearch.getText().toString(),new MyCompletionHandler() {
                            @Override
                            public void onPreExecute() {

                            }

                            @Override
                            public void onPostExecute(Object result) {
                                ArrayList<ServiceReturnModel> model = (ArrayList<ServiceReturnModel>) result;
                                processResults(model);
                            }

                            @Override
                            public void onError(String message, int code) {

                            }

                            // Results go to the adapter only, not into displayedItems or allItems.
                            // A null result leaves the list as it was, and errors are ignored.
                            public void processResults(ArrayList<ServiceReturnModel> result) {
                                if (result != null) {
                                    listAdapter.setModel(result);
                                }

                            }
                        });
                    }
                }
            });

            this.imageButtonSearch.setImageResource(R.drawable.icn_search);
            // In search mode the filter button shows a clear icon and acts as close; see
            // toggleFilter.
            this.imageButtonFilter.setImageResource(R.drawable.icn_clear);
        }
        else {
            editTextSearch.setVisibility(View.GONE);

            this.imageButtonFilter.setImageResource(R.drawable.icn_filter);

            // Runs on each view creation. loadFiles clears both lists first, so entries are not
            // added twice.
            loadFiles();

            if (!this.showBack) {
                this.imageButtonSearch.setImageResource(R.drawable.icn_search);
            }
            else {
                this.imageButtonSearch.setImageResource(R.drawable.header_back);
            }

            if (this.folderName != null && !this.folderName.isEmpty()) {
                this.textViewName.setText(this.folderName);
            }
        }

        return view;
    }

    /**
     * In browse mode this opens a fresh search-mode instance through TabbarActivity, or goes back
     * when showBack is set. In search mode a click does nothing.
     */
    @OnClick(R.id.imageButtonSearch)
    public void searchButtonClicked() {

        if (!this.searchMode) {

            if (!this.showBack) {
                FileListFragment fr = FileListFragment.newInstance();
                fr.searchMode = true;

                ((TabbarActivity)getActivity()).gotoFragment(fr);
            }
            else {
                getActivity().onBackPressed();
            }
        }
    }

    /**
     * In search mode this empties the search text and leaves the screen. Otherwise it shows or
     * hides the filter panel, and commitFilter and cleanFilter call it to close that panel.
     */
    @OnClick(R.id.imageButtonFilter)
    void toggleFilter() {

        if (this.searchMode) {
            this.editTextSearch.setText("");
            getActivity().onBackPressed();
        }
        else {
            if (this.linearLayoutFilter.getVisibility() == View.GONE) {
                this.linearLayoutFilter.setVisibility(View.VISIBLE);
            } else {
                this.linearLayoutFilter.setVisibility(View.GONE);
            }
        }

    }

    @OnClick(R.id.buttonCommit)
    void commitFilter() {
        // Hides the panel again. Outside search mode toggleFilter only flips visibility, so this
        // relies on the panel being open when Commit is pressed.
        this.toggleFilter();

        ArrayList<String> selected = new ArrayList<>();
        // The types that "other" must not match.
        ArrayList<String> knowns = new ArrayList<>();
        knowns.add(".doc");
        knowns.add(".xls");
        knowns.add(".ppt");
        knowns.add(".pdf");

        // Collects the type strings of ticked filter entries, such as ".pdf" or "other".
        for (FilterItemViewModel item : this.filterAdapter.model) {
            if (item.getSelected()) {
                selected.add(item.getType());
            }
        }

        // With at least one type ticked, folders pass every filter and files stay only when their
        // type matches. With none ticked, the full list comes back.
        if (selected.size() > 0) {
            this.displayedItems.clear();
            for (ServiceReturnModel item : this.allItems) {

                if (item.getContentType().equals("Folder")) {
                    this.displayedItems.add(item);
                }
                else {
                    // The extension is cut to four characters and lowercased, e.g. "Plan.DOCX" →
                    // ".DOCX" → ".DOC" → ".doc". This lets .docx, .xlsx and .pptx match the .doc,
                    // .xls and .ppt entries. A shorter extension stays whole, and a name without
                    // a dot has the empty type.
                    String url = item.getFileServerRelativeUrl();
                    String type = url.lastIndexOf(".") < 0 ? "" : url.substring(url.lastIndexOf("."), Math.min(url.lastIndexOf(".") + 4, url.length())).toLowerCase();
                    if (selected.contains(type)) {
                        this.displayedItems.add(item);
                    }
                    // "other" matches every extension outside the known ones
                    else if (selected.contains("other")) {
                        if (!knowns.contains(type)){
                            this.displayedItems.add(item);                        }
                    }
                }

            }
        }
        else {
            this.displayedItems.clear();
            this.displayedItems.addAll(this.allItems);
        }

        // Hands the same list over again so the adapter refreshes.
        this.listAdapter.setModel(this.displayedItems);
    }

    /**
     * Closes the panel, restores the unfiltered list and unticks every filter entry. The filter
     * list is then refreshed so its ticks disappear.
     */
    @OnClick(R.id.buttonClean)
    void cleanFilter() {
        this.toggleFilter();
        this.displayedItems.clear();
        this.displayedItems.addAll(this.allItems);
        this.listAdapter.setModel(this.displayedItems);

        for (FilterItemViewModel item : this.filterAdapter.model) {
            item.setSelected(false);
        }
        this.filterAdapter.notifyDataSetChanged();
    }

    /**
     * Runs two chained requests: files are requested only after the folders have arrived, and both
     * sets are appended to allItems and displayedItems. Both lists are emptied up front, so a
     * reload starts from nothing.
     */
    void loadFiles() {

        this.displayedItems.clear();
        this.allItems.clear();
        
        this.filesService.files(this.folderUrl + "/Folders", new MyCompletionHandler() {
            @Override
            public void onPreExecute() {
                // The progress HUD covers only the folder request. It is dismissed when the
                // folders arrive or fail.
                BaseActivity.showHud();
            }

            @Override
            public void onPostExecute(Object result) {
                ArrayList<ServiceReturnModel> model = (ArrayList<ServiceReturnModel>) result;
                processResults(model);
            }
            public void processResults(ArrayList<ServiceReturnModel> result) {
                BaseActivity.dismissHud();

                // Every folder is marked "Folder", the value that commitFilter and selected test
                // for. A folder named "Forms" is marked but left out of both lists.
                for (ServiceReturnModel folder : result) {
                    folder.setContentType("Folder");
                    if (!folder.getName().equals("Forms")) {
                        displayedItems.add(folder);
                        allItems.add(folder);
                    }
                }

                // Files are loaded after the folders so folders come first in the list
                filesService.files(folderUrl + "/Files", new MyCompletionHandler() {
                    @Override
                    public void onPreExecute() {
                    }

                    @Override
                    public void onPostExecute(Object result) {
                        ArrayList<ServiceReturnModel> model = (ArrayList<ServiceReturnModel>) result;
                        processResults(model);
                    }
                    public void processResults(ArrayList<ServiceReturnModel> result) {

                        for (ServiceReturnModel file : result) {
                            // Files are marked "Files", so they take the extension branch in
                            // commitFilter and selected.
                            file.setContentType("Files");
                            displayedItems.add(file);
                            allItems.add(file);
                        }

                        // The adapter is told of the new entries only here, after both requests
                        // have succeeded.
                        if (listAdapter != null) {
                            listAdapter.setModel(displayedItems);
                        }
                    }
                    // A failed file request leaves the folders already added in place, and the
                    // error is shown.
                    @Override
                    public void onError(String message, int code) {
                        showError(message, code);
                    }
                });
            }

            @Override
            public void onError(String message, int code) {
                // A folder failure ends the chain, and no file request is made.
                BaseActivity.dismissHud();
                showError(message, code);
            }
        });
    }

    /**
     * Builds an instance whose search button turns into a back button when showBack is true.
     */
    static public FileListFragment newInstance(Boolean showBack) {
        FileListFragment fr = new FileListFragment();
        fr.showBack = showBack;
        return fr;
    }

    /**
     * Builds an instance with both flags false. searchButtonClicked sets searchMode on such an
     * instance afterwards.
     */
    static public FileListFragment newInstance() {
        FileListFragment fr = new FileListFragment();
        return fr;
    }

    /**
     * Checks cases in order. An item with a positive user id opens that user's profile; otherwise
     * a folder opens a nested list through TabbarActivity using its edit link and name. A ".pdf"
     * file in any case opens FileShowActivity, and any other file downloads once storage
     * permission is held.
     */
    @Override
    public void selected(ServiceReturnModel item) {
        // Stored first because openUserProfile and downloadSelected read the field, not a
        // parameter.
        this.selectedItem = item;

        if (!(openUserProfile())) {
            if (item.getContentType().equals("Folder")) {

                ((TabbarActivity)getActivity()).goNextFilesFragment(item.getEditLink(), item.getName());
            }
            else {
                // Takes the extension from the last dot, keeping the original case; the comparison
                // below lowercases it. A name without a dot has the empty type.
                String url = item.getFileServerRelativeUrl();
                String type = url.lastIndexOf(".") < 0 ? "" : url.substring(url.lastIndexOf("."));


                if (type.toLowerCase().equals(".pdf")) {
                    Intent intent = new Intent(this.getContext(), FileShowActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The whole item travels as the serializable DATA extra, which
                    // FileShowActivity reads when no DATA_AS_STRING extra is given.
                    intent.putExtra("DATA", item);
                    startActivity(intent);
                }
                else {
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        // The permission is requested whether or not a rationale is due. Either
                        // way, this tap does not start a download.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission
                                            .WRITE_EXTERNAL_STORAGE},
                                    1);
                        } else {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission
                                            .WRITE_EXTERNAL_STORAGE},
                                    1);
                        }
                    } else {
                        downloadSelected();
                    }
                }
            }
        }
    }

    /**
     * Passes the selected file's server-relative URL to DownloadTask. It relies on selected having
     * set selectedItem.
     */
    void downloadSelected() {
        DownloadTask downloadTask = new DownloadTask(getContext());
        downloadTask.execute(new String[]{this.selectedItem.getFileServerRelativeUrl()});
    }

    /**
     * Returns true as soon as the profile request is sent, before any answer arrives, so selected
     * stops there even if the lookup fails or comes back empty. A null or non-positive user id
     * returns false.
     */
    boolean openUserProfile() {
        if (this.selectedItem.getUserId() != null && selectedItem.getUserId() > 0) {
            FilesScreenService filesService = new FilesScreenService();
            filesService.userInfo(selectedItem.getUserId(), new MyCompletionHandler() {

                @Override
                public void onPreExecute() {
                }

                @Override
                public void onPostExecute(Object result) {
                    ArrayList<AuthResponseViewModel> model = (ArrayList<AuthResponseViewModel>) result;
                    showProfile(model);
                }

                @Override
                public void onError(String message, int code) {
                    showError(message, code);
                }

                public void showProfile(ArrayList<AuthResponseViewModel> result) {

                    // Only the first returned record is used. It is paired with the item's name to
                    // build the ProfileFragment.
                    if (result != null && result.size() > 0) {
                        UserViewModel authResponse = new UserViewModel();
                        authResponse.setName(selectedItem.getName());
                        authResponse.setAuthData(result.get(0));
                        TabbarActivity tabbarActivity = (TabbarActivity)getActivity();
                        ProfileFragment fr = ProfileFragment.newInstance(authResponse, false);
                        tabbarActivity.gotoFragment(fr);
                    }
                }
            });

            return true;
        }

        return false;
    }

}

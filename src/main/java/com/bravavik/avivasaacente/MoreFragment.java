/*
 * A menu screen whose rows either switch the hosting TabbarActivity to another fragment or open
 * DailyDetailActivity with one page text taken from the stored user data. onCreateView inflates
 * the layout, binds the views, then calls initViews and loadData in that order. loadData fills the
 * shared userViewModel that the profile and info-page handlers read. The four info-page handlers
 * differ only in title, page text and the optional "TYPE" extra. Logout hands the username to
 * LoginActivity, then clears the stored data and the shared cookie before the activity is told.
 */
package com.bravavik.avivasaacente;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravavik.avivasaacente.helper.CircleTransform;
import com.bravavik.avivasaacente.model.ServiceReturnModel;
import com.bravavik.avivasaacente.model.UserViewModel;
import com.bravavik.avivasaacente.service.BaseService;
import com.bravavik.avivasaacente.service.UserService;

/**
 * Menu fragment for the profile, info pages, search and logout. userViewModel is set only by
 * loadData, and the profile and info-page handlers read it, so until loadData has run for a
 * logged-in user they do nothing.
 */
public class MoreFragment extends BaseFragment {

    /**
     * These fields are assigned by MoreFragment_ViewBinding when ButterKnife.bind runs and set
     * back to null by its unbind, so they are usable only between those two calls.
     */
    @BindView(R.id.linearLayoutProfile) LinearLayout linearLayoutProfile;
    @BindView(R.id.linearLayoutAboutUs) LinearLayout linearLayoutAboutUs;
    @BindView(R.id.linearLayoutWhyExist) LinearLayout linearLayoutWhyExist;
    @BindView(R.id.linearLayoutLinks) LinearLayout linearLayoutLinks;
    @BindView(R.id.linearLayoutContact) LinearLayout linearLayoutContact;
    @BindView(R.id.linearLayoutExit) LinearLayout linearLayoutExit;
    @BindView(R.id.textViewName) TextView textViewName;
    @BindView(R.id.imageView) ImageView imageView;

    /**
     * Replaced with a fresh copy from UserService each time loadData runs for a logged-in user; it
     * is never cleared here.
     */
    UserViewModel userViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);

        // Binding must precede loadData, because loadData writes into textViewName and imageView.
        ButterKnife.bind(this, view);
        initViews();
        loadData();

        return view;
    }

    /**
     * Sets no arguments, so a recreated instance rebuilds its state only through the loadData call
     * in onCreateView.
     */
    public static MoreFragment newInstance() {
        MoreFragment fragment = new MoreFragment();
        return fragment;
    }

    /**
     * Needs no user data, unlike the other rows; the cast requires the host to be a
     * TabbarActivity. The layout has no field for this row, only the click binding.
     */
    @OnClick(R.id.linearLayoutDemandForm)void gotoDemandForm() {
        TabbarActivity activity = (TabbarActivity) getActivity();
        activity.gotoFragment(DemandFormFragment.newInstance());
    }

    /**
     * The username is read and kept in LoginActivity.userName before removeSharedPreferences is
     * called, so it is taken while the stored user data is still present. The cookie is cleared
     * next, and handleLogout runs only after the bottom navigation is set to item id 0.
     */
    @OnClick(R.id.linearLayoutExit) void logout() {
        LoginActivity.userName = new UserService(getContext()).getUserData().getUsername();
        new UserService(getContext()).removeSharedPreferences();
        BaseService.cookie = null;
        ((TabbarActivity)getActivity()).bottomNavigation.setSelectedItemId(0);
        ((TabbarActivity)getActivity()).handleLogout();
    }

    /**
     * ProfileFragment uses the model it is given without a null check, so this guard keeps a
     * not-yet-loaded state from reaching it.
     */
    @OnClick(R.id.linearLayoutProfile) void gotoProfile() {
        if (userViewModel == null) {
            return;
        }
        TabbarActivity activity = (TabbarActivity) getActivity();
        activity.gotoFragment(ProfileFragment.newInstance(userViewModel));
    }

    @OnClick(R.id.linearLayoutAboutUs) void gotoAboutUs() {
        if (userViewModel == null) {
            return;
        }

        // The detail item gets content type "PROFILE_ITEM", a fixed title and the page text, and
        // goes under "DATA". Unlike contact and links, no "TYPE" extra is added.
        ServiceReturnModel model = new ServiceReturnModel();
        model.setContentType("PROFILE_ITEM");
        model.setTitle("Biz Kimiz");
        model.setDescription(userViewModel.getAuthData().getPages().getWhoAreWe());

        Intent intent = new Intent(getContext(), DailyDetailActivity.class);
        intent.putExtra("DATA", model);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.linearLayoutWhyExist) void gotoWhyExist() {
        if (userViewModel == null) {
            return;
        }

        ServiceReturnModel model = new ServiceReturnModel();
        model.setContentType("PROFILE_ITEM");
        model.setTitle("Varlık Nedenimiz");
        model.setDescription(userViewModel.getAuthData().getPages().getBeingOurReason());

        Intent intent = new Intent(getContext(), DailyDetailActivity.class);
        intent.putExtra("DATA", model);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.linearLayoutContact) void gotoContact() {
        if (userViewModel == null) {
            return;
        }
        ServiceReturnModel model = new ServiceReturnModel();
        model.setContentType("PROFILE_ITEM");
        model.setTitle("İletişim");
        model.setDescription(userViewModel.getAuthData().getPages().getContact());

        Intent intent = new Intent(getContext(), DailyDetailActivity.class);
        intent.putExtra("DATA", model);
        // "CONTACT" is what separates this item from the other pages, which share the same content
        // type and extra key.
        intent.putExtra("TYPE", "CONTACT");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.linearLayoutLinks) void gotoLinks() {
        if (userViewModel == null) {
            return;
        }
        ServiceReturnModel model = new ServiceReturnModel();
        model.setContentType("PROFILE_ITEM");
        model.setTitle("Faydalı Linkler");
        model.setDescription(userViewModel.getAuthData().getPages().getUsefulLinks());

        Intent intent = new Intent(getContext(), DailyDetailActivity.class);
        intent.putExtra("DATA", model);
        // "LINKS" marks this page for DailyDetailActivity in the same way that "CONTACT" marks the
        // contact page.
        intent.putExtra("TYPE", "LINKS");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.imageButtonSearch) public void searchButtonClicked() {
        FileListFragment fragment = FileListFragment.newInstance();
        // The flag is set before gotoFragment, so the fragment is already in search mode when it
        // is shown.
        fragment.searchMode = true;
        ((TabbarActivity)getActivity()).gotoFragment(fragment);
    }

    /**
     * super.loadData runs first. Nothing changes unless ensureLoggedIn returns true. When auth
     * data is null, the name text and photo keep whatever the layout shows.
     */
    @Override
    public void loadData() {
        super.loadData();
        if (ensureLoggedIn()) {
            userViewModel = new UserService(getContext()).getUserData();
            if (userViewModel.getAuthData() != null) {
                textViewName.setText(userViewModel.getAuthData().getName());
                // CircleTransform shapes the downloaded photo, and the fbaadmin drawable is shown
                // while it loads.
                picasso.load(userViewModel.getAuthData().getProfilePhoto()).transform(new CircleTransform()).placeholder(R.drawable.fbaadmin).into(imageView);
            }
        }
    }
}

/*
 * Fills a profile screen from a UserViewModel. newInstance stores the model and the tab flag both
 * on the instance and in the arguments bundle. onCreateView binds the views, then overwrites both
 * fields from the arguments when a bundle exists. Only after that does loadData write auth-data
 * values into the text views and hide the birth-date and phone rows when they are empty.
 */
package com.bravavik.avivasaacente;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravavik.avivasaacente.model.UserViewModel;

/**
 * Shows a user's profile details. userViewModel must be supplied through newInstance, since
 * loadData uses it without a null check; newInstance keeps it and tabMode as arguments, so a
 * fragment that the system recreates gets them back.
 */
public class ProfileFragment extends BaseFragment {

    @BindView(R.id.textViewBirthDate) TextView textViewBirthDate;
    @BindView(R.id.textViewEmail) TextView textViewEmail;
    @BindView(R.id.textViewPhone) TextView textViewPhone;
    @BindView(R.id.textViewStartDate) TextView textViewStartDate;
    @BindView(R.id.textViewSupervisor) TextView textViewSupervisor;
    @BindView(R.id.textViewHeader) TextView textViewHeader;
    @BindView(R.id.linearLayoutPhone) LinearLayout linearLayoutPhone;
    @BindView(R.id.linearLayoutBirthDate) LinearLayout linearLayoutBirthDate;

    UserViewModel userViewModel;

    /**
     * The default true matches the one-argument newInstance. If arguments exist without
     * "TAB_MODE", Bundle.getBoolean returns false, and the header then shows the user's name.
     */
    Boolean tabMode = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        ButterKnife.bind(this, view);
        // The fields are read back here, after binding and before loadData uses them.
        if (getArguments() != null) {
            userViewModel = (UserViewModel) getArguments().getSerializable("USER");
            tabMode = getArguments().getBoolean("TAB_MODE");
        }
        initViews();
        loadData();

        return view;
    }

    public static ProfileFragment newInstance(UserViewModel userViewModel) {
        ProfileFragment fragment = new ProfileFragment();
        fragment.userViewModel = userViewModel;
        fragment.setArguments(arguments(userViewModel, true));
        return fragment;
    }

    /**
     * tabMode must not be null, because arguments unboxes it for putBoolean and would throw
     * NullPointerException.
     */
    public static ProfileFragment newInstance(UserViewModel userViewModel, Boolean tabMode) {
        ProfileFragment fragment = new ProfileFragment();
        fragment.userViewModel = userViewModel;
        fragment.tabMode = tabMode;
        fragment.setArguments(arguments(userViewModel, tabMode));
        return fragment;
    }

    /**
     * putSerializable requires UserViewModel to be Serializable; onCreateView reads it back with a
     * matching cast under the same "USER" key.
     */
    static Bundle arguments(UserViewModel userViewModel, Boolean tabMode) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("USER", userViewModel);
        arguments.putBoolean("TAB_MODE", tabMode);
        return arguments;
    }

    /**
     * On this screen the search button only goes back through the activity, rather than opening a
     * search.
     */
    @OnClick(R.id.imageButtonSearch) public void searchButtonClicked() {
        getActivity().onBackPressed();
    }

    @Override
    public void loadData() {
        super.loadData();

        // When tabMode is false, the header takes the model's own getName, not a value from its
        // auth data.
        if (!tabMode) {
            textViewHeader.setText(userViewModel.getName());
        }

        if (userViewModel.getAuthData() != null) {
            textViewBirthDate.setText(userViewModel.getAuthData().getBirthDate());
            // For example, a birth date of "" is written as empty text and then the row is set to
            // GONE; a non-empty value keeps the row visible. Rows are never set back to VISIBLE
            // here.
            if (userViewModel.getAuthData().getBirthDate() == null || userViewModel.getAuthData().getBirthDate().isEmpty()) {
                linearLayoutBirthDate.setVisibility(View.GONE);
            }
            textViewEmail.setText(userViewModel.getAuthData().getEmail());
            textViewPhone.setText(userViewModel.getAuthData().getPhone());
            if (userViewModel.getAuthData().getPhone() == null || userViewModel.getAuthData().getPhone().isEmpty()) {
                linearLayoutPhone.setVisibility(View.GONE);
            }
            // Start date and manager have no emptiness check, so their rows stay visible even when
            // the values are empty.
            textViewStartDate.setText(userViewModel.getAuthData().getJobDate());
            textViewSupervisor.setText(userViewModel.getAuthData().getManager());
        }
    }
}

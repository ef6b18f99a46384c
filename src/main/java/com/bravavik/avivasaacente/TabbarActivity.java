package com.bravavik.avivasaacente;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.bravavik.avivasaacente.model.UserViewModel;
import com.bravavik.avivasaacente.service.BaseService;
import com.bravavik.avivasaacente.service.UserService;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The app's start: five tabs under a bottom navigation, the home tab first. The home tab opens
 * login when no user is stored.
 */
public class TabbarActivity extends BaseActivity {

    BottomNavigationView bottomNavigation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabbar);
        bottomNavigation = findViewById(R.id.bottomNavigation);

        // A stored user's session cookie is used by every later request.
        UserViewModel user = new UserService(getBaseContext()).getUserData();
        if (user != null) {
            BaseService.cookie = user.getCookie();
        }

        // Item ids are the tab indexes; MoreFragment.logout selects id 0.
        Menu menu = bottomNavigation.getMenu();
        menu.add(Menu.NONE, 0, 0, "Ana Sayfa");
        menu.add(Menu.NONE, 1, 1, "Günlük");
        menu.add(Menu.NONE, 2, 2, "Dokümanlar");
        menu.add(Menu.NONE, 3, 3, "Raporlar");
        menu.add(Menu.NONE, 4, 4, "Diğer");
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                showTab(item.getItemId());
                return true;
            }
        });
        bottomNavigation.setSelectedItemId(0);

        checkNetworkConnection();
    }

    /**
     * Shows a tab's fragment; screens opened on top of the previous tab are dropped.
     */
    void showTab(int id) {
        Fragment fragment;
        switch (id) {
            case 1:
                fragment = DailyFragment.newInstance();
                break;
            case 2:
                fragment = FileListFragment.newInstance();
                break;
            case 3:
                fragment = DashboardFragment.newInstance();
                break;
            case 4:
                fragment = MoreFragment.newInstance();
                break;
            default:
                fragment = MainFragment.newInstance();
                break;
        }
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * Opens a screen over the current tab; back returns to it.
     */
    public void gotoFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Opens a document library folder, with a back button, by its edit link.
     */
    public void goNextFilesFragment(String editLink, String name) {
        FileListFragment fragment = FileListFragment.newInstance(true);
        fragment.folderUrl = editLink;
        fragment.folderName = name;
        gotoFragment(fragment);
    }

    public void handleLogout() {
        startLoginActivity();
    }

    /**
     * Reloads the visible screen, after a login or a renewed session.
     */
    @Override
    public void loadData() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).loadData();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}

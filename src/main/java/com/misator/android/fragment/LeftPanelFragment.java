/*
 * Runs the left drawer: it shows the user's name, position and picture, lists menu entries and
 * sends taps to the hosting activity. Menu entries come first from the local database, then from a
 * server request whose result goes to LeftMenuCallback. The profile display is refreshed when the
 * view is made, on every resume, and on a "wt.ME_DATA_UPDATED" local broadcast while resumed. The
 * drawer layout, toggle and container view are public fields set from outside, and the drawer
 * methods do nothing while the layout is null.
 */
package com.misator.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.misator.android.AppPrefs;
import com.misator.android.MyProfile;
import com.misator.android.adapter.LeftPanelMenuAdapter;
import com.misator.android.database.LeftMenuDbManager;
import com.misator.android.item.LeftMenu;
import com.misator.android.network.ApiClients;
import com.misator.android.page.EditProfilePage;
import com.misator.android.page.PreferencesPage;
import com.misator.voicetalk.android.R;
import com.squareup.picasso.Picasso;

/**
 * The left drawer: the user's profile, the fixed entries, the server's menu entries, settings
 * and logout.
 */
public class LeftPanelFragment extends Fragment implements AdapterView.OnItemClickListener {

    public View fragmentContainerView;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    LeftPanelMenuAdapter leftMenuAdapter;

    ImageView profileImage;
    TextView nameView;
    TextView positionView;
    ListView menuList;

    /**
     * Registered only between onResume and onPause.
     */
    private final BroadcastReceiver profileReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateMemberInfo();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        leftMenuAdapter = new LeftPanelMenuAdapter(getActivity());
        // Stored entries fill the list at once, before the server answers.
        leftMenuAdapter.menus.addAll(new LeftMenuDbManager(getActivity()).getLeftMenus());
        ApiClients.createAltService(LeftMenu.RestApi.class).getLeftMenuItems(new LeftMenuCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_panel_left, container, false);
        // Binding must come before menuList is used, because it fills the four view fields and
        // attaches the click listeners.
        ButterKnife.bind(this, view);
        menuList.setAdapter(leftMenuAdapter);
        menuList.setOnItemClickListener(this);
        updateMemberInfo();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // An edit made on another page was broadcast while this one was paused.
        updateMemberInfo();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(profileReceiver, new IntentFilter("wt.ME_DATA_UPDATED"));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(profileReceiver);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle is set from outside and may still be null.
        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    /**
     * The hosting activity must implement LeftMenuHandler, or this cast throws.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((LeftMenuHandler) getActivity()).addItem((LeftMenu) leftMenuAdapter.getItem(position));
    }

    public boolean isDrawerOpen() {
        // Returns false while no drawer layout has been set.
        return drawerLayout != null && drawerLayout.isDrawerOpen(fragmentContainerView);
    }

    public void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(fragmentContainerView);
        }
    }

    /**
     * Shows the user's name, position and picture as last stored.
     */
    void updateMemberInfo() {
        // The view fields are null until onCreateView binds them, so calls made before then are
        // skipped.
        if (nameView == null) {
            return;
        }
        nameView.setText(MyProfile.getMeName());
        // In-memory values win, and the stored preferences cover a null field. The defaults are an
        // empty position and a null picture.
        positionView.setText(MyProfile.mePosition != null ? MyProfile.mePosition : AppPrefs.getString("me_position", ""));
        String image = MyProfile.meImageUrl != null ? MyProfile.meImageUrl : AppPrefs.getString("me_image", null);
        // A null picture URL makes Picasso show just the placeholder.
        Picasso.with(getActivity()).load(image).placeholder(R.drawable.placeholder_user).into(profileImage, null);
    }

    void onClickLogout(View view) {
        // Here the user is only asked; LeftPanelLogoutDialogCallback receives the dialog's answer.
        new MaterialDialog.Builder(getActivity())
                .content(R.string.confirm_logout)
                .positiveText(android.R.string.yes)
                .negativeText(android.R.string.no)
                .callback(new LeftPanelLogoutDialogCallback(this))
                .show();
    }

    /**
     * The clicked view's id tells the activity which fixed entry was chosen.
     */
    void onClickMenu(View view) {
        ((LeftMenuHandler) getActivity()).selectItem(view.getId());
    }

    void onClickProfile() {
        startActivity(new Intent(getActivity(), EditProfilePage.class));
    }

    void onClickSetting() {
        startActivity(new Intent(getActivity(), PreferencesPage.class));
    }
}

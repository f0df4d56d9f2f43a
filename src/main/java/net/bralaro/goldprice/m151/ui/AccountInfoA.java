/*
 * Shows the Firebase current user's name, mail and photo, and offers a logout button. onCreate
 * binds the views and the logout click. onResume fills the views from FirebaseAuth each time the
 * page comes to the front, so a sign-in that changed or ended elsewhere shows on return.
 */
package net.bralaro.goldprice.m151.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m000.view.CircleImageView;
import net.bralaro.goldprice.m151.tools.AccountTools;

/**
 * The signed-in account (Google sign-in): avatar, name and mail; logout signs out and clears the
 * stored login, then returns to the settings page.
 */
public class AccountInfoA extends BaseACA {
    private CircleImageView iv_user_account_icon;
    private TextView tv_user_name, tv_user_email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        setTitleBar(getString(R.string.account_info_title));
        iv_user_account_icon = findViewById(R.id.iv_user_account_icon);
        tv_user_name = findViewById(R.id.tv_user_name);
        tv_user_email = findViewById(R.id.tv_user_email);
        findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Firebase is signed out first and the app's stored login is cleared second. Both
                // steps run so that neither one still holds the account.
                FirebaseAuth.getInstance().signOut();
                AccountTools.clearlogin(getContext());
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume rather than kept from onCreate, so the page never shows a
        // stale user.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Signed out elsewhere: nothing to show.
        if (user == null) {
            finish();
            return;
        }
        tv_user_name.setText(user.getDisplayName());
        tv_user_email.setText(user.getEmail());
        // Glide loads the photo URL in the background into the round view. With the activity
        // passed to Glide.with, the load follows this page's lifecycle.
        Glide.with(this).load(user.getPhotoUrl()).into(iv_user_account_icon);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

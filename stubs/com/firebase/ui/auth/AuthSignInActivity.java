// Stand-in for FirebaseUI Auth's sign-in flow: a plain form (name, e-mail, optional photo URL) built in code.
// Signing in sets FirebaseAuth's current user and returns RESULT_OK; back or cancel returns RESULT_CANCELED.
// Its views carry the tags "name", "email", "photo", "sign_in" and "cancel".
package com.firebase.ui.auth;

import android.app.Activity;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;

public class AuthSignInActivity extends Activity {
    private EditText name, email, photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setGravity(Gravity.CENTER_HORIZONTAL);
        form.setPadding(pad, pad, pad, pad);

        int logo = getIntent().getIntExtra(AuthUI.EXTRA_LOGO, 0);
        if (logo != 0) {
            ImageView image = new ImageView(this);
            try {
                image.setImageResource(logo);
                form.addView(image, new LinearLayout.LayoutParams(pad * 4, pad * 4));
            } catch (Resources.NotFoundException ignored) {
                // no logo then
            }
        }
        ArrayList<String> providers = getIntent().getStringArrayListExtra(AuthUI.EXTRA_PROVIDERS);
        TextView title = new TextView(this);
        title.setText(providers != null && providers.contains(AuthUI.GOOGLE_PROVIDER) ? "Sign in with Google" : "Sign in");
        title.setTextSize(20);
        title.setPadding(0, pad / 2, 0, pad / 2);
        form.addView(title);

        name = field(form, "name", "Name", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        email = field(form, "email", "E-mail", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        photo = field(form, "photo", "Photo URL (optional)", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);

        button(form, "sign_in", "Sign in").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        button(form, "cancel", "Cancel").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ScrollView scroll = new ScrollView(this);
        scroll.addView(form);
        setContentView(scroll);
    }

    private EditText field(LinearLayout form, String tag, String hint, int inputType) {
        EditText edit = new EditText(this);
        edit.setTag(tag);
        edit.setHint(hint);
        edit.setSingleLine(true);
        edit.setInputType(inputType);
        form.addView(edit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return edit;
    }

    private Button button(LinearLayout form, String tag, String text) {
        Button button = new Button(this);
        button.setTag(tag);
        button.setText(text);
        form.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return button;
    }

    private void signIn() {
        String mail = email.getText().toString().trim();
        int at = mail.indexOf('@');
        // Only the e-mail's shape is checked, with text on both sides of the first '@' ("a@b"
        // passes, "@b" and "a@" fail), and no password or provider check follows. FirebaseUI's
        // e-mail and Google flows authenticate the account before they return RESULT_OK.
        if (at < 1 || at == mail.length() - 1) {
            email.setError("Enter a valid e-mail address");
            return;
        }
        String displayName = name.getText().toString().trim();
        String photoUrl = photo.getText().toString().trim();
        FirebaseAuth.getInstance().signIn(TextUtils.isEmpty(displayName) ? mail.substring(0, at) : displayName, mail,
                TextUtils.isEmpty(photoUrl) ? null : Uri.parse(photoUrl));
        setResult(RESULT_OK);
        finish();
    }
}

/*
 * Collects feedback text and hands it to a mail app with a fixed recipient and subject. Empty
 * input only shows a toast. Otherwise the mail app is started and the page closes.
 */
package com.lordavel.brdick;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.lordavel.brdick.base.BaseActivity;
import com.lordavel.brdick.fine.booster.R;
import com.lordavel.brdick.util.ToastUtil;

/**
 * The feedback page: sends the text by mail, to the address and subject of the main page's email
 * item.
 */
public class SweetKites extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.feedback;
    }

    @Override
    protected void initView() {
        EditText input = findViewById(R.id.input);
        ((TextView) findViewById(R.id.c3)).setText(R.string.feedback);
        findViewById(R.id.c2).setOnClickListener(v -> finish());
        findViewById(R.id.send).setOnClickListener(v -> {
            // Trimmed first, so input made only of whitespace counts as empty.
            String text = input.getText().toString().trim();
            if (text.isEmpty()) {
                ToastUtil.show(this, getString(R.string.feedback_empty));
                return;
            }
            // ACTION_SENDTO with a mailto URI lets only mail apps handle the intent. The subject
            // comes from R.string.dm.
            Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@mail.example"))
                    .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.dm))
                    .putExtra(Intent.EXTRA_TEXT, text);
            try {
                startActivity(mail);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            // Runs whether or not a mail app started, so the typed text is dropped in both cases.
            finish();
        });
    }
}

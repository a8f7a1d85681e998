/*
 * Displays the last saved picture and lets the user send it on. onCreate decodes the file at
 * AppState.savedPath into the image view once. The share button reads that same path again when
 * tapped and sends it as a file Uri through an ACTION_SEND chooser. The up arrow returns to the
 * previous screen.
 */
package application.Activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.dark.nightphoto.nightphotoeditor.R;

import java.io.File;

import lunach.AppState;

/**
 * Shows the picture just saved (AppState.savedPath) and shares it as a JPEG through a chooser.
 */
public class SoicalShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(BitmapFactory.decodeFile(AppState.savedPath));
        findViewById(R.id.share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                // The path is read at tap time, not kept from onCreate, so whatever
                // AppState.savedPath holds then is what gets shared.
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(AppState.savedPath)));
                startActivity(Intent.createChooser(intent, "Share"));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home; it acts like the back key
        // and the event is consumed.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

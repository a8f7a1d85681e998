/*
 * Runs the start of the editing flow through shared static fields rather than intent extras. A
 * gallery pick comes back in onActivityResult, which decodes the photo into AppState.bitmap and
 * AppUtils.selectedBitmap. Only then does it install the frame adapter, so the grid has no adapter
 * until a photo loads. A frame tap decodes that frame into AppState.framePreview before opening
 * the editor.
 */
package lunach;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FrameCompactAdapter;

import application.Activity.Main_Edit_Activity;
import application.Activity.PhotoImageSaveActivity;
import application.Utility.OnItemClickListener;

import com.dark.nightphoto.nightphotoeditor.R;

import java.io.InputStream;

/**
 * Start screen: picks a photo from the gallery, then shows every frame over it in two columns; a
 * tap on a frame opens the editor with that frame. "My Photos" opens the saved pictures.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Request code that links the gallery result to this screen; onActivityResult ignores other
     * codes.
     */
    private static final int PICK_IMAGE = 1;
    private RecyclerView frameRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        frameRecycler = findViewById(R.id.frame_recyclerview);
        frameRecycler.setLayoutManager(new GridLayoutManager(this, 2));

        // Saving and the saved gallery use the app-named folder on external storage.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
        }

        findViewById(R.id.pick_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
            }
        });
        findViewById(R.id.my_photos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, PhotoImageSaveActivity.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request or a result without a Uri ends here and changes
        // nothing.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null)
            return;
        try {
            InputStream inputStream = getContentResolver().openInputStream(data.getData());
            AppState.bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (Exception e) {
            // A failure to open or decode is handled like a file that cannot be decoded: bitmap
            // becomes null and the toast below reports it.
            AppState.bitmap = null;
        }
        if (AppState.bitmap == null) {
            Toast.makeText(this, "Cannot open this picture", Toast.LENGTH_SHORT).show();
            return;
        }
        // The frame, sticker and effect lists preview against selectedBitmap, so it must point at
        // the new photo before the editor opens.
        AppUtils.selectedBitmap = AppState.bitmap;

        frameRecycler.setAdapter(new FrameCompactAdapter(this, AppState.frameIds, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes frameIds, the same array the adapter was built from, so the
                // decoded frame matches the tapped tile.
                AppState.framePreview = BitmapFactory.decodeResource(getResources(), AppState.frameIds[position]);
                startActivity(new Intent(MainActivity.this, Main_Edit_Activity.class));
            }
        }));
        frameRecycler.setVisibility(View.VISIBLE);
    }
}

/*
 * Runs the photo editing screen: the photo held in AppState sits under a frame image inside a
 * square container, and stickers, text and filters are layered on top. Tabs choose which
 * horizontal list or the frame opacity slider is visible, and clicks in the frame and sticker
 * lists change the frame image or call addSticker. Text is composed in a dialog whose chosen font
 * and color (fontTypeface, colorHex) addTextSticker reads when done is tapped. Saving draws the
 * container to a bitmap on the main thread and writes it as JPEG on a background thread. It then
 * shows a loaded interstitial or goes straight to the share screen.
 */
package application.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.EffectAdapter;
import app.adapter.FontAdapter;
import app.adapter.FrameAdapter;
import app.adapter.StickerAdapter;

import application.Utility.FilterFactory;
import application.Utility.FilterItem;
import application.Utility.FontItem;
import application.Utility.OnItemClickListener;
import application.Utility.ImageTouchListener;
import application.Utility.LineColorPicker;
import application.Utility.OnColorChangedListener;

import com.dark.nightphoto.nightphotoeditor.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.zomato.photofilters.imageprocessors.Filter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import lunach.AppState;

public class Main_Edit_Activity extends AppCompatActivity {

    /**
     * Asset names of the fonts offered in the text dialog; showTextDialog copies this array into
     * fontNames, and setFont and the font list index into it.
     */
    public static String[] fontFileNames = {"text1.otf", "text2.otf", "text3.otf", "text4.ttf", "text5.TTF", "text6.TTF", "text7.TTF", "text8.TTF", "text9.ttf", "text10.ttf", "text11.ttf", "text12.ttf", "text13.TTF"};
    private ImageView selectImage, selectFrame;
    private SeekBar alphaSeekBar;
    private RelativeLayout seekContainer;
    private StickerView stickerView;
    private TextView stickerTab, frameTab, effectTab, brightnessTab, textTab;
    private RecyclerView frameRecycler, effectRecycler, stickerRecycler;
    private FrameAdapter frameAdapter;
    private StickerAdapter stickerAdapter;
    private RelativeLayout mainFrame;
    /**
     * Side length in pixels of the square container and frame, and so of the saved image, taken
     * from AppState in onCreate.
     */
    private int photoSize;
    /**
     * filteredBitmap holds the most recent filter result that applyFilter put on screen.
     */
    private Bitmap filteredBitmap, previewBitmap;
    private TextSticker currentStickerText;
    private Dialog textDialog;
    private RecyclerView fontRecycler;
    private EditText textInput;
    private Typeface fontTypeface;
    private ArrayList<FontItem> fontItems;
    private FontAdapter fontAdapter;
    private LineColorPicker colorPicker;
    /**
     * Text color as uppercase ARGB hex without a leading hash; opaque black becomes FF000000, and
     * addTextSticker adds the # back to parse it.
     */
    private String colorHex;
    private TextView doneText;
    /**
     * Built once when the class loads, so every instance of the activity shares these sixteen
     * Filter objects; onCreate points filters at this same array, and its order is the order of
     * the effect list.
     */
    public static Filter[] filterProcessors = {FilterFactory.effectFilter0(), FilterFactory.effectFilter1()
            , FilterFactory.effectFilter2(), FilterFactory.effectFilter3(), FilterFactory.effectFilter4(), FilterFactory.effectFilter5(), FilterFactory.effectFilter6(), FilterFactory.effectFilter7(), FilterFactory.effectFilter8(),
            FilterFactory.effectFilter9(), FilterFactory.effectFilter10(), FilterFactory.effectFilter11(), FilterFactory.effectFilter12(), FilterFactory.effectFilter13(), FilterFactory.effectFilter14(), FilterFactory.effectFilter15()};
    /**
     * Empty until showTextDialog fills it, so setFont with any index throws
     * ArrayIndexOutOfBoundsException if the dialog has not been opened yet.
     */
    String[] fontNames = new String[0];
    float fontSize = 0;
    /**
     * Colors for the text picker; the first entry, black, is selected by default each time the
     * dialog opens.
     */
    String[] colorPalette = {"#000000", "#F44336", "#E91E63", "#9C27B0", "#2196F3", "#4CAF50", "#FFEB3B", "#FF5722", "#795548", "#ffffff", "#607D8B"};

    //---------Filter
    Filter[] filters = new Filter[0];
    private Filter currentFilter;
    private EffectAdapter effectAdapter;
    private ArrayList<FilterItem> effectItems;
    private Matrix filterMatrix;
    private Handler filterHandler;
//----------Ads

    private InterstitialAd interstitialAd;

    //--------Static Methods
    public static Bitmap getViewBitmap(View v) {
        // The bitmap size comes from the layout params, which onCreate sets to photoSize for
        // mainFrame; MATCH_PARENT or WRAP_CONTENT are negative constants, and createBitmap throws
        // on sizes that are not positive.
        Bitmap b = Bitmap.createBitmap(v.getLayoutParams().width, v.getLayoutParams().height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Lays the view out again at its current bounds, so draw renders the photo, frame and
        // stickers at the size they have on screen.
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(c);
        return b;
    }

    // ---------Google Ads
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous, and interstitialAd stays null until it succeeds, so a save
        // finished before then skips the ad.
        InterstitialAd.load(this, getResources().getString(R.string.G_Interstitial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                // Dismissing the ad or failing to show it both lead on to the share screen and
                // close this activity, so the save flow still completes.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        Intent intent = new Intent(Main_Edit_Activity.this, SoicalShareActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.d("TAG", "The ad failed to show.");
                        startActivity(new Intent(Main_Edit_Activity.this, SoicalShareActivity.class));
                        finish();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Cleared once the ad is shown, so a later save goes straight to the share
                        // screen instead of showing this ad again.
                        interstitialAd = null;
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }
        });
    }

    //---------Save Image

    /**
     * Writes the bitmap of mainFrame, so the photo, frame and stickers inside it end up flattened
     * into one image. Files go to a folder named after the app on external storage;
     * PhotoImageSaveActivity lists that same folder. Returns false when the write fails.
     */
    private boolean saveImage(Bitmap bitmap) {

        // Folder named by app_name at the root of external storage; mkdirs just returns false when
        // the folder already exists.
        File file = new File(Environment.getExternalStorageDirectory().toString(), getResources().getString(R.string.app_name));
        file.mkdirs();
        // Each save gets a new name, pic_ followed by the current epoch milliseconds, so earlier
        // images are kept.
        File fd = new File(file, "pic_" + System.currentTimeMillis() + ".jpg");
        // The path is recorded before the write, so AppState.savedPath holds it even when this
        // method then returns false.
        AppState.savedPath = fd.getPath();

        if (fd.exists()) {
            fd.delete();
        }
        try {
            if (!fd.exists())
                fd.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(fd);
            // Quality 100 is the maximum JPEG quality; compress returns false on failure, and that
            // is turned into an exception so the catch block reports false.
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.close();
            if (!written)
                throw new IOException("Image not written");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // The media scanner broadcast lets gallery apps index the new file without a rescan.
        Intent iMultimediaSearch = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        iMultimediaSearch.setData(Uri.fromFile(new File(AppState.savedPath)));
        sendBroadcast(iMultimediaSearch);
        return true;
    }

    /**
     * Example: the palette color #F44336 arrives as 0xFFF44336, toHexString gives fff44336, and
     * uppercasing gives FFF44336.
     */
    private void setColorHex(int colorInt) {
        colorHex = Integer.toHexString(colorInt);
        colorHex = colorHex.toUpperCase();
    }


    /**
     * Drawable stickers turn the view's constraint on, while addTextSticker turns it off for text
     * stickers.
     */
    public void addSticker(Drawable drawable) {
        stickerView.addSticker(new DrawableSticker(drawable), 16);
        stickerView.setConstrained(true);
    }

    /**
     * Only updates the typeface of the dialog's input; addTextSticker later copies fontTypeface to
     * the sticker.
     */
    public void setFont(int font, TextView textView) {
        fontTypeface = Typeface.createFromAsset(getAssets(), fontNames[font]);
        textInput.setTypeface(fontTypeface);
    }

    /**
     * Index 0 applies without a toast. Each call posts the work 500 ms later on a new Handler on
     * the main thread, and it always filters a fresh copy of AppState.bitmap. Filters therefore
     * never stack: choosing a second filter replaces the first.
     */
    public void applyFilter(final int filterIndex) {

        if (filterIndex != 0)
            showToast(getString(R.string.applying_filter));


        (filterHandler = new Handler()).postDelayed(new Runnable() {
            public void run() {
                filterMatrix = new Matrix();
                currentFilter = filters[filterIndex];

                try {
                    // The scaled copy is one pixel smaller on each side, so a 1080x1080 photo is
                    // filtered at 1079x1079 and AppState.bitmap itself is never handed to the
                    // filter.
                    filteredBitmap = currentFilter.processFilter(Bitmap.createScaledBitmap(AppState.bitmap, AppState.bitmap.getWidth() - 1, AppState.bitmap.getHeight() - 1, false));
                    selectImage.setImageBitmap(filteredBitmap);
                } catch (Exception ignored) {
                }
            }
        }, 500);

    }

    /**
     * Shows a custom toast with white, 30sp, bold italic, all-caps text centred on screen; the
     * returned single space is not used by callers in this file.
     */
    public String showToast(String text) {
        LinearLayout layout = new LinearLayout(Main_Edit_Activity.this);
        TextView textView = new TextView(Main_Edit_Activity.this);
        int color = Color.parseColor("#FFFFFF");
        textView.setTextColor(color);
        textView.setTextSize(30);
        textView.setAllCaps(true);
        textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setText(text);

        layout.addView(textView);
        Toast toast = new Toast(Main_Edit_Activity.this);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
        return " ";
    }

    /**
     * Builds a new dialog every time, rebinding colorPicker, doneText, fontRecycler and textInput
     * to its views, so addTextSticker and setFont act on the dialog opened most recently. Font and
     * color are reset to their defaults each time.
     */
    public void showTextDialog() {
        textDialog = new Dialog(this, R.style.NewDialog);
        textDialog.setContentView(R.layout.dialog_text);

        WindowManager.LayoutParams windowParams = textDialog.getWindow().getAttributes();
        windowParams.dimAmount = 0.50f;
        textDialog.getWindow().setAttributes(windowParams);


        colorPicker = textDialog.findViewById(R.id.picker_colorpicker);
        doneText = textDialog.findViewById(R.id.done_text);
        fontRecycler = textDialog.findViewById(R.id.font_recyclerview);
        textInput = textDialog.findViewById(R.id.edittextview_text);


        // Default typeface is text2.otf, the second entry of fontFileNames.
        fontTypeface = Typeface.createFromAsset(getAssets(), "text2.otf");
        textInput.setTypeface(fontTypeface);

        // initializing font items
        fontNames = fontFileNames;
        fontItems = new ArrayList<FontItem>();
        for (int i = 0; i < fontNames.length; i++)
            fontItems.add(new FontItem(fontNames[i]));
        fontAdapter = new FontAdapter(fontItems, this, previewBitmap, fontSize);

        //-----Fonts
        fontRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        fontRecycler.setAdapter(fontAdapter);

        //----Color Picker

        int[] colorPaletteInts;
        colorPaletteInts = new int[colorPalette.length];
        for (int i = 0; i < colorPaletteInts.length; i++) {
            colorPaletteInts[i] = Color.parseColor(colorPalette[i]);
        }
        // Selecting black and syncing colorHex straight away gives addTextSticker a valid color
        // even if the user never touches the picker.
        colorPicker.setColors(colorPaletteInts);
        colorPicker.setSelectedColor(colorPaletteInts[0]);
        setColorHex(colorPicker.getColor());
        // Each color change updates both the preview in the input and colorHex, which
        // addTextSticker reads.
        colorPicker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int selectedColor) {
                textInput.setTextColor(selectedColor);
                setColorHex(selectedColor);
            }
        });


        textDialog.show();

        doneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTextSticker();
            }
        });

    }

    public void addTextSticker() {
        // With empty input the dialog stays open and only a toast appears; otherwise the text gets
        // a trailing newline and the current typeface and color.
        if (textInput.length() > 0) {
            currentStickerText = new TextSticker(this);


            String text = textInput.getText().toString();
            if (text.isEmpty()) {
                currentStickerText.setText("Text");
            } else
                currentStickerText.setText(text + "\n");
            currentStickerText.setTypeface(fontTypeface);
            // For example, "#" plus FF000000 gives #FF000000, the AARRGGBB form that
            // Color.parseColor accepts.
            currentStickerText.setTextColor(Color.parseColor("#" + colorHex));
            currentStickerText.resizeText();
            currentStickerText.resizeText();
            currentStickerText.setMaxTextSize(25);

            stickerView.addSticker(currentStickerText);
            // Text stickers are added with the view's constraint turned off, the opposite of
            // addSticker.
            stickerView.setConstrained(false);
            stickerView.invalidate();
            textDialog.dismiss();
        } else {
            Toast.makeText(this, "Please Enter Text", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_edit);

        // Relies on the activity theme providing an action bar; getSupportActionBar returns null
        // otherwise.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

//-------- Admob Ads
        loadInterstitialAd();


// --------------Sticker View
        stickerView = findViewById(R.id.sticker_view);
        stickerView.configDefaultIcons();
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(Sticker sticker) {

            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {

            }

            @Override
            public void onStickerDeleted(Sticker sticker) {

            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {

            }

            @Override
            public void onStickerClicked(Sticker sticker) {

                // Only text stickers react to a click; the view is redrawn after replace so the
                // change shows at once.
                if (sticker instanceof TextSticker) {
                    stickerView.replace(sticker);
                    stickerView.invalidate();
                }
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {

            }
        });
        // Starts unlocked and constrained on a white background, which is also what ends up behind
        // the photo in the saved bitmap.
        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);


        mainFrame = findViewById(R.id.mainframe_relative);
        stickerTab = findViewById(R.id.txt_sticker);
        frameTab = findViewById(R.id.txt_frame);
        effectTab = findViewById(R.id.txt_effect);
        textTab = findViewById(R.id.txt_text);
        brightnessTab = findViewById(R.id.txt_brightness);
        selectImage = findViewById(R.id.select_image);
        selectFrame = findViewById(R.id.select_frame);
        frameRecycler = findViewById(R.id.frame_recyclerview);
        stickerRecycler = findViewById(R.id.sticker_recyclerview);
        effectRecycler = findViewById(R.id.effect_recyclerview);
        alphaSeekBar = findViewById(R.id.alpha_seekbar);
        seekContainer = findViewById(R.id.seek_relative);


        frameRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        stickerRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        effectRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

//---------Recycler View Set Frame
        frameAdapter = new FrameAdapter(this, AppState.frameIds, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position indexes the same AppState.frameIds array given to the adapter, so list
                // item and frame resource line up.
                selectFrame.setImageResource(AppState.frameIds[position]);
            }
        });
        frameRecycler.setAdapter(frameAdapter);

//---------Recycler View Set Sticker
        stickerAdapter = new StickerAdapter(this, AppState.stickerIds,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The sticker drawable is looked up by the clicked position in
                        // AppState.stickerIds, the array the adapter shows.
                        addSticker(getResources().getDrawable(AppState.stickerIds[position]));
                    }
                });
        stickerRecycler.setAdapter(stickerAdapter);

//------Filter Code
        filters = filterProcessors;

        // One FilterItem per filter in the same order, so list position n corresponds to
        // filters[n] in applyFilter.
        effectItems = new ArrayList<FilterItem>();
        for (int i = 0; i < filters.length; i++)
            effectItems.add(new FilterItem(filters[i]));
        effectAdapter = new EffectAdapter(effectItems, this, previewBitmap, fontSize);
        effectRecycler.setAdapter(effectAdapter);



//--------------Set Frame View Size

        photoSize = AppState.getPhotoSize(this);
        // Fixed pixel sizes make the container and frame square; getViewBitmap reads these exact
        // values when saving.
        mainFrame.getLayoutParams().width = photoSize;
        mainFrame.getLayoutParams().height = photoSize;
        selectFrame.getLayoutParams().width = photoSize;
        selectFrame.getLayoutParams().height = photoSize;
        selectFrame.setImageBitmap(AppState.framePreview);
        // The unfiltered photo is shown first; applyFilter later replaces it with filtered copies.
        selectImage.setImageBitmap(AppState.bitmap);

//-----Touch Listener on ImageView
        selectImage.setOnTouchListener(new ImageTouchListener());

//---------Alpha Seek Bar Frame
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The int overload of ImageView.setAlpha takes 0 to 255, so progress 0 hides the
                // frame and 255 draws it fully opaque.
                selectFrame.setAlpha(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

//------Tab Click Event

        stickerTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each panel tab makes exactly one of the three lists or the slider container
                // visible and hides the rest; the text tab changes none of them.
                frameRecycler.setVisibility(View.GONE);
                stickerRecycler.setVisibility(View.VISIBLE);
                effectRecycler.setVisibility(View.GONE);
                seekContainer.setVisibility(View.GONE);
            }
        });

        textTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTextDialog();

            }
        });
        frameTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameRecycler.setVisibility(View.VISIBLE);
                stickerRecycler.setVisibility(View.GONE);
                effectRecycler.setVisibility(View.GONE);
                seekContainer.setVisibility(View.GONE);
            }
        });
        effectTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameRecycler.setVisibility(View.GONE);
                stickerRecycler.setVisibility(View.GONE);
                effectRecycler.setVisibility(View.VISIBLE);
                seekContainer.setVisibility(View.GONE);
            }
        });

        brightnessTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seekContainer.setVisibility(View.VISIBLE);
                frameRecycler.setVisibility(View.GONE);
                stickerRecycler.setVisibility(View.GONE);
                effectRecycler.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.app_save:
                // Flips the lock state of the sticker view before the capture in SaveImageTask.
                stickerView.setLocked(!stickerView.isLocked());

                // The task captures mainFrame, writes the file and then moves on to the ad or the
                // share screen.
                SaveImageTask saveImageTask = new SaveImageTask();
                saveImageTask.execute();


            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * onPreExecute draws the view tree on the main thread; doInBackground only writes the file.
     * onPostExecute runs on the main thread and either says the save failed, shows the
     * interstitial or opens the share screen directly.
     */
    private class SaveImageTask extends AsyncTask<Void, Void, Boolean> {
        private Bitmap bitmap;

        @Override
        protected void onPreExecute() {
            // Views may only be drawn on the main thread, so the capture happens here rather than
            // in doInBackground.
            bitmap = getViewBitmap(mainFrame);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            return saveImage(bitmap);
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            if (!saved) {
                Toast.makeText(Main_Edit_Activity.this, "Image not saved", Toast.LENGTH_SHORT).show();
                return;
            }

            // A progress dialog stays up for 2 seconds before the ad is shown; the ad's callbacks
            // then open the share screen.
            if (interstitialAd != null) {
                final ProgressDialog progressDialog = new ProgressDialog(Main_Edit_Activity.this);
                progressDialog.setMessage("Ads Show....");
                progressDialog.setTitle("Loading");
                progressDialog.show();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        interstitialAd.show(Main_Edit_Activity.this);
                    }
                }, 2000);
            } else {
                // Reached when no ad loaded or the loaded one was already shown.
                Intent intent = new Intent(Main_Edit_Activity.this, SoicalShareActivity.class);
                startActivity(intent);
                finish();
            }

        }
    }

}

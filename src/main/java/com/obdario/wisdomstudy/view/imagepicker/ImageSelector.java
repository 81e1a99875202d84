package com.obdario.wisdomstudy.view.imagepicker;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.obdario.wisdomstudy.view.imagepicker.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the system's image picker (with the camera offered beside it when showCamera is set) for
 * an ImageConfig. The picked images are stored as files (cropped when crop is set), their paths
 * added to the config's pathList (up to the multi-select maximum; a single pick replaces it) and
 * the MySimpleImageAdapter of the config's container is refreshed with that list.
 */
public class ImageSelector {

    private static final String TAG = "ImageSelector";

    public static void open(Activity activity, ImageConfig config) {
        PickFragment fragment = new PickFragment();
        fragment.config = config;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /** Headless fragment that starts the picker and receives its result. */
    public static class PickFragment extends Fragment {

        ImageConfig config;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (config == null) {
                // Recreated after the process was killed: the config is gone.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.isMutiSelect());
            Intent intent = pick;
            if (config.isShowCamera()) {
                intent = Intent.createChooser(pick, null);
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
            }
            startActivityForResult(intent, config.getRequestCode());
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (config != null && requestCode == config.getRequestCode()
                    && resultCode == Activity.RESULT_OK && data != null) {
                addPicked(getActivity(), config, data);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    static void addPicked(Context context, ImageConfig config, Intent data) {
        List<String> picked = new ArrayList<>();
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (int i = 0; i < uris.size(); i++) {
            String path = storeUri(context, config, uris.get(i), i);
            if (path != null) {
                picked.add(path);
            }
        }
        if (uris.isEmpty() && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            // A camera shot without an output file comes back as a bitmap.
            String path = storeBitmap(context, config, (Bitmap) data.getExtras().get("data"));
            if (path != null) {
                picked.add(path);
            }
        }
        ArrayList<String> pathList = config.getPathList();
        if (!config.isMutiSelect()) {
            pathList.clear();
        }
        int max = config.isMutiSelect() ? config.getMaxSize() : 1;
        for (String path : picked) {
            if (pathList.size() < max) {
                pathList.add(path);
            }
        }
        if (config.getContainer() != null && config.getContainer().getTag() instanceof MySimpleImageAdapter) {
            ((MySimpleImageAdapter) config.getContainer().getTag()).refreshData(pathList, config.getImageLoader());
        }
    }

    /** Copies the picked image into the app's files (or crops it into filePath). */
    private static String storeUri(Context context, ImageConfig config, Uri uri, int index) {
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            if (config.isCrop()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                return storeBitmap(context, config, bitmap);
            }
            File dir = new File(context.getFilesDir(), "picked");
            dir.mkdirs();
            return FileUtils.saveStream(in, new File(dir, System.currentTimeMillis() + "_" + index + ".jpg"));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Saves bitmap (cropped when crop is set) as a JPEG in filePath. */
    private static String storeBitmap(Context context, ImageConfig config, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        if (config.isCrop() && config.getAspectX() > 0 && config.getAspectY() > 0) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int cropW = w;
            int cropH = w * config.getAspectY() / config.getAspectX();
            if (cropH > h) {
                cropH = h;
                cropW = h * config.getAspectX() / config.getAspectY();
            }
            Bitmap cropped = Bitmap.createBitmap(bitmap, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
            if (config.getOutputX() > 0 && config.getOutputY() > 0) {
                cropped = Bitmap.createScaledBitmap(cropped, config.getOutputX(), config.getOutputY(), true);
            }
            bitmap = cropped;
        }
        return FileUtils.saveImage(bitmap, config.getFilePath(), context);
    }
}

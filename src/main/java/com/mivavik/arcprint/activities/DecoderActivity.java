/*
 * Opens a system chooser for any image on first creation, then decodes the picked image into QR
 * text with ZXing. decode reads only the image bounds first and doubles the sample size until the
 * longer side fits MAX_SIDE. It then decodes the scaled bitmap, copies its pixels and runs a
 * QR-only reader on them. Exceptions in decode become null, and null maps to the 404 result.
 */
package com.mivavik.arcprint.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * QR scanner. The code is read from an image the user picks (a photo of the machine's QR label);
 * the scanned text ("id=42") goes back in the "param_result" extra. An image without a readable
 * code returns 404 so the caller starts a new scan.
 */
public class DecoderActivity extends AppCompatActivity {

    /**
     * Extra key under which the caller finds the decoded text.
     */
    public static final String PARAM_RESULT = "param_result";
    private static final int PICK_IMAGE_REQ_CODE = 1;
    /**
     * Longest side, in pixels, allowed before decoding, which limits memory use for large photos.
     */
    private static final int MAX_SIDE = 1024;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation; after recreation the chooser is already open and its result
        // still arrives in onActivityResult.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            try {
                startActivityForResult(Intent.createChooser(intent, "Scan QR code"), PICK_IMAGE_REQ_CODE);
            } catch (Exception e) {
                e.printStackTrace();
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored and the activity stays open.
        if (requestCode != PICK_IMAGE_REQ_CODE) {
            return;
        }
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
        } else {
            String text = decode(data.getData());
            if (text != null) {
                setResult(RESULT_OK, new Intent().putExtra(PARAM_RESULT, text));
            } else {
                Toast.makeText(this, "No QR code found", Toast.LENGTH_SHORT).show();
                // 404 is a custom code besides RESULT_OK and RESULT_CANCELED, so a caller has to
                // compare against it explicitly.
                setResult(404);
            }
        }
        finish();
    }

    private String decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass fills only outWidth and outHeight, without allocating pixels.
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            // Example: 4000x3000 gives 4000, then 2000, then 1000, so inSampleSize is 4 and the
            // bitmap is about 1000x750. When the bounds cannot be read, outWidth is -1 and the
            // loop does not run.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap;
            // The stream is opened again because the first pass consumed it.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            // null when the content is not a decodable image.
            if (bitmap == null) {
                return null;
            }
            int width = bitmap.getWidth(), height = bitmap.getHeight();
            // One int per pixel, e.g. 750000 entries for 1000x750.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // Freed right away, since only the pixel array is used from here on.
            bitmap.recycle();

            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
            // Restricting the reader to QR and setting TRY_HARDER spends more time to find a code
            // in a photo.
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            // ZXing throws when no code is found; the catch below turns that into null.
            return new MultiFormatReader().decode(binaryBitmap, hints).getText();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

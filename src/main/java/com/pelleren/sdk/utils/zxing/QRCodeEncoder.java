// Barcode/QR encoder in the manner of zxing-android's QRCodeEncoder: reads what to encode from an
// ENCODE intent (ENCODE_FORMAT, ENCODE_TYPE, ENCODE_DATA) and draws it with zxing core.
package com.pelleren.sdk.utils.zxing;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

public final class QRCodeEncoder {

    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;

    private final Context context;
    private final int dimension;
    private final boolean useVCard;
    private String contents;
    private BarcodeFormat format;

    public QRCodeEncoder(Context context, Intent intent, int dimension, boolean useVCard) throws WriterException {
        this.context = context;
        this.dimension = dimension;
        this.useVCard = useVCard;
        if (!encodeContentsFromZXingIntent(intent)) {
            throw new WriterException("No valid data to encode");
        }
    }

    /**
     * The format comes from ENCODE_FORMAT (QR code when absent or unknown); the text from
     * ENCODE_DATA. Only plain text is encoded here.
     */
    private boolean encodeContentsFromZXingIntent(Intent intent) {
        String formatString = intent.getStringExtra("ENCODE_FORMAT");
        format = null;
        if (formatString != null) {
            try {
                format = BarcodeFormat.valueOf(formatString);
            } catch (IllegalArgumentException iae) {
                // Unknown name: fall back to QR code below.
            }
        }
        if (format == null) {
            format = BarcodeFormat.QR_CODE;
        }
        String data = intent.getStringExtra("ENCODE_DATA");
        if (data == null || data.isEmpty()) {
            return false;
        }
        contents = data;
        return true;
    }

    public Bitmap encodeAsBitmap() throws WriterException {
        String contentsToEncode = contents;
        if (contentsToEncode == null) {
            return null;
        }
        Map<EncodeHintType, Object> hints = null;
        String encoding = guessAppropriateEncoding(contentsToEncode);
        if (encoding != null) {
            hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }
        BitMatrix result;
        try {
            result = new MultiFormatWriter().encode(contentsToEncode, format, dimension, dimension, hints);
        } catch (IllegalArgumentException iae) {
            // Unsupported format or contents
            return null;
        }
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** UTF-8 for text with any non-ISO-8859-1 character (e.g. Thai); null keeps zxing's default. */
    private static String guessAppropriateEncoding(CharSequence contents) {
        for (int i = 0; i < contents.length(); i++) {
            if (contents.charAt(i) > 0xFF) {
                return "UTF-8";
            }
        }
        return null;
    }
}

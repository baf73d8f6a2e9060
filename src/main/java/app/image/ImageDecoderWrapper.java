/*
 * Adapts a media3 Extractor so that one type can read a single BMP, PNG or JPEG image, or a motion
 * photo, chosen when it is built. Each constructor stores a kind and builds one delegate
 * extractor. sniff, read, init and seek then forward to that delegate, and the kind picks only how
 * the call is made.
 */
package app.image;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SingleSampleExtractor;

import java.io.IOException;

import motion.MotionPhotoExtractor;

public final class ImageDecoderWrapper implements Extractor {
    /**
     * Selects the switch branch in every forwarding method. The first constructor stores its
     * argument unchanged, so a value other than 0, 1 or 2 also reaches the default branch.
     */
    public final int kind;
    /**
     * Built once in a constructor and never replaced, so every forwarded call works on the same
     * delegate and its parsing state.
     */
    public final Extractor delegate;

    // kind 1 讀取 BMP（檔頭 "BM"），其餘讀取 PNG 檔頭。
    public ImageDecoderWrapper(int kind, byte unused) {
        this.kind = kind;
        switch (kind) {
            case 1:
                // SingleSampleExtractor checks the input for the given two-byte signature and
                // hands the whole file on as one sample of the given MIME type.
                this.delegate = new SingleSampleExtractor(16973, 2, "image/bmp");
                return;
            default:
                // Every kind other than 1, including 0, gets the PNG form.
                this.delegate = new SingleSampleExtractor(35152, 2, "image/png");
                return;
        }
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        switch (this.kind) {
            case 1: {
                // The cast holds because kinds 0 and 1 come only from the first constructor, which
                // always stores a SingleSampleExtractor. Kind 2 may hold a MotionPhotoExtractor,
                // so that branch goes through the interface.
                return ((SingleSampleExtractor) this.delegate).sniff(input);
            }
            case 0: {
                return ((SingleSampleExtractor) this.delegate).sniff(input);
            }
            default: {
                return this.delegate.sniff(input);
            }
        }
    }

    @Override
    public int read(ExtractorInput input, PositionHolder positionHolder) throws IOException {
        switch (this.kind) {
            case 0:
                return ((SingleSampleExtractor) this.delegate).read(input, positionHolder);
            case 1:
                return ((SingleSampleExtractor) this.delegate).read(input, positionHolder);
            default:
                return this.delegate.read(input, positionHolder);
        }
    }

    @Override
    public void init(ExtractorOutput output) {
        switch (this.kind) {
            case 1:
                ((SingleSampleExtractor) this.delegate).init(output);
                break;
            case 0:
                ((SingleSampleExtractor) this.delegate).init(output);
                break;
            default:
                this.delegate.init(output);
                break;
        }
    }

    @Override
    public void seek(long position, long timeUs) {
        switch (this.kind) {
            case 1:
                ((SingleSampleExtractor) this.delegate).seek(position, timeUs);
                break;
            case 0:
                ((SingleSampleExtractor) this.delegate).seek(position, timeUs);
                break;
            default:
                this.delegate.seek(position, timeUs);
                break;
        }
    }

    @Override
    public void release() {
        switch (this.kind) {
            case 1: {
                break;
            }
            case 0: {
                break;
            }
            default: {
                this.delegate.release();
            }
        }
    }
    private void prepareDecoder() {
    }

    private void releaseDecoder() {
    }


    // 旗標第 1 位元設定時只讀取 JPEG 影像，否則交給動態相片擷取器。
    public ImageDecoderWrapper(int i) {
        // Fixed at 2, so every forwarding method takes its default branch and calls the delegate
        // through the Extractor interface. For example, i = 3 gives the JPEG extractor and i = 2
        // gives the motion photo extractor.
        this.kind = 2;
        if ((i & 1) != 0) {
            this.delegate = new SingleSampleExtractor(65496, 2, "image/jpeg");
        } else {
            this.delegate = new MotionPhotoExtractor();
        }
    }
}

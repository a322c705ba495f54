/*
 * Reads shared photos back the way a receiving app would. For every gallery it shares the second
 * photo and takes the stream URI from the chooser's wrapped send intent. It then checks through
 * the content resolver that the type is JPEG and that the bytes equal the asset's. A URI for an
 * absent asset must fail with FileNotFoundException.
 */
package com.talsalia.BirdsGalleries;

import static com.talsalia.BirdsGalleries.Galleries.SCREENS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import java.io.FileNotFoundException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    /**
     * The application's own resolver plays the app that receives the share.
     */
    private final ContentResolver receiver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void aSharedPhotoReadsBackAsExactlyThatPhoto() throws Exception {
        for (int g = 0; g < SCREENS.length; g++) {
            AndromoActivity gallery = Galleries.open(g);
            Galleries.choose(gallery, 1, R.string.photo_context_menu_share);
            // The started activity is the chooser, and the send intent travels inside it as
            // EXTRA_INTENT.
            Intent send = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);

            assertEquals("image/jpeg", receiver.getType(stream));
            assertArrayEquals(Galleries.photoBytes(g, 1), Galleries.bytes(receiver.openInputStream(stream)));
        }
    }

    @Test
    public void aUriForAFileThatIsNotThereFails() {
        // A real gallery folder with a file name that the test expects the assets to lack.
        Uri missing = Uri.parse("content://com.talsalia.BirdsGalleries.provider.FileAssetProvider/Gallery42793/gallery_1/dodo.jpg");
        assertThrows(FileNotFoundException.class, () -> receiver.openInputStream(missing));
    }
}

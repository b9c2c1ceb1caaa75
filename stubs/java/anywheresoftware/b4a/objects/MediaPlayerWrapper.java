// Stand-in for the B4A runtime's MediaPlayer wrapper (not served by any registry): an
// android.media.MediaPlayer playing a file or an asset.
package anywheresoftware.b4a.objects;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;

public class MediaPlayerWrapper {
    private MediaPlayer mp;

    public void Initialize() {
        mp = new MediaPlayer();
    }

    public void Load(String dir, String fileName) throws IOException {
        mp.reset();
        if (File.getDirAssets().equals(dir)) {
            try (AssetFileDescriptor fd = BA.applicationContext.getAssets().openFd(fileName)) {
                mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            }
        } else mp.setDataSource(File.Combine(dir, fileName));
        mp.prepare();
    }

    public void Play() {
        mp.start();
    }
}

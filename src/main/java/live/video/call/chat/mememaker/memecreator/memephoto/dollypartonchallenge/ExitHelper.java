package live.video.call.chat.mememaker.memecreator.memephoto.dollypartonchallenge;

import android.util.Log;

/**
 * Marks the editor's exit. The static style and size indexes are left alone: they outlive the
 * screen.
 */
public class ExitHelper {
    public static void onExit() {
        Log.v("TAG", "onExit is called");
    }
}

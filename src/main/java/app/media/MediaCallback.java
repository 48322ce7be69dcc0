package app.media;

/**
 * Receives the result of a pick made through ImageResultHandler.
 */
public interface MediaCallback {
    void onImageSelected(String imagePath, boolean fromCamera, boolean isCompressed, boolean isAssets, String thumbnailPath);

    void onProgressUpdate(int progress);

    void onPickStarted();
}

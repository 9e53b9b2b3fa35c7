/*
 * A single no-argument method that the saving side calls when it finishes.
 */
package v4;

/**
 * 学习记录存好后的回调
 */
public interface UploadSaveCallback {
    void onSaved();
}

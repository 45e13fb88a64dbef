/*
 * Appends feedback items that could not be uploaded to a file in the app's files directory, one
 * JSON object per line, through a single shared instance; a write or JSON failure is only logged,
 * so that item is lost.
 */
package com.galsaza.action.log;

import android.util.Log;

import com.galsaza.app.WAApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Keeps feedback items that could not be uploaded in the app's storage, one JSON line each.
 */
public class FeedbackLogStore {
    private static final FeedbackLogStore INSTANCE = new FeedbackLogStore();

    public static FeedbackLogStore getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that two threads saving at once cannot interleave their lines in the file.
     */
    public synchronized void save(LogInfoItem item) {
        File store = new File(WAApplication.instance.getFilesDir(), "feedback_pending.log");
        try (FileWriter writer = new FileWriter(store, true)) {
            writer.write(new JSONObject().put("feedback_type", item.feedback_type).put("issueType", item.issueType)
                    .put("filePath", item.filePath).put("desc", item.desc).put("custom", item.custom) + "\n");
        } catch (IOException | JSONException e) {
            Log.w("FeedbackLogStore", "cannot keep feedback item", e);
        }
    }
}

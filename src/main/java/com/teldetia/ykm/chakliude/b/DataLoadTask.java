/*
 * Downloads the English and then the Hindi question data in the background, saves each to a
 * private file, and moves from the splash screen to SetupActivity once both are ready. An English
 * task ends by starting a Hindi task. The Hindi task checks SplashActivity.isLoaded and, if it is
 * already true, posts OpenSetupRunnable. When no download succeeds, the saved file is used
 * instead. When neither exists, a dialog whose only button exits the app is shown. Progress passes
 * through the static loaded and englishMode flags, which every instance reads and writes.
 */
package com.teldetia.ykm.chakliude.b;

import static android.content.ContentValues.TAG;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.teldetia.ykm.chakliude.SplashActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DataLoadTask extends AsyncTask<Void, Void, Void> {
    /**
     * Ends true only after the Hindi step succeeds. The English step sets it and clears it again
     * at once, and startSetupActivity resets it.
     */
    public static Boolean loaded = false;
    private String jsonData = "";
    private String englishUrl = "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET.appspot.com/o/data.json?alt=media&token=YOUR_ENGLISH_DATA_TOKEN";
    private String hindiUrl = "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET.appspot.com/o/datahindi.json?alt=media&token=YOUR_HINDI_DATA_TOKEN";
    /**
     * This field is static, so each constructor overwrites it for every instance, and
     * onPostExecute reads this shared value, not a per-task copy, to choose the file name.
     */
    public static Boolean englishMode;
    private Context context;
    Activity activity;

    public DataLoadTask(Context context, Activity activity, boolean mode) {
        this.context = context;
        this.activity = activity;
        englishMode = mode;
        // A "question_server" setting points both addresses at another server.
        String server = context.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("question_server", null);
        // Example: a setting of "srv" gives "srv/data.json" and "srv/datahindi.json".
        if (server != null) {
            englishUrl = server + "/data.json";
            hindiUrl = server + "/datahindi.json";
        }
    }


    /**
     * Reads the whole response into jsonData, joining lines without their line breaks. An
     * IOException is printed and swallowed, and a failure before the stream opens leaves jsonData
     * unchanged, which is empty for a new task.
     */
    private void fetchDataFromInternet(String url) {
        try {
            URL urlObject = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) urlObject.openConnection();
            InputStream inputStream = connection.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line = "";
            jsonData = "";
            while ((line = bufferedReader.readLine()) != null) {
                jsonData = jsonData + line;
                Log.d(TAG, "fetchDataFromInternet: " + line);
            }
            bufferedReader.close();
            connection.disconnect();
            Log.d(TAG, "fetchDataFromInternet: doneeeeeeeeeeereeeeeeeee");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns false when there is no active network or it is not connected. onPostExecute calls
     * this again, so its answer can differ from the one doInBackground used.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        Log.d(TAG, "---------isNetworkAvailable: " + (activeNetworkInfo != null && activeNetworkInfo.isConnected()));
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Clears all three flags, then posts OpenSetupRunnable to this thread's looper; 1500 ms later
     * it opens SetupActivity and finishes the splash activity.
     */
    private void startSetupActivity() {
        // spawn setup activity , make loaded empty for hindi data and then kill the current activity
        loaded = englishMode = SplashActivity.isLoaded = false;
        new Handler().postDelayed(new OpenSetupRunnable(this), 1500);
    }

    private boolean fileExists(String filename) {
        // getFileStreamPath resolves the name in the app's private files directory, which is where
        // openFileOutput in saveDataToFile writes.
        File file = activity.getFileStreamPath(filename);
        if (file.exists()) {
            System.out.println("-----file is already there");
            return true;
        } else {
            System.out.println("-----Not find file ");
            return false;
        }
    }

    /**
     * The dialog cannot be cancelled, so its Exit button, which ends the process, is the only way
     * to close it.
     */
    private void showInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Internet required to load data for first time !");
        builder.setPositiveButton("Exit",
                new ExitClickListener(this));
        builder.setCancelable(false);


        final AlertDialog alert = builder.create();
        alert.show();
    }

    private void saveDataToFile(String filename) {
        try {
            // MODE_PRIVATE replaces any earlier file of that name, and the text is written in the
            // platform default charset. Errors are printed and ignored, and onPostExecute
            // continues either way.
            FileOutputStream outputStream = context.openFileOutput(filename, Context.MODE_PRIVATE);
            outputStream.write(jsonData.getBytes());
            Log.d(TAG, "storeNewLoadedDataIntoFile: " + jsonData.getBytes().length);
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Runs on a worker thread and only fetches; choosing, saving and navigation happen on the
        // UI thread in onPostExecute.
        if (isNetworkAvailable()) {
            Log.d(TAG, "doInBackground: network available");
            String url;
            if (englishMode) {
                englishMode = true;
                Log.d(TAG, "doInBackground: $$eng");
                url = englishUrl;
            } else {
                Log.d(TAG, "doInBackground: $$hindi");
                englishMode = false;
                url = hindiUrl;
            }

            fetchDataFromInternet(url);
        } else {
            Log.d(TAG, "-----doInBackground: Internet Not Available");
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        Log.d(TAG, "onPostExecute: $$baad");
        String file = "";
        // English uses datafile.json and Hindi uses datafilehindi.json, both for saving and for
        // the offline check.
        if (englishMode) {
            file = "datafile.json";
        } else {
            file = "datafilehindi.json";
        }
        Log.d(TAG, "fetchDataFromInternet: " + file);

        // Saving needs the network at this moment and data from the fetch; a failed fetch falls
        // back to the saved file, as offline.
        if (isNetworkAvailable() && !jsonData.isEmpty()) {
            saveDataToFile(file);
            Log.d(TAG, "@@@@----onPostExecute: processing from internet done");
            loaded = true;
            // step 1: is it first time -
            // data downloaded ?
            if (englishMode) {
                // true - fetch hindi
                loaded = false;
                Log.d(TAG, "redirectToMenu: english loaded - go for hindi");
                // Its constructor resets englishMode to false. On a first online start, English is
                // saved, then Hindi is saved and loaded becomes true; setup opens at that point
                // only if SplashActivity.isLoaded is already true, and otherwise nothing more
                // happens here.
                new DataLoadTask(activity.getBaseContext(), activity, false).execute();
            } else {
                // false - data downloaded - isAnimationCompleted ?
                if (SplashActivity.isLoaded) {
                    // true - spawn setup activity , make loaded empty for hindi data and then kill the current activity
                    Log.d(TAG, "@@@@----run:internet -processing completed first and then animation , so moving");
                    startSetupActivity();

                } else {
                    // false -  dont' do anything
                }
            }

        } else if (fileExists(file)) {
            // An existing file counts as loaded data, and the same English-then-Hindi chain
            // follows without rewriting the file.
            Log.d(TAG, "@@@@----onPostExecute: processing from only file done");
            loaded = true;
            if (englishMode) {
                loaded = false;
                Log.d(TAG, "redirectToMenu: english loaded - go for hindi");
                new DataLoadTask(activity.getBaseContext(), activity, false).execute();
            } else {
                if (SplashActivity.isLoaded) {
                    // true - spawn setup activity , make loaded empty for hindi data and then kill the current activity
                    Log.d(TAG, "@@@@----run: file processing completed first and then animation , so moving");
                    startSetupActivity();

                } else {
                    // false -  dont' do anything
                }
            }
            Log.d(TAG, "-----onPostExecute: only file available");
        } else {
            Log.d(TAG, "-----onPostExecute: first time internet required");
            // show dialog that first time internet required
            showInternetDialog();
            // loaded stays false and no further task starts, so the chain ends at this dialog.
            loaded = false;
        }
    }

}

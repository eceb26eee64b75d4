/*
 * Provides static helpers. loadMutations reads the JSON asset as text, parses it into a JSONArray,
 * shuffles it in place and converts the first entries to Mutation objects with Gson.
 * getDisplaySize and dpToPx give MainActivity the pixel sizes it uses to lay out the cards.
 */
package oxford.ovca.ahmedlab.MutSwipe;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

public class Utils {

    private final static String TAG = "Utils";

    /**
     * Returns at most nbMutations items in random order. Any exception, such as an unreadable
     * asset or bad JSON, is printed and null is returned. If nbMutations is 0 or less, the break
     * never matches and every entry is loaded.
     */
    public static List<Mutation> loadMutations (Context context, int nbMutations, String jsonfile){
        try {
            Gson gson = new GsonBuilder().create();

            JSONArray mutations = new JSONArray(loadJSONFromAsset(context, jsonfile));
            mutations = shuffleJsonArray(mutations);


            int arraylen = mutations.length();

            List<Mutation> mutationList = new ArrayList<>();
            for (int i = 0; i < arraylen; i++){
                // getString gives each element's JSON text, which Gson maps onto Mutation.
                Mutation mutation = gson.fromJson( mutations.getString(i), Mutation.class);
                mutationList.add(mutation);
                // Stops after index nbMutations-1: with 100 requested and 250 entries, indices 0
                // to 99 are kept.
                if (i==nbMutations-1) break;
            }

            return mutationList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Reads the whole asset as a UTF-8 string, or returns null on IOException.
     */
    private static String loadJSONFromAsset(Context context, String jsonfile) {
        String json = null;
        try {

            AssetManager am  = context.getAssets();
            InputStream is;
            Log.d(TAG,"path " + jsonfile);

            is   = am.open(jsonfile);

            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            json = new String(buffer, "UTF-8");



        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }


    /**
     * Shuffles the given array in place and returns that same object. For each i from the end, it
     * picks j in 0..i and swaps the two entries; with length 3, i=2 picks among 0, 1 and 2, then
     * i=1 picks between 0 and 1.
     */
    public static JSONArray shuffleJsonArray (JSONArray array) throws JSONException {
        // Implementing Fisher–Yates shuffle
        Random rnd = new Random();
        // At i=0, j is always 0, so the last pass swaps an entry with itself.
        for (int i = array.length() - 1; i >= 0; i--)
        {
            int j = rnd.nextInt(i + 1);
            Object object = array.get(j);
            // put(index, value) overwrites the slot, so these two lines and the saved object make
            // a swap.
            array.put(j, array.get(i));
            array.put(i, object);
        }
        return array;
    }

    /**
     * Returns the default display's metrics in pixels. Above API level JELLY_BEAN this is the real
     * size; at or below it, or on any exception, it returns (0, 0).
     */
    public static Point getDisplaySize(WindowManager windowManager){
        try{
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                Display display = windowManager.getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getMetrics(displayMetrics);
                return new Point(displayMetrics.widthPixels, displayMetrics.heightPixels);
            }else{
                return new Point(0, 0);
            }
        }catch (Exception ex){
            ex.printStackTrace();
            return new Point(0, 0);
        }
    }



    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // Truncates: 150 dp at density 2.625 gives 393.75, which becomes 393 px.
        return (int) (dp * (displayMetrics.density));
    }

}

/*
 * Runs one timed round. It resets the shared counters in Globals, loads shuffled mutations from a
 * JSON asset into a stack of swipe cards, and starts a countdown. Each TinderCard updates Globals
 * when it is swiped. The item-removed listener then uses HasPass and LastResult to refresh the
 * score, add to the correct or missed totals, and show a toast with a sound. The pass button sets
 * HasPass and then swipes the card itself. When time runs out, or the remaining count reaches
 * zero, the totals go to ScoreActivity as string extras.
 */
package oxford.ovca.ahmedlab.MutSwipe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.listeners.ItemRemovedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    // Variables needed for Toasts
    private Toast   myToast;
    /**
     * Shows the current score; the removal listener refreshes it after each swipe that is not a
     * pass.
     */
    public TextView mytextScore;
    public TextView mytextTime;
    public TextView mytextMutationsCount;
    // variables needed for the game
    private CountDownTimer 	myTimer;

    // Variables needed for Swiping cards
    private SwipePlaceHolderView mSwipeView;
    private Context              mContext;
    /**
     * Caps how many cards are loaded and seeds RemainingMutations.
     */
    public  int                  nbMutations  = 100;        // number of mutations to load
    /**
     * Replaced in onCreate before the timer is built, so a round lasts 45 s rather than this 60 s.
     */
    public  int                  duration     = 60*1000 ;   // total time for the game in ms
    public String mutations_jsonfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // set global vars
        final Globals g = ((Globals)getApplication());
        // The counters live in the Application object and would carry over from an earlier round
        // unless reset here.
        g.setTotalPassed(0);
        g.setTotalMissed(0);
        g.setTotalCorrect(0);
        g.setScore(0);
        g.setRemainingMutations(nbMutations);
        g.setMissed(0);
        g.setHasPass(0);
        g.setTotalSwipped(0);


        // Default variables and values
        nbMutations             = 100;        // number of mutations to load
        duration                = 45 * 1000;   // total time for the game in ms
        // Name of the asset file that Utils.loadMutations reads.
        mutations_jsonfile          = "mutations_momo.json";

        // link text views (top panel)
        mytextTime = findViewById(R.id.textTime);
        mytextScore= findViewById(R.id.textScore);

        // Get config from main Activity
        getIntent().getStringExtra("EXTRA_LEVEL");

        // Variables needed for Swipe Cards
        g.setScore(0);
        g.setHasPass(0);
        g.setMissed(0);
        g.setRemainingMutations(nbMutations);
        g.setScore(0);
        g.setTotalCorrect(0);
        g.setTotalMissed(0);
        g.setTotalPassed(0);
        g.setTotalSwipped(0);

        mytextScore.setText(g.getScore() + "");

        // Link swipe container
        mSwipeView = findViewById(R.id.swipeView);

        mContext = getApplicationContext();

        // space kept below the cards
        Point displaySize = Utils.getDisplaySize(getWindowManager());
        // This height in dp is converted to px and taken off the screen height, which leaves space
        // below the cards. At density 2.0, 150 dp is 300 px, so on a screen 1920 px tall the cards
        // get 1620 px.
        int FIXED_HEIGHT = 150;
        int fixedHeightPx = Utils.dpToPx(FIXED_HEIGHT); // max top pos

        ////////////////DEFINE SWIPE GESTURE ///////////////////
        mSwipeView.getBuilder()
                .setDisplayViewCount(3)
                .setIsUndoEnabled(false)
                .setSwipeDecor(new SwipeDecor()
                        .setViewWidth(displaySize.x)
                        .setViewHeight(displaySize.y - fixedHeightPx )
                        .setViewGravity(Gravity.CENTER)
                        .setPaddingTop(30)
                        .setRelativeScale(0.01f)
                        .setSwipeInMsgLayoutId(R.layout.tinder_swipe_in_msg_view)
                        .setSwipeOutMsgLayoutId(R.layout.tinder_swipe_out_msg_view)
                        .setSwipeAnimTime(150))
                .setWidthSwipeDistFactor(10)
                .setHeightSwipeDistFactor(14);
        ////////////////DEFINE SWIPE GESTURE ///////////////////

        // add timer
        myTimer = new CountDownTimer(duration,1000) //start and interval in ms
        {
            // Runs about once a second, since the interval passed to the timer is 1000 ms.
            @Override
            public  void onTick(long millisUntilFinished)
            {
                // Truncates to whole seconds: 44 999 ms left shows as 44.
                int time_remaining = (int) (millisUntilFinished/1000);
                mytextTime.setText(time_remaining+"");
                // Ends the round early by calling onFinish directly once every loaded mutation has
                // been counted off.
                if (g.getRemainingMutations() == 0)
                {
                    onFinish(); // if no more mutations to be played
                }

            }
            @Override
            public  void onFinish() // when time is up
            {
                mytextTime.setText("OVER!");
                // create an intent
                Intent intent = new Intent(getApplicationContext(), ScoreActivity.class);

                // add message to be transferred (final Score, nb Swipe, nbCorrect, nbPassed, nbMissed)
                Globals application = (Globals) getApplication();
                // Values are sent as strings because ScoreActivity reads them with getStringExtra.
                intent.putExtra("EXTRA_SCORE",""+application.getScore());
                intent.putExtra("EXTRA_NBSWIPE",""+application.getTotalSwipped());
                intent.putExtra("EXTRA_NBCORRECT",""+application.getTotalCorrect());
                intent.putExtra("EXTRA_NBPASSED",""+application.getTotalPassed());
                intent.putExtra("EXTRA_NBMISSED",""+application.getTotalMissed());
                startActivity(intent);
                // Removes this screen, so the ended round is not left on the back stack.
                finish();

            }
        }.start();

        // load mutations from json file
        List<Mutation> mutationList = Utils.loadMutations(getApplicationContext(),nbMutations,mutations_jsonfile);
        for (Mutation p : mutationList) {
            // Each card gets the shared Globals so its swipe handlers can update the counters.
            mSwipeView.addView(new TinderCard(mContext, p, mSwipeView, g));
        }

        findViewById(R.id.pass_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the swipe so the card's score changes are ignored and the removal
                // listener only resets the flag.
                g.setHasPass(1);
                g.incrementTotalPassed();
                // Each player releases itself when playback completes.
                MediaPlayer mp2 = MediaPlayer.create(getApplicationContext(), R.raw.mouth_drop);
                mp2.setOnCompletionListener(MediaPlayer::release);
                mp2.start();
                // Swipes out (false) for "Bad" and in (true) for any other class; TinderCard
                // treats these as the correct directions. LastClass comes from the most recently
                // resolved card.
                if (g.getLastClass().equals("Bad")) {
                    mSwipeView.doSwipe(false);
                }
                else {
                    mSwipeView.doSwipe(true);
                }


            }
        });

        // Manage changes while swipping
        mSwipeView.addItemRemoveListener(new ItemRemovedListener() {

            @SuppressLint("ResourceType")
            @Override
            public void onItemRemoved(int count) {
                Resources res;
                Drawable myIcon;
                // Black; it becomes red for a miss.
                int color  = Color.BLACK;
                String text;
                int sound;

                // HasPass 0 means the player swiped; otherwise the removal came from the pass
                // button.
                if (g.getHasPass()==0) {
                    // update text score
                    mytextScore.setText(g.getScore() + "");

                    List<String> myText = new ArrayList<>();
                    myText.add("Good!!!");
                    myText.add("Well Done!!!");
                    myText.add("Excellent!!!");
                    // Shuffling the three phrases and taking the first picks one at random.
                    Collections.shuffle(myText);


                    res = getResources();
                    sound = R.raw.correct_momo;
                    text = myText.get(0);
                    myIcon = res.getDrawable(R.drawable.ic_face_green);

                    // LastResult 0 marks a wrong swipe, which switches the feedback to red text,
                    // the sad icon and the buzz, and adds to TotalMissed.
                    if (g.getLastResult() == 0) {
                        g.incrementTotalMissed();
                        color = Color.RED;
                        text = "Missed!!!";
                        sound = R.raw.buzz_1;
                        myIcon = res.getDrawable(R.drawable.ic_face_sad);
                    }
                    else {
                        g.incrementTotalCorrect();
                    }

                    myToast = Toast.makeText(getApplicationContext(), null, Toast.LENGTH_SHORT);
                    // setCompoundDrawables draws using the drawable's own bounds, so they must be
                    // set; here it is a 150 px square.
                    myIcon.setBounds(0, 0, 150, 150);
                    myToast.setText(text);
                    myToast.setGravity(Gravity.BOTTOM, 0, 100);

                    View view = myToast.getView();
                    // android.R.id.message is the text view inside the toast's default view.
                    TextView textview = view.findViewById(android.R.id.message);
                    textview.setTextSize(50);
                    textview.setTextColor(color);

                    //Shows the toast and image
                    textview.setCompoundDrawables(myIcon, null, null, null);
                    textview.setGravity(Gravity.CENTER);
                    textview.setCompoundDrawablePadding(16);
                    view.setBackgroundColor(Color.TRANSPARENT);
                    myToast.show();

                    MediaPlayer mp = MediaPlayer.create(getApplicationContext(), sound);
                    mp.setOnCompletionListener(MediaPlayer::release);
                    mp.start();
                }
                else {
                    // Clears the pass flag so the next swipe is counted normally.
                    g.setHasPass(0);
                }
            }
        });

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Cancelling stops onFinish from opening ScoreActivity after this screen is destroyed.
        if(myTimer!=null)
        {
            myTimer.cancel();
            myTimer = null;
        }
    }


}

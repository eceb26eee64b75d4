/*
 * Plays the app through Robolectric the way a player would and checks what the screens show and
 * what the Globals application object counts. Most game tests call startGame, which builds
 * MainActivity and runs its queued main-looper work. They then act through drag, pass clicks or
 * direct deck swipes, and move the paused clock on with idle. The right swipe direction comes from
 * isBad, which finds the top card's chromosome in the asset JSON and reads that card's Class
 * field. Globals is the application object, so the game tests read it and it holds the game's
 * counters.
 */
package oxford.ovca.ahmedlab.MutSwipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToastPresenter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One test for each thing a player does, through the app as Robolectric runs it, then the rules
 * the game rests on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MutSwipeTest.PlatformToast.class)
public class MutSwipeTest {

    /**
     * Any one of these three texts passes as the toast for a correct swipe; the test checks only
     * that the text is in the list.
     */
    private static final List<String> PRAISE = Arrays.asList("Good!!!", "Well Done!!!", "Excellent!!!");

    /** Host set-up: Toast.makeText(context, null, …) gives the platform's text toast view, as on Android at targetSdk 28. */
    @Implements(Toast.class)
    public static class PlatformToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            Toast toast = new Toast(context);
            toast.setDuration(duration);
            // Building the toast around the platform text view gives it a message TextView under
            // android.R.id.message, which is what toastColor reads.
            toast.setView(ToastPresenter.getTextToastView(context, text));
            return toast;
        }
    }

    @Before
    public void giveMediaInfo() {
        // Each data source a MediaPlayer gets has empty media info, so the game's swipe sounds can
        // be set up and played under the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
    }

    @Test
    public void startScreenButtonsOpenTheirScreens() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The first child of the content view is taken to hold the buttons in the order game,
        // demo, about, matching the opened array.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) welcome.findViewById(android.R.id.content)).getChildAt(0);
        Class<?>[] opened = {MainActivity.class, DemoActivity.class, AboutActivity.class};
        for (int i = 0; i < opened.length; i++) {
            buttons.getChildAt(i).performClick();
            // getNextStartedActivity takes the oldest intent not yet read, so each click is
            // checked against the intent it started.
            assertEquals(opened[i].getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void dealShowsThreeCardsFromTheJsonWithFreshCounters() throws Exception {
        // The counters are set to 7 first, so the zeros read after startGame prove that starting a
        // game resets them.
        Globals g = (Globals) RuntimeEnvironment.getApplication();
        g.setScore(7);
        g.setTotalSwipped(7);
        MainActivity game = startGame();
        assertEquals(0, g.getScore());
        assertEquals(0, g.getTotalSwipped());
        assertEquals(100, g.getRemainingMutations());

        ViewGroup deck = game.findViewById(R.id.swipeView);
        assertEquals(3, deck.getChildCount());
        Map<String, JSONObject> cards = cardsByChromosome();
        for (int i = 0; i < 3; i++) {
            View card = deck.getChildAt(i);
            // The card's chromosome text is the key into the JSON map, so this lookup depends on
            // chromosome values being unique in the asset.
            JSONObject json = cards.get(text(card, R.id.chromosomeTxt));
            assertEquals(json.getString("Start") + " - " + json.getString("End"), text(card, R.id.locationTxt));
        }
        ImageView image = topCard(game).findViewById(R.id.mutationImageView);
        // The image loads off the main thread and is then posted back, so this polls up to 100
        // times with a 20 ms real sleep and a looper drain each time, about two seconds in all.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("Glide shows the card's image", image.getDrawable());
    }

    @Test
    public void countdownShowsWholeSecondsLeft() {
        long started = SystemClock.elapsedRealtime();
        MainActivity game = startGame();
        for (int second = 0; second < 3; second++) {
            // The countdown lasts 45 s and the shown value is whole seconds by integer division:
            // 44,000 ms left shows "44", and 44,999 ms left also shows "44".
            long left = 45_000 - (SystemClock.elapsedRealtime() - started);
            assertEquals(String.valueOf(left / 1000), text(game.getWindow().getDecorView(), R.id.textTime));
            idle(1_000);
        }
    }

    @Test
    public void swipesScoreAndToast() throws Exception {
        List<ShadowMediaPlayer> sounds = new ArrayList<>();
        // Each MediaPlayer the game creates has its shadow collected here, so the sound states can
        // be checked after the swipes.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        MainActivity game = startGame();
        Globals g = (Globals) game.getApplication();
        TextView score = game.findViewById(R.id.textScore);

        // A correct swipe goes right for a card whose Class is not Bad and left for a Bad one; 100
        // px is taken to be far enough to count as a swipe.
        drag(game, isBad(game) ? -100 : 100);
        assertEquals("1", score.getText().toString());
        assertTrue(PRAISE.contains(ShadowToast.getTextOfLatestToast()));
        assertEquals(0xff000000, toastColor());

        // Only every second wrong swipe costs a point, and the score stops at 0.
        String[] after = {"1", "0", "0", "0"};
        // Traced from a score of 1: the first wrong swipe keeps it at 1, the second drops it to 0,
        // and the third and fourth stay at 0.
        for (String expected : after) {
            drag(game, isBad(game) ? 100 : -100);
            assertEquals(expected, score.getText().toString());
            assertEquals("Missed!!!", ShadowToast.getTextOfLatestToast());
            assertEquals(0xffff0000, toastColor());
        }
        // One correct swipe plus four wrong ones makes five swipes in total.
        assertEquals(5, g.getTotalSwipped());
        assertEquals(1, g.getTotalCorrect());
        assertEquals(4, g.getTotalMissed());
        // Each swipe's sound is released once it has played.
        idle(1_000);
        // One player per swipe gives five players, each expected in the END state after the extra
        // second.
        assertEquals(5, sounds.size());
        for (ShadowMediaPlayer sound : sounds)
            assertEquals(ShadowMediaPlayer.State.END, sound.getState());
    }

    @Test
    public void passSwipesByTheLastResolvedClassWithoutScoreOrToast() {
        MainActivity game = startGame();
        Globals g = (Globals) game.getApplication();
        // The expected direction is read before the click: a last class of Bad means the card
        // should leave to the left, any other value to the right.
        boolean out = g.getLastClass().equals("Bad");
        View top = topCard(game);
        game.findViewById(R.id.pass_button).performClick();
        // After 50 ms the card is still moving, so the sign of its translation shows which way it
        // is leaving; the next 300 ms lets the swipe complete.
        idle(50);
        assertEquals(out, top.getTranslationX() < 0);
        idle(300);
        assertEquals(1, g.getTotalPassed());
        assertEquals(1, g.getTotalSwipped());
        // After the pass the flag is back at 0; passAndZeroGuardTheCounters shows that while it is
        // 1, score changes are ignored.
        assertEquals(0, g.getHasPass());
        assertEquals("0", text(game.getWindow().getDecorView(), R.id.textScore));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void timeUpEndsTheGameWithTheTotals() throws Exception {
        MainActivity game = startGame();
        drag(game, isBad(game) ? -100 : 100);
        // Moving the clock on 45 s runs the countdown to its end, which shows "OVER!", finishes
        // the game and starts the score screen.
        idle(45_000);
        assertEquals("OVER!", text(game.getWindow().getDecorView(), R.id.textTime));
        assertTrue(game.isFinishing());
        Intent score = shadowOf(game).getNextStartedActivity();
        assertEquals(ScoreActivity.class.getName(), score.getComponent().getClassName());
        // Each pair is an extra name and the string it must hold; the name is also the assertion
        // message, so a failure says which extra was wrong.
        String[][] extras = {{"EXTRA_SCORE", "1"}, {"EXTRA_NBSWIPE", "1"}, {"EXTRA_NBCORRECT", "1"},
                {"EXTRA_NBPASSED", "0"}, {"EXTRA_NBMISSED", "0"}};
        for (String[] extra : extras)
            assertEquals(extra[0], extra[1], score.getStringExtra(extra[0]));
    }

    @Test
    public void swipedOutCardsComeBackUntilNoneRemainAndTheGameEnds() throws Exception {
        MainActivity game = startGame();
        // doSwipe swipes the top card out without touch events, and 160 ms per swipe is enough for
        // each one to complete.
        com.mindorks.placeholderview.SwipePlaceHolderView deck = game.findViewById(R.id.swipeView);
        String first = text(topCard(game), R.id.chromosomeTxt);
        int deckSize = cardsByChromosome().size();
        // 100 swipes match the 100 remaining mutations a new game starts with, so the game is
        // expected to end on the count before the 45 s timer runs out.
        for (int i = 1; i <= 100; i++) {
            deck.doSwipe(false);
            idle(160);
            // A card swiped out goes back to the end of the deck.
            if (i == deckSize)
                assertEquals(first, text(topCard(game), R.id.chromosomeTxt));
        }
        // The extra second lets the game's end run: "OVER!" is shown and the score screen is
        // started.
        idle(1_000);
        assertEquals("OVER!", text(game.getWindow().getDecorView(), R.id.textTime));
        assertEquals(ScoreActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheGameCancelsTheTimer() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The activity is destroyed well before its 45 s timer ends; after the clock moves past
        // that point, no started score screen shows the timer was cancelled.
        controller.pause().stop().destroy();
        idle(46_000);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void scoreScreenShowsTheTotals() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreActivity.class)
                .putExtra("EXTRA_SCORE", "5").putExtra("EXTRA_NBSWIPE", "9").putExtra("EXTRA_NBCORRECT", "6")
                .putExtra("EXTRA_NBPASSED", "1").putExtra("EXTRA_NBMISSED", "3");
        // The totals travel as string extras, and each one must appear unchanged in its own
        // TextView.
        View screen = Robolectric.buildActivity(ScoreActivity.class, intent).setup().get().getWindow().getDecorView();
        assertEquals("5", text(screen, R.id.textFinalScore));
        assertEquals("9", text(screen, R.id.textNumberMutations));
        assertEquals("6", text(screen, R.id.textNumberCorrect));
        assertEquals("1", text(screen, R.id.textNumberPassed));
        assertEquals("3", text(screen, R.id.textNumberWrong));
    }

    @Test
    public void demoAndAboutShowTheirLayouts() {
        Activity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(demo.getString(R.string.demo_text), contentText(demo));
        assertEquals(about.getString(R.string.about_text), contentText(about));
    }

    @Test
    public void loadMutationsLimitsShufflesAndFails() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int all = cardsByChromosome().size();
        // A limit of 2 gives two cards, 0 or a negative limit gives every card, and a missing
        // asset gives null rather than an exception.
        assertEquals(2, Utils.loadMutations(context, 2, "mutations_momo.json").size());
        assertEquals(all, Utils.loadMutations(context, 0, "mutations_momo.json").size());
        assertEquals(all, Utils.loadMutations(context, -1, "mutations_momo.json").size());
        assertNull(Utils.loadMutations(context, 2, "missing.json"));

        JSONArray shuffled = Utils.shuffleJsonArray(new JSONArray("[1, 2, 3, 4, 5]"));
        // The counts are indexed by value, so [0, 1, 1, 1, 1, 1] means each of 1 to 5 appears
        // exactly once with index 0 unused; the order of the shuffle is not checked.
        int[] seen = new int[6];
        for (int i = 0; i < shuffled.length(); i++)
            seen[shuffled.getInt(i)]++;
        assertEquals("[0, 1, 1, 1, 1, 1]", Arrays.toString(seen));
    }

    @Test
    public void passAndZeroGuardTheCounters() {
        // A plain Globals, not the application object, so these checks start from its own initial
        // counters.
        Globals g = new Globals();
        g.setScore(1);
        // With the pass flag at 1, an increment followed by a decrement leaves the score at 1.
        g.setHasPass(1);
        g.incrementScore();
        g.decrementScore();
        assertEquals(1, g.getScore());
        g.setHasPass(0);
        // Two decrements from 1 end at 0 and never go below it.
        g.decrementScore();
        g.decrementScore();
        assertEquals(0, g.getScore());
        // A decrement on a fresh Globals leaves the remaining mutations at 0.
        g.decrementRemainingMutations();
        assertEquals(0, g.getRemainingMutations());
    }

    private static MainActivity startGame() {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Draining the looper runs the work posted during setup, so the deck and the timer are
        // ready before a test acts.
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    private static void idle(long millis) {
        // idleFor moves the paused main-looper clock forward and runs every task that falls due,
        // so timers and animations only advance through this call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Drags the top card by touch, dx pixels across, and lets it go. */
    private static void drag(MainActivity game, float dx) {
        View deck = game.findViewById(R.id.swipeView);
        long now = SystemClock.uptimeMillis();
        // All three events share one timestamp and go straight from down to one move and then up,
        // so the card jumps dx pixels at once; a negative dx drags it left.
        deck.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150, 100, 0));
        deck.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 150 + dx, 100, 0));
        deck.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 150 + dx, 100, 0));
        // The 300 ms lets the card's leave or return animation and the swipe completion run.
        idle(300);
    }

    private static View topCard(MainActivity game) {
        ViewGroup deck = game.findViewById(R.id.swipeView);
        // The deck inserts each new card view at child index 0, below the cards already shown, so
        // the top card is the last child.
        return deck.getChildAt(deck.getChildCount() - 1);
    }

    private static boolean isBad(MainActivity game) throws Exception {
        return cardsByChromosome().get(text(topCard(game), R.id.chromosomeTxt)).getString("Class").equals("Bad");
    }

    private static Map<String, JSONObject> cardsByChromosome() throws Exception {
        // The path is relative to the working directory, so these tests must run from the module
        // root where src/main/assets is found.
        JSONArray json = new JSONArray(new String(Files.readAllBytes(Paths.get("src/main/assets/mutations_momo.json")), "UTF-8"));
        Map<String, JSONObject> cards = new HashMap<>();
        for (int i = 0; i < json.length(); i++)
            cards.put(json.getJSONObject(i).getString("Chromosome"), json.getJSONObject(i));
        return cards;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String contentText(Activity activity) {
        // The layout's root view is taken to be the TextView that holds the screen's text.
        return ((TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    private static int toastColor() {
        // This works only because PlatformToast gives each toast a text view; praise is expected
        // in opaque black, 0xff000000, and a miss in opaque red, 0xffff0000.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getCurrentTextColor();
    }
}

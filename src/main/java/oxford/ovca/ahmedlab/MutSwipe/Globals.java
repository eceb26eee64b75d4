/*
 * Holds the game's counters in the Application object, so one instance is shared by MainActivity,
 * its listeners and every TinderCard. Cards change the counters when swiped. MainActivity's
 * removal listener reads LastResult and HasPass to give feedback, and at the end the totals are
 * sent to the score screen. The HasPass flag blocks score changes while a pass-driven swipe runs.
 */
package oxford.ovca.ahmedlab.MutSwipe;

import android.app.Application;

public class Globals extends Application
{


    private int Score;

    private int TotalPassed;

    private int TotalCorrect;

    private int TotalSwipped;

    /**
     * HasPass is 1 while the pass button's swipe is running. incrementScore and decrementScore do
     * nothing while it is 1, and the removal listener sets it back to 0.
     */
    private int HasPass;
    /**
     * Missed counts wrong swipes since the last penalty. TinderCard takes off a point and resets
     * it to 0 each time it reaches 2.
     */
    private int Missed;
    /**
     * LastClass holds the class string of the most recently resolved card; the pass button picks
     * its swipe direction from it.
     */
    private String LastClass;

    /**
     * LastResult is 1 after a correct swipe and 0 after a wrong one.
     */
    private int LastResult;
    private int TotalMissed;
    private int remainingMutations;

    public int getRemainingMutations() {
        return remainingMutations;
    }

    public void setRemainingMutations(int ressultToSet) {
        remainingMutations = ressultToSet;
    }

    public void incrementRemainingMutations() {
        remainingMutations++;
    }

    /**
     * Clamped at zero, so extra swipes can't push the count negative and the timer's check for 0
     * still holds.
     */
    public void decrementRemainingMutations() {
        if (remainingMutations > 0)
            remainingMutations--;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int ressultToSet) {
        Score = ressultToSet;
    }

    public void incrementScore() {
        // A swipe made by the pass button leaves the score unchanged.
        if (getHasPass() != 1)
            Score++;
    }

    public void decrementScore() {
        // Never goes below zero, and is skipped during a pass; for example, a score of 0 stays 0
        // after a penalty.
        if ((Score > 0) && (getHasPass() != 1))
            Score--;
    }

    public int getMissed() {
        return Missed;
    }

    public void setMissed(int ressultToSet) {
        Missed = ressultToSet;
    }

    public void incrementMissed() {
        Missed++;
    }

    public int getLastResult() {
        return LastResult;
    }

    public void setLastResult(int ressultToSet) {
        LastResult = ressultToSet;
    }

    // Getters and Setters for LastClass
    public String getLastClass() {
        return LastClass;
    }

    public void setLastClass(String ressultToSet) {
        LastClass = ressultToSet;
    }


    public int getHasPass() {
        return HasPass;
    }

    public void setHasPass(int ressultToSet) {
        HasPass = ressultToSet;
    }


    // Getters and Setters for TotalMissed
    public int getTotalMissed() {
        return TotalMissed;
    }

    public void setTotalMissed(int ressultToSet) {
        TotalMissed = ressultToSet;
    }

    public void incrementTotalMissed() {
        TotalMissed++;
    }


    // Getters and Setters for TotalPassed
    public int getTotalPassed() {
        return TotalPassed;
    }

    public void setTotalPassed(int ressultToSet) {
        TotalPassed = ressultToSet;
    }

    public void incrementTotalPassed() {
        TotalPassed++;
    }

    // Getters and Setters for TotalCorrect
    public int getTotalCorrect() {
        return TotalCorrect;
    }

    public void setTotalCorrect(int ressultToSet) {
        TotalCorrect = ressultToSet;
    }

    public void incrementTotalCorrect() {
        TotalCorrect++;
    }

    // Getters and Setters for TotalSwipped
    public int getTotalSwipped() {
        return TotalSwipped;
    }

    public void setTotalSwipped(int ressultToSet) {
        TotalSwipped = ressultToSet;
    }

    public void incrementTotalSwipped() {
        TotalSwipped++;
    }

}

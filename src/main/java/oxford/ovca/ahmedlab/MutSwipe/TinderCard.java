/*
 * Shows one card bound to a Mutation through placeholderview annotations. @Layout sets the view,
 * @View binds fields, @Resolve fills them, and the swipe annotations call the handlers. Swiping
 * out counts as correct for class "Bad", and swiping in counts as correct for any other class.
 * Each swipe updates the shared Globals counters, which MainActivity's removal listener then
 * reads.
 */
package oxford.ovca.ahmedlab.MutSwipe;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.View;
import com.mindorks.placeholderview.annotations.swipe.SwipeCancelState;
import com.mindorks.placeholderview.annotations.swipe.SwipeIn;
import com.mindorks.placeholderview.annotations.swipe.SwipeInState;
import com.mindorks.placeholderview.annotations.swipe.SwipeOut;
import com.mindorks.placeholderview.annotations.swipe.SwipeOutState;

@Layout(R.layout.tinder_card_view)
public class TinderCard {

    @View(R.id.mutationImageView)
    private ImageView mutationImageView;

    @View(R.id.locationTxt)
    private TextView locationTxt;

    @View(R.id.chromosomeTxt)
    private TextView chromosomeTxt;
    /**
     * Set in onResolved; the swipe handlers compare it with "Bad", so they rely on the card having
     * been resolved first.
     */
    private String mutationClass;

    private Mutation mMutation;
    private Context mContext;
    private SwipePlaceHolderView mSwipeView;

    final Globals g;


    public TinderCard (Context context, Mutation mutation, SwipePlaceHolderView swipeView, Globals glob) {
        mContext = context;
        mMutation = mutation;
        mSwipeView = swipeView;
        g = glob;
    }

    @Resolve
    private void onResolved(){
        Glide.with(mContext).load(mMutation.getmutationUrl()).into(mutationImageView);
        chromosomeTxt.setText(mMutation.getChromosome());
        locationTxt.setText(mMutation.getmutationStart()+ " - "+ mMutation.getmutationEnd());

        mutationClass = mMutation.getMutationClass();
        // Overwritten on every resolve, so it holds the class of the latest card resolved.
        g.setLastClass(mutationClass);

    }

    @SwipeOut
    private void onSwipedOut(){
        Log.d("EVENT", "onSwipedOut");
        // Adds this same card to the end of the stack, so cards swiped out come back later.
        mSwipeView.addView(this);
        // Every swipe, in either direction, counts one against RemainingMutations.
        g.decrementRemainingMutations();
        if (mutationClass.equals("Bad")){
            g.incrementScore();
            g.setLastResult(1);
        }
        else {
            g.incrementMissed();
            // Every second wrong swipe costs a point. The first sets Missed to 1 with no penalty;
            // the second calls decrementScore and resets Missed to 0.
            if (g.getMissed() == 2){
                g.decrementScore();
                g.setMissed(0);
            }
            // LastResult 0 makes the removal listener show "Missed!!!".
            g.setLastResult(0);
        }
        g.incrementTotalSwipped();


    }

    @SwipeCancelState
    private void onSwipeCancelState(){
        Log.d("EVENT", "onSwipeCancelState");
    }

    @SwipeIn
    private void onSwipeIn(){
        Log.d("EVENT", "onSwipedIn");
        g.decrementRemainingMutations();
        // Swiping a "Bad" card in is wrong, so it follows the same penalty path as a wrong swipe
        // out.
        if (mutationClass.equals("Bad")){
            g.incrementMissed();
            if (g.getMissed() == 2){
                g.decrementScore();
                g.setMissed(0);
            }
            g.setLastResult(0);

        }else{
            g.incrementScore();
            g.setLastResult(1);
        }
        g.incrementTotalSwipped();
    }

    @SwipeInState
    private void onSwipeInState(){
        Log.d("EVENT", "onSwipeInState");
    }

    @SwipeOutState
    private void onSwipeOutState(){
        Log.d("EVENT", "onSwipeOutState");
    }
}

package oxford.ovca.ahmedlab.MutSwipe;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * End screen showing the totals that MainActivity passes as string extras.
 */
public class ScoreActivity extends AppCompatActivity {

    private TextView textFinalScore;
    private TextView textNumberMutations;
    private TextView textNumberCorrect;
    private TextView textNumberPassed;
    private TextView textNumberWrong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);


        MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.win_tada);
        mp.setOnCompletionListener(MediaPlayer::release);
        mp.start();

        // Get results from main Activity
        Intent intent = getIntent();
        // Extras arrive as strings and are shown as they are, without parsing.
        String finalscore = intent.getStringExtra("EXTRA_SCORE");

        // set text to text view in the score
        textFinalScore= findViewById(R.id.textFinalScore);
        textFinalScore.setText(finalscore);

        String nbswipe = intent.getStringExtra("EXTRA_NBSWIPE");
        String nbpassed = intent.getStringExtra("EXTRA_NBPASSED");
        String nbmissed = intent.getStringExtra("EXTRA_NBMISSED");
        String nbcorrect = intent.getStringExtra("EXTRA_NBCORRECT");


        // set text to text view in the score
        textNumberCorrect= findViewById(R.id.textNumberCorrect);
        textNumberCorrect.setText(nbcorrect);

        // set text to text view in the score
        textNumberMutations= findViewById(R.id.textNumberMutations);
        // NBSWIPE is the total number of swipes, shown in the mutations-count field.
        textNumberMutations.setText(nbswipe);

        // set text to text view in the score
        textNumberPassed= findViewById(R.id.textNumberPassed);
        textNumberPassed.setText(nbpassed);

        // set text to text view in the score
        textNumberWrong= findViewById(R.id.textNumberWrong);
        textNumberWrong.setText(nbmissed);

    }
}

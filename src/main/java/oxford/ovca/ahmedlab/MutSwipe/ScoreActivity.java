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

    private TextView textScore1;
    private TextView textScore2;
    private TextView textScore3;
    private TextView textScore4;
    private TextView textScore5;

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
        textScore1= findViewById(R.id.textFinalScore);
        textScore1.setText(finalscore);

        String nbswipe = intent.getStringExtra("EXTRA_NBSWIPE");
        String nbpassed = intent.getStringExtra("EXTRA_NBPASSED");
        String nbmissed = intent.getStringExtra("EXTRA_NBMISSED");
        String nbcorrect = intent.getStringExtra("EXTRA_NBCORRECT");


        // set text to text view in the score
        textScore3= findViewById(R.id.textNumberCorrect);
        textScore3.setText(nbcorrect);

        // set text to text view in the score
        textScore2= findViewById(R.id.textNumberMutations);
        // NBSWIPE is the total number of swipes, shown in the mutations-count field.
        textScore2.setText(nbswipe);

        // set text to text view in the score
        textScore4= findViewById(R.id.textNumberPassed);
        textScore4.setText(nbpassed);

        // set text to text view in the score
        textScore5= findViewById(R.id.textNumberWrong);
        textScore5.setText(nbmissed);

    }
}

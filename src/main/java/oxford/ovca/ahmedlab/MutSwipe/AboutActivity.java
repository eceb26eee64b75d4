package oxford.ovca.ahmedlab.MutSwipe;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows the static about layout; it reads and changes no game state.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}

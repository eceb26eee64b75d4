/*
 * Shows the entry screen. Each public method that takes a View starts one screen with an explicit
 * Intent: the game, the demo or the about page. That signature is the one layout onClick
 * attributes call.
 */
package oxford.ovca.ahmedlab.MutSwipe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

public class WelcomeActivity extends AppCompatActivity {

    public  ImageButton goButton;
    public  ImageButton demoButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);


        }

    // Method activated when button is pressed
    public void startMutSwipe(View view){
        // Starts a fresh MainActivity each time, and its onCreate resets the shared counters.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    // Method activated when button is pressed
    public void demoMutSwipe(View view){
        Intent intent = new Intent(this, DemoActivity.class);
        startActivity(intent);
    }

    // Method activated when button is pressed
    public void aboutMutSwipe(View view){
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }
}

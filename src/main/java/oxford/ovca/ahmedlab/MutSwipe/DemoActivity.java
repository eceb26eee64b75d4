/*
 * Shows the demo screen by inflating its layout; it has no other logic.
 */
package oxford.ovca.ahmedlab.MutSwipe;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class DemoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
    }
}

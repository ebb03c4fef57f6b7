/*
 * Stand-in for appcompat-v7's deprecated ActionBarActivity (not served).
 */
package android.support.v7.app;

public class ActionBarActivity extends AppCompatActivity {
}

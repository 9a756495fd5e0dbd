package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The common base of the app's screens: an AppCompat activity.
 */
public class BaseActivity extends AppCompatActivity {
}

package app.compat;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the player screens.
 */
public class BaseActivity extends AppCompatActivity {
}

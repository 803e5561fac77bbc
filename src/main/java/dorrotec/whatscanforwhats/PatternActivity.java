/*
 * Shows the pattern screen layout and keeps a handle to its message text view; setPatternMessage
 * replaces that text, for example with one of the two message constants.
 */
package dorrotec.whatscanforwhats;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class PatternActivity extends AppCompatActivity {

    private static final String TAG = "PatternActivity";

    private static final String MSG_REDRAW_PATTERN = "Redraw pattern to confirm ";
    private static final String MSG_SET_PATTERN = "Set pattern lock to secure account";
    private TextView ctxtPatternMessage;
    private String patternString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern);
        ctxtPatternMessage = findViewById(R.id.ctxtPatternMessage);
    }

    /**
     * Works only after onCreate has assigned ctxtPatternMessage; an earlier call would hit a null
     * view.
     */
    private void setPatternMessage(String set) {
        ctxtPatternMessage.setText(set);
    }

}
